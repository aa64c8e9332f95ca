/*
 * Binds the expandable close-position panel of a position row, on top of AbstractBuySellHandler's
 * input and list wiring. handleBuySellView shows or hides the panel, fills the quote figures and
 * the two PMEditTextView inputs, and caps the count at the position's full amount. Edits are
 * written back into the row's PositionBuySellData so a rebind restores them, and each edit
 * re-checks whether the sell button may be enabled. Pressing sell validates both numbers and then
 * posts a PositionCloseEvent on the default EventBus.
 */
package com.obronia.gjs.trade.viewhandler;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.R;
import com.obronia.gjs.trade.bean.BaseBuySellData;
import com.obronia.gjs.trade.bean.PositionBuySellData;
import com.obronia.gjs.trade.bean.PositionDisplayItemInfo;
import com.obronia.gjs.trade.event.ExpandChangeEvent;
import com.obronia.gjs.trade.event.PositionCloseEvent;
import com.obronia.gjs.trade.model.ProductDecimalUtils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.view.PMEditTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 盈亏中买入和卖出ViewHandler
 */
@NBSInstrumented
public class PositionBuySellHandler extends AbstractBuySellHandler<PositionDisplayItemInfo> implements View.OnClickListener {

    /**
     * Weak references to the current row's inputs and their wrappers, refreshed on every expanded
     * bind. This class keeps its own holder because the base class's holder is private.
     */
    private WeakReference<EditText> etPrice;
    private WeakReference<EditText> etCount;
    private WeakReference<PMEditTextView> pmPrice;
    private WeakReference<PMEditTextView> pmCount;
    private WeakReference<ViewHolder> holder;
    private PositionDisplayItemInfo data;

    /**
     * A collapsed row is only hidden and nothing is bound. Otherwise order matters:
     * super.handleView attaches the watchers, the views are cached, and the max amount is stored
     * before loadViewData reads it. The button check runs last because the loads write with
     * watchers detached and never trigger it.
     */
    public void handleBuySellView(ViewGroup parent, ViewHolder finder, View view, PositionDisplayItemInfo data) {
        if (!data.isExpandTrade()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // Position -1 is passed because the base class does not read it.
            super.handleView(finder, -1, data, parent);

            this.data = data;
            this.holder = new WeakReference<ViewHolder>(finder);
            this.pmCount = new WeakReference<PMEditTextView>((PMEditTextView) finder.find(R.id.trade_position_buy_count_input));
            this.pmPrice = new WeakReference<PMEditTextView>((PMEditTextView) finder.find(R.id.trade_position_buy_price_input));
            this.etPrice = new WeakReference<EditText>(pmPrice.get().getEditText());
            this.etCount = new WeakReference<EditText>(pmCount.get().getEditText());

            addEvent(finder, data.getBuySellData());
            handleViewStyle(finder, data.getBuySellData());
            // The closable maximum is the position's full stop amount; it becomes both the count
            // cap and the default count.
            data.getBuySellData().setMaxAmount(data.getFullStopAmount());
            loadViewData(finder, data.getBuySellData());
            checkSellBtnEnable();
        }
    }

    private void handleViewStyle(ViewHolder holder, PositionBuySellData data) {
        etCount.get().setTextColor(pmCount.get().getResources().getColor(R.color.color_333333));
        etCount.get().setTextSize(17);
        etCount.get().setHintTextColor(pmCount.get().getResources().getColor(R.color.color_c4c4c4));

        etPrice.get().setTextColor(pmPrice.get().getResources().getColor(R.color.color_333333));
        etPrice.get().setTextSize(17);

        // A zero or positive change gives color_ff5949 to the price, change and percent; a
        // negative change gives color_56c156.
        int color = holder.getItemView().getResources().getColor(data.getChange() >= 0 ? R.color.color_ff5949 : R.color.color_56c156);
        holder.textView(R.id.trade_position_buy_price).setTextColor(color);
        holder.textView(R.id.trade_position_buy_gain).setTextColor(color);
        holder.textView(R.id.trade_position_buy_gain_percent).setTextColor(color);
    }

