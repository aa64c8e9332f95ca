/*
 * Click listener that closes a CyberPayBaseActivity and ends the current payment.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CyberPayBaseActivity$3
  implements View.OnClickListener
{
  final CyberPayBaseActivity activity;

  CyberPayBaseActivity$3(CyberPayBaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // The activity's framework listener is removed before finishing, so framework events stop
    // reaching an activity that is going away.
    CBFramework.removeListener(this.activity.frameworkListener);
    Util.finishCurrentPay();
    this.activity.finish();
    NBSEventTraceEngine.onClickEventExit();
  }
}
