package com.obronia.gjs.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.common.kline.LineDataApp;
import com.obronia.common.kline.dao.MarketDao;
import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.fragment.LandTimesFragment;
import com.obronia.common.kline.view.GridChart;
import com.obronia.common.kline.view.KLineChart;
import com.obronia.common.kline.view.TimesChart;
import com.obronia.common.utils.MiscUtil;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.dao.HttpRequestDao;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.market.model.MarketParamUtils;
import com.obronia.gjs.market.ui.MarketSettingActivity;
import com.obronia.gjs.network.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A product's chart screen: its quote, then the time-share (one or five days) or the K-line of the
 * chosen period with the chosen main (MA, BOLL) and lower (MACD, KDJ, RSI, WR, VOL) indicators,
 * which LineDataApp loads and keeps polling. The arrows step through the list the screen was
 * opened from; the landscape button shows the time-share across the screen (LandTimesFragment).
 * Extras: "marketItem", "list" and the item's "position" in it.
 */
public class KLineActivity extends BaseActivity<BasePresenter<GJSUI>, GJSUI> implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, GridChart.ChangeWindow {
    private static final int QUOTE_INTERVAL = 5000;

    private GjsMarketItem marketItem;
    private ArrayList<GjsMarketItem> list;
    private int position;
    private LineDataApp app;
    private MarketDao marketDao;
    private TimesChart timesChart;
    private KLineChart kLineChart;
    private ImageView loadingImg;
    /** Whether the time-share and which K-line periods were loaded since the last clear. */
    private boolean timeLoaded;
    private final Set<Integer> loadedKeys = new HashSet<>();
    private final Handler handler = new Handler();

    private final Runnable queryQuote = new Runnable() {
        @Override
        public void run() {
            queryQuote();
            handler.postDelayed(this, QUOTE_INTERVAL);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_kline;
    }

    @Override
    protected BasePresenter<GJSUI> createPresenter() {
        return new BasePresenter<GJSUI>() {
        };
    }

    @Override
    protected GJSUI getUI() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        super.initView();
        marketItem = (GjsMarketItem) getIntent().getSerializableExtra("marketItem");
        list = (ArrayList<GjsMarketItem>) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", 0);
        app = LineDataApp.getInstance();
        app.init(this);
        LineDataApp.isKlineInit = 1;
        marketDao = new MarketDao(this);
        timesChart = viewFinder.find(R.id.kline_times_chart);
        kLineChart = viewFinder.find(R.id.kline_chart);
        loadingImg = viewFinder.imageView(R.id.kline_loading);
        timesChart.setChangeWindow(this);
        kLineChart.setChangeWindow(this);
        kLineChart.setChooseMainTarget(app.mainTarget);
        kLineChart.setChooseTarget(app.chooseTarget);
        boolean several = list != null && list.size() > 1;
        viewFinder.find(R.id.kline_prev).setVisibility(several ? View.VISIBLE : View.GONE);
        viewFinder.find(R.id.kline_next).setVisibility(several ? View.VISIBLE : View.GONE);
        showProduct();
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
        kLineChart.postInvalidate();
        handler.post(queryQuote);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(queryQuote);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        app.clearData();
        app.destroy();
        super.onDestroy();
    }

    private void showProduct() {
        app.marketItem = marketItem;
        viewFinder.textView(R.id.kline_title).setText(marketItem.getProdName() + " " + marketItem.getProdCode());
        showTab();
    }

