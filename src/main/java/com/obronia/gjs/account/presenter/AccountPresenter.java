package com.obronia.gjs.account.presenter;

import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.account.QuestionActivity;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.event.NickNameModifyEvent;
import com.obronia.gjs.account.ui.AboutActivity;
import com.obronia.gjs.account.ui.MessageActivity;
import com.obronia.gjs.account.ui.RedPacketsActivity;
import com.obronia.gjs.account.ui.SystemSettingActivity;
import com.obronia.gjs.account.ui.UserAccountActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.home.bean.AccountInfoUpdateEvent;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.utils.MiscUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountPresenter extends BaseFragmentPresenter<AccountPresenter.AccountUI> {

  // push message types sent as "pushTypes"
  public static final String MessageType_10 = "10";
  public static final String MessageType_12 = "12";
  public static final String MessageType_13 = "13";

  public void goMessageAct() {
    //设置新消息图标为不可见状态
    getUI().setNewMsgIconVisibility(View.GONE, 0);
    getFragment().startActivity(new Intent(getActivity(), MessageActivity.class));
  }

  public void goRedPacketsAct() {
    getUI().setNewRedPacketsIconVisibility(View.GONE, 0);
    getFragment().startActivity(new Intent(getActivity(), RedPacketsActivity.class));
  }

  public void goAboutAct() {
    getFragment().startActivity(new Intent(getActivity(), AboutActivity.class));
  }

  public void goFAQAct() {
    getFragment().startActivity(new Intent(getActivity(), QuestionActivity.class));
  }

  public void goSettingAct() {
    getFragment().startActivity(new Intent(getActivity(), SystemSettingActivity.class));
  }

  @Override
  public void onUIReady(BaseCoreActivity activity, AccountUI ui) {
    super.onUIReady(activity, ui);
    EventBus.getDefault().register(this);
    setUserInfo();
  }

  @Subscribe
  @Keep
  public void modifyNickName(NickNameModifyEvent event) {
    if (getUI() !=null && getUI().isAlive()) {
      setUserInfo();
    }
  }

  /** The exchange account read again (as after a new login): the trader ID of the user now. */
  @Subscribe
  @Keep
  public void accountInfoUpdated(AccountInfoUpdateEvent event) {
    if (getUI() != null && getUI().isAlive()) {
      getUI().setTraderId(ExchangeData.Account == null ? "" : ExchangeData.Account.getTraderId());
    }
  }

  private void setUserInfo() {
    getUI().setLoginName(
        TextUtils.isEmpty(UserAccountData.mNickName) ? MiscUtil
            .getInvisiPhone(UserAccountData.mPhone) : UserAccountData.mNickName);
    MiscUtil.loadAvatar(getUI().getAvatar());
  }

  @Override
  public void onResume() {
    super.onResume();

    noReadMessageCount();
  }

  public void goUserAccount() {
    Intent intent = new Intent(getActivity(), UserAccountActivity.class);
    getFragment().startActivity(intent);
  }

  private void noReadMessageCount() {
    StringBuffer messageType =
        new StringBuffer().append(MessageType_10).append(",").append(MessageType_12)
            .append(",").append(MessageType_13);
    IParams params = GParamsBuilder.get().url(Urls.URL_NOT_READ_NUM)
        .addParam("token", UserAccountData.mToken)
        .addParam("pushTypes", messageType.toString())
        .build();
    HttpUtils.getInstance().request(
        params,
        MsgNumberResponse.class,
        UISafeKeeper.guard(getUI(), new SimpleResponseListener<MsgNumberResponse>() {

              @Override
              public void onSuccess(MsgNumberResponse response) {
                super.onSuccess(response);
                if (response != null && response.isSuccess()) {
                  getUI().setNewMsgIconVisibility(response.getData() > 0 ? View.VISIBLE : View.INVISIBLE,
                      response.getData());
                }
              }
            })
    );

  }

  private void noReceiveRedPacketsCount() {
    StringBuffer messageType =
        new StringBuffer().append(MessageType_10).append(",").append(MessageType_12)
            .append(",").append(MessageType_13);
    IParams params = GParamsBuilder.get().url(Urls.URL_NOT_RECEIVE_RED_PACKETS)
        .addGetParams("token", UserAccountData.mToken)
        .addGetParams("pushTypes", messageType.toString())
        .build();
    HttpUtils.getInstance().request(
        params,
        MsgNumberResponse.class,
        UISafeKeeper.guard(getUI(), new SimpleResponseListener<MsgNumberResponse>() {

              @Override
              public void onSuccess(MsgNumberResponse response) {
                super.onSuccess(response);
                if (response != null && response.isSuccess()) {
                  getUI().setNewRedPacketsIconVisibility(response.getData() > 0 ? View.VISIBLE : View.INVISIBLE,
                      response.getData());
                }
              }
            })
    );

  }

  private static class MsgNumberResponse extends BaseResponse {

    private static final long serialVersionUID = 9132613008732132958L;
    private int data;

    public int getData() {
      return data;
    }

    public void setData(int data) {
      this.data = data;
    }

  }

  /**
   * 我的 view 层
   */
  public interface AccountUI extends GJSUI {

    void setNewMsgIconVisibility(int visibility, int newMsgCounts);
    void setNewRedPacketsIconVisibility(int visibility, int newRedPacketsCounts);
    void setLoginName(String mName);
    void setTraderId(String traderId);

    ImageView getAvatar();
  }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
