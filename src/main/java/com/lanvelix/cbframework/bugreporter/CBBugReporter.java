/*
 * Keeps the stack trace of the latest uncaught exception in SharedPreferences together with an
 * unreported flag. report starts a BugReportThread to send it when one is pending.
 */
package com.lanvelix.cbframework.bugreporter;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 崩溃报告：未捕获的异常记为最近一次报告，握手成功后把未报告过的那份发给服务器。
 */
public enum CBBugReporter {
    INSTANCE;

    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    SharedPreferences preferences;
    volatile boolean reporting;

    public static void initialization(Application app) {
        // The handler is installed only on the first call, while preferences is still null; later
        // calls just swap in fresh preferences.
        if (INSTANCE.preferences == null) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable e) {
                    // commit writes synchronously, so the report is on disk before the previous
                    // handler runs and the process may end. A newer crash overwrites the earlier
                    // one.
                    INSTANCE.preferences.edit().putString("BUGREPORT", Log.getStackTraceString(e))
                            .putBoolean("ISREPORTED", false).commit();
                    if (previous != null) {
                        previous.uncaughtException(thread, e);
                    }
                }
            });
        }
        INSTANCE.preferences = app.getSharedPreferences("cbbugreporter", 0);
    }

    static String getLastBugReport() {
        return INSTANCE.preferences.getString("BUGREPORT", null);
    }

    /** 有未报告的崩溃且没有正在发送时，在后台发送。 */
    public static void report() {
        // A missing ISREPORTED flag defaults to true, so only a report written by the handler
        // counts as pending. The reporting flag keeps a second call from starting another thread.
        if (!INSTANCE.reporting && getLastBugReport() != null && !INSTANCE.preferences.getBoolean("ISREPORTED", true)) {
            INSTANCE.reporting = true;
            new BugReportThread().start();
        }
    }
}
