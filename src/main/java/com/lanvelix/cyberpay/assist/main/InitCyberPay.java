/*
 * Starts a framework session for the host application and keeps the application in a static field
 * for getApplication. The InitCyberPay$2 listener is added before CBFramework.initialization is
 * called. sendLogFlag sends a PECPLOGF report with the device type on a new thread.
 */
package com.lanvelix.cyberpay.assist.main;

import android.app.Application;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.util.CBDeviceUtil;
import com.lanvelix.cbframework.storage.CBStorageManager;
import com.lanvelix.cyberpay.assist.common.manager.FrameworkManager;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;

import org.json.JSONObject;

/**
 * 初始化支付控件：记下宿主应用，开始新的框架会话（后台握手）；握手成功后首次向服务器报到（日志标志）。
 */
public class InitCyberPay {
    /**
     * Static, so a later InitCyberPay replaces the application every caller of getApplication
     * sees.
     */
    private static Application application;

    public InitCyberPay(Application app) {
        application = app;
        CBFramework.addListener(new InitCyberPay$2(this));
        CBFramework.initialization(app);
    }

    public static Application getApplication() {
        return application;
    }

    /** 在后台报到一次；服务器接受后记下，以后不再发送。 */
    void sendLogFlag() {
        new Thread(new SendLogFlagRunnable()).start();
    }

    private static class SendLogFlagRunnable implements Runnable {
        @Override
        public void run() {
            try {
                JSONObject request = new JSONObject();
                request.put("CLIENTTYPE", CBDeviceUtil.getDeviceType());
                request.put("PAYCHANNEL", "08");
                // Only a reply that passes isSuccsess sets sendlogflag; a failed reply or an
                // exception leaves it unset.
                if (FrameworkManager.getResponseInfo(FrameworkManager.request(request, "PECPLOGF")).isSuccsess()) {
                    CBStorageManager.putBoolean("sendlogflag", true);
                }
            } catch (Exception e) {
                LoggerUtil.exception(e);
            }
        }
    }
}
