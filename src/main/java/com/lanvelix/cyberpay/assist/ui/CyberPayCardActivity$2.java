/*
 * Click listener that toggles the activity's expanded flag and keeps the arrow icon and the layout
 * in step with it.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;
import android.widget.ImageView;

import com.lanvelix.cbframework.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CyberPayCardActivity$2
  implements View.OnClickListener
{
  final CyberPayCardActivity activity;
  private final ImageView arrowImage;

  CyberPayCardActivity$2(CyberPayCardActivity activity, ImageView arrowImage)
  {
    this.activity = activity;
    this.arrowImage = arrowImage;
  }

  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // The flag is flipped first, so the icon choice and applyExpanded both see the new state.
    // Expanded shows cyberpay_up and collapsed shows cyberpay_down.
    this.activity.expanded = (!this.activity.expanded);
    if (this.activity.expanded)
      this.arrowImage.setImageResource(R.drawable.cyberpay_up);
    else
      this.arrowImage.setImageResource(R.drawable.cyberpay_down);
    this.activity.applyExpanded(this.activity.expanded);
    NBSEventTraceEngine.onClickEventExit();
  }
}
