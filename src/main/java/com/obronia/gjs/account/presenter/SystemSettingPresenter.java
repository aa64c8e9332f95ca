/*
 * Keeps a push-notification switch in step with the server. When the screen is ready it first
 * shows the locally cached value, then fetches the server's tag record and overwrites the check
 * state from it. The screen reports user choices through setNowStatus, and on pause the presenter
 * posts the new value back only if it differs from what the server gave. lastStatus and nowStatus
 * carry the state between these steps, and the check listener is attached only after the fetch
 * finishes.
 */
package com.obronia.gjs.account.presenter;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.params.PostParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.bean.PushData;
import com.obronia.gjs.account.bean.PushResponse;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.SPEx;

public class SystemSettingPresenter extends BasePresenter<SystemSettingPresenter.SystemSettingUI> {


    public interface SystemSettingUI extends GJSUI {
        void setChecked(boolean isChecked);

        void addCheckListener();


    }

    /**
     * Tag name from the server record; stays null unless the first result is tagged HQ_REMIND, and
     * is sent as tagName when saving.
     */
    private String pushTag;
    /**
     * Server-side value of the switch; -1 until a matching record arrives, so before that any
     * nowStatus other than 2 counts as a change.
     */
    private int lastStatus = -1;
    /**
     * Value chosen by the user; 2 means never touched and makes savePushSwitch skip the request.
     */
    private int nowStatus = 2;


    @Override
    public void onUIReady(BaseCoreActivity activity, SystemSettingUI ui) {
        super.onUIReady(activity, ui);

        // Shows the cached choice at once, before the network replies; a missing key reads as 1
        // and so as checked.
        getUI().setChecked(SPEx.get("push_switch", 1) != 0);
        getPushSetting();
    }

    /**
     * 设置按钮当前状态
     *
     * @param status
     */
    public void setNowStatus(int status) {
        // Only stores the value; the request is made later, from onPause.
        nowStatus = status;
    }

    /**
     * 获取推送开关状态
     */
    private void getPushSetting() {

        PostParams.Builder builder = GParamsBuilder.post()
                .url(Urls.URL_GETBD_PUSH_TAG)
                .addParam("userId", UserAccountData.mUid)
                .addParam("deviceType", 1);

        IParams params = builder.build();

        HttpUtils.getInstance().request(params, PushResponse.class, UISafeKeeper.guard(getUI(),
                new SimpleResponseListener<PushResponse>() {

                    @Override
                    public void onBefore() {
                        super.onBefore();
                        getUI().showProgressDialog("", "");
                    }

                    @Override
                    public void onSuccess(PushResponse response) {
                        super.onSuccess(response);

                        if (response.isSuccess()) {
                            // Only the first result is read; an empty list leaves the cached state
                            // from onUIReady on screen.
                            if (response.getResult().size() != 0) {
                                PushData pushData = response.getResult().get(0);
                                if ("HQ_REMIND".equals(pushData.getTagName())) {

                                    pushTag = pushData.getTagName();

                                    // The record's status is used only when handleStatus is 3,
                                    // otherwise the switch counts as off: handleStatus 3 with
                                    // status 1 gives lastStatus 1 and a checked switch,
                                    // handleStatus 1 gives lastStatus 0 and unchecked.
                                    if (pushData.getHandleStatus() == 3) {
                                        lastStatus = pushData.getStatus();
                                    } else {
                                        lastStatus = 0;
                                    }
                                    getUI().setChecked(lastStatus != 0);
                                }
                            }

                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        getUI().dismissProgressDialog();
                        // onAfter runs after the reply is handled, so the setChecked calls above
                        // happen before this listener exists.
                        getUI().addCheckListener();
                    }
                }));
    }


    @Override
    public void onPause() {
        super.onPause();


        savePushSwitch(pushTag);

    }


    /**
     * 请求接口保存推送开关
     */
    private void savePushSwitch(String tagName) {
        // Skips when nothing changed: lastStatus 1 with nowStatus 1 returns here, lastStatus 1
        // with nowStatus 0 sends status 0.
        if (nowStatus == lastStatus || nowStatus == 2) return;
        IParams params = GParamsBuilder.post()
                .url(Urls.URL_SETBD_PUSH_TAG)
                .addParam("userId", UserAccountData.mUid)
                .addParam("deviceType", "1")
                .addParam("tagName", tagName)
                .addParam("status", nowStatus)
                .build();


        HttpUtils.getInstance().request(params, BaseResponse.class,
                new SimpleResponseListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        super.onSuccess(response);

                        if (response.isSuccess()) {
                            MiscUtil.showDIYToast(getActivity(), getResources().getString(R.string.request_message_success));
                            // The local cache changes only after the server accepts, so the next
                            // onUIReady shows the saved value.
                            SPEx.set("push_switch", nowStatus);
                        }
                    }
                });
    }

}
