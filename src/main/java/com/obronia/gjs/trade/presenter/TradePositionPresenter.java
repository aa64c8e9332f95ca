/*
 * Drives the trade positions list from three feeds: a repeating HTTP poll for assets, holdings and
 * entrusts, a second poll for buy/sell quotes of the one expanded holding, and a socket ticker
 * feed for live prices. Each result is applied to the shared PositionModel on the app executor,
 * and then the ListViewUpdateController rebuilds the display list and notifies the adapter.
 * onUIReady must run first, because it creates the funds supplier, model, controller and adapter.
 * Visibility changes start and stop the polls, and the loadReady flag holds back socket ticks
 * until an asset load finishes while visible. EventBus events from the rows switch views, expand
 * rows and submit close-position trades.
 */
package com.obronia.gjs.trade.presenter;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.apiproviders.BaseSupplier;
import com.obronia.gjs.apiproviders.HttpSupplier;
import com.obronia.gjs.apiproviders.SupplierListener;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.app.GjsApplication;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshListView;
import com.obronia.gjs.trade.bean.PositionAssetResponse;
import com.obronia.gjs.trade.bean.PositionDisplayItemInfo;
import com.obronia.gjs.trade.bean.PositionHoldInfo;
import com.obronia.gjs.trade.bean.TradeBuySellResponse;
import com.obronia.gjs.trade.event.ExpandChangeEvent;
import com.obronia.gjs.trade.event.PositionCloseEvent;
import com.obronia.gjs.trade.event.PositionEvent;
import com.obronia.gjs.trade.event.PositionListChangeEvent;
import com.obronia.gjs.trade.event.RevertDelegateEvent;
import com.obronia.gjs.trade.model.PositionModel;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.socket.entity.AllTickerResponse;
import com.obronia.socket.hq.HQSocketController;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 交易的持仓界面
 */
public class TradePositionPresenter extends BaseFragmentPresenter<TradePositionPresenter.TradePositionUI> {

    public interface TradePositionUI extends GJSUI {
        PullToRefreshListView getListView();
    }

    /**
     * 资产数据获取器
     */
    private BaseSupplier fundsSupplier;
    /**
     * 资产数据监听器
     */
    private SupplierListener<PositionAssetResponse> assetListener = new SupplierListener<PositionAssetResponse>() {
        @Override
        public void onDataObtained(boolean success, final PositionAssetResponse response) {
            // Runs before the success check, so the pull-to-refresh spinner also stops when the
            // request failed.
            getUI().getListView().onRefreshComplete();
            if (success) {
                // The model updates and the UI notify run on the app executor, not on the thread
                // that delivered the response.
                GjsApplication.getInstance().getExecutor().execute(new Runnable() {

                    @Override
                    public void run() {
                        // The header, market values, position rows and delegate list are all
                        // updated before the single notifyUIUpdate, so the list is redrawn once
                        // per response.
                        mModel.updateAssetsHeaderInfo(response);

                        mModel.updateMarketValue(response.getHoldList());

                        mModel.updatePositionData(response);

                        mModel.updateDelegateListInfo(response.getEntrustList());

                        mListUpdateController.notifyUIUpdate();

                        // Builds one (prodCode, exchange) pair for each holding and subscribes the
                        // socket to exactly those tickers; an empty hold list sends an empty list.
                        List<Pair<String, String>> params = new ArrayList<>();

                        for (PositionHoldInfo holdInfo : response.getHoldList()) {
                            params.add(new Pair<String, String>(holdInfo.getProdCode(), holdInfo.getExchange()));
                        }

                        HQSocketController.getInstance().sendAllTicker(params);
                        // If the page was hidden before this task ran, loadReady stays false and
                        // socket ticks are ignored until the next successful load while visible.
                        if (visable) {
                            loadReady = true;
                        }
                    }
                });

            }
        }
    };
    /**
     * 买卖报价获取器
     */
    private BaseSupplier buySellSupplier;

    /**
     * 买卖报价监听器
     */
    private SupplierListener<TradeBuySellResponse> buysellListener = new SupplierListener<TradeBuySellResponse>() {

        @Override
        public void onDataObtained(boolean success, final TradeBuySellResponse response) {
            if (success) {
                GjsApplication.getInstance().getExecutor().execute(new Runnable() {

                    @Override
                    public void run() {
                        // The quote response feeds the same updateBuySellInfo that socket ticks
                        // use, and then the list is redrawn.
                        mModel.updateBuySellInfo(response.getData());
                        mListUpdateController.notifyUIUpdate();
                    }
                });

            }
        }
    };

