/*
 * Binds a list of GoodsEntity products to rows of item_commdity_list, each showing an exchange
 * prefix followed by the product name. The prefix comes from one of two string resources, chosen
 * by the NJS flag. One row index is kept as the selection and drawn with black text on a white
 * background, while every other row gets grey text on the bg_all colour. The setters replace the
 * list, selection or flag without notifying observers, so the caller must call
 * notifyDataSetChanged before the list redraws.
 */
package com.obronia.gjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.response.entity.content.GoodsEntity;

import java.util.List;

/**
 * 交易品种Adapter
 */
public class CommdityListAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodsEntity> mList;
    private LayoutInflater layoutInflater;
    /**
     * Exchange prefix put before every product name; it is recomputed whenever the NJS flag
     * changes.
     */
    private String simpleName;
    private boolean mIsNJS;//是否南交所
    /**
     * Holder of the row most recently bound by getView; it is shared across calls and rows.
     */
    private ViewHolder holder;
    /**
     * Index of the highlighted row; a value outside 0..count-1 leaves every row unhighlighted.
     */
    private int mSposition;

    public CommdityListAdapter(Context context, List<GoodsEntity> list, boolean isNanJiaoSuo,
                               int selectPosition){
        mContext = context;
        mList = list;
        mIsNJS = isNanJiaoSuo;
        // Runs after mContext is assigned because setSimpleName reads a string resource through
        // it.
        setSimpleName(mIsNJS);
        setSelected(selectPosition);
        layoutInflater = LayoutInflater.from(mContext);
    }

    public List<GoodsEntity> getData(){
        // Returns null rather than an empty list when there are no items, so callers must check
        // for null.
        if (mList.size()>0) {
            return mList;
        }
        return null;
    }

    public void setData(List<GoodsEntity> list){
        // Replaces the backing list without calling notifyDataSetChanged.
        mList = list;
    }

    public void setSelected(int position) {
        mSposition = position;
    }

    public void setIsNanJiaoSuo(boolean isNJS){
        mIsNJS = isNJS;
       setSimpleName(mIsNJS);
    }

    public boolean getIsNanJiaoSuo(){
        return mIsNJS;
    }

    @Override
    public int getCount() {
        return mList.size() ;
    }

    @Override
    public GoodsEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder=new ViewHolder();
            convertView=layoutInflater.inflate(R.layout.item_commdity_list, parent, false);
            holder.exc_name=(TextView) convertView.findViewById(R.id.exc_name);
            holder.exc_no=(TextView) convertView.findViewById(R.id.exc_no);
            holder.exc_price=(TextView) convertView.findViewById(R.id.exc_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsEntity info = mList.get(position);

        holder.exc_name.setText(simpleName + info.getProdName());
        // Number and price fields are cleared on every bind so a recycled row shows no leftover
        // text.
        holder.exc_no.setText("");
        holder.exc_price.setText("");

        // Colours are set in both branches because recycled rows keep the colours of the position
        // they showed before.
        if (mSposition == position) {
            holder.exc_name.setTextColor(mContext.getResources().getColor(R.color.color_black));
            holder.exc_no.setTextColor(mContext.getResources().getColor(R.color.color_black));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        } else {
            holder.exc_name.setTextColor(mContext.getResources().getColor(R.color.color_grey));
            holder.exc_no.setTextColor(mContext.getResources().getColor(R.color.color_grey));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_all));
        }

        // holder of this row, so the touched row is the one highlighted
        final ViewHolder rowHolder = holder;
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN darkens the text and nothing restores grey on release, so the
                // row keeps black text until getView binds it again.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rowHolder.exc_name.setTextColor(mContext.getResources().getColor(R.color.color_black));
                        rowHolder. exc_no.setTextColor(mContext.getResources().getColor(R.color.color_black));
                        break;
                }
                // Returning false leaves the event unconsumed, so the list's own click and scroll
                // handling still receive it.
                return false;
            }
        });

        return convertView;
    }

    private void setSimpleName(boolean isNJS){
        if (isNJS){
            simpleName = mContext.getString(R.string.string_exchange_NJS);
        }else {
            simpleName = mContext.getString(R.string.string_exchange_SJS);
        }
    }

    class ViewHolder{
        public TextView exc_name;
        public TextView exc_no;
        public TextView exc_price;
    }
}
