/*
 * Click listener that reports pay result "02" through Util.payResultCallback, the same code a
 * failed payment stores in Parameters.payResponse. It then finishes every pay activity tracked by
 * the activity's manager list.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;

import com.lanvelix.cyberpay.assist.common.util.Util;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CyberPayCardActivity$1
  implements View.OnClickListener
{
  final CyberPayCardActivity activity;

  CyberPayCardActivity$1(CyberPayCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    Util.payResultCallback("02");
    this.activity.finishAllPayActivityFromManagerList();
    NBSEventTraceEngine.onClickEventExit();
  }
}
