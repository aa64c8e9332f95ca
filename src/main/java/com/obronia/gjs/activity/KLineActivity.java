/*
 * KLinePresenter drives the data and reaches the views through the KLineUI getters and the show
 * methods implemented here. The activity turns clicks and radio changes into presenter calls. Each
 * radio button carries its code as a numeric string tag, which is parsed wherever a choice is
 * read. Both charts report a touched bar back through changeWindow, which fills the info box.
 * Landscape mode is a fragment laid over the screen plus a forced orientation, and onBackPressed
 * undoes both before ordinary back runs.
 */
package com.obronia.gjs.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.fragment.LandTimesFragment;
import com.obronia.common.kline.view.GridChart;
import com.obronia.common.kline.view.KLineChart;
import com.obronia.common.kline.view.TimesChart;
import com.obronia.common.utils.MiscUtil;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.presenter.KLinePresenter;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.market.model.MarketParamUtils;
import com.obronia.gjs.market.ui.MarketSettingActivity;

/**
 * A product's chart screen: its quote, then the time-share (one or five days) or the K-line of the
 * chosen period with the chosen main (MA, BOLL) and lower (MACD, KDJ, RSI, WR, VOL) indicators,
 * which KLinePresenter loads and keeps polling. The arrows step through the list the screen was
 * opened from; the landscape button shows the time-share across the screen (LandTimesFragment).
 */
public class KLineActivity extends BaseActivity<KLinePresenter, KLinePresenter.KLineUI> implements KLinePresenter.KLineUI,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, GridChart.ChangeWindow {
    /**
     * Found once in initView and handed to the presenter through the getters.
     */
    private TimesChart timesChart;
    private KLineChart kLineChart;
    private ImageView loadingImg;

    @Override
    protected int getContentView() {
        return R.layout.activity_kline;
    }

    @Override
    protected KLinePresenter createPresenter() {
        return new KLinePresenter();
    }

