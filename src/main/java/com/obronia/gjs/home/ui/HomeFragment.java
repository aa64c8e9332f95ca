/*
 * Builds the home screen as one list whose header holds a banner pager with radio indicators, a
 * profit ticker, two goods panels, an economic calendar, a middle ad and a live-room list, and
 * whose footer holds a load-more button, a bottom banner strip and a floating view. initViews
 * inflates and attaches header and footer, addEvent wires the listeners, and
 * executeOnceAfterCreateView asks the presenter to load data. The presenter then pushes results
 * back through the HomeUI methods implemented here. The market-open state from TradeUtils, read
 * again on each call, decides which goods panel, calendar and load-more action appear, and
 * scrolling fades the top bar in.
 */
package com.obronia.gjs.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.images.CImageLoader;
import com.obronia.baselib.utils.PixelUtils;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.activity.EditHotGoodsActivity;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.home.bean.AdInfo;
import com.obronia.gjs.home.bean.HomeEconomicCalender;
import com.obronia.gjs.home.presenter.HomePresenter;
import com.obronia.gjs.home.view.DefaultHotGoodsView;
import com.obronia.gjs.home.view.EconomicCalendarView;
import com.obronia.gjs.home.view.HotGoodsView;
import com.obronia.gjs.home.view.recyclerview.REasyAdapter;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.gjs.view.TopBar;
import com.obronia.gjs.view.XListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class HomeFragment extends BaseFragment<HomePresenter, HomeUI> implements HomeUI, AbsListView.OnScrollListener, View.OnClickListener,ViewSwitcher.ViewFactory{
    //轮播图
    private ImageView adsOneImg;
    /**
     * Horizontal strip in the footer; setBottomBannerAdapter finds the same view by id again
     * instead of using this field.
     */
    private RecyclerView bottomBanner;
    /**
     * Shown only while a bottom ad exists, as set in showBottomAD.
     */
    private View floatingView;
    //收益
    private View profitView;
    private TextView profitTx;
    /**
     * Its child TextViews come from makeView, so setFactory must run before any setText call.
     */
    private TextSwitcher profitTxSW;
    //经济日历
    private EconomicCalendarView economicCalendarLayout;
    //热门商品
    private HotGoodsView goodsLayout;

    /**
     * Shown in place of goodsLayout while the exchange is closed; showHotGoodsUI keeps exactly one
     * of the two visible.
     */
    private DefaultHotGoodsView defaultGoodsView;

    private TopBar topBar;
    private XListView listView;
    /**
     * Header- and footer-scoped lookups that later methods use to reach views inside those
     * inflated layouts.
     */
    private ViewFinder headerFinder;
    private ViewFinder footerFinder;
    private Button loadMoreBtn;
    private ProgressBar loadMoreProgressBar;
    /**
     * Eases the top-bar alpha: with the default factor the output is 1-(1-x)^2, rising fast at
     * first and flattening near 1.
     */
    Interpolator interpolator = new DecelerateInterpolator();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected HomeUI getUI() {
        return this;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public XListView getListView() {
        return listView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        topBar = (TopBar) viewFinder.find(R.id.header);
        topBar.setLeftVisiblity(View.GONE);
        listView = (XListView) viewFinder.find(R.id.index_listview);
        // addEvent dereferences fields that these two calls set, so they have to run first.
        addHeaderView();
        addFooterView();
    }

    private void addHeaderView(){
        View headerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_header, null);
        headerFinder = new ViewFinder(headerLayout);

        profitView = headerFinder.find(R.id.index_profit_layout);
        profitTx = (TextView) headerFinder.find(R.id.index_newest_profit);
        profitTxSW = (TextSwitcher) headerFinder.find(R.id.index_newest_profit_switcher);

        goodsLayout = (HotGoodsView)headerFinder.find(R.id.index_olduser_goods_layout);

        listView.addHeaderView(headerLayout);

        adsOneImg = (ImageView)headerLayout.findViewById(R.id.index_ads_one_img);

        defaultGoodsView = (DefaultHotGoodsView) headerFinder.find(R.id.index_newuser_goods_layout);

        economicCalendarLayout =(EconomicCalendarView) headerFinder.find(R.id.index_economic_calendar);
        // Stays hidden until showCalendar gets data while the exchange is open.
        economicCalendarLayout.setVisibility(View.GONE);

        // Installing the factory makes the switcher create its two children through makeView.
        profitTxSW.setFactory(this);
    }

    private void addFooterView(){
        View footerLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_index_footer, null);
        listView.addFooterView(footerLayout);
        footerFinder = new ViewFinder(footerLayout);
        floatingView = footerFinder.find(R.id.float_empty_view);
        loadMoreBtn = (Button)footerFinder.find(R.id.index_load_more_btn);
        loadMoreProgressBar = (ProgressBar)footerFinder.find(R.id.index_load_more_progressbar);

        bottomBanner = (RecyclerView) footerFinder.find(R.id.index_ads_two);
        bottomBanner.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        adsOneImg.setOnClickListener(this);
        economicCalendarLayout.setOnClickListener(this);
        listView.setOnScrollListener(this);
        // onClick dispatches on the same ids registered here.
        headerFinder.find(R.id.index_live_load_more_btn).setOnClickListener(this);
        footerFinder.find(R.id.index_load_more_layout).setOnClickListener(this);
        footerFinder.find(R.id.index_customer_service).setOnClickListener(this);

    }

    @Override
    protected void executeOnceAfterCreateView() {
        super.executeOnceAfterCreateView();
        // The market-open state is refreshed only while it reads closed, so later isOpenExchange
        // checks in the display methods can see it turn open.
        if (!TradeUtils.isOpenExchange())
            TradeUtils.updateExchangeInfo(null);//自动更新是否开市
        // Starts the presenter's loading; results arrive through the HomeUI callbacks below.
        getPresenter().loadData();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 23 items with 13 visible gives a denominator of 10; at firstVisibleItem 3 the
        // input is 3*1.1/10 = 0.33 and the output is 1-(0.67)^2 ≈ 0.55. The 1.1 factor makes the
        // input pass 1 slightly before the end of the list.
        float alpha = interpolator.getInterpolation(firstVisibleItem * 1.1f/(totalItemCount-visibleItemCount));
        // Caps the alpha at full opacity.
        topBar.setAlpha(Math.min(1.0f, alpha));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public ViewPager getHeaderBanner() {
        // Looked up on every call rather than cached.
        return (ViewPager)headerFinder.find(R.id.home_banner_layout);
    }

    @Override
    public void setBottomBannerVisibility(int visibility) {
        // Applies to the wrapper layout, so everything inside it is hidden together, not only the
        // strip.
        footerFinder.find(R.id.index_ads_two_layout).setVisibility(visibility);
    }

    @Override
    public void setBottomBannerTitle(String title) {
        //暂不需要
    }

    @Override
    public void setBottomBannerAdapter(REasyAdapter adapter) {
        ((RecyclerView) footerFinder.find(R.id.index_ads_two)).setAdapter(adapter);
    }

    @Override
    public void updateHotGoodMarket(List<GjsMarketItem> list, boolean hasError) {
        // Panel choice uses the live exchange state before binding, so a state change is reflected
        // on each update; goodsLayout is loaded even when it ends up hidden.
        showHotGoodsUI(TradeUtils.isOpenExchange());
        goodsLayout.loadData(list, hasError);
    }

    @Override
    public void showCalendar(HomeEconomicCalender calendar) {
        // No data hides the calendar.
        if (calendar == null) {
            economicCalendarLayout.setVisibility(View.GONE);
            return;
        }
        // With the exchange closed the calendar is hidden even when data exists, and the data is
        // only bound when it is shown.
        if (!TradeUtils.isOpenExchange()){
            economicCalendarLayout.setVisibility(View.GONE);
        }else {
            economicCalendarLayout.setVisibility(View.VISIBLE);
            economicCalendarLayout.loadData(calendar);
        }
    }

    private void showHotGoodsUI(boolean isOpenExchange){
        goodsLayout.setVisibility(isOpenExchange? View.VISIBLE : View.GONE);
        defaultGoodsView.setVisibility(isOpenExchange? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateDefaultGoodMarket(GjsMarketItem data, boolean hasError) {
        showHotGoodsUI(TradeUtils.isOpenExchange());
        defaultGoodsView.loadData(data, hasError);
    }

    @Override
    public void showProfitInfo(AdInfo profitInfo) {
        if (null == profitInfo){
            profitTxSW.setVisibility(View.GONE);
        }else {
            profitTxSW.setVisibility(View.VISIBLE);
            // The presenter builds the displayed text from profitInfo; if it returns empty, the
            // switcher stays visible with whatever text it already had.
            String result = getPresenter().getRandomProfit(profitInfo);
            if (!TextUtils.isEmpty(result)) {
                // The highlight runs from two characters past the start of the gain marker string
                // up to, but not including, the last character. Example: a 20-character result
                // with the marker at index 5 gives a span of 7 to 19.
                int start = result.indexOf(getActivity().getResources().getString(R.string.string_home_gain_info2)) + 2;
                int end = result.length() - 1;
                SpannableString spannedString = new SpannableString(result);
                spannedString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ffa200)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // TextSwitcher moves this text into its next child view.
                profitTxSW.setText(spannedString);
            }
        }
    }

    @Override
    public void showMiddleAD(AdInfo adInfo) {
        if (null == adInfo)
            adsOneImg.setVisibility(View.GONE);
        else {
            adsOneImg.setVisibility(View.VISIBLE);
            // Stores the ad on the view so onClick can read it back.
            adsOneImg.setTag(R.id.item_data, adInfo);
            CImageLoader.getInstance().load(adsOneImg, adInfo.getAdImgUrl(), R.drawable.default_banner_image, PixelUtils.getScreenWidth(), 150f / ConfigConstant.IMAGE_DEFAULT_WIDTH);
        }
    }

    @Override
    public void showBottomAD(AdInfo adInfo) {
        floatingView.setVisibility(adInfo == null? View.GONE : View.VISIBLE);
        if(null != adInfo){
            // Hands the ad to whatever EventBus subscriber handles AdInfo.
            EventBus.getDefault().post(adInfo);
        }
    }

    @Override
    public RadioGroup getIndicatorLayout() {
        return (RadioGroup)headerFinder.find(R.id.home_banner_indicator_layout);
    }

    @Override
    public void createIndicator(final ViewPager viewPager, final RadioGroup indicatorLayout, int pointCounts) {
        // Clears earlier dots so repeated calls do not add more.
        indicatorLayout.removeAllViews();
        ViewGroup.LayoutParams params_rb = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One button per banner page.
        for (int i = 0; i < pointCounts; i++) {
            RadioButton btn = new RadioButton(getActivity());
            btn.setButtonDrawable(getResources().getDrawable(
                    R.drawable.selector_banner_indicator));
            indicatorLayout.addView(btn, params_rb);
        }
        // check takes a view id, not a position: the buttons get generated ids.
        indicatorLayout.check(indicatorLayout.getChildAt(0).getId());
        // Removes every page listener on the pager, not only ones added here, so repeated calls do
        // not stack listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Trace enter and exit calls bracket the handler.
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // The page position is used as the child index, so the pager's page count must
                // match pointCounts.
                indicatorLayout.check(indicatorLayout.getChildAt(position).getId());
                NBSEventTraceEngine.onPageSelectedExit();
            }
        });
    }

    @Override
    public void loadMoreStatusSwitch(boolean isLoading) {
        if(isLoading){
            // Disabling the click while loading prevents a second request before the first
            // finishes.
            footerFinder.find(R.id.index_load_more_layout).setClickable(false);
            loadMoreBtn.setText(getActivity().getResources().getString(R.string.string_loading));
            loadMoreProgressBar.setVisibility(View.VISIBLE);
        }else{
            footerFinder.find(R.id.index_load_more_layout).setClickable(true);
            loadMoreBtn.setText(getActivity().getResources().getString(R.string.string_load_more));
            loadMoreProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLiveRoomInfo(CommonAdapter adapter) {
        // The live-room section is only made visible here and never hidden again by this class.
        headerFinder.find(R.id.index_live_room_layout).setVisibility(View.VISIBLE);
        headerFinder.listView(R.id.live_room_list).setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Trace enter and exit calls bracket every click, whichever branch runs.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.index_load_more_layout:
                // With the exchange closed, load-more opens the trade screen instead of requesting
                // more news.
                if(!TradeUtils.isOpenExchange()){
                    CommonFunc.showTrade(getActivity());
                }else getPresenter().requestMoreNews();
                break;
            case R.id.index_customer_service:
                CommonFunc.callService(getActivity());
                break;
            case R.id.index_newuser_goods_gotrade:
                CommonFunc.showTrade(getContext());
                break;
            case R.id.index_ads_one_img:
                // The tag set in showMiddleAD; the null check covers a click before any ad was
                // shown.
                AdInfo data = (AdInfo)v.getTag(R.id.item_data);
                if (null != data && !TextUtils.isEmpty(data.getJumpUrl()))
                    CommonFunc.openConfigPage(getActivity(), data.getJumpUrl(), data.getAdSlogan());
                break;
            case R.id.index_live_load_more_btn:
                // The flag is set before MainActivity starts with tab index 3 in its extras.
                AppData.liveRoom = true;
                Intent it = new Intent(getActivity(),MainActivity.class);
                it.putExtra("params_home_tab_index", 3);
                startActivity(it);
                break;
            case R.id.btn_edit_hotgoods:
                startActivity(new Intent(getActivity(),EditHotGoodsActivity.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public View makeView() {
        // Each view the switcher rotates is single-line, 13sp, ellipsized at the end and centered
        // in the switcher's frame.
        TextView textView = new TextView(getActivity());
        textView.setSingleLine();
        textView.setTextSize(13);
        textView.setTextColor(getActivity().getResources().getColor(R.color.color_ffffff));
        textView.setEllipsize(TextUtils.TruncateAt.END);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity= Gravity.CENTER;
        textView.setLayoutParams(lp);
        return textView;
    }
}
