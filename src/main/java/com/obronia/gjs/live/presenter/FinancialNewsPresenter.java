/*
 * Loads a paged, refreshable article list for its fragment as soon as the UI is ready. onUIReady
 * builds request params for the notice URL. It passes those params, the UI and a response parser
 * to an XListPageRequest. It then starts the first request with request(true).
 */
package com.obronia.gjs.live.presenter;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.news.bean.FinacialNewsResponse;
import com.obronia.gjs.news.bean.GjsArticleEntity;
import com.obronia.gjs.utils.XListPageRequest;
import com.obronia.gjs.utils.XListRequestBase;

import java.util.List;

public class FinancialNewsPresenter extends BaseFragmentPresenter<FinancialNewsPresenter.FinancialNewsUI> {
    public interface FinancialNewsUI extends XListRequestBase.XListUI {
    }

    @Override
    public void onUIReady(BaseCoreActivity activity, FinancialNewsUI ui) {
        super.onUIReady(activity, ui);

        IParams iParams = GParamsBuilder.get()
                .url(Urls.URL_HOME_NOTICE)
                .build();

        // The builder chain turns on loading more pages, pull-to-refresh and cache loading before
        // the first request goes out.
        new XListPageRequest.Builder<FinacialNewsResponse, GjsArticleEntity>()
                .ui(getUI())
                .params(iParams)
                .responseClazz(FinacialNewsResponse.class)
                .responseParser(new XListPageRequest.ResponseParser<FinacialNewsResponse, GjsArticleEntity>(){

                    @Override
                    public List<GjsArticleEntity> getResponseList(FinacialNewsResponse response) {
                        // Items are handed over only when the response reports success. For a
                        // failed response the parser returns null as the page's list.
                        return response.isSuccess() ? response.getItems() : null;
                    }

                    @Override
                    public int getTotalPage(FinacialNewsResponse response) {
                        // The page count is read straight from the response, whether or not that
                        // response reported success.
                        return response.getPages();
                    }

                })
                .enableLoad()
                .enableRefresh()
                .loadCache()
                .build()
                .request(true);
    }
}
