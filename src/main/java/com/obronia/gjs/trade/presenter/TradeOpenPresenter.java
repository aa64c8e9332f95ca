/*
 * Drives the open-trade page by keeping current product, funds, positions, delegates, quotes and
 * chart data in a TradeOpenModel, and by pushing each change to the list through
 * ListViewUpdateController. Data arrives from polling HTTP suppliers and from a socket ticker
 * listener. Funds are polled every 10 s, buy/sell and last kline every 5 s, and the time trend
 * once per start. The product-bound suppliers are rebuilt when the product changes, and page
 * visibility starts or stops them. EventBus events open the product and trade-type pickers,
 * refresh after a delegate is revoked, and place orders through ProductTradeController. onUIReady
 * must run before setCurProd or any event.
 */
package com.obronia.gjs.trade.presenter;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.widget.ListView;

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
import com.obronia.gjs.choose.ChoseFragment;
import com.obronia.gjs.choose.ChoseFragmentFactory;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshListView;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.trade.bean.LastKlineResponse;
import com.obronia.gjs.trade.bean.PositionAssetResponse;
import com.obronia.gjs.trade.bean.TradeBuySellResponse;
import com.obronia.gjs.trade.event.OpenTradeEvent;
import com.obronia.gjs.trade.event.RevertDelegateEvent;
import com.obronia.gjs.trade.event.TradeOpenChoseProductEvent;
import com.obronia.gjs.trade.event.TradeTypeChoseEvent;
import com.obronia.gjs.trade.model.ProductProvider;
import com.obronia.gjs.trade.model.TradeOpenModel;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.view.OneTimesData;
import com.obronia.socket.entity.AllTickerResponse;
import com.obronia.socket.hq.HQSocketController;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TradeOpenPresenter extends BaseFragmentPresenter<TradeOpenPresenter.TradeOpenUI> {

    /**
     * The presenter needs the pull-to-refresh wrapper to end a refresh after each funds reply, and
     * the inner ListView to attach its adapter.
     */
    public static interface TradeOpenUI extends GJSUI {
        public PullToRefreshListView getRefreshView();

        public ListView getListView();
    }

    /**
     * Holds the current goods, the fetched data and the display list that the adapter is built
     * over in onUIReady.
     */
    private TradeOpenModel mModel = new TradeOpenModel();

    private ProductTradeController tradeController;

    /**
     * Every data callback calls notifyUIUpdate on this. It uses the two callbacks set in onUIReady
     * to make the model rebuild its display list and the adapter redraw.
     */
    private ListViewUpdateController listViewUpdate;

    private CommonAdapter adapter;


    @Override
    public void onUIReady(BaseCoreActivity activity, TradeOpenUI iui) {
        super.onUIReady(activity, iui);
        tradeController = new ProductTradeController();
        // notifyChange reads adapter, which is assigned just below. This only works because
        // nothing calls notifyUIUpdate before that assignment.
        listViewUpdate = new ListViewUpdateController(getUI().getListView(), new ListViewUpdateController.OnUpdateDisplayList() {
            @Override
            public void updateDataList() {
                mModel.buildeDisplayList();
            }

            @Override
            public void notifyChange() {
                adapter.notifyDataSetChanged();
            }
        });
        adapter = new CommonAdapter<>(mModel.getDisplayList(), 5);
        getUI().getListView().setAdapter(adapter);
        // Builds suppliers only if the model already has a current product. Otherwise they stay
        // null until afterProdChanged creates them.
        createDataSupplier();
        // Registered last, so any event handler finds tradeController, listViewUpdate and adapter
        // already set.
        EventBus.getDefault().register(this);

    }

    /**
     * Stops the buy/sell and last-kline pollers, then starts them again when start is true, so
     * passing true acts as a restart from their initial delay. Null suppliers are skipped, which
     * is the case before any product exists.
     */
    private void handleProdRevSuppliers(boolean start) {
        if (buySellSupplier != null) {
            buySellSupplier.stop();
            if (start) {
                buySellSupplier.start();
            }
        }
        if (lastKlineSupplier != null) {
            lastKlineSupplier.stop();
            if (start) {
                lastKlineSupplier.start();
            }
        }
    }


    /**
     * A null or empty code is ignored. The old product's quote pollers stop first, and
     * afterProdChanged then builds and starts the new product's suppliers.
     */
    public void setCurProd(String prodCode) {
        if (!TextUtils.isEmpty(prodCode)) {
            if (mModel.getCurGoodsInfo() != null) {

                handleProdRevSuppliers(false);
            }

            // queryGoodsInfo's result is dereferenced on the next line, so prodCode must be one
            // that ProductProvider knows.
            mModel.setCurGoods(ProductProvider.getInstance().queryGoodsInfo(prodCode));
            timeLineSupplier = createTimeLineSupplier(mModel.getCurGoodsInfo().getProdCode());
            afterProdChanged();
        }
    }


    /**
     * Does nothing until a product is set. Visible restarts the quote pollers and starts funds and
     * time line; hidden stops them all.
     */
    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        if (mModel.getCurGoodsInfo() != null) {
            handleProdRevSuppliers(isVisible);
            if (isVisible) {
                if (fundsSuppleier != null) {
                    fundsSuppleier.start();
                    handleProdRevSuppliers(true);
                }
                // The time-line supplier is built without setInterval or setRepeat, unlike the
                // others, so each time the page shows it is started with only a 100 ms delay.
                timeLineSupplier.setDelay(100).start();
            } else {
                if (fundsSuppleier != null) {
                    fundsSuppleier.stop();
                    handleProdRevSuppliers(false);
                }
                timeLineSupplier.stop();
            }


        }
    }

    /**
     * Funds is account-wide. The other three are bound to one product code and are replaced on
     * each product change.
     */
    private BaseSupplier fundsSuppleier;
    private BaseSupplier buySellSupplier;
    private BaseSupplier lastKlineSupplier;
    private BaseSupplier timeLineSupplier;
    /**
     * Creates all four suppliers and hooks the socket ticker listener only when a current product
     * exists. An exception is swallowed, leaving whichever fields were assigned before it.
     */
    private void createDataSupplier() {

        try {
            if (mModel != null && mModel.getCurGoodsInfo() != null) {

                // CommonFunc.isAppGJS() picks the endpoint, but the exchange parameter is "SJS" in
                // both cases.
                IParams assertParams = GParamsBuilder.get()
                        .url(CommonFunc.isAppGJS() ? Urls.URL_TRADE_FUNDS_NJS : Urls.URL_TRADE_FUNDS_SJS)
                        .addParam("token", UserAccountData.mToken)
                        .addParam("exchange", "SJS")
                        .build();
                // First call after 100 ms, then every 10 000 ms, for Integer.MAX_VALUE repeats; at
                // 10 s each that is about 680 years, so in practice it runs until stopped. It is
                // not started here.
                fundsSuppleier = HttpSupplier.get(assertParams, PositionAssetResponse.class).addListener(assetListener).setDelay(100).setInterval(10000).setRepeat(Integer.MAX_VALUE);

                buySellSupplier = createBuySellSupplier(mModel.getCurGoodsInfo().getProdCode());
                lastKlineSupplier = createLastLineSupplier(mModel.getCurGoodsInfo().getProdCode());

                timeLineSupplier = createTimeLineSupplier(mModel.getCurGoodsInfo().getProdCode());
                HQSocketController.getInstance().setAllTickerListener(socketListener);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The symbol is the product code plus ".SJS", e.g. "X" becomes "X.SJS". Polls every 5000 ms
     * after a 100 ms delay.
     */
    private BaseSupplier createBuySellSupplier(String prodCode) {

        IParams buySellParams = GParamsBuilder.get()
                .url(Urls.URL_ALL_TICKER)
                .addParam("symbol", prodCode + ".SJS")
                .build();
        return HttpSupplier.get(buySellParams, TradeBuySellResponse.class).setDelay(100).setInterval(5000).setRepeat(Integer.MAX_VALUE).addListener(buysellListener);
    }

    private BaseSupplier createTimeLineSupplier(String prodCode) {
        IParams params = GParamsBuilder.get().url(Urls.URL_GETTIMETREND)
                .addParam("symbol", prodCode + ".SJS")
                .addParam("daynum", "1")
                .build();
        // No delay is set here; callers set it when starting, 100 ms on becoming visible and 500
        // ms after a product change.
        return HttpSupplier.get(params, OneTimesData.class).addListener(timeLineListener);
    }


    /**
     * Asks for a single kline record (limit 1) for the product, polled every 5000 ms.
     */
    private BaseSupplier createLastLineSupplier(String prodCode) {
        IParams params = GParamsBuilder.get().url(Urls.URL_GETKLINE)
                .addParam("limit", "1")
                .addParam("type", 0)
                .addParam("symbol", prodCode + ".SJS")
                .build();

        return HttpSupplier.get(params, LastKlineResponse.class).setDelay(100).setInterval(5000).setRepeat(Integer.MAX_VALUE).addListener(lastKlineListener);
    }


    /**
     * A success that carries null time data is ignored, so the chart keeps its last data.
     */
    private SupplierListener<OneTimesData> timeLineListener = new SupplierListener<OneTimesData>() {

        @Override
        public void onDataObtained(boolean success, OneTimesData timeline) {

            if (success && timeline.getTimeData() != null) {
                mModel.updateChartInfo(timeline.getTimeData());
                listViewUpdate.notifyUIUpdate();
            }
        }
    };

    /**
     * Refresh completion is called before the success check, so the pull-to-refresh indicator
     * stops on failed replies too. One reply then updates positions, assets and the delegate list
     * together.
     */
    private SupplierListener<PositionAssetResponse> assetListener = new SupplierListener<PositionAssetResponse>() {

        @Override
        public void onDataObtained(boolean success, PositionAssetResponse data) {

            // 停止刷新
            getUI().getRefreshView().onRefreshComplete();
            if (success) {
                mModel.updatePositionInfo(data);
                mModel.updateAssetInfo(data);
                mModel.updateDelegateListInfo(data.getEntrustList());
                listViewUpdate.notifyUIUpdate();
            }
        }
    };

    private SupplierListener<TradeBuySellResponse> buysellListener = new SupplierListener<TradeBuySellResponse>() {

        @Override
        public void onDataObtained(boolean success, TradeBuySellResponse data) {
            // Replies for a product code other than the current one are dropped. A poll that
            // answers after a product switch therefore cannot overwrite the new product's quotes.
            if (success && mModel.getCurGoodsInfo().getProdCode().equals(data.getData().getProductCode())) {
                // 订阅socket
                List<Pair<String, String>> prodList = new ArrayList<Pair<String, String>>();
                prodList.add(new Pair<String, String>(mModel.getCurGoodsInfo().getProdCode(), mModel.getCurGoodsInfo().getExchange()));
                // Each matching poll, every 5 s, resends the ticker subscription for the single
                // pair of current code and exchange.
                HQSocketController.getInstance().sendAllTicker(prodList);

                mModel.updateBuySellInfo(data.getData());
                listViewUpdate.notifyUIUpdate();

            }
        }
    };

    private SupplierListener<LastKlineResponse> lastKlineListener = new SupplierListener<LastKlineResponse>() {

        @Override
        public void onDataObtained(boolean success, LastKlineResponse data) {
            // instanceof is also false for null, so an empty body is skipped. No UI refresh is
            // requested here.
            if (success && data instanceof LastKlineResponse) {
                mModel.updateLastKlineInfo(data);
            }
        }
    };

    /**
     * Socket pushes with a null response or null data are ignored.
     */
    private HQSocketController.AllTickerListener socketListener = new HQSocketController.AllTickerListener() {
        @Override
        public void receiveAllTicker(final AllTickerResponse response) {
            DebugLog.d("----------enter------------");
            if (response == null || response.getData() == null) {
                return;
            }

            // The model update and notifyUIUpdate run on the application executor, not on the
            // socket callback's thread.
            GjsApplication.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    mModel.updateBuySellInfo(response.getData());
                    listViewUpdate.notifyUIUpdate();
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe
    @Keep
    public void selectProduct(TradeOpenChoseProductEvent event) {
        // Captured so the index the picker returns maps into the same list that was shown.
        final List<GoodsEntity> allGoods = ProductProvider.getInstance().getAllGoodsInfo();
        ChoseFragmentFactory.showChoseProductFragment(getActivity()
                , getActivity().getSupportFragmentManager(), allGoods
                , event.getProdCode(), new ChoseFragment.ChoseListener() {
                    @Override
                    public void onSelected(int index) {
                        // Stops the old product's quote pollers before the switch;
                        // afterProdChanged replaces them.
                        if (mModel.getCurGoodsInfo() != null) {
                            handleProdRevSuppliers(false);

                        }
                        mModel.setCurGoods(ProductProvider.getInstance().queryGoodsInfo(allGoods.get(index).getProdCode()));
                        afterProdChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Shared follow-up to every product switch. It clears input, makes sure suppliers exist,
     * restarts the time line, and replaces the quote pollers.
     */
    private void afterProdChanged() {
        if (mModel == null) {
            return;
        }
        // 页面清零
        if (mModel.getBuySellData() != null) {
            // Drops price and amount typed for the previous product.
            mModel.getBuySellData().clearInputInfo();
        }


        // This branch runs when the page opened without a product, so onUIReady created no
        // suppliers.
        if (fundsSuppleier == null) {
            createDataSupplier();
            // Made only now, so on a page already shown it starts here, as onVisibleChanged(true)
            // would have started it.
            if (fundsSuppleier != null && getFragment().isResumed() && !getFragment().isHidden()
                    && getFragment().getUserVisibleHint()) {
                fundsSuppleier.start();
            }
        }
        // Throws if the model's current goods are null, e.g. when queryGoodsInfo found nothing.
        String checkProd = mModel.getCurGoodsInfo().getProdCode();
        timeLineSupplier = createTimeLineSupplier(checkProd);
        timeLineSupplier.setDelay(500).start();

        // kline
        handleProdRevSuppliers(false);
        buySellSupplier = createBuySellSupplier(checkProd);
        lastKlineSupplier = createLastLineSupplier(checkProd);

        // fundsSuppleier is non-null here; it is created above when no product existed during
        // onUIReady.
        if (fundsSuppleier.isRunning()) {
            handleProdRevSuppliers(true);
        }
        listViewUpdate.notifyUIUpdate();


    }

    @Subscribe
    @Keep
    public void selectTradeType(TradeTypeChoseEvent event) {

        // The picker preselects index 0 for limit trade and 1 otherwise, and choosing index 0 sets
        // limit trade.
        ChoseFragmentFactory.showChoseTradeTypeFragment(getActivity(), getActivity().getSupportFragmentManager(), mModel.isLimitTrade() ? 0 : 1, new ChoseFragment.ChoseListener() {
            @Override
            public void onSelected(int index) {
                mModel.setLimitTrade(index == 0);
                listViewUpdate.notifyUIUpdate();
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * After a delegate is revoked, restarting funds makes it fetch again after its 100 ms delay
     * instead of waiting up to 10 s. This only happens while the page is visible, resumed and
     * already polling.
     */
    @Subscribe
    @Keep
    public void revertDelegateItem(RevertDelegateEvent event) {
        if (getFragment().isVisible() && getFragment().isResumed()) {
            if (fundsSuppleier.isRunning()) {
                fundsSuppleier.stop();
                fundsSuppleier.start();
                handleProdRevSuppliers(true);
            }
        }
    }


    @Subscribe
    @Keep
    public void tradePositionRequest(OpenTradeEvent event) {
        // Limit trade maps to isMarketPrice false. The opposite count comes from the model, chosen
        // by whether event.tradeType is 1.
        ProductTradeController.TradeParams params = new ProductTradeController.TradeParams()
                .activity(getActivity()).isMarketPrice(!mModel.isLimitTrade()).isOpenTrade(true).prodCode(event.prodCode)
                .tradePrice(event.price).tradeAmount(event.amount).openMaxAmount(event.maxAmount).productTradeType(event.tradeType)
                .oppoCount(mModel.getOppositeCount(event.tradeType == 1)).tradeListener(UISafeKeeper.<BaseResponse>guard(getUI(), new EasyResponseListener<BaseResponse>() {
                    @Override
                    public void onBefore() {
                        super.onBefore();
                        // Paired with dismissProgressDialog in onAfter.
                        getUI().showProgressDialog("", "");
                    }

                    @Override
                    public void onSuccess2(@NonNull BaseResponse stringBaseResponse) {
                        super.onSuccess2(stringBaseResponse);
                        MiscUtil.showDIYToast(getActivity(), getString(R.string.request_message_success));
                        // 交易成功
                        if (fundsSuppleier.isRunning()) {
                            fundsSuppleier.stop();
                            fundsSuppleier.start();
                            handleProdRevSuppliers(true);
                        }
                        // Dereferenced without a null check, unlike in afterProdChanged.
                        mModel.getBuySellData().clearInputInfo();
                        // 交易成功刷新一下买卖区域
                    }


                    @Override
                    public void onFailed(@Nullable BaseResponse response) {
                        super.onFailed(response);
                        // Shows the server's message when one is given, and the generic error
                        // string otherwise.
                        if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                            MiscUtil.showDIYToast(getActivity(), response.getMsg());
                        } else {
                            // 提示失败
                            MiscUtil.showDIYToast(getActivity(), getString(R.string.request_message_error));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        DebugLog.e(error);
                        MiscUtil.showDIYToast(getActivity(), getString(R.string.request_message_error));
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        getUI().dismissProgressDialog();

                    }
                }));
        tradeController.trade(params);

    }

}
