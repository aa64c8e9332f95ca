/*
 * Drives the home screen: it loads header data (quotes for hot or default goods, an event
 * calendar, two banner sets, live-room entries) and a paged news list, and pushes each result to
 * the HomeUI. Quote data arrives three ways: HTTP requests, a 5000 ms polling Runnable posted on
 * the list view while the tab is visible, and socket tickers from HQSocketController. Which goods
 * are shown depends on TradeUtils.isOpenExchange(): with it, a server-chosen hot list, held in
 * mSocketMarketList under mSocketListLock because tickers update it off the main thread; without
 * it, the single contract "mAu(T+D)" on "SJS". EventBus events for account or hot-kind changes
 * trigger fresh network queries.
 */
package com.obronia.gjs.home.presenter;

import android.support.annotation.Keep;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.GetParams;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.home.bean.ADResponse;
import com.obronia.gjs.home.bean.AccountInfoUpdateEvent;
import com.obronia.gjs.home.bean.AdInfo;
import com.obronia.gjs.home.bean.BannerInfo;
import com.obronia.gjs.home.bean.BannerResponse;
import com.obronia.gjs.home.bean.GoodsMarketItem;
import com.obronia.gjs.home.bean.GoodsMarketResponse;
import com.obronia.gjs.home.bean.HomeCalendarResponse;
import com.obronia.gjs.home.bean.HomeLiveInfo;
import com.obronia.gjs.home.bean.HomeLiveListResponse;
import com.obronia.gjs.home.bean.HotGoodsKindUpdateEvent;
import com.obronia.gjs.home.bean.HotGoodsResponse;
import com.obronia.gjs.home.bean.NewsItemData;
import com.obronia.gjs.home.bean.NewsResponse;
import com.obronia.gjs.home.ui.HomeUI;
import com.obronia.gjs.home.view.recyclerview.REasyAdapter;
import com.obronia.gjs.home.viewhandler.TopAdapter;
import com.obronia.gjs.live.model.LiveGobalInfo;
import com.obronia.gjs.mymarket.utils.NetworkStatus;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.gjs.utils.XListPageRequest;
import com.obronia.gjs.utils.XListRequestBase;
import com.obronia.gjs.view.XListView;
import com.obronia.socket.entity.TickerResponse;
import com.obronia.socket.hq.HQSocketController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import okhttp3.CacheControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter
 * 首页Presenter
 */
public class HomePresenter extends BaseFragmentPresenter<HomeUI> implements HQSocketController.TickerListener {

    /**
     * Rebuilt on every queryNewsList call; requestMoreNews dereferences it, so loadData or an
     * account-change event must have run first.
     */
    private XListRequestBase newsRequest;
    /**
     * Cursor into the comma-separated slogan lists; getRandomProfit advances it once per call and
     * wraps it to 0 when it passes the last slogan.
     */
    private int sloganIndex = 0;

    private boolean isConnectSocket = false;//是否连接socket
    private boolean isNeedSend = true;
    private boolean mIsDefaultGoods;


    @Override
    public void onUIReady(BaseCoreActivity activity, HomeUI ui) {
        super.onUIReady(activity, ui);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before base teardown so the default bus stops holding this presenter and no
        // event handler runs on a destroyed UI.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Starts the header requests and the first news page; each runs asynchronously, so neither
     * waits for the other.
     */
    public void loadData() {
        queryListHeader();
        queryNewsList();
    }


    /**
     * Account data changed: quotes are refetched from the network rather than cache, the calendar
     * only with trading permission, and news is rebuilt because its page size depends on that
     * permission; banners and live rooms are left as they are.
     */
    @Subscribe
    @Keep
    public void onAccocuntChangeInfo(AccountInfoUpdateEvent event) {
        //刷新account中与选择的品种有关的数据
        queryHotGoodsInfo(false);
        //热点事件
        if (TradeUtils.isOpenExchange()) {
            queryCalendar();
        }
        queryNewsList();
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);

        getUI().getListView().setPullLoadEnable(false);
        // 打开或关闭Tab,停止或开启轮询组件
        getUI().getListView().removeCallbacks(timerQuery);
        // The pending poll is always removed first, so toggling visibility never leaves two
        // timerQuery chains running; posting it runs one tick at once and it then reschedules
        // itself every 5000 ms.
        if (visible) {
            getUI().getListView().post(timerQuery);
            //启动长连接
            HQSocketController.getInstance().setTickerListener(this);
            // Only subscribes here in the no-permission case; with permission the socket
            // subscription is sent after queryHotGoods gets its list.
            querySocketHotGoodsInfo();
        } else {
            //关闭长连接
            HQSocketController.getInstance().setTickerListener(null);
            // While hidden the listener is cleared and subscriptions cancelled, so receiveTicker
            // gets no further pushes until the tab shows again.
            HQSocketController.getInstance().cancelSubscribe();
        }
    }

