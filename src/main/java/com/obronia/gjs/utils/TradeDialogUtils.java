/*
 * Shows a full-screen transfer-limit popup over an Activity. The popup is kept in a static field,
 * so a second call while it is showing does nothing. A button and the background view each dismiss
 * it.
 */
package com.obronia.gjs.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.obronia.gjs.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class TradeDialogUtils {

    /**
     * Shared by the show method and both click handlers. The button handler resets it to null; the
     * background handler only dismisses it.
     */
    public static PopupWindow popupWindow = null;

    public static void showTransferMaxDialog(Context context) {
        // A window that was dismissed but not nulled fails isShowing, so a new popup is built.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View layout = LayoutInflater.from(context).inflate(R.layout.transfer_max_dialog, null);

            RelativeLayout button1 = (RelativeLayout) layout.findViewById(R.id.transfer_max_btn);
            button1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The NBSEventTraceEngine enter and exit calls bracket the handler body for
                    // click tracing and must stay paired.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            layout.findViewById(R.id.dialog_bg_view).setOnClickListener(CANCEL);

            // The last argument true makes the popup focusable. MATCH_PARENT in both axes makes it
            // cover the screen.
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);

            BitmapDrawable dw = new BitmapDrawable();
            popupWindow.setBackgroundDrawable(dw);
            // context must be an Activity, or the cast throws ClassCastException. The popup is
            // centered on the Activity's decor view.
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * A single shared listener instance for the background view.
     */
    public static final cancel CANCEL = new cancel();

    @NBSInstrumented
    private static class cancel implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
