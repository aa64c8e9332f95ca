/*
 * Builds a two-button confirm dialog with a title, a message and left and right buttons, each set
 * through chained setters that return this. Back and outside touches cannot cancel it. onClick
 * routes by view id to the left or right listener, and neither button closes the dialog by itself,
 * so each listener has to call dismiss(). dismiss() walks the context chain to a BaseCoreActivity
 * and closes only when that activity is alive or none is found.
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
public class TwoButtonDialog implements View.OnClickListener {

    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;
    private RelativeLayout flContent;
    private View.OnClickListener leftClick;
    private View.OnClickListener rightClick;

    public TwoButtonDialog(Context context) {
        this(context, R.style.dialog);
    }

    public TwoButtonDialog(Context context, int theme) {
        // Width is 70% of the screen (756 px on a 1080 px wide screen), and the height wraps the
        // message; both buttons report to this object's onClick.
        dialog = new Dialog(context, theme);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_button, null);
        dialog.setContentView(view, new
                ViewGroup.LayoutParams((int) (PixelUtils.getScreenWidth() * 0.7),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tvTitle = (TextView) dialog.findViewById(R.id.dialog_confirm_title);
        tvContent = (TextView) dialog.findViewById(R.id.dialog_confirm_content_text);
        tvContent.setGravity(Gravity.CENTER_HORIZONTAL); //设置居中
        tvLeft = (TextView) dialog.findViewById(R.id.dialog_left);
        tvRight = (TextView) dialog.findViewById(R.id.dialog_right);
        flContent = (RelativeLayout) dialog.findViewById(R.id.dialog_confirm_content_layout);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);

    }

    /**
     * 获取内容区域
     */
    public RelativeLayout getContentLayout() {
        return flContent;
    }

    /**
     * Exposes the message view so callers can restyle it beyond the horizontal centering set in
     * the constructor.
     */
    public TextView getContentView() {
        return tvContent;
    }

    public void show() {
        // An empty title collapses with GONE so that no blank header shows; calling show() again
        // while the dialog is visible does nothing.
        tvTitle.setVisibility(TextUtils.isEmpty(tvTitle.getText()) ? View.GONE : View.VISIBLE);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public TwoButtonDialog title(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    public TwoButtonDialog content(CharSequence content) {
        tvContent.setText(content);
        return this;
    }

    public TwoButtonDialog leftBtnText(CharSequence text) {
        tvLeft.setText(text);
        return this;
    }

    public TwoButtonDialog rightBtnText(CharSequence text) {
        tvRight.setText(text);
        return this;
    }

    public TwoButtonDialog leftClick(View.OnClickListener leftClick) {
        this.leftClick = leftClick;
        return this;
    }

    public TwoButtonDialog rightClick(View.OnClickListener rightClick) {
        this.rightClick = rightClick;
        return this;
    }

    public TextView getTitleTextView(){
        return tvTitle;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Clicks are told apart by view id. A button with no listener does nothing, and because
        // the dialog cannot be cancelled, it then stays on screen.
        switch (v.getId()) {
            case R.id.dialog_left: {
                if (leftClick != null) {
                    leftClick.onClick(v);
                }
            }
            break;
            case R.id.dialog_right: {
                if (rightClick != null) {
                    rightClick.onClick(v);
                }
            }
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void dismiss() {

        if (dialog != null && dialog.isShowing()) {
            Context context = dialog.getContext();
            // Stops at the first BaseCoreActivity or at the first context that is not a
            // ContextWrapper, the same lookup OneButtonDialog does in findActivity.
            while (context instanceof ContextWrapper && !(context instanceof BaseCoreActivity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // An activity that is not alive leaves the dialog open, while a chain with no
            // BaseCoreActivity closes it at once.
            if (context instanceof BaseCoreActivity) {
                if (((BaseCoreActivity) context).isAlive()) {
                    dialog.dismiss();
                }
            } else {

                dialog.dismiss();
            }
        }
    }
}
