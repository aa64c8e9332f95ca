/*
 * Fetches the list of live rooms with a GET request when the UI is ready and shows it in a
 * refreshable list. The list is treated as a single page. Each successful response is also passed
 * to the shared anchor provider from LiveGobalInfo before its rooms are handed to the list.
 */
package com.obronia.gjs.live.presenter;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.live.bean.LiveListResponse;
import com.obronia.gjs.live.bean.LiveRoomInfo;
import com.obronia.gjs.live.model.LiveGobalInfo;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.utils.XListPageRequest;
import com.obronia.gjs.utils.XListRequestBase;

import java.util.List;

public class LiveRoomListPresenter extends BaseFragmentPresenter<LiveRoomListPresenter.LiveRoomListUI> {
    public interface LiveRoomListUI extends XListRequestBase.XListUI {
    }

    @Override
    public void onUIReady(BaseCoreActivity activity, LiveRoomListUI ui) {
        super.onUIReady(activity, ui);
        queryLiveList();
    }

    private void queryLiveList() {
        IParams iParams = GParamsBuilder.get()
                .url(Urls.QUERY_LIVE_ROOM_LIST)
                .build();
        new XListPageRequest.Builder<LiveListResponse, LiveRoomInfo>()
                .ui(getUI())
                .params(iParams)
                .responseClazz(LiveListResponse.class)
                .isGetMethod(true)
                .enableRefresh()
                .responseParser(new XListPageRequest.ResponseParser<LiveListResponse, LiveRoomInfo>() {
                    @Override
                    public List<LiveRoomInfo> getResponseList(LiveListResponse response) {
                        if (response != null && response.isSuccess() && response.getResult() != null) {
                            // The anchor provider receives every successful, non-empty response
                            // before its rooms are returned. Null or failed responses reach
                            // neither the cache nor the list.
                            LiveGobalInfo.getInstance().getAuchorProvider().cacheAuchor(response);
                            return response.getResult();
                        }
                        return null;
                    }

                    @Override
                    public int getTotalPage(LiveListResponse response) {
                        // Reporting one page in total makes the first page the last. The builder
                        // above enables refresh but not loading more.
                        return 1;
                    }
                })
                .build()
                .request(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
