/*
 * Wraps an Android Dialog with a title, a message and one confirm button, set through chained
 * setters before show() is called. Back and outside touches cannot cancel it, so it closes only
 * through dismiss(). The confirm button calls dismiss() only when no custom listener is set.
 * dismiss() finds the owning BaseCoreActivity and leaves the dialog open when that activity
 * reports it is not alive.
 */
package com.obronia.gjs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OneButtonDialog implements View.OnClickListener {

    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvConfirm;
    private RelativeLayout flContent;
    private View.OnClickListener btnClick;


    public OneButtonDialog(Context context) {
        this(context, R.style.dialog);
    }

    public OneButtonDialog(Context context, int theme) {
        // Width is fixed at 70% of the screen (756 px on a 1080 px wide screen), and the height
        // wraps the content.
        dialog = new Dialog(context, theme);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_one_button, null);
        dialog.setContentView(view, new
                ViewGroup.LayoutParams((int) (PixelUtils.getScreenWidth() * 0.7),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tvTitle = (TextView) dialog.findViewById(R.id.dialog_confirm_title);
        tvContent = (TextView) dialog.findViewById(R.id.dialog_confirm_content_text);
        tvContent.setGravity(Gravity.CENTER_HORIZONTAL); //设置居中
        tvConfirm = (TextView) dialog.findViewById(R.id.dialog_confirm_sure);
        flContent = (RelativeLayout) dialog.findViewById(R.id.dialog_confirm_content_layout);
        tvConfirm.setOnClickListener(this);
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    public RelativeLayout getContentLayout() {
        return flContent;
    }

    public OneButtonDialog title(String title) {
        tvTitle.setText(title);
        return this;
    }

    public OneButtonDialog buttonText(String text) {
        tvConfirm.setText(text);
        return this;
    }

    public OneButtonDialog content(String contentStr) {
        tvContent.setText(contentStr);
        return this;
    }

    public OneButtonDialog buttonClick(View.OnClickListener btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (btnClick == null) {
            dismiss();
        } else {
            btnClick.onClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * An empty title is hidden, so a dialog built without title() shows only the message and
     * button; calling show() while already showing does nothing.
     */
    public void show() {
        tvTitle.setVisibility(TextUtils.isEmpty(tvTitle.getText()) ? View.GONE : View.VISIBLE);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * If the context chain leads to a BaseCoreActivity that is not alive, the dialog is left as
     * is; with no such activity in the chain, it is dismissed directly.
     */
    public void dismiss() {

        if (dialog != null && dialog.isShowing()) {
            BaseCoreActivity activity = findActivity(dialog.getContext());
            if (activity != null) {
                if (activity.isAlive()) {
                    dialog.dismiss();
                }
            } else {

                dialog.dismiss();
            }
        }
    }

    /**
     * Unwraps ContextWrapper layers until a BaseCoreActivity turns up, and returns null once the
     * chain reaches a context that is not a ContextWrapper.
     */
    private static BaseCoreActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseCoreActivity) {
                return (BaseCoreActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
