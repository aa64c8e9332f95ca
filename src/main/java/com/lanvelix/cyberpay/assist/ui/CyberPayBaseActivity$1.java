/*
 * Registered per payment screen: onSessionEvent reacts only to event 3005, posting itself to the
 * UI thread, and run shows the connect-error dialog with CyberPayBaseActivity$1$1 as its button
 * listener unless the activity is already finishing.
 */
package com.lanvelix.cyberpay.assist.ui;

import com.lanvelix.cbframework.CBFrameworkListener;
import com.lanvelix.cyberpay.assist.common.util.DialogCreater;

/**
 * 支付界面的会话事件监听：握手失败（3005）时在界面上提示，确定后结束支付。
 */
class CyberPayBaseActivity$1 implements CBFrameworkListener.SessionEventListener, Runnable {
    final CyberPayBaseActivity activity;

    CyberPayBaseActivity$1(CyberPayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionEvent(int eventId, Object data) {
        if (eventId == 3005) {
            activity.runOnUiThread(this);
        }
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            DialogCreater.showConnectErrorDialog(activity, new CyberPayBaseActivity$1$1(this));
        }
    }
}
