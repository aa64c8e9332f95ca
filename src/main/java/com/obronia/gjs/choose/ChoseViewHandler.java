/*
 * Binds each choice row and turns taps into ChoseEvents on the default EventBus. Selected rows get
 * black text and a white price background; other rows get grey text and the bg_all colour. The
 * number and price fields are always blank.
 */
package com.obronia.gjs.choose;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.home.view.recyclerview.IRecyclerViewHandler;
import com.obronia.gjs.home.view.recyclerview.RecyclerViewHolder;

import org.greenrobot.eventbus.EventBus;

public class ChoseViewHandler implements IRecyclerViewHandler<IChoseData>, View.OnClickListener {

    @Override
    public int getResId() {
        return R.layout.item_commdity_list;
    }

    @Override
    public void handleView(RecyclerViewHolder recyclerViewHolder, int i, IChoseData IChoseData, ViewGroup parent) {

        TextView exName = recyclerViewHolder.getViewFinder().textView(R.id.exc_name);
        TextView exNo = recyclerViewHolder.getViewFinder().textView(R.id.exc_no);
        TextView exPrice = recyclerViewHolder.getViewFinder().textView(R.id.exc_price);

        exName.setText(IChoseData.getDisplayName());
        exNo.setText("");
        exPrice.setText("");

        Resources resources = parent.getResources();
        if (IChoseData.isSelected()) {
            exName.setTextColor(resources.getColor(R.color.color_black));
            exNo.setTextColor(resources.getColor(R.color.color_black));
            exPrice.setBackgroundColor(resources.getColor(R.color.color_white));
        } else {
            exName.setTextColor(resources.getColor(R.color.color_grey));
            exNo.setTextColor(resources.getColor(R.color.color_grey));
            exPrice.setBackgroundColor(resources.getColor(R.color.bg_all));
        }

        // The row position is stored on the item view so the shared click listener can recover
        // which row was tapped. Each rebind overwrites it with the new position.
        recyclerViewHolder.itemView.setTag(R.id.item_data, i);
        recyclerViewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getUniqueItemTypeId() {
        // The layout id doubles as the view type id.
        return getResId();
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ChoseEvent((int) v.getTag(R.id.item_data)));
    }

}
