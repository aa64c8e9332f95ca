/*
 * Starts the framework and answers status queries. initialization stores the Application, sets the
 * release and backup paths, installs crash reporting and opens a session, then runs the server
 * handshake on a new thread. initState moves from -1 to -2 on the caller's thread, then to 0 or 1
 * when the handshake thread finishes, and a pending crash report is sent only at that point. An
 * activity lifecycle tracker keeps the foreground Activity, and listener registration is passed on
 * to CBMessageCenter.
 */
package com.lanvelix.cbframework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.lanvelix.cbframework.bugreporter.CBBugReporter;
import com.lanvelix.cbframework.common.exception.CBException;
import com.lanvelix.cbframework.common.util.CBDeviceUtil;
import com.lanvelix.cbframework.common.util.CBFileOperator;
import com.lanvelix.cbframework.messagecenter.CBMessageCenter;
import com.lanvelix.cbframework.security.CBSessionManager;

/**
 * 框架入口：初始化（新会话并在后台与服务器握手）、状态查询与事件监听的登记。
 * 初始化状态：-1 未初始化，-2 进行中，0 成功，1 失败。
 */
public class CBFramework {
    private static Application application;
    /**
     * volatile because the handshake thread writes it while other threads poll getInitState.
     */
    private static volatile int initState = -1;
    private static Activity currentActivity;

    public static void initialization(Application app) {
        // The tracker is registered only when a different Application arrives, so calling
        // initialization again with the same one adds no second callback.
        if (application != app) {
            app.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        // This must be stored before the paths below, because CBDeviceUtil.getContentStoragePath
        // reads it back through getApplication.
        application = app;
        CBConstant.PATH_RELEASE = CBDeviceUtil.getContentStoragePath() + "release/";
        CBConstant.PATH_BACKUP = CBDeviceUtil.getContentStoragePath() + "backup/";
        CBBugReporter.initialization(app);
        // It is set to -2 before the thread starts, so a query right after this call never sees -1
        // and getHandshakeState reports that the handshake is in progress.
        initState = -2;
        CBSessionManager.initialization();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CBSessionManager.handshake();
                // Any handshake state other than 0 counts as failure, and crash reports are sent
                // only after a successful handshake.
                initState = CBSessionManager.getHandshakeState() == 0 ? 0 : 1;
                if (initState == 0) {
                    CBBugReporter.report();
                }
            }
        }).start();
    }

    public static Application getApplication() {
        return application;
    }

    /** 当前在前台的界面，没有时为 null。 */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static int getInitState() {
        return initState;
    }

    /** 0 握手成功，-2 进行中，-1 无会话或会话超时，1 失败。 */
    public static int getHandshakeState() {
        // While initialization is still running, the session manager's own state is hidden behind
        // -2.
        return initState == -2 ? -2 : CBSessionManager.getHandshakeState();
    }

    public static int getSessionState() {
        return CBSessionManager.getSessionState();
    }

    public static String getBindKey() {
        return CBSessionManager.getBindKey();
    }

    /** 0 无网络，1 WIFI，2 其它网络。 */
    public static int getCurrentNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both count as offline. This needs initialization
        // to have stored the Application first.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** 资源目录下一个文件的内容。 */
    public static byte[] getFileContent(String remotePath) throws CBException {
        // remotePath is relative to the release directory, so a/b.json is read from the storage
        // path plus release/a/b.json.
        return CBFileOperator.getFileContent(CBConstant.PATH_RELEASE + remotePath);
    }

    public static void addListener(CBFrameworkListener listener) {
        CBMessageCenter.addListener(listener);
    }

    public static void removeListener(CBFrameworkListener listener) {
        CBMessageCenter.removeListener(listener);
    }

    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // It clears only when the pausing activity is the stored one, so a pause from an
            // earlier activity that arrives after a newer one resumed does not wipe the newer one.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
