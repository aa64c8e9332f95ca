/*
 * Binds one pending-order row in a list and lets the user cancel that order. handleView fills the
 * name, the amount with a trade-type icon, the price, the filled amount and a shortened time. It
 * then either arms the revert button or turns it into a disabled label showing the order state.
 * The armed button carries the row's DelegateItemInfo as a tag, which onClick reads back to build
 * a cancel request. The outcome is shown as a toast, and a success also posts RevertDelegateEvent
 * on the default EventBus.
 */
package com.obronia.gjs.trade.viewhandler;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.utils.PixelUtils;
import com.obronia.baselib.view.divider.DividerRelativeLayout;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.response.entity.enums.OrderState;
import com.obronia.gjs.response.entity.enums.TradeType;
import com.obronia.gjs.trade.bean.DelegateItemInfo;
import com.obronia.gjs.trade.event.RevertDelegateEvent;
import com.obronia.gjs.utils.MiscUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class TradePositionDelegateHandler implements IViewHandler<DelegateItemInfo>,View.OnClickListener {
    @Override
    public int getResId() {
        return R.layout.item_trade_position_delegate;
    }

    /**
     * Returning the layout id here as well makes the layout resource double as this row's item
     * type.
     */
    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_trade_position_delegate;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, DelegateItemInfo data, ViewGroup parent) {
        // The cast requires the root view of this layout to be a DividerRelativeLayout.
        DividerRelativeLayout itemView=(DividerRelativeLayout)holder.getItemView();
        // Both branches set a colour, so a reused view never keeps the divider colour of the row
        // it showed before. Transparent hides the line without changing the layout.
        if(data.isShowDivider()){
            itemView.getDividerHelper().setDividerColor(R.color.color_dddddd);
        }else{
            itemView.getDividerHelper().setDividerColor(R.color.transparent);
        }
        holder.textView(R.id.trade_position_delegate_name).setText(data.getProdName());

        // An unknown trade type shows no icon.
        Drawable icon = null;
        TradeType tradeType = TradeType.findByCode(data.getTradeType());
        if (tradeType != null) {
            icon = parent.getResources().getDrawable(tradeType.getIconRes());
            // setCompoundDrawables draws with the drawable's own bounds, so the 14dp square must
            // be set before the icon is attached.
            icon.setBounds(0, 0, PixelUtils.dp2px(14), PixelUtils.dp2px(14));
        }
        // Passing a null icon clears any icon left from an earlier bind.
        holder.textView(R.id.trade_position_delegate_count).setCompoundDrawables(icon, null, null, null);

        // The amount is followed by a fixed unit suffix.
        holder.textView(R.id.trade_position_delegate_count).setText(data.getAmount() + "手");
        holder.textView(R.id.trade_position_delegate_price).setText(data.getPrice());
        // Concatenating with an empty string hands setText text rather than a number, so the
        // filled amount is shown as written.
        holder.textView(R.id.trade_position_delegate_deal_count).setText(data.getProcessedAmount() + "");

        final Button btnRevert = (Button) holder.find(R.id.trade_position_delegate_revert);

        OrderState stat = OrderState.findByCode(data.getState());

        // The order date is preferred; the creation time is used only when getDate returns null.
        String time=data.getDate()!=null?data.getDate():data.getCreateTime();

        // Only the time of day is kept. If the conversion throws for any reason, such as a value
        // that does not match the full date-time pattern, the catch shows the raw string instead.
        try {
            holder.textView(R.id.trade_position_delegate_time).setText(getNewDateFormat(time, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        } catch (Exception e) {
            holder.textView(R.id.trade_position_delegate_time).setText(time);
        }

        if (OrderState.canRevert(data.getState())) {
            btnRevert.setTextColor(btnRevert.getResources().getColor(R.color.color_009cee));
            btnRevert.setBackgroundResource(R.drawable.trade_position_btn);
            btnRevert.setText(R.string.string_trade_revoke);
            btnRevert.setEnabled(true);

            // The tag is how onClick finds which order this button belongs to, since one listener
            // instance serves every row.
            btnRevert.setTag(R.id.item_data, data);
            btnRevert.setOnClickListener(this);
        } else {
            // A non-revertable order shows its state name as a grey, background-less, disabled
            // label, so no cancel request can be sent from it.
            btnRevert.setText(stat.getName());
            btnRevert.setTextColor(btnRevert.getResources().getColor(R.color.color_969696));
            btnRevert.setBackgroundResource(0);
            btnRevert.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // The trace enter and exit calls bracket the body of the click handler.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        final DelegateItemInfo data = (DelegateItemInfo) view.getTag(R.id.item_data);
        // The cancel request names the order by product code, trade type and order number,
        // together with the account token and a fixed exchange code.
        IParams params = GParamsBuilder.post().url(Urls.URL_TRADE_DO_ENTRUST_CANCEL)
                .addParam("token", UserAccountData.mToken)
                .addParam("exchange", "SJS")
                .addParam("prodCode", data.getProdCode())
                .addParam("tradeType", data.getTradeType())
                .addParam("orderNo", data.getOrderNo())
                .build();

        // The activity is used for the progress dialog and the toasts. When the view's context is
        // not a BaseActivity, act is null and no dialog is shown.
        final BaseActivity act = view.getContext() instanceof BaseActivity ? (BaseActivity) view.getContext() : null;

        HttpUtils.getInstance().request(params, BaseResponse.class, new EasyResponseListener<BaseResponse>() {
            @Override
            public void onBefore() {
                super.onBefore();

                if (act != null) {
                    act.showProgressDialog("", "");
                }
            }

            @Override
            public void onSuccess2(@NonNull BaseResponse response) {
                super.onSuccess2(response);
                MiscUtil.showDIYToast(act, R.string.string_doentrust_cancel);
                // Posting RevertDelegateEvent lets subscribers elsewhere react to the cancelled
                // order; this handler does not rebind the row itself.
                EventBus.getDefault().post(new RevertDelegateEvent());
            }

            @Override
            public void onFailed(@Nullable BaseResponse response) {
                super.onFailed(response);
                // A failure with no response, or with an empty message, shows no toast.
                if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                    MiscUtil.showDIYToast(act, response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MiscUtil.showDIYToast(act, "撤单失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog opened in onBefore, behind the same null check.
                if (act != null) {
                    act.dismissProgressDialog();
                }
            }
        });

        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Parses sdate with oldformat and formats the resulting Date with newformat, creating both
     * formatters on each call with the default locale. A ParseException goes to the caller, which
     * then shows the raw text.
     */
    private String getNewDateFormat(String sdate, String oldformat, String newformat) throws ParseException {
        SimpleDateFormat sdaFormat = new SimpleDateFormat(oldformat);
        Date date = sdaFormat.parse(sdate);
        SimpleDateFormat sdf = new SimpleDateFormat(newformat);
        return sdf.format(date);
    }
}
