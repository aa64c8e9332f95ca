/*
 * Declares the view contract that the home presenter drives, on top of the paged-list contract
 * from XListRequestBase.XListUI. The getters hand the banner pager and indicator group to the
 * caller, and the other methods push loaded data or loading state into the screen.
 */
package com.obronia.gjs.home.ui;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.home.bean.AdInfo;
import com.obronia.gjs.home.bean.HomeEconomicCalender;
import com.obronia.gjs.home.view.recyclerview.REasyAdapter;
import com.obronia.gjs.utils.XListRequestBase;

import java.util.List;

public interface HomeUI extends XListRequestBase.XListUI {
    /*获取轮播图的viewPage*/
    ViewPager getHeaderBanner();

    /*轮播图下小原点layout*/
    RadioGroup getIndicatorLayout();

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    void setBottomBannerVisibility(int visibility);

    void setBottomBannerTitle(String title);

    /**
     * Adapter for the horizontal bottom banner strip.
     */
    void setBottomBannerAdapter(REasyAdapter adapter);

    /*热门商品图*/
    void updateHotGoodMarket(List<GjsMarketItem> list, boolean hasError);

    /*经济日历*/
    void showCalendar(HomeEconomicCalender calendar);

    /**
     * Binds a single item, unlike the list passed to updateHotGoodMarket.
     */
    void updateDefaultGoodMarket(GjsMarketItem result, boolean hasError);

    /*收益信息*/
    void showProfitInfo(AdInfo profitInfo);

    /*中间广告*/
    void showMiddleAD(AdInfo adInfo);

    /*底部悬浮广告*/
    void showBottomAD(AdInfo adInfo);

    /**
     * pointCounts is the number of indicator dots and should equal the pager's page count.
     */
    void createIndicator(ViewPager viewPager, RadioGroup indicatorLayout, int pointCounts);

    /**
     * Switches the load-more control between its loading and idle states.
     */
    void loadMoreStatusSwitch(boolean isLoading);

    /**
     * Shows the live-room section with the given list adapter.
     */
    void showLiveRoomInfo(CommonAdapter adapter);
}
