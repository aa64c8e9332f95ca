/*
 * Signs in to the chat service in two steps. An HTTP request sends the app user's token to the
 * backend, and the chat account and token it returns are passed to the SDK's AuthService login. On
 * SDK success the backend's nickname is saved for the account in NimUserInfoCache before a
 * NIMLoginEvent is posted, so subscribers can already look the name up. Every failure along the
 * way is only logged; nothing retries and no event is posted.
 */
package com.obronia.gjs.chatroom.base;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.chatroom.base.cache.NimUserInfoCache;
import com.obronia.gjs.live.bean.LiveTokenResponse;
import com.obronia.gjs.live.bean.NIMLoginEvent;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Signs the user (or a guest) in to the chat service with the chat account the backend gives, and
 * posts a NIMLoginEvent once signed in.
 */
public class NimConfig {
    /**
     * Created eagerly with the class; the object holds no state.
     */
    private static final NimConfig INSTANCE = new NimConfig();

    public static NimConfig getInstance() {
        return INSTANCE;
    }

    public void login() {
        // The app user's current token is read each time login is called.
        HttpUtils.getInstance().request(GParamsBuilder.get()
                        .url(Urls.QUERY_LIVE_TOKEN)
                        .addParam("token", UserAccountData.mToken)
                        .build(),
                LiveTokenResponse.class, new SimpleResponseListener<LiveTokenResponse>() {
                    @Override
                    public void onSuccess(final LiveTokenResponse response) {
                        // Lets the base listener do its own handling before this one checks the
                        // answer.
                        super.onSuccess(response);
                        // A null or unsuccessful answer stops here, logging the backend's message
                        // when there is one.
                        if (response == null || !response.isSuccess()) {
                            DebugLog.e("chat token refused: " + (response == null ? null : response.getMsg()));
                            return;
                        }
                        NIMClient.getService(AuthService.class)
                                .login(new LoginInfo(response.getAccid(), response.getToken()))
                                .setCallback(new RequestCallback<LoginInfo>() {
                                    @Override
                                    public void onSuccess(LoginInfo info) {
                                        // The nickname comes from the backend answer, kept from
                                        // the outer callback, and is stored under the account the
                                        // SDK confirmed.
                                        NimUserInfoCache.getInstance().saveUserName(info.getAccount(), response.getNickName());
                                        // Posted on the default EventBus only after the name is
                                        // stored.
                                        EventBus.getDefault().post(new NIMLoginEvent());
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        DebugLog.e("chat login failed: " + code);
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        DebugLog.e(exception);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DebugLog.e(e);
                    }
                });
    }
}
