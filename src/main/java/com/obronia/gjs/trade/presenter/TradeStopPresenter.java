/*
 * Drives the stop-profit / stop-loss screen for one position on the SJS exchange. On UI ready it
 * reads the position passed in the launching intent and hands it to TradeStopModel. It then binds
 * an REasyAdapter over the model's display list and fires two requests: the user's current stop
 * orders and an exchange snapshot. Cancel and add requests arrive as EventBus events. Each posts a
 * request and, on success, either marks the order cancelled in place or re-queries the list. Every
 * request is wrapped by UISafeKeeper.guard and shows a progress dialog from onBefore until
 * onFinish, and EventBus registration in onUIReady is undone in onDestroy.
 */
package com.obronia.gjs.trade.presenter;

import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.home.view.recyclerview.REasyAdapter;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.trade.bean.PositionDisplayItemInfo;
import com.obronia.gjs.trade.bean.TradeCloseResponse;
import com.obronia.gjs.trade.bean.TradeSnapshotResponse;
import com.obronia.gjs.trade.event.TradeCloseCancelEvent;
import com.obronia.gjs.trade.event.TradeStopAddEvent;
import com.obronia.gjs.trade.model.TradeStopModel;
import com.obronia.gjs.utils.MiscUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 止盈/损
 */
public class TradeStopPresenter extends BasePresenter<TradeStopPresenter.TradeStopUI> {

    /**
     * Holds the position, the fetched stop orders and the snapshot; the adapter is built on its
     * display list, and every successful response updates the model and then calls
     * notifyDataSetChanged.
     */
    private TradeStopModel mModel;
    private REasyAdapter adapter;

