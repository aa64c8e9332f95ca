/*
 * Finds views by id, in a view when one was given and otherwise in a window, and casts the result
 * to the type the caller expects.
 */
package com.obronia.baselib.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Finds views by id under a view, or in a window (an activity's or a dialog's).
 */
public class ViewFinder {
    /**
     * Exactly one of view and window is set, depending on the constructor used.
     */
    private View view;
    private Window window;

    public ViewFinder(View view) {
        this.view = view;
    }

    public ViewFinder(Window window) {
        this.window = window;
    }

    public ViewFinder(Activity activity) {
        this(activity.getWindow());
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        // The cast is unchecked, so a wrong type fails with a ClassCastException at the caller; a
        // missing id gives null.
        return (T) (view != null ? view.findViewById(id) : window.findViewById(id));
    }

    public TextView textView(int id) {
        return find(id);
    }

    public ImageView imageView(int id) {
        return find(id);
    }

    public EditText editText(int id) {
        return find(id);
    }

    public ListView listView(int id) {
        return find(id);
    }
}
