/*
 * Loads a paged list of DYF entries when the UI is ready, through one XListPageRequest with
 * load-more, refresh and cache loading enabled.
 */
package com.obronia.gjs.live.presenter;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.live.bean.DyfData;
import com.obronia.gjs.live.bean.DyfDataResponse;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.utils.XListPageRequest;
import com.obronia.gjs.utils.XListRequestBase;

import java.util.List;

/**
 * 点易富
 */
public class DYFPresenter  extends BasePresenter<DYFPresenter.DYFUI> {
    public interface DYFUI extends XListRequestBase.XListUI {
    }

    @Override
    public void onUIReady(BaseCoreActivity activity, DYFUI ui) {
        super.onUIReady(activity, ui);

        // Unlike the bank rate list, no limit or page parameter is added here, and the request is
        // built from the URL alone.
        new XListPageRequest.Builder<DyfDataResponse, DyfData>()
                .ui(getUI())
                .params(GParamsBuilder.get()
                        .url(Urls.URL_QUERY_DYF)
                        .build())
                .responseClazz(DyfDataResponse.class)
                .responseParser(new XListPageRequest.ResponseParser<DyfDataResponse, DyfData>() {
                    @Override
                    public List<DyfData> getResponseList(DyfDataResponse response) {
                        // Returns null for a null or unsuccessful response, and otherwise the
                        // response's items as they came.
                        if (response != null && response.isSuccess()) {
                            return response.getItems();
                        } else {
                            return null;
                        }
                    }

                    // The page count comes straight from the response.
                    @Override
                    public int getTotalPage(DyfDataResponse response) {
                        return response.getPages();
                    }
                })
                .enableLoad().enableRefresh()
                .loadCache()
                .build().request(true);
    }



}
