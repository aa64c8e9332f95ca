/*
 * Opens the security keyboard for the edit text this listener was built with, using that field's
 * own keyboardOption; the show call is wrapped between click-trace enter and exit hooks.
 */
package com.lanvelix.cbframework.securitykeyboard.impl;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class KeyboardShowListener implements View.OnClickListener {
    final CBDefaultSecurityEditText editText;

    KeyboardShowListener(CBDefaultSecurityEditText editText) {
        this.editText = editText;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        editText.keyboard.show(editText, editText.keyboardOption);
        NBSEventTraceEngine.onClickEventExit();
    }
}
