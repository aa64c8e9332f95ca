/*
 * Loads the message list of one live session into a sortable, paged, refreshable list. The session
 * is identified by a long id in the fragment's arguments. Loading starts from lazyLoadData, not
 * onUIReady. The response parser turns each LiveItem into display data and gives it a display
 * time. preTimeSet is shared across every parsed page, so a day is written out in full only on the
 * first item carrying it.
 */
package com.obronia.gjs.live.presenter;

import android.os.Bundle;

import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.live.bean.LiveDisplayDataBase;
import com.obronia.gjs.live.bean.LiveItem;
import com.obronia.gjs.live.bean.LiveResponse;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.utils.XListRequestBase;
import com.obronia.gjs.utils.XListSortPageRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LivePresenter extends BaseFragmentPresenter<LivePresenter.LiveUI> {
    public interface LiveUI extends XListRequestBase.XListUI {
    }

    /**
     * Holds the day parts of showDatetime that the parser has already seen. It lives as long as
     * the presenter, so a day first seen on an earlier page or refresh is not repeated on later
     * items.
     */
    private Set<String> preTimeSet = new HashSet<>();

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        queryLive();
    }

    private void queryLive() {
        Bundle bundle = getFragment().getArguments();
        // Without a "params_live_id" argument, no request is made and the list is never loaded.
        if (bundle != null && bundle.containsKey("params_live_id")) {
            long liveId = bundle.getLong("params_live_id");

            IParams iParams = GParamsBuilder.get()
                    .url(Urls.QUERY_LIVE_MSG_LIST)
                    .addParam("token", UserAccountData.mToken)
                    .addParam("liveId", liveId)
                    .build();

            new XListSortPageRequest.Builder<LiveResponse, LiveDisplayDataBase>()
                    .isDataAsc(false)
                    .ui(getUI())
                    .params(iParams)
                    .responseClazz(LiveResponse.class)
                    .responseParser(new XListRequestBase.ResponseParser<LiveResponse, LiveDisplayDataBase>() {
                        @Override
                        public List<LiveDisplayDataBase> getResponseList(LiveResponse response) {
                            // A null response, a failed one, or one without a result yields null
                            // instead of an empty list.
                            if (response == null || !response.isSuccess() || response.getResult() == null) {
                                return null;
                            }
                            List<LiveDisplayDataBase> list = new ArrayList<>();
                            LiveDisplayDataBase displayDataBase;
                            for (LiveItem item : response.getResult()) {
                                displayDataBase = item.convertToDisplayData();
                                if (displayDataBase != null) {
                                    // Some items are skipped and never reach the list: those that
                                    // convert to null, those with no showDatetime, and those whose
                                    // showDatetime does not split on single spaces into exactly
                                    // two parts.
                                    if (item.getShowDatetime() == null) {
                                        continue;
                                    }
                                    String[] timeSplit = item.getShowDatetime().split(" ");
                                    if (timeSplit.length != 2) {
                                        continue;
                                    }
                                    // Take a value "D T". The first item carrying day D gets "D",
                                    // a line break and "T" as its show time. Later items with the
                                    // same D get only "T", and D is recorded in preTimeSet the
                                    // first time.
                                    if (preTimeSet.contains(timeSplit[0])) {
                                        displayDataBase.setShowTime(timeSplit[1]);
                                    } else {
                                        preTimeSet.add(timeSplit[0]);
                                        displayDataBase.setShowTime(timeSplit[0] + "\n" + timeSplit[1]);
                                    }
                                    list.add(displayDataBase);
                                }
                            }
                            return list;
                        }
                    })
                    .enableRefresh()
                    .enableLoad()
                    .isGetMethod(true)
                    .dataTypeCount(4)
                    .build()
                    .request(true);
        }
    }
}
