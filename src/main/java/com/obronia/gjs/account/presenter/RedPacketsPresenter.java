/*
 * Runs the red-packet screen, which shows the account's packets in two tabs: unclaimed and
 * claimed. When the UI is ready it registers on the EventBus and loads both the asset account and
 * the packet list. The list loads as one page, and its parser splits every response into the two
 * lists by status. switchTab and later refreshes then show the list for the current tab. A claim
 * event posts a receive request and, on success, reloads the packets and the account. The withdraw
 * button first checks that the exchange is open, then hands bind-card info to the UI. onDestroy
 * must unregister from the bus.
 */
package com.obronia.gjs.account.presenter;

import android.content.Intent;
import android.support.annotation.Keep;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.PostParams;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.bean.AssetAccountResponse;
import com.obronia.gjs.account.bean.AssetsBaseResponse;
import com.obronia.gjs.account.bean.BindCardInfoResponse;
import com.obronia.gjs.account.bean.RedPacket;
import com.obronia.gjs.account.bean.RedPacketResponse;
import com.obronia.gjs.account.event.ReceivedRedPacketEvent;
import com.obronia.gjs.account.ui.ObroniaBindCardActivity;
import com.obronia.gjs.account.ui.WithDrawActivity;
import com.obronia.gjs.account.ui.WithDrawListActivity;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.gjs.utils.XListPageRequest;
import com.obronia.gjs.utils.XListRequestBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RedPacketsPresenter extends BasePresenter<RedPacketsPresenter.RedPacketsUI> {
    /**
     * Null until requestRedPackets runs from onUIReady. A new instance replaces it on every
     * reload, including after a packet is claimed.
     */
    private XListPageRequest pageRequest;

    //未领取数据
    private List<RedPacket> noReceiveData = new ArrayList<>();
    //已领取数据
    private List<RedPacket> hasReceiveData = new ArrayList<>();
    /**
     * 0 selects the unclaimed list and any other value the claimed one. The parser also reads it,
     * so a refresh returns the list for whichever tab is selected.
     */
    private int currentTab = 0;

    public void switchTab(int position) {
        currentTab = position;
        // Before the first request there is no pageRequest. The tab is still stored, so the first
        // parse returns the right list.
        if (pageRequest != null) {
            if (position == 0) {
                // These list fields are cleared and refilled in place by the parser and never
                // reassigned, so the same instances can be handed over on each switch.
                pageRequest.updateDataList(noReceiveData);
            } else {
                pageRequest.updateDataList(hasReceiveData);
            }
        }
    }

    public void goWithDraw() {
        getActivity().startActivity(new Intent(getActivity(), WithDrawActivity.class));

    }

    public void goBindCard() {
        getActivity().startActivity(new Intent(getActivity(), ObroniaBindCardActivity.class));
    }

    /**
     * Extends the paging list UI with two hooks, one for account data and one for the withdraw
     * decision.
     */
    public interface RedPacketsUI extends XListRequestBase.XListUI {
        void updateAssetsAccount(AssetAccountResponse response);

        void withDraw(BindCardInfoResponse response);
    }

    @Override
    public void onUIReady(BaseCoreActivity activity, RedPacketsUI redPacketsUI) {
        super.onUIReady(activity, redPacketsUI);
        // Registration lets receiveRedPacketBtn receive ReceivedRedPacketEvent. It must be paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        requestAssetAccount();
        requestRedPackets();
    }

    private void requestAssetAccount() {
        PostParams.Builder builder = GParamsBuilder.post().url(Urls.GET_ASSETACCOUNT);
        builder.addParam("token", UserAccountData.mToken);
        SimpleResponseListener<AssetAccountResponse> assetsResponseListener = new SimpleResponseListener<AssetAccountResponse>() {
            @Override
            public void onSuccess(AssetAccountResponse assetAccountResponse) {
                super.onSuccess(assetAccountResponse);
                // The UI is only updated from onSuccess, with the parsed account response.
                getUI().updateAssetsAccount(assetAccountResponse);
            }
        };
        HttpUtils.getInstance().request(builder.build(), AssetAccountResponse.class, assetsResponseListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep delivering events to a presenter whose activity is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    private void requestRedPackets() {
        PostParams params = GParamsBuilder.post().url(Urls.RED_PACKETS_LIST).addParam("token", UserAccountData.mToken).build();
        // Each call builds a fresh POST paging request with pull-to-refresh enabled, bound to the
        // same UI.
        pageRequest = (XListPageRequest) new XListPageRequest.Builder<>()
                .ui(getUI())
                .isGetMethod(false)
                .params(params)
                .responseClazz(RedPacketResponse.class)
                .enableRefresh()
                .responseParser(new XListPageRequest.ResponseParser<RedPacketResponse, RedPacket>() {

                    @Override
                    public List<RedPacket> getResponseList(RedPacketResponse response) {
                        // On an unsuccessful response the lists keep their previous contents, and
                        // the list for the current tab is still returned.
                        if (response.isSuccess()) {
                            //清除未领取标识最新数据
                            noReceiveData.clear();
                            hasReceiveData.clear();
                            // Status 0 means unclaimed and anything else claimed. For example,
                            // statuses 0,1,0,2 put the first and third packets in noReceiveData
                            // and the second and fourth in hasReceiveData.
                            for (RedPacket redPacket : response.getData()) {
                                if (redPacket.getStatus() == 0) {
                                    noReceiveData.add(redPacket);
                                } else {
                                    hasReceiveData.add(redPacket);
                                }
                            }
                        }
                        //根据currentTab返回相应数据
                        return currentTab == 0 ? noReceiveData : hasReceiveData;
                    }

                    @Override
                    public int getTotalPage(RedPacketResponse response) {
                        // Reporting a single page means the whole list arrives in one response and
                        // no further pages are requested.
                        return 1;
                    }
                })
                .responseListener(new SimpleResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        super.onSuccess(response);
                    }
                })
                .build();
        // Starts loading as soon as the request is built.
        pageRequest.request(true);
    }

    public void withDrawalsList() {
        getActivity().startActivity(new Intent(getActivity(), WithDrawListActivity.class));
    }

    public void clickWithDrawals() {
        // When the exchange is not open, a two-button dialog is shown instead. The first button
        // does nothing; the second opens the trade screen. Either way no bind-card request is
        // sent.
        if (!TradeUtils.isOpenExchange()) {
            DialogUtils.show_twoButton_dialog(getActivity(), getString(R.string.string_tips),
                    getString(R.string.string_need_open_tips),
                    getString(R.string.string_let_me_see),
                    getString(R.string.string_now_open), new DialogUtils.BtnClick_callback() {
                        @Override
                        public void onBtn1Click(String s) {
                        }

                        @Override
                        public void onBtn2Click() {
                            CommonFunc.showTrade(getActivity());
                        }
                    });
            return;
        }
        // Once the exchange is open, the bind-card info is fetched and passed to the UI's
        // withDraw, which decides what to show.
        PostParams.Builder builder = GParamsBuilder.post().url(Urls.GET_OBRONIA_BIND_CARDINDO);
        builder.addParam("token", UserAccountData.mToken);
        SimpleResponseListener<BindCardInfoResponse> bindCardInfoResponseListener = new SimpleResponseListener<BindCardInfoResponse>() {
            @Override
            public void onSuccess(BindCardInfoResponse bindCardInfoResponse) {
                super.onSuccess(bindCardInfoResponse);
                getUI().withDraw(bindCardInfoResponse);
            }
        };
        HttpUtils.getInstance().request(builder.build(), BindCardInfoResponse.class, bindCardInfoResponseListener);
    }


    @Subscribe
    @Keep
    public void receiveRedPacketBtn(ReceivedRedPacketEvent redPacketEvent) {
        PostParams params = GParamsBuilder.post().url(Urls.RECEIVE_RED_PACKET)
                .addParam("token", UserAccountData.mToken)
                .addParam("redPacketId", redPacketEvent.getRedPacket().getRedPacketId()).build();
        HttpUtils.getInstance().request(params, AssetsBaseResponse.class, new SimpleResponseListener<AssetsBaseResponse>() {
            @Override
            public void onSuccess(AssetsBaseResponse assetsBaseResponse) {
                super.onSuccess(assetsBaseResponse);
                // Both the request result and the boolean data flag must be true. Otherwise the
                // server message is shown and nothing is reloaded.
                if (assetsBaseResponse.isSuccess() && assetsBaseResponse.isData()) {
                    MiscUtil.showDIYToast(getActivity(), getActivity().getResources().getString(R.string.string_receive_success_tips));
                    // Reloading rebuilds the list, which moves the claimed packet to the claimed
                    // tab, and refreshes the balance shown by the account request.
                    requestRedPackets();
                    requestAssetAccount();
                } else {
                    MiscUtil.showDIYToast(getActivity(), assetsBaseResponse.getMsg());
                }
            }
        });
    }
}
