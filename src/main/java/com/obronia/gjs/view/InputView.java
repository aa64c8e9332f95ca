/*
 * Adds no behaviour to NoAnimInputView; the constructors pass straight through, so the view works
 * from code, from XML layouts and with a default style.
 */
package com.obronia.gjs.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The input field of the login and sign-up forms: hint, input modes, show-password and clear
 * buttons and the inputCheckListener come from NoAnimInputView.
 */
public class InputView extends NoAnimInputView {

    public InputView(Context context) {
        super(context);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
