/*
 * Shows products with last price, change and change rate, reusing rows through a ViewHolder tag.
 * It flashes a row's background when the price about to be shown differs from the text already in
 * that row. The sign of the change rate picks a green or red scheme for the text and the
 * background. When a blink ends, an AnimationListenerXX turns the background white; when the price
 * is unchanged, it is set to white at once. The list is held by reference and can be read or
 * replaced.
 */
package com.obronia.gjs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.utils.MiscUtil;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    private Context mContext;
    private List<GjsMarketItem> mList;

    public GoodsAdapter(Context mContext, List<GjsMarketItem> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getCount reports 0 for a null list, so this is only reached when mList holds an entry at
        // position.
        GjsMarketItem marketItem = mList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_recommend, null);
            holder.goodsName = (TextView) convertView
                    .findViewById(R.id.goods_name);
            holder.goodsPrice = (TextView) convertView
                    .findViewById(R.id.goods_price);
            holder.fluctuatePrice = (TextView) convertView
                    .findViewById(R.id.fluctuate_price);
            holder.fluctuatePercent = (TextView) convertView
                    .findViewById(R.id.fluctuate_percent);
            holder.goodsMainLayout = (RelativeLayout) convertView
                    .findViewById(R.id.goods_main);
            holder.goodsMainLayout2 = (RelativeLayout) convertView
                    .findViewById(R.id.goods_main2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String exchangeName = MiscUtil.getExchangeName(mContext, marketItem.getExchange());
        // The exchange name from MiscUtil is prefixed to the product name, and the name is set
        // only when the product name is non-empty.
        if (!TextUtils.isEmpty(marketItem.getProdName())) {
            holder.goodsName.setText(exchangeName + marketItem.getProdName());
        }
        // Read before goodsPrice is overwritten below: this earlier text is what the new price is
        // compared against, so setting the price first would stop every blink. Because rows are
        // recycled, the earlier text may come from another item that last used this view.
        String lastPirce = holder.goodsPrice.getText().toString();
        // This starting colour is always replaced by one of the two branches below.
        int color = mContext.getResources().getColor(R.color.color_014d88);

        // A rate of exactly 0 takes the red branch, as does any rise; only a fall uses green text
        // and the f5fbf5 background.
        if (marketItem.getPxChangeRate() < 0) {
            color = mContext.getResources().getColor(R.color.color_56c156);
            holder.goodsMainLayout2.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.color_f5fbf5));
        } else {
            color = mContext.getResources().getColor(R.color.color_ff5949);
            holder.goodsMainLayout2.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.color_fef5f6));
        }
        // Example: the row shows "10.50" and the new price formats to "10.52", so the tinted
        // background blinks with anim_alpha and the listener turns it white at the end; if the
        // text matches, white is set at once and the tint is dropped.
        if (!lastPirce.equals(MiscUtil.roundFormat(marketItem.getLastPx(), 2))) {
            Animation blink = AnimationUtils.loadAnimation(mContext,
                    R.anim.anim_alpha);
            holder.goodsMainLayout2.startAnimation(blink);
            AnimationListenerXX ax = new AnimationListenerXX(
                    holder.goodsMainLayout2);
            blink.setAnimationListener(ax);
        } else {
            holder.goodsMainLayout2.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.color_white));
        }
        holder.goodsPrice.setTextColor(color);
        holder.fluctuatePrice.setTextColor(color);
        holder.fluctuatePercent.setTextColor(color);
        holder.goodsPrice.setText(MiscUtil.roundFormat(marketItem.getLastPx(),
                2));
        holder.fluctuatePrice.setText(MiscUtil.roundFormat(
                marketItem.getPxChange(), 2));
        holder.fluctuatePercent.setText(MiscUtil
                .getPercentFormat(marketItem.getPxChangeRate()));
        return convertView;
    }

    class ViewHolder {
        private TextView goodsName;
        private TextView goodsPrice;
        private TextView fluctuatePrice;
        private TextView fluctuatePercent;
        private RelativeLayout goodsMainLayout;
        private RelativeLayout goodsMainLayout2;

    }

    /**
     * Holds the one background view to turn white when its blink ends; onAnimationEnd reads the
     * adapter's mContext, which is why it is an inner class.
     */
    private class AnimationListenerXX implements Animation.AnimationListener {

        private View view;

        public AnimationListenerXX(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            view.setBackgroundColor(mContext.getResources().getColor(
                    R.color.color_white));
        }

    }

    public List<GjsMarketItem> getmList() {
        return mList;
    }

    public void setmList(List<GjsMarketItem> mList) {
        this.mList = mList;
    }
}