    private void loadViewData(ViewHolder holder, PositionBuySellData data) {
        holder.textView(R.id.trade_position_buy_price).setText(MiscUtil.roundFormat(data.getLast(), 2));
        holder.textView(R.id.trade_position_buy_gain).setText(MiscUtil.roundFormatS(data.getChange(), 2));
        holder.textView(R.id.trade_position_buy_gain_percent).setText(MiscUtil.roundFormatS(data.getRate(), 2) + "%");

        // The price field gets the product's digit count and precision through setFormatCount and
        // setPerChange. The count field is capped at the max amount, and the price field has no
        // practical upper bound.
        pmPrice.get().setFormatCount(ProductDecimalUtils.getDigit(data.getProductCode()));
        pmPrice.get().setPerChange((float) ProductDecimalUtils.getPrecision(data.getProductCode()));

        pmCount.get().setMaxValue(data.getMaxAmount());
        pmPrice.get().setMaxValue(Float.MAX_VALUE);

        // A trade price stored by an earlier edit takes priority; otherwise the last price,
        // rounded to the product's digits, is used. The count likewise falls back to the full max
        // amount, so an untouched panel offers to close everything.
        if (data.getTradePrice() != null) {
            loadPriceData(data.getTradePrice());
        } else {
            loadPriceData(MiscUtil.roundFormat(data.getLast(), ProductDecimalUtils.getDigit(data.getProductCode())));
        }

        if (data.getTradeCount() != null) {
            loadCountData(data.getTradeCount());
        } else {
            loadCountData("" + data.getMaxAmount());
        }

        //提示最大手数
        etCount.get().setHint("最多" + data.getMaxAmount() + "手");
    }

    private void addEvent(ViewHolder holder, PositionBuySellData data) {
        // Tags the item view with the product code and routes sell button clicks to onClick.
        holder.getItemView().setTag(R.id.item_buy_sell_data, data.getProductCode());
        holder.get(R.id.trade_position_sell).setOnClickListener(this);
    }

    @Override
    EditText getPriceInputView(ViewHolder holder) {
        return ((PMEditTextView) holder.find(R.id.trade_position_buy_price_input)).getEditText();
    }

    @Override
    EditText getCountInputView(ViewHolder holder) {
        return ((PMEditTextView)holder.find(R.id.trade_position_buy_count_input)).getEditText();
    }

    @Override
    ListView getBuySellListView(ViewHolder holder) {
        return holder.listView(R.id.trade_position_buy_list);
    }

    @Override
    BaseBuySellData getBuySellData(PositionDisplayItemInfo data) {
        return data.getBuySellData();
    }

    @Override
    protected void afterPriceChanged(Editable s) {
        // Stores the text so loadViewData restores it on the next bind.
        data.getBuySellData().setTradePrice(s.toString());
        checkSellBtnEnable();
    }

    @Override
    protected void afterCountChanged(Editable s) {
        data.getBuySellData().setTradeCount(s.toString());
        checkSellBtnEnable();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
    }

    public void addRequest(String code, String tradeType, boolean isAdd) {
        // Posts an ExpandChangeEvent carrying the code, trade type and add flag.
        EventBus.getDefault().post(new ExpandChangeEvent(code, tradeType, isAdd));
    }

    @Override
    public int getUniqueItemTypeId() {
        // Returns 0 instead of a layout id; this handler binds through handleBuySellView into a
        // view it is given.
        return 0;
    }

    @Override
    public int getResId() {
        return 0;
    }

    private void checkSellBtnEnable() {
        String price = etPrice.get().getText().toString();
        String count = etCount.get().getText().toString();

        // The button is enabled only when both fields hold text; the numbers themselves are
        // checked later in onClick.
        boolean bothFilled = !TextUtils.isEmpty(price) && !TextUtils.isEmpty(count);
        holder.get().get(R.id.trade_position_sell).setEnabled(bothFilled);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.trade_position_sell:
                try {
                    // Example: with a max of 5, a count of 6 shows the too-many toast, while 1.5
                    // in the count fails Integer.parseInt and shows the invalid-input toast. A
                    // valid close clears the focus tag so the next bind restores no focus, then
                    // posts the event with the max amount and false.
                    int count = Integer.parseInt(etCount.get().getText().toString());
                    double price = Double.parseDouble(etPrice.get().getText().toString());

                    if (count <= data.getBuySellData().getMaxAmount()) {
                        clearFocusData(holder.get().getItemView());
                        EventBus.getDefault().post(new PositionCloseEvent(data.getProdCode(), data.getTradeType(), price, count, data.getBuySellData().getMaxAmount(), false));
                    } else {
                        MiscUtil.showDIYToast(view.getContext(), "平仓手数大于所持有的数量");
                    }
                } catch (NumberFormatException ex) {
                    DebugLog.e(ex);
                    MiscUtil.showDIYToast(view.getContext(), "输入的数值非法，请重新输入");
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
