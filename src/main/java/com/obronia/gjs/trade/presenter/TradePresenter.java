/*
 * Hosts the trade screen's three tabs (positions, open, transfer) and the notices above them.
 * onUIReady builds the pager, creates the TradeModel and then fires an ad query and a
 * market-status query whose results meet in that model: while an ad is shown, the market-closed
 * hint is neither shown nor hidden. onPageSelected toggles help and shows a one-time guide image
 * per tab, tracked by SPEx keys. Visibility changes consume a "goods" argument to jump straight to
 * opening that product.
 */
package com.obronia.gjs.trade.presenter;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.home.bean.ADResponse;
import com.obronia.gjs.home.bean.AdInfo;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.trade.bean.TradeMarketStatusResponse;
import com.obronia.gjs.trade.event.TradeTransferEvent;
import com.obronia.gjs.trade.model.TradeModel;
import com.obronia.gjs.trade.ui.TradeOpenFragment;
import com.obronia.gjs.trade.ui.TradePositionFragment;
import com.obronia.gjs.trade.ui.TradeTransferFragment;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.SPEx;
import com.obronia.gjs.view.PagerSlidingTab.PagerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 交易控制类
 */
@NBSInstrumented
public class TradePresenter extends BaseFragmentPresenter<TradePresenter.TradeUI> {

    /**
     * Holds the ad info and the market-closed flag written by the two query callbacks.
     */
    private TradeModel mModel;

    public interface TradeUI extends GJSUI {
        void loadFragment(PagerAdapter pagerAdapter);

        void goTradeTransferIn();

        void showTransferInDialog();

        void hideTransferDialog();

        void setHelpVisible(boolean isVisible);

        void showGuideInfo(int resId, String key);

        void hideGuideInfo();

        void showAdInfo(AdInfo adInfo);

        void showMarketCloseHint(String message);

        void hideMarketCloseHint();

        void goTradeOpen(String prodCode);
    }

