/*
 * Shows one economic calendar entry: the country flag and name, the time, a star rating, the
 * title, the prior, expected and published values, and either a direction icon or a live countdown
 * to release. init inflates the layout, binds the children and hides the countdown. loadData fills
 * the views from a HomeEconomicCalender and picks one of two states from its affect code. For
 * affect 0 it calls initCountDown, which restarts the countdown view and hides it again when the
 * countdown stops. Tapping anywhere on the view opens the entry's jump URL through CommonFunc.
 */
package com.obronia.gjs.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obronia.baselib.utils.DebugLog;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.home.bean.HomeEconomicCalender;
import com.obronia.gjs.home.view.countdown.CountdownListener;
import com.obronia.gjs.home.view.countdown.CountdownTextView;
import com.obronia.gjs.home.view.countdown.DateFormatterIntf;
import com.obronia.gjs.home.view.countdown.DefaultDateFormatter;
import com.obronia.gjs.home.view.countdown.SpannableTimeFormatter;
import com.obronia.gjs.response.entity.enums.ECONOMIC_COUNTRY;
import com.obronia.gjs.utils.CommonFunc;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 经济日历
 */
public class EconomicCalendarView extends LinearLayout{

    private ImageView ecIcon;
    private ImageView ecTradeDirection;
    private RatingBar ecRatingBar;
    private TextView ecTime;
    private TextView ecCountry;
    private TextView ecTitle;
    private TextView ecQz;
    private TextView ecYq;
    private TextView ecGbLabel;
    private TextView ecGb;

    /**
     * Hidden in init and shown only while an entry with affect 0 counts down.
     */
    private CountdownTextView ecTimeCount;

    public EconomicCalendarView(Context context) {
        super(context);
        init(context, null);
    }

