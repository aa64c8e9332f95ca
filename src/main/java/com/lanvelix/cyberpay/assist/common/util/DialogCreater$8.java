/*
 * Click listener that first dismisses the dialog held in DialogCreater's static field and then, if
 * one was supplied, forwards the click to the wrapped listener. The handling is bracketed by
 * event-trace enter and exit calls.
 */
package com.lanvelix.cyberpay.assist.common.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DialogCreater$8 implements View.OnClickListener {
    DialogCreater$8(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        DialogCreater.dialog.dismiss();
        if (this.listener != null) {
            this.listener.onClick(view);
        }

        NBSEventTraceEngine.onClickEventExit();
    }

    private final View.OnClickListener listener;
}
