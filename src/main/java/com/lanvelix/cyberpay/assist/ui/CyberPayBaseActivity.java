/*
 * Base for every payment screen. Each instance joins a static list on create and leaves it on
 * destroy, so finishAllPayActivityFromManagerList can close every open payment screen at once.
 * Each instance also adds its own CyberPayBaseActivity$1 to the framework and removes it on
 * destroy. initTitle looks up the title views, so it must follow setContentView.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.CBFrameworkListener;
import com.lanvelix.cbframework.R;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付界面的基类：登记在支付界面列表里（结束支付时一起关闭），
 * 监听框架的会话事件（握手失败时提示并结束支付），标题栏的返回键结束支付。
 */
public class CyberPayBaseActivity extends Activity {
    /**
     * Static and holds live activities; the remove in onDestroy is what releases each one.
     */
    private static final List<Activity> managerList = new ArrayList<Activity>();

    CBFrameworkListener.SessionEventListener frameworkListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        managerList.add(this);
        frameworkListener = new CyberPayBaseActivity$1(this);
        CBFramework.addListener(frameworkListener);
    }

    @Override
    protected void onDestroy() {
        managerList.remove(this);
        CBFramework.removeListener(frameworkListener);
        super.onDestroy();
    }

    /** 标题栏：标题与结束支付的返回键。 */
    protected void initTitle(int titleId) {
        ((TextView) findViewById(R.id.cyberpay_title_text)).setText(titleId);
        findViewById(R.id.cyberpay_title_back).setOnClickListener(new CyberPayBaseActivity$3(this));
    }

    /** 应答的错误信息，如“交易被拒绝(PECP0051)”；没有应答时为网络错误。 */
    protected String errorMessage(ResponseInfo info) {
        // Null info or an empty message both give the network-error text, whatever codes are set.
        if (info == null || Util.isEmpty(info.getRetMsg())) {
            return getString(R.string.cyberpay_net_error);
        }
        // RESPCODE wins when present: message "Rejected" with an empty respCode and retCode E01
        // gives "Rejected(E01)".
        String code = Util.isEmpty(info.getRespCode()) ? info.getRetCode() : info.getRespCode();
        return String.format("%s(%s)", info.getRetMsg(), code);
    }

    /** 关闭所有支付界面。 */
    public static void finishAllPayActivityFromManagerList() {
        // Iterates a copy because finishing can lead to onDestroy removing entries from
        // managerList, which would break iteration over the list itself.
        for (Activity activity : new ArrayList<Activity>(managerList)) {
            activity.finish();
        }
    }
}
