/*
 * Click listener that re-enables the activity's inputField, clears its text and gives it focus.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CyberPayCardActivity$3
  implements View.OnClickListener
{
  final CyberPayCardActivity activity;

  CyberPayCardActivity$3(CyberPayCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // Clearing and focusing follow enabling, so the user gets an empty, editable field with the
    // cursor in it.
    this.activity.inputField.setEnabled(true);
    this.activity.inputField.setText("");
    this.activity.inputField.requestFocus();
    NBSEventTraceEngine.onClickEventExit();
  }
}