    /**
     * Subscribes the socket to the default contract only when there is no trading permission and
     * ExchangeData.getAccountStatus is true; the item built here is the one receiveTicker updates
     * in its no-permission branch.
     */
    private void querySocketHotGoodsInfo() {
        if (!TradeUtils.isOpenExchange() && ExchangeData.getAccountStatus) {
            socketMarketItem = new GjsMarketItem();
            socketMarketItem.setExchange("SJS");
            socketMarketItem.setProdName("迷你黄金延期");
            socketMarketItem.setProdCode("mAu(T+D)");
            HQSocketController.getInstance().sendHQ(socketMarketItem);
        }
    }

    /**
     * 刷新首页头部数据，热点品种实时行情，日历热点，轮播图，直播入口
     */
    public void queryListHeader() {
        // Network, not cache; only the polling tick asks for the cached copy first.
        queryHotGoodsInfo(false);


        if(TradeUtils.isOpenExchange()) {
            queryCalendar();
        }
        queryBanner(3);  //3代表首页轮播图
        queryBanner(4);  //4代表底部轮播图
        queryLiveRoom();  //直播入口
    }

    /**
     * 首页数据逻辑：无权限->默认行情   有权限->热点品种行情
     */
    private void queryHotGoodsInfo(boolean keyFromCache) {
        if(TradeUtils.isOpenExchange()) {  // 有交易权限则查询热点品种,没有则查询默认品种
            queryHotGoods(keyFromCache);
        } else {
            queryDefaultGoodsMarket();
        }
    }

    /**
     * The page size becomes "6" with trading permission and "3" without, so this request must be
     * rebuilt when that permission changes.
     */
    private void queryNewsList() {
        newsRequest = new XListPageRequest.Builder<NewsResponse, NewsItemData>()
                .pageLimit(TradeUtils.isOpenExchange() ? "6" : "3") //无权限情况下文章只显示3条。有权限时显示6条
                .ui(getUI())
                .params(GParamsBuilder.get()
                        .url(Urls.URL_ARTICLE_LIST)
                        .build())
                .responseClazz(NewsResponse.class)
                .responseParser(new XListPageRequest.ResponseParser<NewsResponse, NewsItemData>() {
                    @Override
                    public List<NewsItemData> getResponseList(
                            NewsResponse response) {
                        // A null or unsuccessful response yields a null list and 0 pages, so a
                        // failed call adds no items.
                        return response != null
                                && response.isSuccess() ? response.getItems()
                                : null;
                    }

                    @Override
                    public int getTotalPage(NewsResponse response) {
                        return response != null
                                && response.isSuccess() ? response.getPages()
                                : 0;
                    }
                })
                .enableLoad()
                .responseListener(new SimpleResponseListener<NewsResponse>() {

                    @Override
                    public void onBefore() {
                        super.onBefore();
                        getUI().loadMoreStatusSwitch(true); // 显示加载更多
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        getUI().loadMoreStatusSwitch(false); // 隐藏加载更多
                    }
                })
                .enableRefresh()
                .loadCache()
                .build();

        // Issued with true here and with false from requestMoreNews.
        newsRequest.request(true);

        // Wraps whatever refresh listener the list view holds at this point, so pull-to-refresh
        // also reloads the header.
        decorateListRefreshListener(getUI().getListView());
    }

