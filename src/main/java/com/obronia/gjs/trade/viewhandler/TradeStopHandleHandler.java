/*
 * Drives the row where a take-profit and stop-loss order is set up for one held product. It binds
 * two checkboxes, a lot count field and two price fields, derives default prices and allowed
 * ranges from the current price, the previous close and the product's price limit, and checks
 * input before posting a TradeStopAddEvent. handleView must run first, since every listener reads
 * the view references and range fields it fills. Text changes and checkbox toggles feed
 * checkSettingBtnStatus, which gates the set button, and focus on a price field shows a floating
 * hint built from the range tag stored on that field.
 */
package com.obronia.gjs.trade.viewhandler;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.baselib.utils.DebugLog;
import com.obronia.baselib.utils.PixelUtils;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.home.view.recyclerview.IRecyclerViewHandler;
import com.obronia.gjs.home.view.recyclerview.RecyclerViewHolder;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.trade.bean.TradeStopHandleInfo;
import com.obronia.gjs.trade.event.TradeStopAddEvent;
import com.obronia.gjs.trade.model.ProductDecimalUtils;
import com.obronia.gjs.trade.model.ProductProvider;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.gjs.view.PMEditTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 止盈止损
 * <p>
 */
@NBSInstrumented
public class TradeStopHandleHandler implements IRecyclerViewHandler<TradeStopHandleInfo>, View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, TextWatcher {

    /**
     * Views of the row bound most recently. Each handleView call replaces them, so every listener
     * acts on that row, and the weak references do not keep a recycled row alive.
     */
    private WeakReference<View> btnSetting;
    private WeakReference<CheckBox> cbWin;
    private WeakReference<CheckBox> cbLose;
    private WeakReference<PMEditTextView> pmCount;
    private WeakReference<PMEditTextView> pmWin;
    private WeakReference<PMEditTextView> pmLose;
    /**
     * Default, maximum and minimum take-profit prices, plus the toast texts for a value above or
     * below the range. loadViewData fills them and onClick checks against them again; the los
     * fields below do the same for the stop-loss price.
     */
    float winNow;
    float winMax;
    float winMin;
    String winOverHint;
    String winLessHint;
    float losNow;
    float losMax;
    float losMin;
    String losOverHint;
    String losLessHint;
    /**
     * Floating hint shown above a focused price field, created lazily in onFocusChange and reused
     * while its context matches.
     */
    private WeakReference<TextView> tvHint;

    @Override
    public int getResId() {
        return R.layout.item_trade_stop_handle;
    }

