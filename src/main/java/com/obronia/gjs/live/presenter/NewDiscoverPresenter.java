/*
 * Runs a discover screen made of a list of discover functions and a header banner pager. The first
 * list entry carries a "new" mark. That mark is set by NewsEvent posts on the EventBus and is
 * reread from the stored "push_target_news" flag on every visibility change. The banner is
 * requested when the screen becomes visible and is requested again on later visible changes until
 * one request succeeds.
 */
package com.obronia.gjs.live.presenter;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.bean.NewsEvent;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.home.bean.BannerInfo;
import com.obronia.gjs.home.bean.BannerResponse;
import com.obronia.gjs.home.viewhandler.TopAdapter;
import com.obronia.gjs.live.bean.DiscoverFunc;
import com.obronia.gjs.live.model.DiscoverFuncProvider;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.utils.SPEx;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewDiscoverPresenter
        extends BaseFragmentPresenter<NewDiscoverPresenter.NewDiscoverUI> {

    /**
     * Wraps the provider's list; haveNews and onVisibleChanged change the first entry through the
     * provider and then notify this adapter.
     */
    CommonAdapter<DiscoverFunc> adapter;
    DiscoverFuncProvider mProvider;
    /**
     * Stays true until a banner request succeeds; a failed request sets it back to true so the
     * next visible change retries.
     */
    boolean queryBanner = true;

    @Override
    public void onUIReady(BaseCoreActivity baseCoreActivity, NewDiscoverUI ui) {
        super.onUIReady(baseCoreActivity, ui);

        EventBus.getDefault().register(this);

        mProvider = new DiscoverFuncProvider();
        adapter = new CommonAdapter<>(mProvider.getDiscoverFuncList(getActivity()));
        getUI().setAdapter(adapter);
    }

    @Subscribe
    @Keep
    public void haveNews(NewsEvent event) {
        // get(0) requires the provider's list to have at least one entry.
        mProvider.getDiscoverFuncList(getActivity()).get(0).setNew(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Runs on both showing and hiding, and rereads the stored flag, which LiveRoomPresenter
        // clears when a room is entered.
        mProvider.getDiscoverFuncList(getActivity()).get(0).setNew(SPEx.get("push_target_news", false));
        adapter.notifyDataSetChanged();
        if (queryBanner && visible) {
            queryBanner(11);
        }
    }

    private void queryBanner(int location) {
        IParams params = GParamsBuilder.get()
                .url(Urls.URL_HOME_BANNER)
                .addParam("token", UserAccountData.mToken)
                .addParam("location", location)
                .build();
        HttpUtils.getInstance().request(params,
                BannerResponse.class,
                UISafeKeeper.guard(getUI(), new EasyResponseListener<BannerResponse>() {
                    @Override
                    public void onSuccess2(@NonNull BannerResponse response) {
                        super.onSuccess2(response);
                        // A null result becomes an empty list, which buildHeaderBanner then fills
                        // with a placeholder.
                        buildHeaderBanner(response.getResult() != null ? response.getResult() : new ArrayList<BannerInfo>());
                        queryBanner = false;
                    }

                    @Override
                    public void onFailed(@Nullable BannerResponse response) {
                        super.onFailed(response);
                        queryBanner = true;
                    }
                }));
    }

    // 构建Banner
    private void buildHeaderBanner(List<BannerInfo> bannerInfoList) {
        // An empty list gets one blank BannerInfo, so the pager still has one page; the list
        // passed in is modified in place.
        if (bannerInfoList.size() == 0) {
            bannerInfoList.add(new BannerInfo());
        }
        getUI().getHeaderBanner().setAdapter(new TopAdapter(getActivity(),
                bannerInfoList));
        // The indicator is built only when there are two or more banners.
        if (bannerInfoList.size() > 1) {
            getUI().createIndicator(getUI().getHeaderBanner(),
                    getUI().getIndicatorLayout(), bannerInfoList.size());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public interface NewDiscoverUI extends GJSUI {
        RadioGroup getIndicatorLayout();

        ViewPager getHeaderBanner();

        void createIndicator(ViewPager viewPager, RadioGroup layout, int size);

        void setAdapter(CommonAdapter<DiscoverFunc> adapter);
    }
}
