/*
 * Opens the soft keyboard for a field after switching the field to the requested input type.
 */
package com.lanvelix.cbframework.securitykeyboard.impl;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 安全输入框的键盘：按选项设定输入类型（如数字密码）后为输入框打开输入法。
 */
class CBSecurityKeyboard {

    void show(EditText editText, int option) {
        // The type is set first so the keyboard opens in that mode, such as a numeric pad.
        editText.setInputType(option);
        // showSoftInput acts only on a focused view, so focus is requested before it.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
}