    /**
     * 更多新闻
     */
    public void requestMoreNews() {
        newsRequest.request(false);
    }

    /**
     * The wrapper delegates onRefresh to the captured listener, if any, and then re-queries the
     * header only when the network is connected, so offline refreshes leave header data untouched.
     */
    private void decorateListRefreshListener(final XListView listView) {
        final XListView.IXListViewListener listener = listView.getXListViewListener();
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
                if (NetworkStatus.isConnected(getActivity())) {
                    queryListHeader();
                }
            }

            @Override
            public void onLoadMore() {
                // The list's own load-more gesture only turns pull-load off; further pages come
                // through requestMoreNews.
                listView.setPullLoadEnable(false);
            }
        });
    }

    /**
     * Hot kinds changed elsewhere, so the list is refetched from the network.
     */
    @Subscribe
    @Keep
    public void updateHotGoodsKind(HotGoodsKindUpdateEvent update) {
        queryHotGoods(false);
    }

    /**
     * 查询热点产品
     */
    private void queryHotGoods(boolean fromCache) {

        // Type "0" and the user token select the hot-goods list on the server.
        GetParams.Builder builder = GParamsBuilder.get().url(Urls.URL_QUERY_PRODUCT)
                .addParam("token", UserAccountData.mToken)
                .addParam("type", "0");

        // With FORCE_CACHE the response may come only from the local cache; if that fails, onError
        // below repeats the query over the network.
        if (fromCache) {
            builder.cacheControl(CacheControl.FORCE_CACHE);
        }

        HttpUtils.getInstance().request(builder.build(), HotGoodsResponse.class, UISafeKeeper.guard(getUI(), new EasyResponseListener<HotGoodsResponse>() {
            @Override
            public void onSuccess2(HotGoodsResponse response) {
                super.onSuccess2(response);
                if (response.getData() != null && response.getData().size() > 0) {
                    //首页仅显示5个品种，有6个时去掉最后一个
                    if (response.getData().size() == 6) {
                        response.getData().remove(5);
                    }
                    // HTTP quotes fill the UI right away; the same list then becomes the
                    // socket-tracked list and is subscribed for live updates.
                    queryGoodMarket(response.getData());
                    // Shared with receiveTicker, which walks this list on the socket thread.
                    synchronized (mSocketListLock) {
                        mSocketMarketList.clear();
                        mSocketMarketList = response.getData();
                    }
                    HQSocketController.getInstance().sendHQ(mSocketMarketList);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                // Only a cache attempt retries, and the retry passes false, so a network failure
                // never loops.
                if (fromCache) {
                    queryHotGoods(false);
                }
            }
        }));
    }

    /**
     * 查询直播
     */
    private void queryLiveRoom() {

        IParams params = GParamsBuilder.get().url(Urls.QUERY_LIVE_ROOM_LIST)
                .build();
        HttpUtils.getInstance().request(params, HomeLiveListResponse.class, UISafeKeeper.guard(getUI(), new EasyResponseListener<HomeLiveListResponse>() {
            @Override
            public void onSuccess2(HomeLiveListResponse response) {
                super.onSuccess2(response);
                // An empty or null result returns early, leaving the live-room area as it was.
                if (response.getResult() == null || response.getResult().isEmpty()) {
                    return;
                }
                //缓存主播信息
                LiveGobalInfo.getInstance().getAuchorProvider().cacheAuchor(response);

                List<HomeLiveInfo> list = response.getResult();
                //获取两条数据显示
                for (int index = list.size() - 1; index >= 2; index--) {
                    list.remove(index);
                }

                getUI().showLiveRoomInfo(new CommonAdapter<HomeLiveInfo>(list));
            }
        }));
    }

    /**
     * An empty or null list updates the UI with flag false and sends no request.
     */
    private void queryGoodMarket(final List<GjsMarketItem> marketTypeList) {

        if (marketTypeList == null || marketTypeList.isEmpty()) {
            getUI().updateHotGoodMarket(marketTypeList, false);
            return;
        }

        StringBuffer code = new StringBuffer();
        for (GjsMarketItem item : marketTypeList) {
            // Each item adds "code.exchange," with a trailing comma, e.g. "mAu(T+D).SJS,";
            // onSuccess2 looks up the response map with the same "code.exchange" key.
            code.append(item.getProdCode()).append(".").append(item.getExchange()).append(",");
        }

        IParams params = GParamsBuilder.get().url(Urls.URL_TICKERS).addParam("symbol", code.toString()).build();

        HttpUtils.getInstance().request(params, GoodsMarketResponse.class, UISafeKeeper.guard(getUI(), new EasyResponseListener<GoodsMarketResponse>() {

            // The finish path always passes flag true, while the success path passes false after
            // merging quotes.
            @Override
            public void onFinish() {
                super.onFinish();
                getUI().updateHotGoodMarket(marketTypeList, true);
            }

            @Override
            public void onSuccess2(GoodsMarketResponse response) {
                super.onSuccess2(response);
                Map<String, GoodsMarketItem> map = response.getData();
                for (GjsMarketItem item : marketTypeList) {
                    // Items whose key is missing from the response keep any market info they had
                    // before.
                    GoodsMarketItem tmp = map.get(item.getProdCode() + "." + item.getExchange());
                    if (tmp != null) {
                        item.setMarketInfo(tmp);
                    }
                }
                getUI().updateHotGoodMarket(marketTypeList, false);
            }
        }));
    }

    /**
     * 查询默认商品行情(默认商品code "mAu(T+D)" exchange "SJS")
     */
    private void queryDefaultGoodsMarket() {
        // Same "code.exchange," format as queryGoodMarket, with one symbol.
        IParams params = GParamsBuilder.get().url(Urls.URL_TICKERS).addParam("symbol", "mAu(T+D).SJS,").build();
        // A fresh item each call, shared by both callbacks; without trading permission, the
        // polling tick rebuilds it every 5000 ms.
        final GjsMarketItem gjsMarketItem = new GjsMarketItem();
        gjsMarketItem.setExchange("SJS");
        gjsMarketItem.setProdName("迷你黄金延期");
        gjsMarketItem.setProdCode("mAu(T+D)");
        HttpUtils.getInstance().request(params, GoodsMarketResponse.class, UISafeKeeper.guard(getUI(), new SimpleResponseListener<GoodsMarketResponse>() {
            @Override
            public void onFinish() {
                super.onFinish();
                getUI().updateDefaultGoodMarket(gjsMarketItem, true);
            }

            @Override
            public void onSuccess(GoodsMarketResponse response) {
                super.onSuccess(response);
                // Success and the presence of the key are both checked; otherwise only onFinish
                // reaches the UI.
                if (response != null && response.isSuccess()) {
                    GoodsMarketItem goodsMarketItem = response.getData().get(gjsMarketItem.getProdCode() + "." + gjsMarketItem.getExchange());
                    if (goodsMarketItem != null) {
                        gjsMarketItem.setMarketInfo(goodsMarketItem);
                        getUI().updateDefaultGoodMarket(gjsMarketItem, false);
                    }
                }
            }
        }));
    }

    /**
     * Set only by querySocketHotGoodsInfo; receiveTicker updates it when there is no trading
     * permission.
     */
    GjsMarketItem socketMarketItem;

    /**
     * With trading permission, each tracked item whose "code.exchange" equals the ticker's symbol
     * takes the new data and a redraw is posted; without it, the default item is updated and
     * redrawn.
     */
    @Override
    public void receiveTicker(TickerResponse response) {
        GoodsMarketItem data = response.getData();
        if (TradeUtils.isOpenExchange()) {
            // Tickers arrive on the socket thread. The list is changed and replaced under a shared
            // lock, and the UI redraw is posted to the list view so it runs on the main thread.
            synchronized (mSocketListLock) {
                if (mSocketMarketList != null && mSocketMarketList.size() > 0) {
                    for (GjsMarketItem items : mSocketMarketList) {
                        if ((items.getProdCode() + "." + items.getExchange()).equals(response.getParam().getSymbol())) {
                            items.setMarketInfo(data);
                        }
                    }
                    // Posted whenever the list is non-empty, even if no symbol matched.
                    getUI().getListView().post(updateHotGoods);
                }
            }
        } else {
            socketMarketItem.setMarketInfo(data);
            getUI().getListView().post(updateDefaultGoods);
        }
    }

    long time = 0;

    /**
     * One reusable Runnable, posted once per default-contract ticker so the UI call runs on the
     * main thread.
     */
    Runnable updateDefaultGoods = new Runnable() {

        @Override
        public void run() {
            getUI().updateDefaultGoodMarket(socketMarketItem, false);
        }
    };

    /**
     * Reads the current mSocketMarketList reference at run time, so it shows whatever list
     * queryHotGoods last installed.
     */
    Runnable updateHotGoods = new Runnable() {
        @Override
        public void run() {
            getUI().updateHotGoodMarket(mSocketMarketList, false);
        }
    };

    private Timer socketTimer;

    // 可复用的任务
    private Runnable timerQuery = new Runnable() {
        // Each tick asks for hot-goods quotes from cache first; queryHotGoods then falls back to
        // the network on error, while queryDefaultGoodsMarket ignores the flag. The profit ad is
        // taken from AppData when key 4 is present, otherwise the ad list is fetched.
        @Override
        public void run() {
            queryHotGoodsInfo(true); //行情请求，需要保持实时

            // 优先采用已保存的广告
            if (AppData.adInfoHashMap != null && AppData.adInfoHashMap.get(4) != null) {
                getUI().showProfitInfo(AppData.adInfoHashMap.get(4)); //靓点收益
            } else {
                queryADInfo();  //靓点广告
            }

            // Re-posting itself keeps polling alive; onVisibleChanged removes it when the tab
            // hides.
            getUI().getListView().postDelayed(this, 5000);
        }
    };


    /**
     * Guards mSocketMarketList between queryHotGoods on the main thread and receiveTicker on the
     * socket thread.
     */
    private final Object mSocketListLock = new Object();
    /**
     * Starts empty; queryHotGoods replaces the reference with each new response list.
     */
    private List<GjsMarketItem> mSocketMarketList = new ArrayList<>();   //socket加载的自选数据

    /**
     * 查询广告数据
     */
    private void queryADInfo() {
        IParams params = GParamsBuilder.get().url(Urls.URL_AD_LIST).addParam("token", UserAccountData.mToken).build();
        HttpUtils.getInstance().request(params, ADResponse.class, UISafeKeeper.guard(getUI(), new SimpleResponseListener<ADResponse>() {
            @Override
            public void onSuccess(ADResponse response) {
                super.onSuccess(response);
                if (response != null && response.isSuccess()) {
                    Map<Integer, AdInfo> adMap = response.getResult();
                    // Stored globally, so later polling ticks reuse key 4 and skip this request.
                    AppData.adInfoHashMap = adMap;
                    // Key 4 feeds the profit line, key 1 showMiddleAD and key 2 showBottomAD.
                    getUI().showProfitInfo(adMap.get(4)); //靓点收益
                    getUI().showMiddleAD(adMap.get(1));
                    getUI().showBottomAD(adMap.get(2));
                }
            }
        }));
    }


    /**
     * 查询热点事件日历
     */
    private void queryCalendar() {
        IParams params = GParamsBuilder.get().url(Urls.URL_ECONOMIC_CALENDAR).addParam("token", UserAccountData.mToken).build();
        HttpUtils.getInstance().request(params, HomeCalendarResponse.class, UISafeKeeper.guard(getUI(), new EasyResponseListener<HomeCalendarResponse>() {
            @Override
            public void onSuccess2(HomeCalendarResponse response) {
                super.onSuccess2(response);
                if (response.getResult() != null) {
                    // The top-level countdown is copied into the result before display; a null
                    // result is still passed to showCalendar.
                    response.getResult().setCountDown(response.getCountDown());
                }
                getUI().showCalendar(response.getResult());
            }
        }));
    }

    /**
     * 首页广告位
     */
    private void queryBanner(final int location) {

        // Location is sent as a query parameter; only 3 and 4 are requested from this presenter.
        GetParams.Builder builder = GParamsBuilder.get().url(Urls.URL_HOME_BANNER).addParam("token", UserAccountData.mToken)
                .addParam("location", location);
        // One listener serves both the network and the forced-cache request, so whichever answer
        // arrives applies, and a later one redraws over it.
        EasyResponseListener<BannerResponse> bannerListener = new EasyResponseListener<BannerResponse>() {

            @Override
            public void onSuccess2(BannerResponse response) {
                super.onSuccess2(response);
                // Location 3 always gets a non-null list for the header; any other location goes
                // to the bottom banner, where null means hide.
                if (location == 3) {
                    //轮播图
                    buildHeaderBanner(response.getResult() != null ? response.getResult() : new ArrayList<BannerInfo>());
                } else {
                    //底部轮播图
                    handleBottomBanner(response.getResult());
                }
            }
        };

        // 请求网络
        HttpUtils.getInstance().request(builder.build(), BannerResponse.class, UISafeKeeper.guard(getUI(),
                bannerListener));
        // 同时读取缓存，以便更快的刷新页面
        HttpUtils.getInstance().request(builder.cacheControl(CacheControl.FORCE_CACHE).build(),
                BannerResponse.class, UISafeKeeper.guard(getUI(), bannerListener));
    }

    /**
     * An empty list gains one blank BannerInfo so the pager still has a page; the indicator is
     * built only for more than one entry, e.g. 0 gives 1 blank page and no dots, 3 gives 3 dots.
     */
    private void buildHeaderBanner(final List<BannerInfo> bannerInfoList) {
        // 没有轮播图时放入一个空项，仍然设置Adapter
        if (bannerInfoList.size() == 0) {
            bannerInfoList.add(new BannerInfo());
        }
        getUI().getHeaderBanner().setAdapter(new TopAdapter(getActivity(), bannerInfoList));

        // 只有轮播图大于1时才创建指示器
        if (bannerInfoList.size() > 1) {
            getUI().createIndicator(getUI().getHeaderBanner(),getUI().getIndicatorLayout(),bannerInfoList.size());
        }
    }

    private void handleBottomBanner(final List<BannerInfo> result) {
        if (result == null || result.isEmpty()) {
            // 8 and 0 equal Android's View.GONE and View.VISIBLE.
            getUI().setBottomBannerVisibility(8);
        } else {
            getUI().setBottomBannerVisibility(0);
            // The same banner list gets a title chosen by trading permission.
            if (TradeUtils.isOpenExchange()) {
                getUI().setBottomBannerTitle(getResources().getString(R.string.string_investment_class));
            } else {
                getUI().setBottomBannerTitle(getResources().getString(R.string.string_novices_raiders));
            }
            getUI().setBottomBannerAdapter(new REasyAdapter<BannerInfo>(result));
        }
    }

    /**
     * 轮流取出收益广告语
     */
    public String getRandomProfit(AdInfo item) {
        // Cycles through the slogans rather than picking at random: with "a,b,c" the calls return
        // a, b, c, then a again. The button slogans are indexed with the same cursor, so they need
        // at least as many entries as the slogans. A null item returns "" and leaves the cursor
        // unchanged.
        String str = "";
        if (item != null) {
            String[] slogans = item.getAdSlogan().split(",");
            String[] btnSlogans = item.getAdBtnSlogan().split(",");

            if (sloganIndex >= slogans.length) {
                sloganIndex = 0;
            }
            str = String.format(getResources().getString(R.string.string_home_gain_info), slogans[sloganIndex], btnSlogans[sloganIndex]);
            sloganIndex++;
        }
        return str;
    }
}
