/*
 * Click listener nested in CyberPayBaseActivity$1. It finishes the activity held by that parent
 * listener and then ends the current payment through Util.finishCurrentPay, with the click trace
 * engine bracketing both calls.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;

import com.lanvelix.cyberpay.assist.common.util.Util;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CyberPayBaseActivity$1$1
  implements View.OnClickListener
{
  final CyberPayBaseActivity$1 parent;

  CyberPayBaseActivity$1$1(CyberPayBaseActivity$1 parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    this.parent.activity.finish();
    Util.finishCurrentPay();
    NBSEventTraceEngine.onClickEventExit();
  }
}
