/*
 * Binds a deal history row showing the product name, the count with a trade-type icon, an optional
 * forced-close label, the time, price, volume and fee. Tapping the label opens a one-button dialog
 * that explains it. Times arrive as full date-time strings and are shown as time of day only.
 */
package com.obronia.gjs.trade.viewhandler;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.baselib.utils.PixelUtils;
import com.obronia.baselib.view.divider.DividerRelativeLayout;
import com.obronia.gjs.R;
import com.obronia.gjs.dialog.OneButtonDialog;
import com.obronia.gjs.response.entity.enums.TradeType;
import com.obronia.gjs.trade.bean.DealHistoryInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 成交查询Handler
 */
@NBSInstrumented
public class DealHistoryHandler implements IViewHandler<DealHistoryInfo>, View.OnClickListener {

    /**
     * Input and output formats for formatTime, kept as fields and reused for every row this
     * handler binds.
     */
    private SimpleDateFormat srcFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat destFmt = new SimpleDateFormat("HH:mm:ss");

    @Override
    public int getResId() {
        return R.layout.item_deal_history;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_deal_history;
    }

    @Override
    public void handleView(ViewHolder finder, int positon, DealHistoryInfo data, ViewGroup parent) {
        DividerRelativeLayout itemView = (DividerRelativeLayout) finder.getItemView();
        // The divider is never removed; when it is not wanted it is set to transparent.
        if (data.isShowDivider()) {
            itemView.getDividerHelper().setDividerColor(R.color.color_dddddd);
        } else {
            itemView.getDividerHelper().setDividerColor(R.color.transparent);
        }

        finder.textView(R.id.deal_history_name).setText(data.getProdName());
        // The count is shown with a unit character appended.
        finder.textView(R.id.deal_history_count).setText(data.getAmount() + "手");

        // The icon needs explicit bounds because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, does not size it; here 14dp square. An unknown trade type shows no icon.
        Drawable icon = null;
        TradeType tradeType = TradeType.findByCode(data.getTradeType());
        if (tradeType != null) {
            icon = parent.getResources().getDrawable(tradeType.getIconRes());
            icon.setBounds(0, 0, PixelUtils.dp2px(14), PixelUtils.dp2px(14));
        }
        finder.textView(R.id.deal_history_count).setCompoundDrawables(icon, null, null, null);

        //是否是强平
        if (data.getIsForce() != 0) {
            finder.textView(R.id.deal_history_label).setVisibility(View.VISIBLE);
            finder.textView(R.id.deal_history_label).setOnClickListener(this);
        } else {
            finder.textView(R.id.deal_history_label).setVisibility(View.GONE);
        }

        finder.textView(R.id.deal_history_time).setText(formatTime(data.getProcessedTime()));
        finder.textView(R.id.deal_history_deal_price).setText(data.getPrice());
        finder.textView(R.id.deal_history_volume).setText(data.getTotalMoney());
        finder.textView(R.id.deal_history_fee).setText(data.getFeeMoney());
    }

    /**
     * Keeps only the HH:mm:ss part of a yyyy-MM-dd HH:mm:ss string. If parsing fails, the error is
     * logged and an empty string is shown instead.
     */
    private String formatTime(String orgTime) {
        String newFormat = "";
        try {
            Date date = srcFmt.parse(orgTime);
            newFormat = destFmt.format(date);

        } catch (Exception e) {
            DebugLog.e(e);
        }
        return newFormat;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Title, body and button text all come from resources; the dialog only informs and
        // registers no callback.
        new OneButtonDialog(view.getContext()).title(view.getResources().getString(R.string.force_trade_close_intro)).content(view.getResources().getString
                (R.string.string_risk_content)).buttonText(view.getResources().getString(R.string.sure)).show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
