/*
 * Reads list contents as text for the tests. of gives one string per adapter item, each built from
 * a row the adapter draws fresh; texts joins the visible, non-empty TextViews of a view tree with
 * single spaces; any and click search those strings for a substring. Drawing rows through getView
 * reaches items the small test screen never lays out.
 */
package com.obronia.gjs.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the texts a list's rows show, each row drawn by the list's own adapter (a small
 * screen lays out only the first rows).
 */
class Rows {
    static List<String> of(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == null) continue; // a header or footer of the list
            // A null convertView makes the adapter build a new row, so no row the list has already
            // laid out is reused.
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // trim drops the space that follows the last text appended.
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so the texts of its children are skipped along
        // with it.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the row that shows the text, as drawn by the adapter. */
    static void click(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == null) continue;
            View row = adapter.getView(i, null, list);
            // Matches on a substring, and the first drawn row that contains the text is the one
            // clicked.
            if (texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean any(AdapterView<?> list, String text) {
        for (String row : of(list)) {
            if (row.contains(text)) return true;
        }
        return false;
    }
}
