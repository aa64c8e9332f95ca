/*
 * Binds one RedPacket to a red_packet_item row. It sets the name and time, then styles the state
 * button according to the packet's status. A click on that button posts a ReceivedRedPacketEvent
 * carrying the row's data to the default EventBus, leaving the handling to its subscribers.
 */
package com.obronia.gjs.account.viewhandler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.account.bean.RedPacket;
import com.obronia.gjs.account.event.ReceivedRedPacketEvent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.greenrobot.eventbus.EventBus;

/**
 * 红包信息展示
 */
public class RedPacketViewHandler implements IViewHandler<RedPacket> {
    @Override
    public int getResId() {
        return R.layout.red_packet_item;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.red_packet_item;
    }

    @Override
    public void handleView(ViewHolder viewHolder, int positon, final RedPacket data, ViewGroup parent) {
        ViewFinder viewFinder = viewHolder.getViewFinder();

        viewFinder.textView(R.id.red_packets_name)
                .setText(data.getName());



        String str = data.getCreateTime();
        // When the create time is null, the time view is not touched and keeps whatever text it
        // already had.
        if(str != null){
            viewFinder.textView(R.id.red_packets_time).setText(str);
        }

        Button btnReceive = (Button) viewFinder.find(R.id.red_packets_state);
        Context context = btnReceive.getContext();

        // Status 0 shows the local receive label in blue on the round blue background. Any other
        // status shows the statusShow text in grey on white.
        int status = data.getStatus();
        if(status == 0){
            btnReceive.setText(context.getResources().getString(R.string.string_receive));
            btnReceive.setTextColor(context.getResources().getColor(R.color.color_009cee));
            btnReceive.setBackgroundResource(R.drawable.btn_circle_blue_bg);
        }else{
            btnReceive.setText(data.getStatusShow());
            btnReceive.setTextColor(context.getResources().getColor(R.color.color_999999));
            btnReceive.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
        }

        // The listener is attached for every status, including non-zero ones. It captures the
        // final data parameter, so each event carries the packet bound to this row.
        btnReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                EventBus.getDefault().post(new ReceivedRedPacketEvent(data));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
