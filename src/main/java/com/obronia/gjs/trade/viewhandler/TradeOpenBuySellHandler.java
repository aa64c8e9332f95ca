/*
 * Binds an open-order form row with price and count inputs, the last price with its change and
 * rate, a limit or market label, and buy and sell buttons. handleView caches the holder and the
 * item in fields, wires the click listeners, styles the views by limit mode and app variant, and
 * then fills in the data. The afterPriceChanged and afterCountChanged hooks write edited text back
 * into the TradeOpenBuySellData, and a price edit also recomputes the maximum lot count. Buy and
 * sell clicks validate the inputs and post an OpenTradeEvent, while the label posts a
 * TradeTypeChoseEvent.
 */
package com.obronia.gjs.trade.viewhandler;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.R;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.trade.bean.BaseBuySellData;
import com.obronia.gjs.trade.bean.TradeOpenBuySellData;
import com.obronia.gjs.trade.event.OpenTradeEvent;
import com.obronia.gjs.trade.event.TradeTypeChoseEvent;
import com.obronia.gjs.trade.model.ProductDecimalUtils;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.view.PMEditTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class TradeOpenBuySellHandler extends AbstractBuySellHandler<TradeOpenBuySellData> implements View.OnClickListener {

    /**
     * Each handleView replaces these fields, and clicks and the text hooks read them, so they
     * always act on the most recently bound row.
     */
    private ViewHolder holder;
    private TradeOpenBuySellData data;

    private PMEditTextView pmPrice;
    private PMEditTextView pmCount;

    private EditText etPrice;
    private EditText etCount;

    @Override
    public int getResId() {
        return R.layout.item_trade_open_buy_sell;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_trade_open_buy_sell;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, TradeOpenBuySellData data, ViewGroup parent) {
        super.handleView(holder, positon, data, parent);
        this.holder = holder;
        this.data = data;
        // The two input widgets are cached so that styling, max-count updates and button checks
        // can reach their inner EditTexts without looking them up again.
        pmCount = (PMEditTextView) this.holder.find(R.id.trade_open_buy_count_input);
        pmPrice = (PMEditTextView) this.holder.find(R.id.trade_open_buy_price_input);
        etPrice = pmPrice.getEditText();
        etCount = pmCount.getEditText();
        //各种监听事件添加
        addEvent();
        //样式处理
        handleViewStyle();
        //View加载数据
        loadViewData();
    }

    @Override
    EditText getPriceInputView(ViewHolder holder) {
        return ((PMEditTextView) holder.find(R.id.trade_open_buy_price_input)).getEditText();
    }

    @Override
    EditText getCountInputView(ViewHolder holder) {
        return ((PMEditTextView) holder.find(R.id.trade_open_buy_count_input)).getEditText();
    }

    @Override
    ListView getBuySellListView(ViewHolder holder) {
        return holder.listView(R.id.trade_open_buy_list);
    }

    @Override
    BaseBuySellData getBuySellData(TradeOpenBuySellData data) {
        // The row item is itself a BaseBuySellData, so it is returned unchanged.
        return data;
    }

    @Override
    protected void afterPriceChanged(Editable s) {
        // The price is stored as raw text, and the lot cap is recomputed because the number of
        // affordable lots depends on the price.
        data.setTradePrice(s.toString());
        loadMaxCount();
    }

    @Override
    protected void afterCountChanged(Editable s) {
        // Unlike a price edit, a count edit recomputes nothing.
        data.setTradeCount(s.toString());
    }

    private void addEvent() {
        // Only the GJS variant makes the label clickable; other variants attach no listener to it
        // here.
        if (CommonFunc.isAppGJS()) {
            holder.find(R.id.trade_open_buy_label1).setOnClickListener(this);
        }
        holder.find(R.id.trade_open_buy).setOnClickListener(this);
        holder.find(R.id.trade_open_sell).setOnClickListener(this);
    }

    private void handleViewStyle() {
        Resources resources = pmCount.getResources();
        //Handel count edit
        etCount.setTextColor(resources.getColor(R.color.color_333333));
        etCount.setTextSize(17);
        etCount.setHintTextColor(resources.getColor(R.color.color_c4c4c4));
        //Handel price edit
        etPrice.setTextColor(resources.getColor(R.color.color_333333));
        etPrice.setTextSize(17);

        int redColor = resources.getColor(R.color.color_ff5949);
        int greenColor = resources.getColor(R.color.color_56c156);
        // A change of exactly zero picks green, the same as a loss.
        int curColor = data.getChange() > 0 ? redColor : greenColor;
        holder.textView(R.id.trade_open_buy_price).setTextColor(curColor);
        holder.textView(R.id.trade_open_buy_gain).setTextColor(curColor);
        holder.textView(R.id.trade_open_buy_gain_percent).setTextColor(curColor);
        holder.textView(R.id.trade_open_market_price).setTextColor(curColor);

        //根据第三方应用，配置<限价委托>右侧的图片样式
        if (CommonFunc.isAppHJ()) {
            holder.textView(R.id.trade_open_buy_label1).setText(R.string.limit_price_delegate);
            holder.textView(R.id.trade_open_buy_label1).setVisibility(View.VISIBLE);
            holder.textView(R.id.trade_open_buy_label1).setCompoundDrawables(null, null, null, null);//去掉箭头
        } else {
            Drawable drawable = holder.getItemView().getContext().getResources().getDrawable(R.drawable.icon_arrow_right);
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.textView(R.id.trade_open_buy_label1).setCompoundDrawables(null, null, drawable, null);//设置箭头
        }

        //根据限价还是市价委托，切换界面样式
        if (data.isLimit()) {
            holder.textView(R.id.trade_open_buy_label1).setText(R.string.limit_price_delegate);
            holder.find(R.id.trade_open_buy_price_input).setVisibility(View.VISIBLE);
            holder.find(R.id.trade_open_market_label).setVisibility(View.GONE);
            holder.find(R.id.trade_open_market_label2).setVisibility(View.GONE);
            holder.find(R.id.trade_open_market_price).setVisibility(View.GONE);
        } else {
            holder.textView(R.id.trade_open_buy_label1).setText(R.string.cur_price_delegate);
            // INVISIBLE rather than GONE keeps the price input's space, so the layout holds its
            // shape while the market label and price show.
            holder.find(R.id.trade_open_buy_price_input).setVisibility(View.INVISIBLE);
            holder.find(R.id.trade_open_market_label).setVisibility(View.VISIBLE);
            holder.find(R.id.trade_open_market_label2).setVisibility(View.VISIBLE);
            holder.find(R.id.trade_open_market_price).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns how many lots the funds cover. The price is the typed price in limit mode and the
     * last price otherwise; unparseable, null, zero, negative or NaN input falls back to the last
     * price. Per-lot margin is price / priceUnit * handUnit * marginRatio, and funds are available
     * money plus gain money outside GJS. For example, price 300, priceUnit 1, handUnit 1000 and
     * ratio 0.1 give 30000 per lot, and 65000 in funds truncates to 2. Missing goods info or a
     * zero price gives 0.
     */
    private int calcMaxCount() {
        int tradeMax = 0;
        GoodsEntity goodsEntity = data.getGoodsInfo();
        if (goodsEntity != null) {
            double tradePrice = 0;
            try {
                if (data.isLimit()) {
                    tradePrice = Double.parseDouble(data.getTradePrice());
                } else {
                    tradePrice = data.getLast();
                }
            } catch (Exception e) {
                tradePrice = data.getLast();
            }

            // The negated test also catches NaN, because NaN > 0 is false.
            if (!(tradePrice > 0)) {
                tradePrice = data.getLast();
            }

            if (tradePrice != 0) {
                double denominator = goodsEntity.getPriceUnit();
                double molecular = goodsEntity.getHandUnit();
                double topNum = data.getAvailableMoney() + (CommonFunc.isAppGJS() ? 0 : data.getGainMoney());
                double bottomNum = tradePrice / denominator * molecular * goodsEntity.getMarginRatio();
                tradeMax = (int) (topNum / bottomNum);
                // Funds below zero, when gain money outweighs available money, would give a
                // negative quotient, so it is clamped to 0.
                if (tradeMax < 0) {
                    tradeMax = 0;
                }
            }
        }
        return tradeMax;
    }

    private void loadMaxCount() {
        int tradeMax = calcMaxCount();
        // The count widget's ceiling and the hint both follow the computed cap; a cap of 2 puts 2
        // into the hint.
        pmCount.setMaxValue(tradeMax);
        etCount.setHint("最多" + tradeMax + "手");
    }

    private void loadViewData() {
        holder.textView(R.id.trade_open_buy_price).setText(MiscUtil.roundFormat(data.getLast(), 2));
        holder.textView(R.id.trade_open_buy_gain).setText(MiscUtil.roundFormatS(data.getChange(), 2));
        holder.textView(R.id.trade_open_buy_gain_percent).setText(MiscUtil.roundFormatS(data.getRate(), 2) + "%");
        holder.textView(R.id.trade_open_market_price).setText(MiscUtil.roundFormat(data.getLast(), 2));

        //pm设置精度
        pmPrice.setFormatCount(ProductDecimalUtils.getDigit(data.getProductCode()));
        pmPrice.setPerChange((float) ProductDecimalUtils.getPrecision(data.getProductCode()));

        loadMaxCount();
        // The price input is given no practical upper limit, unlike the count input.
        pmPrice.setMaxValue(Float.MAX_VALUE);


        // A price already typed and saved by afterPriceChanged is restored on rebind; otherwise
        // the last price, rounded to the product's digits, is prefilled.
        if (data.getTradePrice() != null) {
            loadPriceData(data.getTradePrice());
        } else {
            loadPriceData(MiscUtil.roundFormat(data.getLast(), ProductDecimalUtils.getDigit(data.getProductCode())));
        }

        // If no count has been entered yet, the field is left empty so the hint with the cap
        // shows.
        loadCountData(data.getTradeCount() != null ? data.getTradeCount() : "");
    }

    /**
     * Enables both buttons only when the count is non-empty and, in limit mode, the price is
     * non-empty too; market mode ignores the price field.
     */
    private void checkSellBtnEnable() {
        String price = etPrice.getText().toString();
        String count = etCount.getText().toString();
        boolean enable = !((data.isLimit() && TextUtils.isEmpty(price)) || TextUtils.isEmpty(count));
        holder.get(R.id.trade_open_buy).setEnabled(enable);
        holder.get(R.id.trade_open_sell).setEnabled(enable);
    }


    @Override
    public void onClick(View v) {
        // A break inside a case only leaves the switch, so the closing trace call at the end still
        // runs after every early exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.trade_open_buy_label1:
                EventBus.getDefault().post(new TradeTypeChoseEvent());
                break;
            case R.id.trade_open_buy:
            case R.id.trade_open_sell:
                try {
                    double price;
                    // Market mode takes the last price and never reads the price field.
                    if (data.isLimit()) {
                        if (TextUtils.isEmpty(etPrice.getText().toString())) {
                            MiscUtil.showDIYToast(v.getContext(), "输入价格不能为空");
                            break;
                        }

                        price = Double.parseDouble(etPrice.getText().toString());
                    } else {
                        price = data.getLast();
                    }

                    if (TextUtils.isEmpty(etCount.getText().toString())) {
                        MiscUtil.showDIYToast(v.getContext(), "输入数量不能为空");
                        break;
                    } else {
                        // A non-integer count such as "1.5" throws here and ends at the catch
                        // below.
                        int count = Integer.parseInt(etCount.getText().toString());

                        clearFocusData(holder.getItemView());

                        // The event carries a lot cap recomputed at click time and a side code of
                        // 1 for buy or 2 for sell.
                        EventBus.getDefault().post(new OpenTradeEvent(data.getProductCode(), price, count,
                                calcMaxCount(), v.getId() == R.id.trade_open_buy ? 1 : 2));
                    }
                } catch (NumberFormatException nfe) {
                    DebugLog.e(nfe);
                    MiscUtil.showDIYToast(v.getContext(), "输入的数值非法，请重新输入");
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
