/*
 * Shows one shared, non-cancelable wait dialog on the current activity while a task runs, and
 * closes it when the task ends. Showing and hiding both run through CBInvokeLater.post, so the
 * static dialog field is touched only inside posted runnables. Only one dialog exists at a time:
 * showing another replaces it, and any task's end hides whatever dialog is current.
 */
package com.lanvelix.cbframework.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.util.CBInvokeLater;
import com.lanvelix.cbframework.taskexecutor.CBTask;
import com.lanvelix.cbframework.taskexecutor.CBTaskListener;

import org.json.JSONObject;

/**
 * 前台界面上的等待框：任务结束（成功、出错或超时）时自行关闭。
 */
public class CBDialogManager {
    private static ProgressDialog waitDialog;

    public static void showWaitDialog(final String message, CBTask<JSONObject> task) {
        // The listener is attached before the dialog is posted, so every way the task can end
        // leads to hideWaitDialog.
        task.addTaskListener(new CBTaskListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                hideWaitDialog();
            }

            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onTimeout() {
                hideWaitDialog();
            }
        });
        CBInvokeLater.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = CBFramework.getCurrentActivity();
                // With no current activity no dialog is shown, and the later hide finds waitDialog
                // null and does nothing.
                if (activity == null) {
                    return;
                }
                // The older dialog is dismissed first so it is not left on screen without a
                // reference.
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                // No title, indeterminate progress, and false for cancelable, so the back key
                // cannot dismiss it.
                waitDialog = ProgressDialog.show(activity, null, message, true, false);
            }
        });
    }

    public static void hideWaitDialog() {
        CBInvokeLater.post(new Runnable() {
            @Override
            public void run() {
                if (waitDialog != null) {
                    waitDialog.dismiss();
                    // Clearing the field makes a second hide a no-op.
                    waitDialog = null;
                }
            }
        });
    }
}
