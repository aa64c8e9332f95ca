/*
 * Runs a refresh loop on the fragment's Handler that re-reads the last price and the most hands
 * for the chosen goods every 5 s. The owning page starts the loop with refreshUI and stops it with
 * stopRefreshUI; onDestroyView also stops it. The price answer fills the price box only while it
 * is empty. onClick parses both boxes, hands an opening limit order to ProductTradeController and,
 * on success, clears the hands box and restarts the refresh.
 */
package com.obronia.gjs.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.trade.bean.MarketInfoResponse;
import com.obronia.gjs.trade.bean.TradeLimitResponse;
import com.obronia.gjs.trade.model.ProductDecimalUtils;
import com.obronia.gjs.trade.model.ProductProvider;
import com.obronia.gjs.trade.presenter.ProductTradeController;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.TradeUtils;

import java.util.List;

/**
 * 买入: the old trade page's buy tab (and, through TradeSellFragment, its sell tab). It trades the
 * product last chosen for this direction (or the first SJS product): it shows its latest price and
 * the most hands the funds allow, read again every 5 s while the tab shows, and sends the typed
 * price and hands as an order through ProductTradeController.
 */
public class TradeBuyFragment extends Fragment implements View.OnClickListener {
    private static final int REFRESH_INTERVAL = 5 * 1000;

    /** 1 buys, 2 sells. */
    protected int tradeType = TradeUtils.TRADE_BUY;
    private GoodsEntity goods;
    /**
     * Last most-hands figure returned for this direction; it is 0 until the first answer and goes
     * to the trade controller as openMaxAmount.
     */
    private int maxAmount;
    private View contentView;
    private EditText etPrice;
    private EditText etAmount;
    private final ProductTradeController tradeController = new ProductTradeController();
    private final Handler handler = new Handler();

    /**
     * Each round fires the price query and the most-hands query without waiting for either, then
     * reposts itself; the loop ends only when removeCallbacks takes it off the handler's queue.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            queryPrice();
            // Sends the price box's current text, so on the first round it may still be empty,
            // because the price answer fills the box only afterwards.
            queryMaxAmount();
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public TradeBuyFragment() {
    }

    public TradeBuyFragment(int tradeType, TradeFragment tradeFragment) {
        this.tradeType = tradeType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_trade_buy_sell, container, false);
        etPrice = (EditText) contentView.findViewById(R.id.trade_bs_price);
        etAmount = (EditText) contentView.findViewById(R.id.trade_bs_amount);
        TextView submit = (TextView) contentView.findViewById(R.id.trade_bs_submit);
        // One layout serves both directions; only the button's text and colour follow tradeType.
        submit.setText(tradeType == TradeUtils.TRADE_BUY ? R.string.string_buy_txt : R.string.string_sell_txt);
        submit.setBackgroundResource(tradeType == TradeUtils.TRADE_BUY ? R.color.color_buy_bg : R.color.color_sell_bg);
        submit.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Stops the loop so no further query is posted once the view is gone; answers already in
        // flight can still arrive.
        handler.removeCallbacks(refreshTask);
        super.onDestroyView();
    }

    /**
     * Takes the product chosen last (a position's button on the positions tab chooses it too),
     * then reads its price and the most hands now and every 5 s, until stopRefreshUI.
     */
    public void refreshUI(int tab) {
        GoodsEntity chosen = null;
        String saved = TradeUtils.getLastTradeCommidtiy(getActivity(), tradeType, CommonFunc.isAppGJS());
        if (!TextUtils.isEmpty(saved)) {
            chosen = JSON.parseObject(saved, GoodsEntity.class);
        } else {
            // With nothing saved, falls back to the first product listed for SJS; an empty list
            // leaves chosen null.
            List<GoodsEntity> all = ProductProvider.getInstance().getAllGoodsList("SJS");
            if (!all.isEmpty()) {
                chosen = all.get(0);
            }
        }
        // With no product at all, the screen and any running loop are left untouched.
        if (chosen == null) {
            return;
        }
        // Only a change of product clears the typed price and resets hands to the product's saved
        // amount; choosing the same code again keeps what the user typed.
        if (goods == null || !chosen.getProdCode().equals(goods.getProdCode())) {
            etPrice.setText("");
            etAmount.setText(TextUtils.isEmpty(chosen.getAmount()) ? "" : chosen.getAmount());
        }
        goods = chosen;
        ((TextView) contentView.findViewById(R.id.trade_bs_name)).setText(goods.getProdName());
        // Removing before posting keeps a single loop when refreshUI is called repeatedly; the
        // post runs the first round without delay.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    public void stopRefreshUI(int tab) {
        handler.removeCallbacks(refreshTask);
    }