    /**
     * Shows the checked tab: its tag is minus the days of a time-share, or a K-line period. A tab
     * loaded before only redraws from LineDataApp's cache, so its poll is started again here.
     */
    private void showTab() {
        RadioGroup tabs = viewFinder.find(R.id.kline_tabs);
        int code = Integer.parseInt((String) tabs.findViewById(tabs.getCheckedRadioButtonId()).getTag());
        boolean time = code < 0;
        timesChart.setVisibility(time ? View.VISIBLE : View.GONE);
        kLineChart.setVisibility(time ? View.GONE : View.VISIBLE);
        viewFinder.find(R.id.kline_targets).setVisibility(time ? View.GONE : View.VISIBLE);
        if (time) {
            app.isTimeChart = 0;
            app.mutiNum = -code;
            app.showMutiTimeChart(timesChart, marketItem, -code, loadingImg);
            if (timeLoaded) {
                app.getTimeLastDatas(timesChart, marketItem, params(0, 1));
            }
            timeLoaded = true;
        } else {
            app.isTimeChart = 1;
            app.markKey = code;
            Map<String, String> params = params(code, 200);
            app.showKlineChart(code, kLineChart, params, app.mainTarget, app.chooseTarget, loadingImg);
            if (!loadedKeys.add(code)) {
                app.getLastData(code, kLineChart, params);
            }
        }
    }

    private Map<String, String> params(int type, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("symbol", marketItem.getProdCode() + "." + marketItem.getExchange());
        params.put("type", String.valueOf(type));
        params.put("limit", String.valueOf(limit));
        return params;
    }

    /** Drops what LineDataApp holds and shows the current product's tab afresh. */
    private void reload() {
        app.clearData();
        timeLoaded = false;
        loadedKeys.clear();
        showProduct();
    }

    private void queryQuote() {
        final GjsMarketItem asked = marketItem;
        Map<String, String> params = new HashMap<>();
        params.put("symbol", asked.getProdCode() + "." + asked.getExchange());
        marketDao.queryItemData_V1_5(new HttpRequestDao() {
            @Override
            public void success(int index, Object customObj) {
                if (asked != marketItem || !isAlive()) {
                    return;
                }
                showQuote((GjsMarketItem) customObj);
            }

            @Override
            public void fail(int index, Object... obj) {
            }
        }, Urls.URL_TICKER_QUERY, params);
    }

    /** The quote answer carries the last price as its close. */
    private void showQuote(GjsMarketItem quote) {
        marketItem.setLastPx(quote.getClosePx());
        marketItem.setOpenPx(quote.getOpenPx());
        marketItem.setHighPx(quote.getHighPx());
        marketItem.setLowPx(quote.getLowPx());
        marketItem.setPreClosePx(quote.getPreClosePx());
        marketItem.setLastSettle(quote.getLastSettle());
        marketItem.setPxChange(quote.getPxChange());
        marketItem.setPxChangeRate(quote.getPxChangeRate());
        int color = getResources().getColor(quote.getPxChange() >= 0 ? R.color.color_ff5949 : R.color.color_56c054);
        TextView last = viewFinder.textView(R.id.kline_last);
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
        if (checkedId == View.NO_ID) {
            return;
        }
        int code = Integer.parseInt((String) group.findViewById(checkedId).getTag());
        if (group.getId() == R.id.kline_tabs) {
            showTab();
            return;
        }
        if (group.getId() == R.id.kline_main_target) {
            app.mainTarget = code;
            kLineChart.setChooseMainTarget(code);
        } else {
            app.chooseTarget = code;
            kLineChart.setChooseTarget(code);
        }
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
        info.setText(getString(R.string.kline_info, MiscUtil.roundFormat((float) infoEntity.getOpen(), 2),
                MiscUtil.roundFormat((float) infoEntity.getHigh(), 2), MiscUtil.roundFormat((float) infoEntity.getLow(), 2),
                MiscUtil.roundFormat((float) infoEntity.getClose(), 2)));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) info.getLayoutParams();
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
            position = (position + (id == R.id.kline_next ? 1 : list.size() - 1)) % list.size();
            marketItem = list.get(position);
            reload();
            queryQuote();
        } else if (id == R.id.kline_land) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            viewFinder.find(R.id.kline_land_container).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.kline_land_container, new LandTimesFragment()).commit();
        } else if (id == R.id.kline_setting) {
            startActivity(new Intent(this, MarketSettingActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        Fragment land = getSupportFragmentManager().findFragmentById(R.id.kline_land_container);
        if (land == null) {
            super.onBackPressed();
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(land).commit();
        viewFinder.find(R.id.kline_land_container).setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        reload();
    }
}
