/*
 * Click listener that disables actionButton and then calls CyberPayCardActivity.access$6900 on the
 * owning activity.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CyberPayCardActivity$6
  implements View.OnClickListener
{
  final CyberPayCardActivity activity;

  CyberPayCardActivity$6(CyberPayCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // The button is disabled before the call, so further taps cannot start the call again while it
    // stays disabled.
    this.activity.actionButton.setEnabled(false);
    CyberPayCardActivity.access$6900(this.activity);
    NBSEventTraceEngine.onClickEventExit();
  }
}