    /**
     * Reuses the layout id as the item type id, so every row built by this handler shares one view
     * type.
     */
    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_trade_stop_handle;
    }

    @Override
    public void handleView(RecyclerViewHolder holder, int positon, TradeStopHandleInfo data, ViewGroup parent) {

        ViewFinder viewFinder = holder.getViewFinder();

        // initViewInfo must come first because addViewEvent and loadViewData dereference the
        // references it assigns. Listeners are attached before loadViewData fills the price
        // fields, so those setText calls run afterTextChanged and refresh the button state.
        initViewInfo(viewFinder, data);
        addViewEvent(viewFinder, data);
        loadViewData(parent, data);

        // The range tags are set after loadViewData because the min and max values are only
        // computed there. Each tag puts the rounded min and max, joined by a hyphen (for example
        // 100.00-107.80), into the string_between_and format, and onFocusChange shows it as the
        // hint.
        int formatNo = ProductDecimalUtils.getDigit(data.getProdCode());
        pmWin.get().getEditText().setTag(R.id.item_data, String.format(pmWin.get().getResources().getString(R.string.string_between_and), MiscUtil.roundFormat(winMin, formatNo, BigDecimal.ROUND_HALF_UP) + "-" + MiscUtil.roundFormat(winMax, formatNo, BigDecimal.ROUND_HALF_UP)));
        pmLose.get().getEditText().setTag(R.id.item_data, String.format(pmLose.get().getResources().getString(R.string.string_between_and), MiscUtil.roundFormat(losMin, formatNo, BigDecimal.ROUND_HALF_UP) + "-" + MiscUtil.roundFormat(losMax, formatNo, BigDecimal.ROUND_HALF_UP)));
    }

    private void initViewInfo(ViewFinder viewFinder, TradeStopHandleInfo data) {
        cbWin = new WeakReference<>((CheckBox) viewFinder.find(R.id.trade_stop_win_check));
        cbLose = new WeakReference<>((CheckBox) viewFinder.find(R.id.trade_stop_lose_check));
        pmCount = new WeakReference<>((PMEditTextView) viewFinder.find(R.id.trade_stop_count));
        pmWin = new WeakReference<>((PMEditTextView) viewFinder.find(R.id.trade_stop_win));
        pmLose = new WeakReference<>((PMEditTextView) viewFinder.find(R.id.trade_stop_lose));
        btnSetting = new WeakReference<>(viewFinder.find(R.id.trade_stop_set));

        // Both sides start checked. The checked listener is not attached yet, so this does not run
        // checkSettingBtnStatus.
        cbWin.get().setChecked(true);
        cbLose.get().setChecked(true);

        // The lot count field gets the full stoppable amount as both its maximum and its starting
        // text.
        pmCount.get().setMaxValue(data.getFullStopAmount());
        pmCount.get().getEditText().setText(data.getFullStopAmount() + "");

        // Both price fields use the product's digit count for formatting and its precision as the
        // per-change value.
        pmWin.get().setFormatCount(ProductDecimalUtils.getDigit(data.getProdCode()));
        pmWin.get().setPerChange((float) ProductDecimalUtils.getPrecision(data.getProdCode()));

        pmLose.get().setFormatCount(ProductDecimalUtils.getDigit(data.getProdCode()));
        pmLose.get().setPerChange((float) ProductDecimalUtils.getPrecision(data.getProdCode()));
    }

    private void addViewEvent(ViewFinder viewFinder, TradeStopHandleInfo data) {
        cbWin.get().setOnCheckedChangeListener(this);
        cbLose.get().setOnCheckedChangeListener(this);

        pmWin.get().getEditText().setOnFocusChangeListener(this);
        pmLose.get().getEditText().setOnFocusChangeListener(this);

        // All three fields report text changes, so the set button follows empty inputs as they
        // happen.
        pmCount.get().getEditText().addTextChangedListener(this);
        pmWin.get().getEditText().addTextChangedListener(this);
        pmLose.get().getEditText().addTextChangedListener(this);

        // The bound data rides on the button's tag, so onClick reads the info of the row the
        // button belongs to.
        btnSetting.get().setTag(R.id.item_data, data);
        btnSetting.get().setOnClickListener(this);
    }

    /**
     * Rounds half up to scale decimals through BigDecimal and then narrows to float. For example,
     * round(107.80000001, 2) gives 107.8.
     */
    private float round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Computes default prices and allowed ranges for the position's direction, then writes the
     * clamped defaults into the price fields. The price limit from the product's goods entry is
     * applied as a ratio of the previous close.
     */
    private void loadViewData(ViewGroup parent, TradeStopHandleInfo data) {

        int formatNum = ProductDecimalUtils.getDigit(data.getProdCode());
        GoodsEntity goodsEntity = ProductProvider.getInstance().queryGoodsInfo(data.getProdCode());
        // For a buy position, take-profit lies above the current price and stop-loss lies below
        // it; the other branch mirrors this. Each hint with a value appended names the bound that
        // comes from the price limit.
        if (TradeUtils.getTradeType(data.getTradeType()) == TradeUtils.TRADE_BUY) {
                /*
                * 买涨：
                * 默认价格：止盈--当前价格*1.1、止损--当前价格*0.9
                * 止盈：最小---当前价格、最大--昨收价*(涨跌幅+1)
                * 止损：最小---昨收价*(1-涨跌幅)、最大--当前价格
                */
            winNow = round(data.getNewPrice() * 1.1f, formatNum);
            losNow = round(data.getNewPrice() * 0.9f, formatNum);
            winMin = round(data.getNewPrice(), formatNum);
            winMax = round(data.getPreClosePrice() * (1 + goodsEntity.getPriceLimit()), formatNum);
            losMin = round(data.getPreClosePrice() * (1 - goodsEntity.getPriceLimit()), formatNum);
            losMax = round(data.getNewPrice(), formatNum);
            winOverHint = parent.getResources().getString(R.string.string_profit_less_high) + winMax;
            winLessHint = parent.getResources().getString(R.string.string_profit_more_price);
            losOverHint = parent.getResources().getString(R.string.string_loss_less_price);
            losLessHint = parent.getResources().getString(R.string.string_loss_more_low) + losMin;
        } else {
                /*
                * 买跌：
                * 默认价格：止盈--当前价格*0.9、止损--当前价格*1.1
                * 止盈：最小---昨收价*(1-涨跌幅)、最大--当前价格
                * 止损：最小---当前价格、最大--昨收价*(涨跌幅+1)
                */
            winNow = round(data.getNewPrice() * 0.9f, formatNum);
            losNow = round(data.getNewPrice() * 1.1f, formatNum);
            winMin = round(data.getPreClosePrice() * (1 - goodsEntity.getPriceLimit()), formatNum);
            winMax = round(data.getNewPrice(), formatNum);
            losMin = round(data.getNewPrice(), formatNum);
            losMax = round(data.getPreClosePrice() * (1 + goodsEntity.getPriceLimit()), formatNum);
            winOverHint = parent.getResources().getString(R.string.string_profit_less_price);
            winLessHint = parent.getResources().getString(R.string.string_profit_more_low) + winMin;
            losOverHint = parent.getResources().getString(R.string.string_loss_less_high) + losMax;
            losLessHint = parent.getResources().getString(R.string.string_loss_more_price);
        }

        // Clamps the default into its range. For a buy with new price 100, previous close 98 and
        // limit 0.1, winNow 110 exceeds winMax 107.8 and becomes 107.8, while losNow 90 already
        // lies in 88.2..100 and stays.
        winNow = Math.min(winMax, Math.max(winNow, winMin));
        pmWin.get().setMinValue(winMin);
        pmWin.get().setMaxValue(winMax);
        pmWin.get().getEditText().setText(MiscUtil.roundFormat(winNow, formatNum, BigDecimal.ROUND_HALF_UP));

        losNow = Math.min(losMax, Math.max(losNow, losMin));
        pmLose.get().setMinValue(losMin);
        pmLose.get().setMaxValue(losMax);
        pmLose.get().getEditText().setText(MiscUtil.roundFormat(losNow, formatNum, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * Posts a TradeStopAddEvent only when every check passes. Otherwise one toast names the first
     * failing rule, in this order: count, take-profit upper, take-profit lower, stop-loss upper,
     * stop-loss lower.
     */
    @Override
    public void onClick(View v) {
        // Tracing hooks around the click. The exit call runs on every path because the parse
        // failure is caught inside.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        TradeStopHandleInfo info = (TradeStopHandleInfo) v.getTag(R.id.item_data);
        try {
            int countValue = Integer.parseInt(pmCount.get().getEditText().getText().toString());
            // An unchecked side is never parsed and is sent as 0 in the event.
            float winValue = 0;
            if (cbWin.get().isChecked()) {
                winValue = Float.parseFloat(pmWin.get().getEditText().getText().toString());
            }

            float loseValue = 0;
            if (cbLose.get().isChecked()) {
                loseValue = Float.parseFloat(pmLose.get().getEditText().getText().toString());
            }

            // The count must lie in 1..getFullStopAmount of the tagged info.
            if (countValue <= 0) {
                MiscUtil.showDIYToast(v.getContext(), R.string.string_input_ramount);
            } else if (countValue > info.getFullStopAmount()) {
                MiscUtil.showDIYToast(v.getContext(), R.string.string_excmoremax_amount);
            } else if (cbWin.get().isChecked() && winValue > winMax) {
                MiscUtil.showDIYToast(v.getContext(), winOverHint);
            } else if (cbWin.get().isChecked() && winValue < winMin) {
                MiscUtil.showDIYToast(v.getContext(), winLessHint);
            } else if (cbLose.get().isChecked() && loseValue > losMax) {
                MiscUtil.showDIYToast(v.getContext(), losOverHint);
            } else if (cbLose.get().isChecked() && loseValue < losMin) {
                MiscUtil.showDIYToast(v.getContext(), losLessHint);
            } else {
                EventBus.getDefault().post(new TradeStopAddEvent(info.getProdCode(), countValue, winValue, loseValue));
            }
        } catch (NumberFormatException e) {
            // Empty or non-numeric text in the count field or in a checked price field ends here,
            // with a generic invalid-input toast and no event.
            DebugLog.e(e);
            MiscUtil.showDIYToast(v.getContext(), "输入的数值非法，请重新输入");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private TextView buildWindow(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.icon_hint_pop_bg);

        return textView;
    }

    /**
     * Shows the hint bubble above the price field that gains focus and hides it when focus leaves.
     * Only the two price edit texts register this listener.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // A new bubble is built when none exists, when it has been collected, or when the
            // focused view has a different context.
            if (tvHint == null || tvHint.get() == null || tvHint.get().getContext() != v.getContext()) {
                tvHint = new WeakReference<>(buildWindow(v.getContext()));
                // The bubble is added to the edit text's grandparent, which must be a
                // RelativeLayout. It is right aligned, with its top margin pulled up by 15 dp.
                RelativeLayout parent = (RelativeLayout) v.getParent().getParent();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = PixelUtils.dp2px(-15);
                params.rightMargin = PixelUtils.dp2px(15);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                parent.addView(tvHint.get(), params);
            }

            RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) tvHint.get().getLayoutParams();
            // Anchors the bubble above the focused field's parent. The rule is set on each focus,
            // so the single bubble follows whichever price field is focused.
            parentParams.addRule(RelativeLayout.ABOVE, ((View) v.getParent()).getId());

            // The text is the range tag set in handleView.
            tvHint.get().setText(v.getTag(R.id.item_data).toString());

            tvHint.get().setVisibility(View.VISIBLE);
            tvHint.get().invalidate();
        } else {
            if (tvHint != null && tvHint.get() != null) {
                tvHint.get().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkSettingBtnStatus();
    }

    /**
     * Enables the set button only when at least one side is checked, the count is not empty, and
     * every checked price field is not empty. Range and number checks are left to onClick.
     */
    private void checkSettingBtnStatus() {
        boolean enable = true;
        if (!cbWin.get().isChecked() && !cbLose.get().isChecked()) {
            enable = false;
        } else {
            String countString = pmCount.get().getEditText().getText().toString();
            if (TextUtils.isEmpty(countString)) {
                enable = false;
            } else if (cbWin.get().isChecked() && TextUtils.isEmpty(pmWin.get().getEditText().getText().toString())) {
                enable = false;
            } else if (cbLose.get().isChecked() && TextUtils.isEmpty(pmLose.get().getEditText().getText().toString())) {
                enable = false;
            }
        }
        btnSetting.get().setEnabled(enable);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after any of the three watched fields changes.
     */
    @Override
    public void afterTextChanged(Editable s) {
        checkSettingBtnStatus();
    }
}
