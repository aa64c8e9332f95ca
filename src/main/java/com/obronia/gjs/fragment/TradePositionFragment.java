/*
 * Drives the positions tab with two independent reads per round. queryFunds fills four funds
 * labels and may raise the risk tip on the parent TradeFragment; queryHold replaces the adapter's
 * rows with the held positions. The owning page starts the loop with refreshUI and stops it with
 * stopRefreshUI, and onDestroyView stops it too. Funds come through HttpUtils as a typed response,
 * while positions come through TradeDao as a raw JSONObject that is parsed here with fastjson.
 */
package com.obronia.gjs.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.adapter.TakePositionAdapter;
import com.obronia.gjs.dao.HttpRequestDao;
import com.obronia.gjs.dao.TradeDao;
import com.obronia.gjs.fragment.bean.FundsResponse;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.response.entity.content.FQueryFundsRes;
import com.obronia.gjs.response.entity.content.FQueryHoldRes;
import com.obronia.gjs.utils.CommonFunc;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 持仓: the old trade page's positions tab. It shows the funds of the exchange account and the
 * held positions, and reads both again every 10 s while the tab is the one showing. A risk rate
 * of 80% or more puts the risk tip up on the trade page.
 */
public class TradePositionFragment extends Fragment {
    private static final int REFRESH_INTERVAL = 10 * 1000;
    private static final double RISK_RATE = 80;

    /**
     * Null when the fragment is built with the no-argument constructor, as Android does when it
     * recreates a fragment; in that case the risk tip is never raised.
     */
    private TradeFragment tradeFragment;
    private TakePositionAdapter adapter;
    private View contentView;
    private final Handler handler = new Handler();

    /**
     * Each round sends both queries and schedules the next round 10 s later, without waiting for
     * the answers.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            queryFunds();
            queryHold();
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public TradePositionFragment() {
    }

    public TradePositionFragment(TradeFragment tradeFragment) {
        this.tradeFragment = tradeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_trade_hold, container, false);
        ListView listView = (ListView) contentView.findViewById(R.id.trade_hold_list);
        // The empty view shows whenever the adapter has no rows, including before the first answer
        // arrives.
        listView.setEmptyView(contentView.findViewById(R.id.trade_hold_empty));
        adapter = new TakePositionAdapter(getActivity(), new ArrayList<FQueryHoldRes>(), CommonFunc.isAppGJS());
        listView.setAdapter(adapter);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Stops the loop so no query is posted after the views are gone.
        handler.removeCallbacks(refreshTask);
        super.onDestroyView();
    }

    /**
     * Reads the funds and positions now and then every 10 s, until stopRefreshUI.
     */
    public void refreshUI(int tab) {
        // Removing first keeps a single loop when refreshUI is called while a loop is already
        // running; the post runs the first round at once.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    public void stopRefreshUI(int tab) {
        handler.removeCallbacks(refreshTask);
    }

    private void queryFunds() {
        // The funds URL depends on CommonFunc.isAppGJS(), while the exchange is always SJS.
        IParams params = GParamsBuilder.get().url(Urls.getFunds(CommonFunc.isAppGJS()))
                .addParam("token", UserAccountData.mToken)
                .addParam("exchange", "SJS")
                .build();
        HttpUtils.getInstance().request(params, FundsResponse.class, new EasyResponseListener<FundsResponse>() {
            @Override
            public void onSuccess2(@NonNull FundsResponse response) {
                super.onSuccess2(response);
                FQueryFundsRes funds = response.getData();
                // Without data, the labels keep their previous values.
                if (funds == null || contentView == null) {
                    return;
                }
                ((TextView) contentView.findViewById(R.id.trade_hold_net_value)).setText(funds.getNetValue());
                ((TextView) contentView.findViewById(R.id.trade_hold_enable_money)).setText(funds.getEnableMoney());
                ((TextView) contentView.findViewById(R.id.trade_hold_occupancy)).setText(funds.getOccupancyMoney());
                ((TextView) contentView.findViewById(R.id.trade_hold_gain)).setText(funds.getTotalGain());
                // With tradeFragment set, a safe rate that parses to 80 or more, such as "85",
                // raises the risk tip with that rate in its text; a rate below 80 neither shows
                // the tip nor clears it.
                if (tradeFragment != null && Double.parseDouble(funds.getSafeRate()) >= RISK_RATE) {
                    tradeFragment.updateAdsView(TradeFragment.TIPS_RISK, getString(R.string.trade_risk_tips, funds.getSafeRate()));
                }
            }
        });
    }

    private void queryHold() {
        // A new TradeDao is made each round, and its answer arrives as the raw JSONObject that is
        // cast below.
        new TradeDao(getActivity()).queryFund(new HttpRequestDao() {
            @Override
            public void success(int index, Object customObj) {
                JSONObject response = (JSONObject) customObj;
                // Only a code of exactly "000000" updates the list; any other code leaves the rows
                // shown before.
                if (adapter == null || !"000000".equals(response.optString("code"))) {
                    return;
                }
                JSONArray data = response.optJSONArray("data");
                // A missing data array clears the list instead of keeping the old rows.
                List<FQueryHoldRes> holds = data == null ? new ArrayList<FQueryHoldRes>()
                        : JSON.parseArray(data.toString(), FQueryHoldRes.class);
                adapter.setData(holds);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(int index, Object... obj) {
            }
        }, CommonFunc.isAppGJS());
    }
}
