/*
 * Static fields hold the session for the whole process. The login fills the token, getUserInfo
 * fills the profile from the server and copies part of it into SPEx, and clearLoginInfo empties
 * both, together with ExchangeData. Other screens read these fields directly, so a change here is
 * seen everywhere at once.
 */
package com.obronia.gjs.account;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.account.bean.UserInfoResponse;
import com.obronia.gjs.account.event.NickNameModifyEvent;
import com.obronia.gjs.constanst.SPKey;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.mymarket.entity.ExchangeCodes;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.SPEx;

import org.greenrobot.eventbus.EventBus;

/**
 * The logged-in user, process-wide: the token kept from the login and the info the server gives
 * for it.
 */
public class UserAccountData {
    /**
     * Starts as an empty string, not null, and is reset to empty on logout; isLogin treats empty
     * as logged out.
     */
    public static String mToken = "";
    public static String mLoginKey;
    public static String mUid;
    public static String mPhone;
    public static String mPwd;
    public static String mNickName;
    public static String mAvatar;

    /** What the open-account and bank-binding screens fill in. */
    public static String mOpenName;
    public static String mOpenCid;
    public static String mOpenBank;
    public static String mOpenBankCode;
    public static String mOpenBankCard;
    public static String mOpenPhone;
    public static boolean isFromTradePageOpenAccount = false;

    /** Whether the gesture lock shows and is locked. */
    public static boolean m_isShow = true;
    public static boolean m_isLock = true;

    /** The market code whose quotation addresses the socket.io quote stream uses. */
    public static ExchangeCodes m_currentCode;

    /**
     * True only for a non-empty token; a null token also counts as logged out.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(mToken);
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID becomes an empty string, so this never returns null.
        return id == null ? "" : id;
    }

    /**
     * Asks the server who the kept token belongs to and fills the user's fields with the answer.
     */
    public static void getUserInfo(Context context) {
        // Sends the token as it is now; with no login the request carries an empty token.
        IParams params = GParamsBuilder.get().url(Urls.URL_USER_INFO).addParam("token", mToken).build();
        HttpUtils.getInstance().request(params, UserInfoResponse.class, new SimpleResponseListener<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                super.onSuccess(response);
                // A failed or empty answer leaves every field as it was.
                if (response == null || !response.isSuccess()) return;
                mUid = response.getUserId();
                mNickName = response.getNickName();
                mPhone = response.getMobile();
                mOpenName = response.getUserName();
                mOpenCid = response.getIdcard();
                // The server's path gets the URL_API_BASIC prefix; an empty path gives an empty
                // avatar rather than the bare base URL.
                mAvatar = TextUtils.isEmpty(response.getAvatarPic()) ? "" : Urls.URL_API_BASIC + response.getAvatarPic();
                // Only the uid, nickname and avatar are saved on the device; the phone and
                // open-account fields stay in memory.
                SPEx.set(SPKey.USER_UID, mUid);
                SPEx.set(SPKey.USER_NICK_NAME, mNickName);
                SPEx.set(SPKey.USER_AVATARPIC, mAvatar);
                // Posted after the fields are set, so subscribers read the new values.
                EventBus.getDefault().post(new NickNameModifyEvent(mNickName));
            }
        });
    }

    /**
     * Logs the user out and shows the login screen.
     */
    public static void logOut(Activity activity) {
        // Cleared before the jump so the login screen starts with no session; the calling activity
        // is then finished.
        clearLoginInfo(activity);
        CommonFunc.jumpLogin(activity);
        activity.finish();
    }

    /**
     * Forgets the user, here and on the device, and the exchange account with it.
     */
    public static void clearLoginInfo(Context context) {
        // mPhone, the open-account fields and the gesture flags are left as they are; only the
        // session and profile fields are reset.
        mToken = "";
        mLoginKey = null;
        mUid = null;
        mPwd = null;
        mNickName = null;
        mAvatar = null;
        SPEx.remove(SPKey.USER_TOKEN);
        SPEx.remove(SPKey.USER_UID);
        SPEx.remove(SPKey.USER_NICK_NAME);
        SPEx.remove(SPKey.USER_AVATARPIC);
        // Also clears the exchange account's state, so an exchange login never outlives the user
        // login.
        ExchangeData.clearInfo();
    }
}
