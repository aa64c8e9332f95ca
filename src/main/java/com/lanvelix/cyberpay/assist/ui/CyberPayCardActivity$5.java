/*
 * Click listener whose only work is calling CyberPayCardActivity.access$6700 on the activity it
 * was built with, between the click trace engine's enter and exit calls.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CyberPayCardActivity$5
  implements View.OnClickListener
{
  final CyberPayCardActivity activity;

  CyberPayCardActivity$5(CyberPayCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    CyberPayCardActivity.access$6700(this.activity);
    NBSEventTraceEngine.onClickEventExit();
  }
}
