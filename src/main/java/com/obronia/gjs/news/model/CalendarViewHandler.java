/*
 * Fills one economic calendar row from a GJSEconomicCalendarEntity. The area name is looked up in
 * ECONOMIC_COUNTRY to get a flag image and a country name. Time, star rating and title follow, and
 * the title is coloured by the important flag. The former, expected and published values fall back
 * to -- when empty, and the affect code picks the published value's text colour and the direction
 * icon beside it.
 */
package com.obronia.gjs.news.model;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.news.bean.GJSEconomicCalendarEntity;
import com.obronia.gjs.response.entity.enums.ECONOMIC_COUNTRY;

public class CalendarViewHandler implements IViewHandler<GJSEconomicCalendarEntity> {
    @Override
    public int getResId() {
        return R.layout.item_economic_calendar;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_economic_calendar;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, GJSEconomicCalendarEntity data, ViewGroup parent) {

        ViewFinder finder = holder.getViewFinder();

        String getdArea = data.getdArea();
        ECONOMIC_COUNTRY economic_COUNTRY = ECONOMIC_COUNTRY.findByCode(getdArea);
        // An area that ECONOMIC_COUNTRY does not find leaves the flag and country name views
        // untouched.
        if (economic_COUNTRY != null) {
            finder.find(R.id.ec_item_img).setBackgroundResource(economic_COUNTRY.getCountryIcon());
            finder.textView(R.id.ec_item_country).setText(economic_COUNTRY.getCountryName());
        }

        finder.textView(R.id.ec_item_time).setText(data.getdTime());
        ((RatingBar) finder.find(R.id.ec_item_rate)).setRating(data.getdLevel() == null ? 0f : data.getdLevel().floatValue());
        finder.textView(R.id.ec_item_title).setText(data.getTitle());

        // A null important is treated as not important; only 1 gives red.
        if (data.getImportant() != null && data.getImportant() == 1) {
            //红色
            finder.textView(R.id.ec_item_title).setTextColor(parent.getResources().getColor(R.color.color_red));
        } else {
            //黑色
            finder.textView(R.id.ec_item_title).setTextColor(parent.getResources().getColor(R.color.color_black));
        }

        //没有的时候，显示--

        String qz = data.getFormerValue();
        // TextUtils.isEmpty treats both null and the empty string as missing, so both show --.
        if(!TextUtils.isEmpty(qz)) {
            finder.textView(R.id.ec_item_qz).setText(qz);
        } else {
            finder.textView(R.id.ec_item_qz).setText("--");
        }

        String yq = data.getExpectedValue();
        if(!TextUtils.isEmpty(yq)) {
            finder.textView(R.id.ec_item_yq).setText(yq);
        } else {
            finder.textView(R.id.ec_item_yq).setText("--");
        }


        String gb = data.getPublishValue();
        if(!TextUtils.isEmpty(gb)) {
            finder.textView(R.id.ec_item_gb).setText(gb);
        } else {
            finder.textView(R.id.ec_item_gb).setText("--");
        }

//影响（1：利多、2：利空、3：未定）
        int affect = data.getAffect() == null ? 0 : data.getAffect();
        // Affect values outside 0–3 leave the colour and icon of the previously bound item.
        // A null affect is shown as undetermined.
        switch (affect) {
            // Besides an explicit 0, this case also handles a null affect.
            case 0://未确定
                //灰色
                finder.textView(R.id.ec_item_gb).setTextColor(parent.getResources().getColor(R.color.color_c4c4c4));
                // Setting a null bitmap clears any direction icon a recycled row still shows.
                finder.imageView(R.id.ec_item_direction).setImageBitmap(null);
                break;
            case 1://利多，红色
                //红色
                finder.textView(R.id.ec_item_gb).setTextColor(parent.getResources().getColor(R.color.color_ff5949));
                // The buy icon pairs with the red text colour for 1, and the sell icon pairs with
                // green for 2 below.
                finder.imageView(R.id.ec_item_direction).setImageResource(R.drawable.icon_trade_direction_buy);
                break;
            case 2://利空，绿色
                //绿色
                finder.textView(R.id.ec_item_gb).setTextColor(parent.getResources().getColor(R.color.color_56c156));
                finder.imageView(R.id.ec_item_direction).setImageResource(R.drawable.icon_trade_direction_sell);
                break;
            case 3://橙色
                //橙色
                finder.textView(R.id.ec_item_gb).setTextColor(parent.getResources().getColor(R.color.color_ffa200));
                finder.imageView(R.id.ec_item_direction).setImageResource(R.drawable.icon_trade_direction_noclear);
                break;
        }


    }


}
