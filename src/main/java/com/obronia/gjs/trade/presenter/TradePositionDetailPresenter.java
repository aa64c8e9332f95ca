/*
 * Shows the account's asset breakdown: net value, total gain, and three money items drawn both as
 * a chart and as a list. The first data can come from a PositionAssetResponse in the launching
 * Intent. queryData refetches it from the same funds endpoint and parameters used on the trade
 * page. Both paths feed updateInfo.
 */
package com.obronia.gjs.trade.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshScrollView;
import com.obronia.gjs.trade.bean.PositionAssetResponse;
import com.obronia.gjs.trade.bean.TradePositionDetailDisplayInfo;
import com.obronia.gjs.utils.CommonFunc;

import java.util.ArrayList;
import java.util.List;

public class TradePositionDetailPresenter extends BasePresenter<TradePositionDetailPresenter.TradePositionDetailUI> {

    public static interface TradePositionDetailUI extends GJSUI {
        public void buildChartView(List<TradePositionDetailDisplayInfo> dataList);
        public void setListAdapter(CommonAdapter adapter);
        public void setAssetInfo(double asset);
        public void setProfit(double profit);
        public PullToRefreshScrollView getRefreshView();
    }

    private CommonAdapter adapter;
    /**
     * One list serves the adapter and buildChartView. It is cleared and refilled in place, so the
     * adapter keeps seeing the same instance.
     */
    private List<TradePositionDetailDisplayInfo> dataList;
    @Override
    public void onUIReady(BaseCoreActivity activity, TradePositionDetailUI iui) {
        super.onUIReady(activity, iui);
        // The list is made even without the "params_trade_position_detail" extra, so a refresh
        // fills it then.
        dataList = new ArrayList<TradePositionDetailDisplayInfo>();
        adapter = new CommonAdapter<TradePositionDetailDisplayInfo>(dataList);
        getUI().setListAdapter(adapter);
        Intent i = getActivity().getIntent();
        if (i != null) {
            Bundle b = i.getExtras();
            if (b != null) {
                // The cast throws ClassCastException if the extra exists but is not a
                // PositionAssetResponse.
                PositionAssetResponse data = (PositionAssetResponse) b.get("params_trade_position_detail");
                if (data != null) {
                    updateInfo(data);
                }
            }
        }
    }

    /**
     * Pull-to-refresh entry point. onAfter ends the refresh whether the request succeeded or not.
     */
    public void queryData() {
        IParams assertParams = GParamsBuilder.get()
                .url(CommonFunc.isAppGJS() ? Urls.URL_TRADE_FUNDS_NJS : Urls.URL_TRADE_FUNDS_SJS)
                .addParam("token", UserAccountData.mToken)
                .addParam("exchange", "SJS")
                .build();

        HttpUtils.getInstance().request(assertParams, PositionAssetResponse.class,
        UISafeKeeper.guard
        (getUI(), new SimpleResponseListener<PositionAssetResponse>() {

            @Override
            public void onAfter() {
                super.onAfter();
                getUI().getRefreshView().onRefreshComplete();
            }

            @Override
            public void onSuccess(PositionAssetResponse data) {
                super.onSuccess(data);
                // A null or unsuccessful reply leaves the displayed values unchanged.
                if (data != null && data.isSuccess()) {
                    updateInfo(data);
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
            }
        }
        ));
    }

    /**
     * Sets the header values, then rebuilds the three items in a fixed order (occupied margin,
     * frozen margin, available money), each with its colour resource. The chart is rebuilt before
     * the adapter is notified.
     */
    private void updateInfo(PositionAssetResponse data) {
        getUI().setAssetInfo(data.getNetValue());
        getUI().setProfit(data.getTotalGain());

        dataList.clear();
        dataList.add(new TradePositionDetailDisplayInfo("持仓保证金", data.getOccupancyMoney(), R.color.color_009cee));
        dataList.add(new TradePositionDetailDisplayInfo("预扣保证金", data.getFreezeMoney(), R.color.color_dddddd));
        dataList.add(new TradePositionDetailDisplayInfo("可用资金", data.getEnableMoney(), R.color.color_ffa200));

        getUI().buildChartView(dataList);
        adapter.notifyDataSetChanged();
    }

    public void goOnlineService() {
        CommonFunc.callService(getActivity());
    }

}
