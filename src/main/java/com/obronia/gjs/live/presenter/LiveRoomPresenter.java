/*
 * Drives a live-room screen: it reads the room passed in the launching Intent, shows a ticker line
 * and a time chart for one of the room's products, builds the tab fragments and joins the NIM chat
 * room. The title's online count is the sum of two sources: a repeating HTTP poll gives a base
 * number, and the chat room member cache follows joins and exits. Market data comes back through
 * the MarketInfoListener callbacks and goes to the chart delegate and the UI. Polling and market
 * updates run only between onResume and onPause, and onDestroy leaves the chat room and drops its
 * cache.
 */
package com.obronia.gjs.live.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.entity.TimeData;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.bean.QAEvent;
import com.obronia.gjs.activity.bean.StrategyEvent;
import com.obronia.gjs.apiproviders.BaseSupplier;
import com.obronia.gjs.apiproviders.HttpSupplier;
import com.obronia.gjs.apiproviders.SupplierListener;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.chatroom.ChatRoomMessageFragment;
import com.obronia.gjs.chatroom.base.NimConfig;
import com.obronia.gjs.chatroom.base.common.util.log.LogUtil;
import com.obronia.gjs.chatroom.helper.ChatRoomMemberCache;
import com.obronia.gjs.choose.ChoseFragment;
import com.obronia.gjs.choose.ChoseFragmentFactory;
import com.obronia.gjs.dialog.TwoButtonDialog;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.live.bean.LiveAnchor;
import com.obronia.gjs.live.bean.LiveAuthResponse;
import com.obronia.gjs.live.bean.LiveOnlineBaseCountResponse;
import com.obronia.gjs.live.bean.LiveRoomInfo;
import com.obronia.gjs.live.bean.NIMLoginEvent;
import com.obronia.gjs.live.ui.AnalystsInfoActivity;
import com.obronia.gjs.live.ui.LiveFragment;
import com.obronia.gjs.live.ui.QuestionFragment;
import com.obronia.gjs.live.ui.SuggestionFragment;
import com.obronia.gjs.main.bean.TradeJumpInfo;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.trade.bean.GoodsTickerInfo;
import com.obronia.gjs.trade.model.MarketInfoListener;
import com.obronia.gjs.trade.model.MarketInfoProvider;
import com.obronia.gjs.trade.model.ProductProvider;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.SPEx;
import com.obronia.gjs.view.LiveChartDelegate;
import com.obronia.gjs.view.PagerSlidingTab.PagerAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveRoomPresenter extends BasePresenter<LiveRoomPresenter.LiveRoomUI>
        implements MarketInfoListener {

    /**
     * Room taken from the Intent in onUIReady and read by almost every later step, including the
     * anonymous observer and listener fields below.
     */
    private LiveRoomInfo roomInfo;
    /**
     * Code of the product shown in the ticker; it starts as the first goods entry and changes when
     * the user picks another one in goChoseProduct.
     */
    private String prodCode;
    private MarketInfoProvider infoProvider;
    private LiveChartDelegate delegate;

    /**
     * Poll for the server's base online count; it stays null when the room has no goods, which is
     * why onResume and onPause check it.
     */
    private BaseSupplier baseCountSupplier;
    /**
     * Kept so that a failed chat room entry can write its error text into this fragment's
     * arguments.
     */
    private ChatRoomMessageFragment chatRoomFragment;
    /**
     * -1 means no poll has succeeded yet; handleOnlineCount draws nothing until this becomes
     * non-negative.
     */
    private int baseCount = -1;

    @Override
    public void onUIReady(BaseCoreActivity baseCoreActivity, LiveRoomUI ui) {
        super.onUIReady(baseCoreActivity, ui);

        // Without the room extra there is nothing to show, so the activity finishes before
        // anything is registered or started.
        Intent intent = getActivity().getIntent();
        if (intent == null || intent.getSerializableExtra("params_room_info") == null) {
            getActivity().finish();
            return;
        }
        // The bus registration comes before the NIM login at the end of this method, so this
        // presenter is already subscribed when a NIMLoginEvent arrives.
        EventBus.getDefault().register(this);
        // Entering a room clears the shared "push_target_news" flag, which NewDiscoverPresenter
        // reads to mark its first entry as new.
        SPEx.set("push_target_news", false);
        roomInfo = (LiveRoomInfo) intent.getSerializableExtra("params_room_info");
        // A room without goods stops here: no ticker, chart, tabs, poll or chat login are set up,
        // but the bus stays registered and onDestroy still runs its cleanup for the room.
        if (roomInfo.getGoodsList() == null || roomInfo.getGoodsList().isEmpty()) {
            return;
        }
        prodCode = roomInfo.getGoodsList().get(0).getProdCode();
        getUI().showRoomInfo(roomInfo);
        checkUserAuth();

        infoProvider =  new MarketInfoProvider(this);
        infoProvider.setProdCode(prodCode);

        // The poll first runs after a delay of 100, then every 60 * 1000, repeating up to
        // Integer.MAX_VALUE times, and hands each result to onlineCountListener; it is only built
        // here, and onResume starts it.
        baseCountSupplier = HttpSupplier
                .get(GParamsBuilder
                        .get()
                        .url(Urls.QUERY_LIVE_ONLINE_BASE_COUNT)
                        .addParam("liveId", roomInfo.getId())
                        .build(), LiveOnlineBaseCountResponse.class)
                .setDelay(100).setInterval(60 * 1000).setRepeat(Integer.MAX_VALUE)
                .addListener(onlineCountListener);

        delegate = new LiveChartDelegate(getActivity());
        View chartView = delegate.getChartView();
        getUI().addTimeChart(chartView);

        // One branch builds four tabs (with a strategy tab), the other builds three (without it).
        if (CommonFunc.isAppGJS()) {
            loadFragments();
        } else {
            loadHJFragments();
        }

        // Login comes after the tabs are built, so chatRoomFragment already exists when a failed
        // room entry writes into its arguments.
        NimConfig.getInstance().login();
    }

    /**
     * Chat room entry waits for this login event rather than following the login call directly.
     */
    @Subscribe
    public void enterCharRoom(NIMLoginEvent event) {
        enterChatRoom();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both objects are created together after the goods check, so this test skips rooms that
        // have no goods.
        if (infoProvider != null && baseCountSupplier != null) {
            infoProvider.start();
            baseCountSupplier.start();
        }

        // Restores the strategy and Q&A badges from their stored flags each time the screen comes
        // back.
        getUI().setStrategy(SPEx.get("strategy", false));
        getUI().setQA(SPEx.get("QA", false));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (infoProvider != null && baseCountSupplier != null) {
            baseCountSupplier.stop();
            infoProvider.stop();
        }
    }

    /**
     * Opens the product chooser over the room's goods, with the current code preselected.
     */
    public void goChoseProduct() {
        if (roomInfo == null) {
            return;
        }
        ChoseFragmentFactory.showChoseProductFragment(getActivity(),
                getActivity().getSupportFragmentManager(), roomInfo.getGoodsList(), prodCode,
                new ChoseFragment.ChoseListener() {
                    @Override
                    public void onSelected(int index) {
                        // index is a position in the same goods list that was handed to the
                        // chooser.
                        prodCode = roomInfo.getGoodsList().get(index).getProdCode();
                        infoProvider.setProdCode(prodCode);
                        // Until the next ticker arrives, the header shows the product name
                        // followed by placeholders, or "--" if the catalogue lacks the code, for
                        // example "Ag -- -- --".
                        GoodsEntity entity =
                                ProductProvider.getInstance().queryGoodsInfo(prodCode);
                        getUI().showMarketInfo(
                                (entity != null ? entity.getProdName() : "--") + " -- -- --");

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onMarketInfoObtained(GoodsTickerInfo data) {
        // Example: name "Ag", last 3.456, change -0.12 and rate 1.5 give "Ag  3.46 -0.12 +1.50%";
        // the + flag forces a sign on change and rate, and %% prints a literal percent sign.
        String formatt = "%1$s  %2$.2f %3$+.2f %4$+.2f%%";
        GoodsEntity goodsEntity = ProductProvider.getInstance().queryGoodsInfo(prodCode);
        // If the product catalogue has no entry for the current code, the ticker update is
        // dropped.
        if (goodsEntity != null) {
            String prodName = goodsEntity.getProdName();
            getUI().showMarketInfo(String.format(formatt,
                    prodName,
                    data.getLast(),
                    data.getChange(),
                    data.getRate()) );
        }
    }

    @Override
    public void onLastLineInfoObtained(List<OHLCEntity> realInfoList) {
        // delegate is created in onUIReady, and infoProvider only starts in onResume, so chart
        // updates arrive after the delegate exists.
        delegate.setSingleTimeData(realInfoList);
    }

    @Override
    public void onTimeLineInfoObtained(TimeData data) {
        delegate.setTimeData(data);
    }

    /**
     * Every tab fragment gets the same Bundle carrying the room id and the live id; the chat
     * fragment is kept in a field so that onFailed can reach it.
     */
    private void loadFragments() {
        String[] titles = new String[] {
                "直播", "策略", "互动", "提问"
        };
        Bundle extras = new Bundle();
        extras.putLong("params_room_id", roomInfo.getRoomId());
        extras.putLong("params_live_id", roomInfo.getId());
        chatRoomFragment = (ChatRoomMessageFragment) getActivity().instanceFragment(
                ChatRoomMessageFragment.class.getName(), extras);
        Fragment[] fragments = new Fragment[] {
                getActivity().instanceFragment(LiveFragment.class.getName(), extras),
                getActivity().instanceFragment(SuggestionFragment.class.getName(), extras),
                chatRoomFragment,
                getActivity().instanceFragment(QuestionFragment.class.getName(), extras),

        };
        getUI().setFragmentAdapter(new PagerAdapter(getActivity().getSupportFragmentManager(),
                titles, fragments));
    }

    /**
     * Three-tab variant of loadFragments, without the strategy tab.
     */
    public void loadHJFragments() {
        String[] titles = new String[] {
                "直播", "互动", "提问"
        };
        Bundle extras = new Bundle();
        extras.putLong("params_room_id", roomInfo.getRoomId());
        extras.putLong("params_live_id", roomInfo.getId());
        chatRoomFragment = (ChatRoomMessageFragment) getActivity().instanceFragment(
                ChatRoomMessageFragment.class.getName(), extras);
        Fragment[] fragments = new Fragment[] {
                getActivity().instanceFragment(LiveFragment.class.getName(), extras),
                chatRoomFragment,
                getActivity().instanceFragment(QuestionFragment.class.getName(), extras),

        };
        getUI().setFragmentAdapter(new PagerAdapter(getActivity().getSupportFragmentManager(),
                titles, fragments));
    }

    private void enterChatRoom() {
        // The NIM chat room is addressed by the room's numeric id turned into a string.
        EnterChatRoomData data = new EnterChatRoomData("" + roomInfo.getRoomId());
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // This local roomInfo is the SDK's ChatRoomInfo and shadows the presenter's field
                // within this callback.
                ChatRoomInfo roomInfo = result.getRoomInfo();
                ChatRoomMember member = result.getMember();
                // The member is stamped with the room id before it is cached as the user's own
                // member, with a member-in notification type.
                member.setRoomId(roomInfo.getRoomId());

                ChatRoomMemberCache.getInstance().saveMyMember(member, NotificationType.ChatRoomMemberIn);

                // The online count is fetched only after entry succeeds.
                queryOnlineCount();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.ui("enter chat room failed, callback code=" + code+", getErrorCode="+NIMClient.getService(ChatRoomService.class).getEnterErrorCode("3021"));
                // Every failure stores a message under "params_error_info" in the chat fragment's
                // arguments: codes 13003 and 404 get their own text, and any other code gets a
                // generic one.
                if (code == 13003) {
                    chatRoomFragment.getArguments().putString(
                            "params_error_info", "你已被拉入黑名单，不能再进入");
                } else if (code == 404) {
                    chatRoomFragment.getArguments().putString(
                            "params_error_info", "聊天室不存在");
                } else {
                    chatRoomFragment.getArguments().putString(
                            "params_error_info", "进入聊天室失败");
                }
            }

            @Override
            public void onException(Throwable exception) {
                DebugLog.e(exception);
            }
        });
    }

    private void queryOnlineCount() {
        NIMClient.getService(ChatRoomService.class)
                .fetchRoomInfo("" + roomInfo.getRoomId())
                .setCallback(new RequestCallback<ChatRoomInfo>() {
                    @Override
                    public void onSuccess(ChatRoomInfo param) {
                        DebugLog.d("success:"+param);
                        // The cache is seeded with the SDK's online count first; only then is the
                        // observer registered, so later joins and exits adjust that seeded value.
                        ChatRoomMemberCache.getInstance().setInitOnlineCount("" + roomInfo.getRoomId(), param.getOnlineUserCount());
                        ChatRoomMemberCache.getInstance().registerRoomMemberChangedObserver(observer, true);
                        handleOnlineCount();
                    }

                    @Override
                    public void onFailed(int code) {
                        DebugLog.e("code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DebugLog.e(exception);
                    }
                });
    }

    /**
     * A null anchor is ignored; otherwise the analyst page opens with the anchor's id.
     */
    public void toAnchorInfo(LiveAnchor anchor) {
        if (anchor != null) {
            Intent intent = new Intent(getActivity(), AnalystsInfoActivity.class);
            intent.putExtra("id", anchor.getId());
            getActivity().startActivity(intent);
        }
    }

    /**
     * Asks the server about the user's access to this live; a dialog appears only when the
     * response succeeds and carries a non-empty message.
     */
    private void checkUserAuth() {
        IParams params = GParamsBuilder
                .get()
                .url(Urls.QUERY_LIVE_AUTH)
                .addParam("liveId", roomInfo.getId())
                .addParam("token", UserAccountData.mToken)
                .build();
        HttpUtils
                .getInstance()
                .request(params,
                        LiveAuthResponse.class,
                        UISafeKeeper.guard(getUI(), new SimpleResponseListener<LiveAuthResponse>() {
                            @Override
                            public void onSuccess(final LiveAuthResponse response) {
                                super.onSuccess(response);
                                if (response == null || !response.isSuccess() || TextUtils.isEmpty(response.getMsg())) {
                                    return;
                                }
                                String rightTx;
                                // A user status of 3 or above selects the first button text; a
                                // missing account or a lower status selects the second.
                                if (ExchangeData.Account != null &&
                                        ExchangeData.Account.getUserStatus() >= 3) {
                                    rightTx = getString(R.string.string_take_my_money);
                                } else {
                                    rightTx = getString(R.string.string_take_my_account);
                                }
                                final TwoButtonDialog dialog = getUI().getAuthDialog()
                                        .title("")
                                        .content(response.getMsg())
                                        .leftBtnText(getString(R.string.cancel))
                                        .rightBtnText(rightTx);
                                dialog.leftClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                }).rightClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Both buttons close the dialog; the right one also opens
                                        // the jump URL, but only when the response carries one.
                                        if (!TextUtils.isEmpty(response.getJumpUrl())) {
                                            CommonFunc.openConfigPage(getActivity(),
                                                    response.getJumpUrl(), "");
                                        }
                                    }
                                }).show();
                            }
                        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus is unregistered before the room check, because onUIReady can register it even
        // for a room without goods.
        EventBus.getDefault().unregister(this);
        if (roomInfo == null) {
            return;
        }
        // Leaves the chat room, stops the member observer and clears this room's cached counts, in
        // that order.
        NIMClient.getService(ChatRoomService.class).exitChatRoom("" + roomInfo.getRoomId());
        ChatRoomMemberCache.getInstance().registerRoomMemberChangedObserver(observer, false);
        ChatRoomMemberCache.getInstance().clearRoomCache("" + roomInfo.getRoomId());
    }

    /**
     * Each join or exit moves the cached count by one and redraws the title; for example, a base
     * of 500, a cache of 12 and one join give a title count of 513.
     */
    private ChatRoomMemberCache.RoomMemberChangedObserver observer = new ChatRoomMemberCache.RoomMemberChangedObserver() {
        @Override
        public void onRoomMemberIn(ChatRoomMember member) {
            ChatRoomMemberCache.getInstance().increaseOnlinCount("" + roomInfo.getRoomId(), 1);
            handleOnlineCount();
        }

        @Override
        public void onRoomMemberExit(ChatRoomMember member) {
            ChatRoomMemberCache.getInstance().increaseOnlinCount("" + roomInfo.getRoomId(), -1);
            handleOnlineCount();
        }
    };

    /**
     * Registered on baseCountSupplier in onUIReady, so it runs once per poll while the supplier is
     * started.
     */
    private SupplierListener<LiveOnlineBaseCountResponse> onlineCountListener
            = new SupplierListener<LiveOnlineBaseCountResponse>() {
        @Override
        public void onDataObtained(boolean result, LiveOnlineBaseCountResponse data) {
            if (result) {
                // baseCount is the server result of every successful poll; handleOnlineCount adds
                // the cached count. A failed poll keeps the previous value.
                baseCount = data.getResult();
                handleOnlineCount();
            }
        }
    };

    /**
     * The title shows the polled base count plus the chat room cache count; before the first
     * successful poll it is left unchanged, so a cache-only figure never appears.
     */
    private void handleOnlineCount() {
        if (baseCount < 0) {
            return;
        }
        getUI().updateTitle(roomInfo.getName(), baseCount + ChatRoomMemberCache.getInstance().getOnlineUserCount("" + roomInfo.getRoomId()));
    }

    /**
     * A new strategy lights the strategy badge and clears the "push_target_news" flag.
     */
    @Subscribe
    public void haveNewStrategy(StrategyEvent event) {
        getUI().setStrategy(true);
        SPEx.set("push_target_news", false);
    }

    @Subscribe
    public void haveNewQA(QAEvent event) {
        getUI().setQA(true);
        SPEx.set("push_target_news", false);
    }

    /**
     * Without a product code this opens the plain trade screen; otherwise it opens the trade
     * screen with the current product preselected.
     */
    public void showTradeWithParams() {
        if (TextUtils.isEmpty(prodCode)) {
            CommonFunc.showTrade(getActivity());
        } else {
            CommonFunc.showTradeWithParams(getActivity(), new TradeJumpInfo(prodCode, "", 1, 0));
        }
    }

    /**
     * Calls the presenter makes on its view.
     */
    public interface LiveRoomUI extends GJSUI {

        void showRoomInfo(LiveRoomInfo roomInfo);

        void addTimeChart(View view);

        void setFragmentAdapter(PagerAdapter adapter);

        void showMarketInfo(String info);

        void setStrategy(boolean show);

        void setQA(boolean show);

        TwoButtonDialog getAuthDialog();

        void updateTitle(String title, int onlineCount);
    }
}
