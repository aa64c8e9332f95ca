/*
 * Builds a non-cancelable dialog from a shared layout whose icon, message and buttons appear only
 * once configured. Each setter looks up its view inside contentView, sets text or an image, and
 * makes the view visible. A button given a null listener falls back to this object, whose onClick
 * only dismisses the dialog. show attaches the inflated view to the dialog and displays it.
 */
package com.lanvelix.cyberpay.assist.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelix.cbframework.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DialogWrap implements View.OnClickListener {

    private Dialog dialog;
    /**
     * Inflated once in the constructor and reused by every setter and by show, so all changes land
     * on the same view tree.
     */
    private View contentView;

    /**
     * Back-key and outside-touch cancelling both start off. setCancelable later changes only the
     * dialog's cancelable flag.
     */
    public DialogWrap(Context context) {
        dialog = new Dialog(context, R.style.cyberpay_theme_dialog);
        contentView = View.inflate(context, R.layout.cyberpay_common_dialog,
                null);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Default handler for buttons configured with a null listener. It only closes the dialog,
     * wrapped in event-trace calls.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Uses a separate black cancel button view. As with the other button setters, a supplied
     * listener replaces the default dismiss, so that listener must close the dialog itself if
     * needed.
     */
    public void setBlackCancelButton(String rid, View.OnClickListener listener) {
        Button button = (Button) contentView
                .findViewById(R.id.id_common_dialog_btn_cancel_black);
        button.setText(rid);
        if (listener == null) {
            button.setOnClickListener(this);
        } else {
            button.setOnClickListener(listener);
        }
        button.setVisibility(View.VISIBLE);
    }

    public void setCancelButton(int rid, View.OnClickListener listener) {
        Button button = (Button) contentView
                .findViewById(R.id.id_common_dialog_btn_cancel);
        button.setText(rid);
        if (listener == null) {
            button.setOnClickListener(this);
        } else {
            button.setOnClickListener(listener);
        }
        button.setVisibility(View.VISIBLE);
    }

    public void setCancelButton(String rid, View.OnClickListener listener) {
        Button button = (Button) contentView
                .findViewById(R.id.id_common_dialog_btn_cancel);
        button.setText(rid);
        if (listener == null) {
            button.setOnClickListener(this);
        } else {
            button.setOnClickListener(listener);
        }
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Targets the same cancel button as setCancelButton and also forces opaque black text (ARGB
     * 0xFF000000).
     */
    public void setCancelButtonBlackText(int rid, View.OnClickListener listener) {
        Button button = (Button) contentView
                .findViewById(R.id.id_common_dialog_btn_cancel);
        button.setText(rid);
        button.setTextColor(0xFF000000);
        if (listener == null) {
            button.setOnClickListener(this);
        } else {
            button.setOnClickListener(listener);
        }
        button.setVisibility(View.VISIBLE);
    }

    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    public void setIcon(int rid) {
        ImageView view = (ImageView) contentView
                .findViewById(R.id.id_common_dialog_icon);
        view.setImageResource(rid);
        view.setVisibility(View.VISIBLE);
    }

    public void setMessage(int rid) {
        TextView textView = (TextView) contentView
                .findViewById(R.id.id_common_dialog_msg);
        textView.setText(rid);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the resource-id overload, this one also centres the text horizontally.
     */
    public void setMessage(CharSequence msg) {
        TextView textView = (TextView) contentView
                .findViewById(R.id.id_common_dialog_msg);
        textView.setText(msg);
        textView.setVisibility(View.VISIBLE);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * resId replaces the button's background drawable, while rid is the label's string resource.
     */
    public void setOKButton(int rid, int resId, View.OnClickListener listener) {
        Button button = (Button) contentView
                .findViewById(R.id.id_common_dialog_btn_ok);
        button.setText(rid);
        button.setBackgroundResource(resId);
        if (listener == null) {
            button.setOnClickListener(this);
        } else {
            button.setOnClickListener(listener);
        }
        button.setVisibility(View.VISIBLE);
    }

    public void setOKButton(int rid, View.OnClickListener listener) {
        Button button = (Button) contentView
                .findViewById(R.id.id_common_dialog_btn_ok);
        button.setText(rid);
        if (listener == null) {
            button.setOnClickListener(this);
        } else {
            button.setOnClickListener(listener);
        }
        button.setVisibility(View.VISIBLE);
    }

    public void setOKButton(String rid, View.OnClickListener listener) {
        Button button = (Button) contentView
                .findViewById(R.id.id_common_dialog_btn_ok);
        button.setText(rid);
        if (listener == null) {
            button.setOnClickListener(this);
        } else {
            button.setOnClickListener(listener);
        }
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Android invokes this on cancel, such as the back key after setCancelable(true), and not on a
     * plain dismiss.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    /**
     * Sets the content view on every call before showing. Setters called afterwards still change
     * the visible views, because they edit the same contentView instance.
     */
    public void show() {
        dialog.setContentView(contentView);
        dialog.show();
    }

}
