/*
 * Password-style input field that keeps the system keyboard from opening on focus. The keyboard
 * opens only after a click, through the keyboard helper, using the input type held in
 * keyboardOption.
 */
package com.lanvelix.cbframework.securitykeyboard.impl;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 安全输入框：不弹出随焦点出现的输入法，点击时由 keyboard 按 keyboardOption 打开键盘。
 */
public class CBDefaultSecurityEditText extends EditText {
    final CBSecurityKeyboard keyboard = new CBSecurityKeyboard();
    /**
     * Default option: digits only, shown masked as a password.
     */
    int keyboardOption = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;

    public CBDefaultSecurityEditText(Context context) {
        this(context, null);
    }

    public CBDefaultSecurityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this off, focus alone opens no keyboard; it appears only through the click path
        // below.
        setShowSoftInputOnFocus(false);
        setOnClickListener(new KeyboardShowListener(this));
    }
}
