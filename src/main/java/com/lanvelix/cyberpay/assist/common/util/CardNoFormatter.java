/*
 * Keeps a card number field as digits grouped by four, rewriting the whole text after each edit
 * while formatting is on.
 */
package com.lanvelix.cyberpay.assist.common.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 卡号输入的格式：打开时只留数字，每四位一个空格（6222 0000 1111 2222）。
 */
public class CardNoFormatter implements TextWatcher {
    /**
     * When false, afterTextChanged leaves the text exactly as typed.
     */
    private boolean openFormatInput = true;
    /**
     * Set while this watcher rewrites the text, because replace fires afterTextChanged again on
     * the same watcher.
     */
    private boolean formatting;

    public void setOpenFormatInput(boolean open) {
        openFormatInput = open;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!openFormatInput || formatting) {
            return;
        }
        // Every non-digit, including spaces the user typed, is stripped before regrouping.
        String digits = s.toString().replaceAll("[^0-9]", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Example: "62220000111" becomes "6222 0000 111"; no space is added after a final full
            // group.
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        // An already formatted text is left alone, which avoids a needless replace.
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    }
}