    private HQSocketController.AllTickerListener socketListener = new HQSocketController.AllTickerListener() {

        @Override
        public void receiveAllTicker(final AllTickerResponse response) {
            DebugLog.d("----------enter------------");
            // Ticks are dropped while loadReady is false, that is, before the first asset load
            // after becoming visible and again after the page is hidden.
            if (null != response && null != response.getData() && loadReady) {
                GjsApplication.getInstance().getExecutor().execute(new Runnable() {

                    @Override
                    public void run() {
                        mModel.updateBuySellInfo(response.getData());

                        mModel.updatePositionData(response.getData());

                        mListUpdateController.notifyUIUpdate();
                    }
                });
            }
        }
    };

    /**
     * Starts true so that a load finishing before any visibility callback can still set loadReady.
     */
    private boolean visable = true;
    private boolean loadReady = false;

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        visable = isVisible;
        // model 初始化之后才操作数据源
        if (mModel != null) {
            // On hide, loadReady is cleared before stopping, so ticks that arrive after hiding are
            // no longer applied to the model.
            if (isVisible) {
                startSuppliers();
            } else {
                loadReady = false;
                stopSuppliers();
            }
        }
    }

    /**
     * Stops and then starts both polls, so a fresh fetch is scheduled right away.
     */
    public void pullRefresh() {
        stopSuppliers();
        startSuppliers();
    }

    /**
     * Null checks are needed because buySellSupplier exists only after a row has been expanded,
     * and fundsSupplier only after createDataSupplier.
     */
    private void startSuppliers() {
        if (null != fundsSupplier) {
            fundsSupplier.start();
        }

        if (null != buySellSupplier) {
            buySellSupplier.start();
        }
    }

    private void stopSuppliers() {
        if (null != fundsSupplier) {
            fundsSupplier.stop();
        }

        if (null != buySellSupplier) {
            buySellSupplier.stop();
        }
    }

    @Override
    public void onUIReady(BaseCoreActivity activity, final TradePositionUI ui) {
        super.onUIReady(activity, ui);
        EventBus.getDefault().register(this);
        createDataSupplier();

        mModel = new PositionModel(true);

        tradeController = new ProductTradeController();

        // updateDataList rebuilds the model's display list and notifyChange pushes it to the
        // adapter; the controller decides when each is called.
        mListUpdateController = new ListViewUpdateController(getUI().getListView().getRefreshableView(),
                new ListViewUpdateController.OnUpdateDisplayList() {

                    @Override
                    public void updateDataList() {
                        mModel.updateDisplayList();
                    }

                    @Override
                    public void notifyChange() {
                        adapter.notifyDataSetChanged();
                    }
                });
        // The adapter holds the model's own display list, so rebuilding that list is what changes
        // the rows once notifyDataSetChanged runs.
        adapter = new CommonAdapter<>(mModel.getDisplayList(), 10);
        getUI().getListView().getRefreshableView().setAdapter(adapter);

        // Draws the initial, still empty, list before any supplier delivers data.
        mListUpdateController.notifyUIUpdate();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void createDataSupplier() {

        // The funds URL depends on the app flavour checked by CommonFunc.isAppGJS, while the
        // exchange param is always "SJS"; the token is read once, at this point.
        IParams fundsParams = GParamsBuilder
                .get()
                .url(CommonFunc.isAppGJS() ? Urls.URL_TRADE_FUNDS_NJS : Urls.URL_TRADE_FUNDS_SJS)
                .addParam("token", UserAccountData.mToken)
                .addParam("exchange", "SJS")
                .build();

        // Repeat is Integer.MAX_VALUE, so it keeps polling every interval until stopped; it is not
        // started here but by startSuppliers.
        fundsSupplier = HttpSupplier.get(fundsParams, PositionAssetResponse.class).addListener(assetListener)
                .setDelay(100).setInterval(10000).setRepeat(Integer.MAX_VALUE);

        HQSocketController.getInstance().setAllTickerListener(socketListener);
    }

    @Subscribe
    @Keep
    public void changeListDisplay(PositionListChangeEvent event) {
        // Switches the list between positions and the other view, and only runs the quote poll
        // while positions are shown.
        mModel.setShowPositionInfo(event.isShowTradePosition());
        mListUpdateController.notifyUIUpdate();

        if (null != buySellSupplier) {
            // 显示持仓时刷新买卖报价，否则停止
            if (event.isShowTradePosition()) {
                buySellSupplier.start();
            } else {
                buySellSupplier.stop();
            }
        }
    }

    @Subscribe
    @Keep
    public void expandBuySellInfo(ExpandChangeEvent event) {
        // Only one row is expanded at a time: the previous quote supplier is stopped and replaced
        // by one for this code, e.g. code "XYZ" requests symbol "XYZ.SJS" every 5000 interval
        // units.
        if (event.isExpand()) {
            mModel.expandOnePosition(event.getCode(), event.getTradeType());
            if (null != buySellSupplier) {
                buySellSupplier.stop();
            }

            buySellSupplier = HttpSupplier
                    .get(GParamsBuilder.get().url(Urls.URL_ALL_TICKER)
                            .addParam("symbol", event.getCode() + ".SJS").build(),
                            TradeBuySellResponse.class).setDelay(100).setInterval(5000).setRepeat(Integer.MAX_VALUE)
                    .addListener(buysellListener);

            buySellSupplier.start();
        } else {
            // Collapsing only stops the current supplier; it is kept and replaced on the next
            // expand.
            buySellSupplier.stop();
        }
    }

    @Subscribe
    @Keep
    public void expandPosition(PositionEvent event) {
        // Forwards the tapped section index to the controller, which handles the row expansion.
        mListUpdateController.selectSection(event.getPosition());
    }

    @Subscribe
    @Keep
    public void revertDelegateItem(RevertDelegateEvent event) {
        // Refetches funds after a delegate is revoked, but only when the page is visible, resumed
        // and already polling, so a hidden page is not started.
        if (getFragment().isVisible() && getFragment().isResumed() && fundsSupplier.isRunning()) {
            fundsSupplier.stop();
            fundsSupplier.start();
        }
    }

    @Subscribe
    @Keep
    public void tradePositionRequest(final PositionCloseEvent event) {
        // Looks the position up by product code and trade type; an event for an unknown position
        // is ignored.
        PositionDisplayItemInfo displayItemInfo = mModel.getTradePositionInfo(event.getProdCode(), event.getTradeType());
        if (null == displayItemInfo) {
            return;
        }

        // Converts the row's trade type into the int form that ProductTradeController takes; the
        // trade is built as a close (isOpenTrade false) and as a market order for quick trades.
        int productTradeType = TradeUtils.getTradeType(displayItemInfo.getTradeType());
        // 创建提交买卖参数
        ProductTradeController.TradeParams params = new ProductTradeController.TradeParams()
                .activity(getActivity()).isMarketPrice(event.isQuickTrade()).isOpenTrade(false)
                .prodCode(event.getProdCode()).tradePrice(event.getPrice()).tradeAmount(event.getAmount())
                .productTradeType(productTradeType)
                .tradeListener(UISafeKeeper.guard(getUI(), new EasyResponseListener<BaseResponse>() {
                    // A progress dialog is shown for the whole request and dismissed in onAfter.
                    @Override
                    public void onBefore() {
                        super.onBefore();
                        getUI().showProgressDialog("", "");
                    }

                    @Override
                    public void onSuccess2(@NonNull BaseResponse response) {
                        super.onSuccess2(response);
                        MiscUtil.showDIYToast(getActivity(), getString(R.string.request_message_success));
                        // Reloads the page only if polling is already running, so a successful
                        // trade on a hidden page does not restart it.
                        if (fundsSupplier.isRunning()) {
                            // 刷新页面
                            stopSuppliers();
                            startSuppliers();
                        }

                        // 非快速买卖时，交易之后折叠已选中的交易
                        if (!event.isQuickTrade()) {
                            // Passing nulls collapses whichever row is expanded.
                            mModel.expandOnePosition(null, null);
                        }
                        // 清空该持仓的输入信息
                        PositionDisplayItemInfo item = mModel.getTradePositionInfo(event.getProdCode(), event.getTradeType());
                        if (null != item) {
                            item.getBuySellData().clearInputInfo();
                        }
                    }

                    @Override
                    public void onFailed(@Nullable BaseResponse response) {
                        super.onFailed(response);
                        // The server's message is shown when present; otherwise a generic error
                        // text is shown.
                        if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                            MiscUtil.showDIYToast(getActivity(), response.getMsg());
                        } else {
                            MiscUtil.showDIYToast(getActivity(), getString(R.string.request_message_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DebugLog.e(e);
                        MiscUtil.showDIYToast(getActivity(), getString(R.string.request_message_error));
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        getUI().dismissProgressDialog();
                    }
                }));

        // Submits the trade; its outcome comes back only through the guarded listener above.
        tradeController.trade(params);
    }

    private ListViewUpdateController mListUpdateController;
    /**
     * Read and written both by executor tasks and by event handlers on the caller's thread.
     */
    private PositionModel mModel;
    private CommonAdapter adapter;

    private ProductTradeController tradeController;
}