    private void queryPrice() {
        // The ticker symbol is the product code with ".SJS" appended, so a code ABC is sent as
        // ABC.SJS.
        IParams params = GParamsBuilder.get().url(Urls.URL_TICKER_QUERY)
                .addParam("symbol", goods.getProdCode() + ".SJS")
                .build();
        HttpUtils.getInstance().request(params, MarketInfoResponse.class, new EasyResponseListener<MarketInfoResponse>() {
            @Override
            public void onSuccess2(@NonNull MarketInfoResponse response) {
                super.onSuccess2(response);
                if (response.getData() == null || contentView == null) {
                    return;
                }
                String last = MiscUtil.roundFormat(response.getData().getLast(), ProductDecimalUtils.getDigit(goods.getProdCode()));
                ((TextView) contentView.findViewById(R.id.trade_bs_last)).setText(last);
                // The price box starts at the latest price until the user types one.
                if (TextUtils.isEmpty(etPrice.getText())) {
                    etPrice.setText(last);
                }
            }
        });
    }

    private void queryMaxAmount() {
        IParams params = GParamsBuilder.get().url(Urls.URL_TRADE_MOSTAMOUNT)
                .addParam("token", UserAccountData.mToken)
                .addParam("exchange", "SJS")
                .addParam("prodCode", goods.getProdCode())
                .addParam("price", etPrice.getText().toString())
                .build();
        HttpUtils.getInstance().request(params, TradeLimitResponse.class, new EasyResponseListener<TradeLimitResponse>() {
            @Override
            public void onSuccess2(@NonNull TradeLimitResponse response) {
                super.onSuccess2(response);
                if (contentView == null) {
                    return;
                }
                // One answer carries both limits; the tab's direction picks which one is kept and
                // shown.
                maxAmount = tradeType == TradeUtils.TRADE_BUY ? response.getBuyMax() : response.getSellMax();
                ((TextView) contentView.findViewById(R.id.trade_bs_max)).setText(getString(R.string.trade_max_hands, maxAmount));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (goods == null) {
            return;
        }
        double price;
        int amount;
        // Both boxes must parse. An empty box, or text such as 1.5 in the hands box, throws
        // NumberFormatException, and only a toast is shown.
        try {
            price = Double.parseDouble(etPrice.getText().toString());
            amount = Integer.parseInt(etAmount.getText().toString());
        } catch (NumberFormatException e) {
            MiscUtil.showDIYToast(getActivity(), "输入的数值非法，请重新输入");
            return;
        }
        // Builds a limit order rather than a market order that opens a position at the typed price
        // and hands, with the last most-hands figure passed as openMaxAmount.
        ProductTradeController.TradeParams params = new ProductTradeController.TradeParams()
                .activity(getActivity()).isMarketPrice(false).isOpenTrade(true).prodCode(goods.getProdCode())
                .tradePrice(price).tradeAmount(amount).openMaxAmount(maxAmount).productTradeType(tradeType)
                .tradeListener(new EasyResponseListener<BaseResponse>() {
                    @Override
                    public void onSuccess2(@NonNull BaseResponse response) {
                        super.onSuccess2(response);
                        MiscUtil.showDIYToast(getActivity(), getString(R.string.request_message_success));
                        // After success the hands box is cleared and the price kept, and refreshUI
                        // re-reads the product, price and limit at once.
                        etAmount.setText("");
                        refreshUI(tradeType);
                    }

                    @Override
                    public void onFailed(@Nullable BaseResponse response) {
                        super.onFailed(response);
                        // Prefers the server's message and falls back to the generic error text
                        // when the response or its message is missing.
                        MiscUtil.showDIYToast(getActivity(), response != null && !TextUtils.isEmpty(response.getMsg())
                                ? response.getMsg() : getString(R.string.request_message_error));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        MiscUtil.showDIYToast(getActivity(), getString(R.string.request_message_error));
                    }
                });
        tradeController.trade(params);
    }
}