    @Override
    protected KLinePresenter.KLineUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        timesChart = viewFinder.find(R.id.kline_times_chart);
        kLineChart = viewFinder.find(R.id.kline_chart);
        loadingImg = viewFinder.imageView(R.id.kline_loading);
        // Both charts call changeWindow on this activity with a bar to show, or with null to hide
        // the box.
        timesChart.setChangeWindow(this);
        kLineChart.setChangeWindow(this);
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        viewFinder.find(R.id.kline_back).setOnClickListener(this);
        viewFinder.find(R.id.kline_prev).setOnClickListener(this);
        viewFinder.find(R.id.kline_next).setOnClickListener(this);
        viewFinder.find(R.id.kline_land).setOnClickListener(this);
        viewFinder.find(R.id.kline_setting).setOnClickListener(this);
        ((RadioGroup) viewFinder.find(R.id.kline_tabs)).setOnCheckedChangeListener(this);
        ((RadioGroup) viewFinder.find(R.id.kline_main_target)).setOnCheckedChangeListener(this);
        ((RadioGroup) viewFinder.find(R.id.kline_sub_target)).setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The indicator parameters and line colour saved on the setting screen.
        MarketParamUtils.initAll();
        // Redraws the K-line so that parameters changed on the setting screen show on return;
        // initAll has to run before this.
        kLineChart.postInvalidate();
    }

    @Override
    public TimesChart getTimesChart() {
        return timesChart;
    }

    @Override
    public KLineChart getKLineChart() {
        return kLineChart;
    }

    @Override
    public ImageView getLoadingImg() {
        return loadingImg;
    }

    @Override
    public int getCheckedTab() {
        RadioGroup tabs = viewFinder.find(R.id.kline_tabs);
        // Needs a checked button whose tag is a numeric string; a tag of "3", for example, gives
        // 3.
        return Integer.parseInt((String) tabs.findViewById(tabs.getCheckedRadioButtonId()).getTag());
    }

    @Override
    public void showTargets(int mainTarget, int chooseTarget) {
        // Both values go to the chart as they are, and no redraw is asked for here.
        kLineChart.setChooseMainTarget(mainTarget);
        kLineChart.setChooseTarget(chooseTarget);
    }

    @Override
    public void showArrows(boolean several) {
        // Visible when several is true and gone otherwise, so the layout closes the gap they
        // leave.
        viewFinder.find(R.id.kline_prev).setVisibility(several ? View.VISIBLE : View.GONE);
        viewFinder.find(R.id.kline_next).setVisibility(several ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTitle(String title) {
        viewFinder.textView(R.id.kline_title).setText(title);
    }

    @Override
    public void showTimeChart(boolean time) {
        // Exactly one chart is visible at a time, and the indicator bar belongs to the K-line, so
        // it hides along with it.
        timesChart.setVisibility(time ? View.VISIBLE : View.GONE);
        kLineChart.setVisibility(time ? View.GONE : View.VISIBLE);
        viewFinder.find(R.id.kline_targets).setVisibility(time ? View.GONE : View.VISIBLE);
    }

    /** The quote answer carries the last price as its close. */
    @Override
    public void showQuote(GjsMarketItem quote) {
        // A zero change counts as a rise and takes the rising colour; only a negative change takes
        // the other one.
        int color = getResources().getColor(quote.getPxChange() >= 0 ? R.color.color_ff5949 : R.color.color_56c054);
        TextView last = viewFinder.textView(R.id.kline_last);
        // Every price, and the change with its rate, is rounded to two decimals for display.
        last.setText(MiscUtil.roundFormat(quote.getClosePx(), 2));
        last.setTextColor(color);
        TextView change = viewFinder.textView(R.id.kline_change);
        change.setText(getString(R.string.kline_change, MiscUtil.roundFormat(quote.getPxChange(), 2),
                MiscUtil.roundFormat(quote.getPxChangeRate(), 2)));
        change.setTextColor(color);
        viewFinder.textView(R.id.kline_open).setText(getString(R.string.kline_open, MiscUtil.roundFormat(quote.getOpenPx(), 2)));
        viewFinder.textView(R.id.kline_high).setText(getString(R.string.kline_high, MiscUtil.roundFormat(quote.getHighPx(), 2)));
        viewFinder.textView(R.id.kline_low).setText(getString(R.string.kline_low, MiscUtil.roundFormat(quote.getLowPx(), 2)));
        viewFinder.textView(R.id.kline_pre_close).setText(getString(R.string.kline_pre_close, MiscUtil.roundFormat(quote.getPreClosePx(), 2)));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup reports NO_ID when its check is cleared, and nothing has been chosen then.
        if (checkedId == View.NO_ID) {
            return;
        }
        // The tag is parsed before the group is known, so tab buttons need a numeric tag too.
        int code = Integer.parseInt((String) group.findViewById(checkedId).getTag());
        if (group.getId() == R.id.kline_tabs) {
            // The tab's code is not passed on; getCheckedTab gives the checked tab whenever it is
            // asked.
            getPresenter().showTab();
            return;
        }
        if (group.getId() == R.id.kline_main_target) {
            getPresenter().setMainTarget(code);
        } else {
            getPresenter().setChooseTarget(code);
        }
        // An indicator change only needs the chart redrawn from the data it already has; a tab
        // change returns before reaching this redraw.
        kLineChart.postInvalidate();
    }

    /** Shows the touched bar on the side away from the finger; a null bar hides it. */
    @Override
    public void changeWindow(int start, int end, OHLCEntity infoEntity) {
        TextView info = viewFinder.textView(R.id.kline_info);
        if (infoEntity == null) {
            info.setVisibility(View.GONE);
            return;
        }
        // The open, high, low and close of the touched bar, each cast to float and rounded to two
        // decimals.
        info.setText(getString(R.string.kline_info, MiscUtil.roundFormat((float) infoEntity.getOpen(), 2),
                MiscUtil.roundFormat((float) infoEntity.getHigh(), 2), MiscUtil.roundFormat((float) infoEntity.getLow(), 2),
                MiscUtil.roundFormat((float) infoEntity.getClose(), 2)));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) info.getLayoutParams();
        // Example: start 1 puts the box at the top left, while start 0 or any other value puts it
        // at the top right.
        params.gravity = Gravity.TOP | (start == 1 ? Gravity.LEFT : Gravity.RIGHT);
        info.setLayoutParams(params);
        info.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.kline_back) {
            onBackPressed();
        } else if (id == R.id.kline_prev || id == R.id.kline_next) {
            // The presenter is told only the direction: true for next, false for previous.
            getPresenter().step(id == R.id.kline_next);
        } else if (id == R.id.kline_land) {
            // The screen is forced to landscape and the container shown before the fragment goes
            // in; replace keeps at most one landscape fragment in it.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            viewFinder.find(R.id.kline_land_container).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.kline_land_container, new LandTimesFragment()).commit();
        } else if (id == R.id.kline_setting) {
            startActivity(new Intent(this, MarketSettingActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Back while the landscape fragment is present leaves landscape mode instead of the
        // screen.
        Fragment land = getSupportFragmentManager().findFragmentById(R.id.kline_land_container);
        if (land == null) {
            super.onBackPressed();
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(land).commit();
        viewFinder.find(R.id.kline_land_container).setVisibility(View.GONE);
        // Portrait is forced back, and the presenter is told to reload.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getPresenter().reload();
    }
}
