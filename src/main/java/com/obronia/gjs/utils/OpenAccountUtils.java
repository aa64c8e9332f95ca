/*
 * Decides which screen to open from the current exchange account state. verify2Login goes to the
 * trade screen when no account is loaded. Otherwise it branches on the upload status; for status 4
 * it uses the gesture, lock, login and verification flags in ExchangeData, some of which
 * DealUtils.dealPwdUpdate and dealSecuritySet change. A status with no case starts nothing.
 */
package com.obronia.gjs.utils;

import android.content.Context;
import android.content.Intent;

import com.obronia.gjs.R;
import com.obronia.gjs.account.ui.ExchangeInfoActivity;
import com.obronia.gjs.account.ui.SecurityAccountVerificationActivity;
import com.obronia.gjs.activity.OpenAccountOne;
import com.obronia.gjs.activity.OpenAccountStatusActivity;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.entity.GJSAccountEntity;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.trade.ui.ExchangeAccountLoginActivity;

public class OpenAccountUtils {

    /**
     * Opens the risk check through WebviewUtils, not the OpenAccountOne screen that
     * openAccountOfExchangeOne opens.
     */
    public static void openAccountOfExchange(Context context) {
        WebviewUtils.showRiskCheck(context);

    }

    public static void verify2Login(Context context) {
        GJSAccountEntity sjsAccount = ExchangeData.Account;
        if (sjsAccount != null) {
            // 根据开户状态去对应的Activity
            int uploadStatus = sjsAccount.getUploadStatus();
            // Values without a case, for example 5 or -1, start no activity.
            switch (uploadStatus) {
                // Both case groups, 0 and 3 and then 1 and 2, open the same status screen with no
                // extras.
                case 0:
                case 3:
                    Intent openIntent = new Intent(context, OpenAccountStatusActivity.class);
                    context.startActivity(openIntent);
                    break;
                case 1:
                case 2:
                    Intent socialIntent = new Intent(context, OpenAccountStatusActivity.class);
                    context.startActivity(socialIntent);
                    break;
                // With a gesture set, an unlocked account opens ExchangeInfoActivity with no
                // extras, and a locked one opens verification. Without a gesture, the order is:
                // logged in, then verified, then the trade screen. After dealPwdUpdate the gesture
                // is cleared and AccountLogin is false, so control reaches the verified-or-trade
                // choice.
                case 4:
                    //判断是否设置手势密码
                    if (MD5Utils.hasGesture()) {
                        if (!ExchangeData.AccountLock) { //已设置过 且未锁定
                            Intent sExIntent = new Intent(context, ExchangeInfoActivity.class);
                            context.startActivity(sExIntent);
                        } else { //账户已锁定
                            Intent nExIntent = new Intent(context, SecurityAccountVerificationActivity.class);
                            nExIntent.putExtra("turn_mode", "turn_exchange");
                            context.startActivity(nExIntent);
                        }
                    } else {//未设置
                        if (ExchangeData.AccountLogin) { //已登录成功
                            Intent sExIntent = new Intent(context, ExchangeInfoActivity.class);
                            // The key is spelled "echange_name", and receivers must use that exact
                            // spelling. Here it carries a string resource, while the login branch
                            // below puts the "SJS" code under the same key.
                            sExIntent.putExtra("echange_name", context.getString(R.string.string_stock_exchange_s));
                            sExIntent.putExtra(ConfigConstant.FIELD_EXCHANGE_TYPE, ConfigConstant.FIELD_EXCHANGE_TYPE_S);
                            context.startActivity(sExIntent);
                        } else {
                            if (ExchangeData.AccountStatus) {// 交易所账户验证通过
                                Intent nExIntent = new Intent(context, ExchangeAccountLoginActivity.class);
                                nExIntent.putExtra("echange_name", DealUtils.getExchange());
                                nExIntent.putExtra("exchange_bool", DealUtils.getExchangeBool());
                                nExIntent.putExtra("turn_mode", "turn_exchange");
                                context.startActivity(nExIntent);
                            } else { //未验证
                                CommonFunc.showTrade(context);
                            }
                        }
                    }
                    break;
            }
        } else {
            CommonFunc.showTrade(context);
        }
    }

    /**
     * 开通账号
     *
     * @param context
     */
    public static void openAccountOfExchangeOne(Context context) {
        Intent intent = new Intent(context, OpenAccountOne.class);
        context.startActivity(intent);
    }

}
