/*
 * Binds a list of bank entries to list rows, showing each bank's icon and name, and marks one row,
 * chosen by its position index, as selected. Rows are recycled through a holder stored in the
 * row's tag. The selected index set by setSelected only shows on the next redraw, so callers
 * follow it with notifyDataSetChanged.
 */
package com.obronia.gjs.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.baselib.images.CImageLoader;
import com.obronia.gjs.R;
import com.obronia.gjs.entity.GjsBankListEntity;

import java.util.List;

public class BankListAdapter extends BaseAdapter {
    private List<GjsBankListEntity> mList;
    private LayoutInflater layoutInflater;
    private Context mContext;

    /**
     * Defaults to 0, so the first row shows the check mark until setSelected is called.
     */
    private int mSposition;

    /**
     * Only a scratch reference, overwritten on every getView call, so it holds no state between
     * rows.
     */
    private ViewHolder holder;

    class ViewHolder {
        public ImageView bankIcon;
        public TextView bankName;
        public ImageView bankSelectStatus;
    }

    public BankListAdapter(Context context, List<GjsBankListEntity> list) {
        this.mContext = context;
        this.mList = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public List<GjsBankListEntity> getData() {

        // An empty list gives null rather than an empty list, so callers must check before
        // indexing; otherwise the adapter's own list object is returned.
        return mList.size() > 0 ? this.mList : null;
    }

    public void setData(List<GjsBankListEntity> list) {
        // Swaps the list without notifying the view, so callers must call notifyDataSetChanged for
        // the rows to change.
        mList = list;
    }

    public void setSelected(int position) {
        mSposition = position;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GjsBankListEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it shifts whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {

        if (null == convertView) {
            holder = new ViewHolder();
            // Passing the parent gives the row its layout params, and false leaves attaching the
            // row to the ListView.
            convertView = layoutInflater.inflate(R.layout.item_bank_list, parentView, false);
            holder.bankIcon = (ImageView) convertView.findViewById(R.id.item_bank_icon);
            holder.bankName = (TextView) convertView.findViewById(R.id.item_bank_name);
            holder.bankSelectStatus = (ImageView) convertView.findViewById(R.id.item_bank_select_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GjsBankListEntity bank = mList.get(position);
        CImageLoader.getInstance().load(holder.bankIcon, bank.getImg(), R.drawable.app_icon);

        holder.bankName.setText(bank.getBankName());

        // A recycled row may still show the check mark from the position it last displayed, so it
        // is hidden before the selected test.
        holder.bankSelectStatus.setVisibility(View.GONE);
        if (mSposition == position) {
            holder.bankSelectStatus.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(
                    mContext.getResources().getColor(R.color.color_white));
        } else {
            holder.bankSelectStatus.setVisibility(View.GONE);
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        }

        // Returns false for every action, so the touch is never consumed and the ListView's item
        // click still fires.
        convertView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    default:
                        return false;
                }
            }
        });
        return convertView;
    }


}