    public EconomicCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EconomicCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){

        LayoutInflater.from(context).inflate(R.layout.view_economic_calendar, this, true);

        ViewFinder viewFinder = new ViewFinder(this);

        ecIcon = (ImageView) viewFinder.find(R.id.ec_item_img);
        ecRatingBar = (RatingBar) viewFinder.find(R.id.ec_item_rate);
        ecTime = (TextView) viewFinder.find(R.id.ec_item_time);
        ecCountry = (TextView) viewFinder.find(R.id.ec_item_country);

        ecTitle = (TextView) viewFinder.find(R.id.ec_item_title);
        ecQz = (TextView) viewFinder.find(R.id.ec_item_qz);
        ecYq = (TextView) viewFinder.find(R.id.ec_item_yq);

        ecGbLabel = (TextView) viewFinder.find(R.id.ec_item_gb_label);
        ecGb = (TextView) viewFinder.find(R.id.ec_item_gb);

        ecTradeDirection = (ImageView) viewFinder.find(R.id.ec_item_direction);

        ecTimeCount = (CountdownTextView) viewFinder.find(R.id.ec_time_count);
        // Starts hidden, so the countdown appears only once loadData sees affect 0 with a
        // non-negative countdown.
        ecTimeCount.setVisibility(GONE);
    }

    /**
     * Null or empty values show "--" instead of blank text.
     */
    private void setText(TextView tv, String str){
        if(TextUtils.isEmpty(str)){
            tv.setText("--");
        }
        else {
            tv.setText(str);
        }
    }

    /**
     * 加载数据
     * @param calender
     */
    public void loadData(final HomeEconomicCalender calender){

        // When the area code matches no country, the icon and country text keep whatever they
        // showed before.
        ECONOMIC_COUNTRY country = ECONOMIC_COUNTRY.findByCode(calender.getdArea());
        if(country != null) {
            ecIcon.setImageResource(country.getCountryIcon());
            ecCountry.setText(country.getCountryName());
        }

        ecTime.setText(calender.getdTime());

        ecRatingBar.setRating(calender.getdLevel());

        ecTitle.setText(calender.getTitle());
        // Only importance 1 gets the red title color; any other value sets it back to black, which
        // matters when the same view is filled again.
        if(calender.getImportant() == 1) {
            ecTitle.setTextColor(getResources().getColor(R.color.color_red));
        }else {
            ecTitle.setTextColor(getResources().getColor(R.color.color_black));
        }

        setText(ecQz, calender.getFormerValue());
        setText(ecYq, calender.getExpectedValue());
        setText(ecGb, calender.getPublishValue());

        int affect = calender.getAffect();
        // Affect 0 shows the countdown in place of the direction icon, switches the label text and
        // hides the published value; every other value does the reverse.
        if(affect == 0){
            ecTradeDirection.setVisibility(GONE);
            ecTimeCount.setVisibility(VISIBLE);

            ecGbLabel.setText("待公布");
            ecGb.setVisibility(GONE);

        }else {
            ecTradeDirection.setVisibility(VISIBLE);
            ecTimeCount.setVisibility(GONE);

            ecGbLabel.setText("公布");
            ecGb.setVisibility(VISIBLE);
        }

        // Codes 1, 2 and 3 each set the published value color and a buy, sell or unclear direction
        // icon; any other nonzero code shows the direction icon with the image and color left from
        // before.
        switch (affect){

            case 0:
                // Runs after the visibility block above, so a negative countdown can still hide
                // the countdown view that block just made visible.
                initCountDown(calender.getCountDown());
                break;
            case 1:
                ecGb.setTextColor(getResources().getColor(R.color.color_ff5949));
                ecTradeDirection.setImageResource(R.drawable.icon_trade_direction_buy);
                break;
            case 2:
                ecGb.setTextColor(getResources().getColor(R.color.color_56c156));
                ecTradeDirection.setImageResource(R.drawable.icon_trade_direction_sell);
                break;
            case 3:
                ecGb.setTextColor(getResources().getColor(R.color.color_ffa200));
                ecTradeDirection.setImageResource(R.drawable.icon_trade_direction_noclear);
                break;
        }

        // Each call replaces the listener with one that captures this entry, so a tap opens the
        // latest entry's jump URL.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                CommonFunc.openConfigPage(EconomicCalendarView.this.getContext(), calender.getJumpUrl(), null);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * durTime is taken as seconds until release; a negative value hides the countdown, while zero
     * and above start it.
     */
    private void initCountDown(int durTime){

        if(durTime < 0){
            ecTimeCount.setVisibility(GONE);
        }else {

            // Stops any countdown still running from an earlier entry before the view is
            // reconfigured.
            ecTimeCount.stop();
            ecTimeCount.setVisibility(VISIBLE);

            // The builder gives digits and separators their own background and foreground colors
            // over the pattern passed to DefaultDateFormatter.
            DateFormatterIntf dateFormatter = new SpannableTimeFormatter.Builder()
                    .setFormatter(new DefaultDateFormatter("距离公布 HH:mm:ss"))
                    .setNumBackgroundColor(getResources().getColor(R.color.color_25ffffff))
                    .setNumForgroundColor(getResources().getColor(R.color.white))
                    .setSplitBackgroundColor(getResources().getColor(R.color.transparent))
                    .setSplitForgroundColor(getResources().getColor(R.color.white))
                    .build();

            ecTimeCount.setDataFormater(dateFormatter);
            // Example: a durTime of 90 sets the deadline to the current time plus 90000 ms.
            ecTimeCount.setCountdownDeadineTime(System.currentTimeMillis() + durTime * 1000);
            ecTimeCount.start();

            // The listener is attached after start; its stop callback hides the countdown view
            // once the countdown ends.
            ecTimeCount.setCountdownListener(new CountdownListener() {
                @Override
                public void onStartTick() {

                    DebugLog.d("start tick");
                }

                @Override
                public void onStopTick() {

                    DebugLog.d("stop tick");
                    ecTimeCount.setVisibility(GONE);
                }
                @Override
                public void onTick(CountdownTextView newMsgTimerView, long startTime, long duration) {
                }
            });
        }
    }
}
