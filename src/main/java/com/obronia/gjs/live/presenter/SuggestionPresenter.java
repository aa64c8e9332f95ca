/*
 * Loads a live room's trade suggestions into a paged list, newest first, with pull-to-refresh and
 * load-more. lazyLoadData builds the request from the fragment's live id. Its parser converts each
 * TradeSuggestionInfo to display data, and preTimeSet decides which items carry a full date. A
 * wrapper around the list view's listener resets paging before each refresh. The list reloads on
 * every show after the first and on a StrategyEvent from EventBus. The stored "need_suggestion"
 * flag, turned off by closeTips, decides on resume whether the tip is displayed.
 */
package com.obronia.gjs.live.presenter;

import android.os.Bundle;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.bean.StrategyEvent;
import com.obronia.gjs.live.bean.LiveDisplayDataBase;
import com.obronia.gjs.live.bean.SuggestionResponse;
import com.obronia.gjs.live.bean.TradeSuggestionInfo;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.utils.SPEx;
import com.obronia.gjs.utils.XListRequestBase;
import com.obronia.gjs.utils.XListSortPageRequest;
import com.obronia.gjs.view.XListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SuggestionPresenter extends BaseFragmentPresenter<SuggestionPresenter.SuggestionUI> {
    private XListRequestBase pageRequest;
    /**
     * Dates (the part of createDate before the space) that have already been labelled in full. The
     * set lives as long as the presenter, across pages and reloads, and a HashSet ignores
     * duplicates.
     */
    private Set<String> preTimeSet = new HashSet<>();
    private long liveId;
    /**
     * False until the fragment has been visible once, so the first show skips the extra reload.
     */
    private boolean shown;

    @Override
    public void onResume() {
        super.onResume();
        // Defaults to true, so the tip shows until closeTips has stored false.
        getUI().showSuggestion(SPEx.get("need_suggestion", true));
    }

    public interface SuggestionUI extends XListRequestBase.XListUI{
        void showSuggestion(boolean isShow);
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        Bundle bundle = getFragment().getArguments();
        if(bundle != null && bundle.containsKey("params_live_id")) {
            liveId = bundle.getLong("params_live_id");
            IParams params = GParamsBuilder.get()
                    .url(Urls.QUERY_LIVE_ENTRUST)
                    .addParam("token", UserAccountData.mToken)
                    .addParam("liveId", liveId)
                    .build();
            // Configured for newest-first order over GET, three data types, and both refresh and
            // load-more.
            pageRequest = new XListSortPageRequest.Builder<SuggestionResponse, LiveDisplayDataBase>()
                    .isDataAsc(false)
                    .ui(getUI())
                    .params(params)
                    .responseClazz(SuggestionResponse.class)
                    .isGetMethod(true)
                    .dataTypeCount(3)
                    .enableRefresh().enableLoad()
                    .responseParser(new XListRequestBase.ResponseParser<SuggestionResponse, LiveDisplayDataBase>() {
                        @Override
                        public List getResponseList(SuggestionResponse response) {
                            List<LiveDisplayDataBase> displayList = null;
                            // A null or failed response, or a null result, yields a null list
                            // rather than an empty one.
                            if (response != null && response.isSuccess() && response.result() != null){

                                displayList = new ArrayList<>();
                                LiveDisplayDataBase displayItem;
                                for (TradeSuggestionInfo item : response.result()) {
                                    displayItem = item.convertToDisplayData();
                                    displayList.add(displayItem);

                                    // Show the date only on the first item of each day
                                    String[] times = item.getCreateDate().split(" ");
                                    // Example: for "D T", the first item seen with date D shows
                                    // "D\nT" and later items with D show only "T". Values that
                                    // don't split into exactly two parts keep their default show
                                    // time.
                                    if(times.length == 2){
                                        if (preTimeSet.contains(times[0])){
                                            displayItem.setShowTime(times[1]);

                                        } else {
                                            preTimeSet.add(times[0]);
                                            displayItem.setShowTime(times[0] + "\n" + times[1]);
                                        }
                                    }


                                }
                            }
                            return displayList;
                        }
                    }).build();

            // Runs after build, so the wrapper captures whatever listener the list view holds at
            // that moment.
            createListViewWrapperListener();
            pageRequest.request(true);
        }
    }

    /**
     * Swaps in a listener that delegates to the previous one. A refresh resets the request's page
     * parameters first, and a null previous listener is tolerated.
     */
    private void createListViewWrapperListener() {
        XListView.IXListViewListener listener = getUI().getListView().getXListViewListener();
        XListView.IXListViewListener mListener = new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageRequest.resetPageParams();
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more passes straight through and keeps the current page parameters.
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        };
        getUI().getListView().setXListViewListener(mListener);
    }


    /**
     * Only stores the flag; the tip's visibility is applied from it on the next onResume.
     */
    public void closeTips() {
        SPEx.set("need_suggestion", false);
    }


    @Subscribe
    public void haveNewStrategy(StrategyEvent event) {
        // Ignored once the UI is gone; otherwise it does a full reload, rebuilding the request and
        // the list wrapper.
        if (getUI() != null && getUI().isAlive()) {
            lazyLoadData();
            SPEx.set("push_target_news", false);

        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            // The first show is loaded by lazyLoadData, which the fragment has just called; a
            // second request for the same page would be dropped while the first is under way.
            if (shown) lazyLoadData();
            shown = true;
            // Each show clears the stored "strategy" and "push_target_news" flags.
            SPEx.set("strategy", false);
            SPEx.set("push_target_news", false);

        }
    }

    @Override
    public void onUIReady(BaseCoreActivity activity, SuggestionUI ui) {
        super.onUIReady(activity, ui);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
