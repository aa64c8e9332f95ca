/*
 * Shows a toast-like text overlay by adding an inflated view directly to the WindowManager and
 * removing it after a chosen number of milliseconds. makeText only stores the text and duration.
 * show posts the add and a delayed cancel on the handler, so the view appears and disappears on
 * the thread that created the instance. The view sits bottom-centred 50 dp above the edge, takes
 * neither focus nor touches, and keeps the screen on while shown.
 */
package com.obronia.baselib.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.obronia.baselib.R;
import com.obronia.baselib.core.CApplication;

public class SuperToast {

    /**
     * Durations are in milliseconds and serve as the delay before cancel.
     */
    public static final int LENGTH_LONG = 3500;
    public static final int LENGTH_SHORT = 2000;

    private WindowManager mWindowManager;
    private Handler mHandler;
    private View mToastView;

    private CharSequence text;
    private int duration;

    private SuperToast(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A Handler built without a Looper binds to the calling thread's Looper, so the
        // constructor must run on a thread that has one, usually the main thread.
        mHandler = new Handler();
    }

    private LayoutParams createLayoutParams() {
        LayoutParams params = new LayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = R.style.ToastAnimation;
        params.type = LayoutParams.TYPE_TOAST;
        params.setTitle(SuperToast.class.getSimpleName());
        params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_NOT_TOUCHABLE;
        params.packageName = CApplication.getInstance().getPackageName();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.horizontalWeight = 1.0f;
        params.x = 0;
        params.y = PixelUtils.dp2px(50);
        return params;
    }

    private View createToastView() {
        LayoutInflater inflater = (LayoutInflater) CApplication.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.view_supertoast_layout, null);
    }

    public static SuperToast makeText(Context context, CharSequence text,
                                      int duration) {
        SuperToast result = new SuperToast(context);
        result.text = text;
        result.duration = duration;
        return result;
    }

    public void show() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each show inflates a fresh view and replaces mToastView, so cancel acts on the
                // latest one.
                mToastView = createToastView();
                if (mToastView.getParent() != null) {
                    mWindowManager.removeViewImmediate(mToastView);
                }
                TextView tv = (TextView) mToastView.findViewById(R.id.message);
                tv.setText(text);

                mWindowManager.addView(mToastView, createLayoutParams());
            }
        });
        // The delay counts from the post, so LENGTH_SHORT removes the view roughly 2000 ms after
        // show is called.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        }, duration);
    }

    public void cancel() {
        // These guards make cancel do nothing before show has run or once the view is detached, so
        // calling it twice is harmless.
        if (mToastView != null) {
            if (mToastView.getParent() != null) {
                mWindowManager.removeViewImmediate(mToastView);
            }
        }
    }
}