    @Override
    public void onUIReady(BaseCoreActivity activity, TradeStopUI ui) {
        super.onUIReady(activity, ui);
        // Registration happens before the intent check, so even the early-finish path stays
        // registered until onDestroy unregisters it.
        EventBus.getDefault().register(this);

        mModel = new TradeStopModel();

        Intent intent = getActivity().getIntent();
        // Without an intent or extras the activity is finished and nothing else is set up, so the
        // adapter stays null and no query runs.
        if (null != intent && ( null != intent.getExtras())){
            // Casts whatever is stored under "params_trade_stop"; an absent key yields null, which
            // is passed on to updateProdInfo as is.
            PositionDisplayItemInfo prodInfo = (PositionDisplayItemInfo)intent.getExtras().getSerializable("params_trade_stop");
            mModel.updateProdInfo(prodInfo);
        }else{
            getActivity().finish();
            return;
        }

        // The adapter must exist before the queries start, because both success callbacks call
        // notifyDataSetChanged on it.
        adapter = new REasyAdapter(mModel.getDisplayList());
        getUI().getRecyclerView().setAdapter(adapter);
        // The two requests run independently and each shows and dismisses the same progress
        // dialog, so their responses may arrive in either order.
        queryTradeStopList();
        queryYestodayPrice();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public interface TradeStopUI extends GJSUI{
        RecyclerView getRecyclerView();
    }

    /**
     * Fetches the stop orders for the logged-in token. It is public so it can be re-run, and
     * tradeStopAdd calls it after a successful add; on a null or unsuccessful response the model
     * is left unchanged.
     */
    public void queryTradeStopList() {
        final IParams params = GParamsBuilder.get()
                .url(Urls.URL_QUERYFULLSTOP)
                .addParam("token", UserAccountData.mToken)
                .addParam("exchange", "SJS")
                .build();

        HttpUtils.getInstance().request(params,
                TradeCloseResponse.class, UISafeKeeper.guard(getUI(), new SimpleResponseListener<TradeCloseResponse>() {
                    @Override
                    public void onBefore() {
                        super.onBefore();
                        getUI().showProgressDialog("", "");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getUI().dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(TradeCloseResponse response) {
                        super.onSuccess(response);
                        if (response != null && response.isSuccess()){
                            mModel.updateTradeStopList(response.getResult());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    /**
     * Fetches the exchange snapshot without a token and stores the result through
     * updateSnapShotInfo; a failed response leaves the model as it was.
     */
    private void queryYestodayPrice() {
        final IParams params = GParamsBuilder.get()
                .url(Urls.URL_SNAPSHOT_QUERY)
                .addParam("exchange", "SJS")
                .build();

        HttpUtils.getInstance().request(params,
                TradeSnapshotResponse.class, UISafeKeeper.guard(getUI(), new SimpleResponseListener<TradeSnapshotResponse>() {
                    @Override
                    public void onBefore() {
                        super.onBefore();
                        getUI().showProgressDialog("", "");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getUI().dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(TradeSnapshotResponse response) {
                        super.onSuccess(response);
                        if (response != null && response.isSuccess()){
                            mModel.updateSnapShotInfo(response.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Keep
    @Subscribe
    public void tradeStopCancel(TradeCloseCancelEvent event){
        final IParams params = GParamsBuilder.post()
                .url(Urls.URL_DOFULLSTOPCANCEL)
                .addParam("token", UserAccountData.mToken)
                .addParam("exchange", "SJS")
                .addParam("prodCode", event.getData().getProdCode())
                .addParam("orderNo", event.getData().getOrderNo())
                .addParam("applyDate", event.getData().getApplyDate())
                .build();

        HttpUtils.getInstance().request(params,
                BaseResponse.class, UISafeKeeper.guard(getUI(), new SimpleResponseListener<BaseResponse>() {
                    @Override
                    public void onBefore() {
                        super.onBefore();
                        getUI().showProgressDialog("", "");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getUI().dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        super.onSuccess(response);
                        if (response != null && response.isSuccess()){
                            // The order object carried by the event is set to state "C" in place
                            // instead of re-querying; the row only changes on screen if that
                            // object is one the adapter displays.
                            event.getData().setState("C");
                            adapter.notifyDataSetChanged();
                            MiscUtil.showDIYToast(getActivity(), "撤单成功");
                        }else{
                            // A non-success response and a transport error both end in the same
                            // long server-error toast.
                            MiscUtil.showDIYToastLong(getActivity(), getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        MiscUtil.showDIYToastLong(getActivity(), getString(R.string.server_error));
                    }
                }));
    }

    /**
     * Posts a new stop order for the event's product, with upPrice from the win price, downPrice
     * from the loss price and amount from the count.
     */
    @Keep
    @Subscribe
    public void tradeStopAdd(TradeStopAddEvent event){
        final IParams params = GParamsBuilder.post()
                .url(Urls.URL_DOFULLSTOP)
                .addParam("token", UserAccountData.mToken)
                .addParam("exchange", "SJS")
                .addParam("prodCode", event.getProdCode())
                .addParam("upPrice", event.getWinPrice())
                .addParam("downPrice", event.getLosPrice())
                .addParam("amount", event.getCount())
                .build();

        HttpUtils.getInstance().request(params,
                BaseResponse.class, UISafeKeeper.guard(getUI(), new SimpleResponseListener<BaseResponse>() {
                    @Override
                    public void onBefore() {
                        super.onBefore();
                        getUI().showProgressDialog("", "");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getUI().dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        super.onSuccess(response);
                        if (response != null && response.isSuccess()){
                            // A non-empty server message replaces the default completion text in
                            // the toast.
                            if (TextUtils.isEmpty(response.getMsg())){
                                MiscUtil.showDIYToast(getActivity(), getString(R.string.set_complete));
                            }else{
                                MiscUtil.showDIYToast(getActivity(), response.getMsg());
                            }

                            // Re-queries the whole list so the new order appears with its
                            // server-side fields, such as the order number that a later cancel
                            // sends.
                            queryTradeStopList();
                        }else{
                            MiscUtil.showDIYToastLong(getActivity(), getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        MiscUtil.showDIYToastLong(getActivity(), getString(R.string.server_error));
                    }
                }));
    }
}
