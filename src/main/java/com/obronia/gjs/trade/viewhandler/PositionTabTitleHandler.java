/*
 * Renders a tab header with a radio group that switches between the position list and the delegate
 * list. The choice is kept in the bound PositionTabTitleInfo and announced on the EventBus each
 * time it changes. handleView stores the item on the group's tag, so onCheckedChanged, which
 * receives only the group, updates that same item.
 */
package com.obronia.gjs.trade.viewhandler;

import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.trade.bean.PositionTabTitleInfo;
import com.obronia.gjs.trade.event.PositionListChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class PositionTabTitleHandler implements IViewHandler<PositionTabTitleInfo>, RadioGroup.OnCheckedChangeListener {
    @Override
    public int getResId() {
        return R.layout.item_trade_position_tab_title;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_trade_position_tab_title;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, PositionTabTitleInfo data, ViewGroup parent) {
        RadioGroup rgLayout = (RadioGroup) holder.get(R.id.trade_position_title);
        rgLayout.setOnCheckedChangeListener(this);
        rgLayout.setTag(R.id.item_data, data);
        int newId;

        if (data.isShowTradePosition()) {
            newId = R.id.trade_position_title_position;
        } else {
            newId = R.id.trade_position_title_delegate;
        }

        // Checking only when the id differs means a rebind that keeps the same tab does not fire
        // onCheckedChanged or post an event. The listener is attached first, so a real change
        // during binding does post.
        if (newId != rgLayout.getCheckedRadioButtonId()) {
            rgLayout.check(newId);
        }

        RadioButton rbDelegate = (RadioButton) holder.get(R.id.trade_position_title_delegate);
        String delegateList = rbDelegate.getResources().getString(R.string.string_delegate_list);

        // A size of zero leaves the plain label; a size of 3 appends "(3)".
        if (data.getDelegateSize() != 0) {
            delegateList = delegateList + "(" + data.getDelegateSize() + ")";
        }

        rbDelegate.setText(delegateList);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        PositionTabTitleInfo data = (PositionTabTitleInfo) group.getTag(R.id.item_data);
        // Any checked id other than the position button, including the delegate button, means
        // positions are not shown.
        data.setShowTradePosition(checkedId == R.id.trade_position_title_position);
        EventBus.getDefault().post(new PositionListChangeEvent(checkedId == R.id.trade_position_title_position));
    }
}
