/*
 * Binds economic-calendar entries to list rows and caches each row's child views in a ViewHolder
 * kept as the view's tag, so recycled rows skip the findViewById lookups. getView turns the
 * entry's area code into a flag and a country name. It turns the importance flag into the title
 * colour, and the affect code into a colour for the published value plus a direction icon. Missing
 * former, expected and published values show as "--". The list is held by reference and can be
 * swapped through setData.
 */
package com.obronia.gjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.response.entity.GJSEconomicCalendarEntity;
import com.obronia.gjs.response.entity.enums.ECONOMIC_COUNTRY;

import java.util.List;

/**
 * 描述：经济日历适配器
 */
public class EconomicCalendarAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must be non-null: getCount reads its size without a check, and getView indexes it by
     * position.
     */
    private List<GJSEconomicCalendarEntity> mList;

    public EconomicCalendarAdapter(Context mContext, List<GJSEconomicCalendarEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Only replaces the reference; the ListView shows the new entries once notifyDataSetChanged is
     * called on this adapter.
     */
    public void setData(List<GJSEconomicCalendarEntity> mList) {
        this.mList = mList;
    }

    @Override
    public GJSEconomicCalendarEntity getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the lookups run only when the ListView offers no recycled row; the holder
        // is then stored as the tag so the else branch can fetch it on later calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_economic_calendar, null);
            holder = new ViewHolder();
            holder.ecIcon = (ImageView) convertView
                    .findViewById(R.id.ec_item_img);
            holder.ecRatingBar = (RatingBar) convertView
                    .findViewById(R.id.ec_item_rate);
            holder.ecTime = (TextView) convertView.findViewById(R.id.ec_item_time);
            holder.ecCountry = (TextView) convertView
                    .findViewById(R.id.ec_item_country);
            holder.ecTitle = (TextView) convertView.findViewById(R.id.ec_item_title);
            holder.ecQz = (TextView) convertView.findViewById(R.id.ec_item_qz);
            holder.ecYq = (TextView) convertView.findViewById(R.id.ec_item_yq);
            holder.ecGb = (TextView) convertView.findViewById(R.id.ec_item_gb);
            holder.ecTradeDirection = (ImageView) convertView
                    .findViewById(R.id.ec_item_direction);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GJSEconomicCalendarEntity entity = mList.get(position);
        String dArea = entity.getdArea();
        // findByCode resolves the area string to a country enum; when it yields null, the flag and
        // country name are not set for this row.
        ECONOMIC_COUNTRY eco_country = ECONOMIC_COUNTRY.findByCode(dArea);
        if (eco_country != null) {
            holder.ecIcon.setBackgroundResource(eco_country.getCountryIcon());
            holder.ecCountry.setText(eco_country.getCountryName());
        }
        holder.ecTime.setText(entity.getdTime());
        // getdLevel() is boxed; its value becomes the number of stars, none when it is missing.
        holder.ecRatingBar.setRating(entity.getdLevel() == null ? 0f : entity.getdLevel().floatValue());
        // A null importance counts as 0, so only an explicit 1 turns the title red; any other
        // value gives black.
        int important = entity.getImportant() == null ? 0 : entity.getImportant();
        holder.ecTitle.setText(entity.getTitle());
        if (important == 1) { //默认为0为普通，1为重要数据，显示为红字
            holder.ecTitle.setTextColor(mContext.getResources().getColor(R.color.color_red));
        } else {
            holder.ecTitle.setTextColor(mContext.getResources().getColor(R.color.color_black));
        }
        String qz = entity.getFormerValue();
        // Null and empty strings both fall through to "--", e.g. a former value of "" shows "--"
        // while "3.2%" is shown as is; the same check follows for expected and published values.
        if (qz != null && !qz.equals("")) {
            holder.ecQz.setText(qz);
        } else {
            holder.ecQz.setText("--");
        }

        String yq = entity.getExpectedValue();
        if (yq != null && !yq.equals("")) {
            holder.ecYq.setText(yq);
        } else {
            holder.ecYq.setText("--");
        }

        String gb = entity.getPublishValue();
        if (gb != null && !gb.equals("")) {
            holder.ecGb.setText(gb);
        } else {
            holder.ecGb.setText("--");
        }
        // A null affect becomes 0, which gives the grey c4c4c4 colour and the "none" icon; 1 pairs
        // the buy icon with ff5949, 2 the sell icon with 56c156, and 3 the unclear icon with
        // ffa200.
        int affect = entity.getAffect() == null ? 0 : entity.getAffect();
        switch (affect) {
            case 0://影响分析结果, 0=无, 1=多, 2=空, 3=影响不定
                holder.ecGb.setTextColor(mContext.getResources().getColor(R.color.color_c4c4c4));
                holder.ecTradeDirection.setBackgroundResource(R.drawable.icon_trade_direction_none);
                break;
            case 1:
                holder.ecGb.setTextColor(mContext.getResources().getColor(R.color.color_ff5949));
                holder.ecTradeDirection.setBackgroundResource(R.drawable.icon_trade_direction_buy);
                break;
            case 2:
                holder.ecGb.setTextColor(mContext.getResources().getColor(R.color.color_56c156));
                holder.ecTradeDirection.setBackgroundResource(R.drawable.icon_trade_direction_sell);
                break;
            case 3:
                holder.ecGb.setTextColor(mContext.getResources().getColor(R.color.color_ffa200));
                holder.ecTradeDirection.setBackgroundResource(R.drawable.icon_trade_direction_noclear);
                break;
        }
        return convertView;
    }


    /**
     * Caches the nine child views of one row, so a recycled view is rebound without searching its
     * layout again.
     */
    class ViewHolder {
        public ImageView ecIcon;//国旗
        public RatingBar ecRatingBar;//星级
        public TextView ecTime;//时间
        public TextView ecCountry;//国家
        public TextView ecTitle;//标题
        public TextView ecQz;//前值
        public TextView ecYq;//预期
        public TextView ecGb;//公布
        public ImageView ecTradeDirection;//交易方向


    }
}