    @Override
    public void onUIReady(BaseCoreActivity activity, final TradeUI ui) {
        super.onUIReady(activity, ui);

        EventBus.getDefault().register(this);

        // Tabs are built before the model exists; they don't depend on it.
        loadFragment();

        mModel = new TradeModel();

        // Both requests run at the same time, so the market-status callback sees showAdInfo as it
        // stands at that moment, which depends on whether the ad response has arrived.
        queryADInfo();

        queryMarketStatus();

        // Applies tab 0's help and guide state at startup.
        onPageSelected(0);

        // A user status of 6 prompts the transfer-in dialog on entry.
        if (ExchangeData.Account != null && ExchangeData.Account.getUserStatus() == 6) {
            getUI().showTransferInDialog();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The market status is fetched again each time the screen is shown, so the closed hint
        // stays current.
        if (!hidden) {
            queryMarketStatus();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only on restore from a saved bundle are the transfer dialog and guide overlay hidden.
        if (savedInstanceState != null) {
            getUI().hideTransferDialog();
            getUI().hideGuideInfo();
        }
    }

    /**
     * 加载各个子页面
     */
    private void loadFragment() {

        // Titles and fragments share indices (0 positions, 1 open, 2 transfer), which
        // onPageSelected and handleHelpWindow rely on.
        String titles[] = {getString(R.string.string_trade_position), getString(R.string.string_btn_open_position),
                getString(R.string.string_rollin_rollout)};
        Fragment fragments[] = new Fragment[3];
        fragments[0] = getActivity().instanceFragment(TradePositionFragment.class.getName(), null);

        fragments[1] = getActivity().instanceFragment(TradeOpenFragment.class.getName(), null);

        fragments[2] = getActivity().instanceFragment(TradeTransferFragment.class.getName(), null);

        PagerAdapter pagerAdapter = new PagerAdapter(getFragment().getChildFragmentManager(), titles, fragments);

        getUI().loadFragment(pagerAdapter);
    }

    @Subscribe
    @Keep
    public void goTradeTransferIn(TradeTransferEvent tradeTransferEvent) {
        getUI().goTradeTransferIn();
    }

    public void onPageSelected(int position) {
        // Each exit path, the early return and the normal end, calls onPageSelectedExit to close
        // this trace.
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        handleHelpWindow(position);
        // With no account, only the help visibility is updated and no guide is shown.
        if (ExchangeData.Account == null) {
            NBSEventTraceEngine.onPageSelectedExit();
            return;
        }
        // 判断是否显示过了 如果显示过了,就不显示了
        String template = "%1$s_%2$d_%3$d";
        // 交易持仓界面
        if (position == 0) {
            if (ExchangeData.Account.getUserStatus() == 7) {
                // Example: ("trade_hint_", 0, 3) formats to "trade_hint__0_3"; other statuses use
                // "trade_hint__0_-1", so the two cases keep separate flags.
                String keyString = String.format(template, "trade_hint_", position, 3);
                // SPEx defaults to false, so the guide is shown until that key has been stored as
                // true.
                if (!SPEx.get(keyString, false)) {
                    getUI().showGuideInfo(R.drawable.trade_position_hint_trade, keyString);
                }
            } else {
                String keyString = String.format(template, "trade_hint_", position, -1);
                if (!SPEx.get(keyString, false)) {
                    getUI().showGuideInfo(R.drawable.trade_position_hint_no_trade, keyString);
                }
            }
        } else if (position == 1) {
            // Tab 1 uses "trade_hint__1_-1"; tab 2 shows no guide.
            String keyString = String.format(template, "trade_hint_", position, -1);
            if (!SPEx.get(keyString, false)) {
                getUI().showGuideInfo(R.drawable.trade_open_hint, keyString);
            }
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    private void handleHelpWindow(int position) {
        // Help is hidden only on the transfer tab, index 2.
        getUI().setHelpVisible(position != 2);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void queryADInfo() {

        IParams params = GParamsBuilder.get().url(Urls.URL_AD_LIST)
                .addParam("token", UserAccountData.mToken)
                .build();
        HttpUtils.getInstance().request(params, ADResponse.class,
                UISafeKeeper.guard(getUI(), new EasyResponseListener<ADResponse>() {

                    @Override
                    public void onSuccess2(ADResponse response) {
                        super.onSuccess2(response);
                        // Only the map entry under key 3 is used; it is stored in the model first
                        // and shown only if the model allows it.
                        Map<Integer, AdInfo> adMap = response.getResult();
                        mModel.updateAdInfo(adMap.get(3));
                        if (mModel.showAdInfo()) {
                            getUI().showAdInfo(adMap.get(3));
                        }
                    }
                }));
    }

    private void queryMarketStatus() {

        IParams params = GParamsBuilder.get()//
                .url(Urls.URL_TRADE_ISTRADE)//
                .addParam("exchange", "SJS")//
                .build();

        HttpUtils.getInstance()
                .request(params, TradeMarketStatusResponse.class,
                        UISafeKeeper.guard(getUI(), new EasyResponseListener<TradeMarketStatusResponse>() {

                            @Override
                            public void onSuccess2(TradeMarketStatusResponse response) {
                                super.onSuccess2(response);
                                // A status of 2 marks the market as closed; any other value counts
                                // as open.
                                mModel.setMarketClose(response.getStatus() == 2);
                                // If the market is open and no ad is shown, the hint is hidden; in
                                // every other case a message is prepared.
                                if (response.getStatus() != 2 && !mModel.showAdInfo()) {
                                    getUI().hideMarketCloseHint();
                                } else {
                                    String messageString = response.getMessage();
                                    // Without a server message, the text is built from the
                                    // exchange name for the flavour, with CommonFunc.isAppHJ
                                    // picking between the two, and the rest tip.
                                    if (TextUtils.isEmpty(messageString)) {
                                        if (CommonFunc.isAppHJ()) {
                                            messageString = getString(R.string.string_stock_exchange_s)
                                                    + getString(R.string.string_tips_exhcnage_rest);
                                        } else {
                                            messageString = getString(R.string.string_stock_exchange_n)
                                                    + getString(R.string.string_tips_exhcnage_rest);
                                        }
                                    }

                                    // When an ad is shown, the market-closed hint is not
                                    // displayed.
                                    if (!mModel.showAdInfo()) {
                                        getUI().showMarketCloseHint(messageString);
                                    }
                                }
                            }
                        }));

    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        if (isVisible) {
            // The arguments are cleared after reading, even without "goods", so the jump to
            // goTradeOpen happens at most once per set of arguments.
            if (getFragment().getArguments() != null) {
                if (getFragment().getArguments().getSerializable("goods") != null) {
                    GoodsEntity goodsEntity = (GoodsEntity) getFragment().getArguments().getSerializable(
                            "goods");
                    // A goods entry with an empty product code clears the arguments without
                    // navigating.
                    if (!TextUtils.isEmpty(goodsEntity.getProdCode())) {
                        getUI().goTradeOpen(goodsEntity.getProdCode());
                    }
                }
                getFragment().getArguments().clear();
            }
        }
    }
}
