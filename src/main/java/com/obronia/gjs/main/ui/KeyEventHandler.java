/*
 * Lets a type receive Android key-up events and answer with a boolean.
 */
package com.obronia.gjs.main.ui;

import android.view.KeyEvent;

public interface KeyEventHandler {
    boolean onKeyUp(int keyCode, KeyEvent event);
}
