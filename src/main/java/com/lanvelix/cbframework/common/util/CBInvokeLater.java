/*
 * Queues runnables on a Handler bound to the main Looper, so they run on the UI thread in posting
 * order.
 */
package com.lanvelix.cbframework.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务交给主线程稍后执行。
 */
public class CBInvokeLater {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
