/*
 * Shows a help topic title in a row and opens that topic's detail screen when the row is tapped.
 * Each bind attaches a new HelpItemClick that holds only the topic id, which goes to
 * HelpDetailActivity under the "data" extra.
 */
package com.obronia.gjs.live.viewhandler;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.core.CApplication;
import com.obronia.gjs.R;
import com.obronia.gjs.live.bean.HelpItem;
import com.obronia.gjs.live.ui.HelpDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class HelpContentHandler implements IViewHandler<HelpItem> {
    @Override
    public int getResId() {
        return R.layout.item_help_content;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_help_content;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, HelpItem data, ViewGroup parent) {

        holder.getViewFinder().textView(R.id.item_help_content_name).setText(data.getTitle());

        // The new listener replaces any earlier one on a recycled row, so a tap always uses the id
        // of the topic bound now.
        holder.getItemView().setOnClickListener(new HelpItemClick(data.getId()));
    }

    @NBSInstrumented
    class HelpItemClick implements View.OnClickListener{

        private int id;

        HelpItemClick(int id){
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Intent intent = new Intent(CApplication.getInstance().getApplicationContext(), HelpDetailActivity.class);
            intent.putExtra("data",id);
            // The activity is started from the application context rather than an Activity, and
            // Android requires this flag for such a start.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CApplication.getInstance().getApplicationContext().startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
