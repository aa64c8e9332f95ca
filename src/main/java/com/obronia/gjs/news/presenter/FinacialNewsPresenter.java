/*
 * Opens a paged article list as soon as the UI is ready. It builds a page request against the
 * home-notice URL with refresh, load-more and cache loading enabled, and fires it at once. The
 * parser takes each response's article items, or null when the response reports failure, and
 * passes on the response's page count.
 */
package com.obronia.gjs.news.presenter;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.params.GetParams;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.news.bean.FinacialNewsResponse;
import com.obronia.gjs.news.bean.GjsArticleEntity;
import com.obronia.gjs.utils.XListPageRequest;
import com.obronia.gjs.utils.XListRequestBase;

import java.util.List;

//财经要闻
public class FinacialNewsPresenter extends BasePresenter<FinacialNewsPresenter.FinacialNewsUI> {
    @Override
    public void onUIReady(BaseCoreActivity activity, FinacialNewsUI ui) {
        super.onUIReady(activity, ui);
        // Only the URL is set here; any paging parameters are left to XListPageRequest.
        GetParams.Builder builder= GParamsBuilder.get().url(Urls.URL_HOME_NOTICE);
        new XListPageRequest.Builder<FinacialNewsResponse, GjsArticleEntity>()
                .ui(getUI()).params(builder.build())
                .responseClazz(FinacialNewsResponse.class)
                .responseParser(new XListPageRequest.ResponseParser<FinacialNewsResponse, GjsArticleEntity>() {
                    @Override
                    public List<GjsArticleEntity> getResponseList(FinacialNewsResponse response) {
                        // Failed responses yield null instead of their items.
                        return response.isSuccess()?response.getItems():null;
                    }

                    @Override
                    public int getTotalPage(FinacialNewsResponse response) {
                        return response.getPages();
                    }
                }).enableLoad().enableRefresh().loadCache().build().request(true);
    }

    /**
     * Adds nothing to XListUI; it only ties this presenter to its view type.
     */
    public interface FinacialNewsUI extends XListRequestBase.XListUI {}
}
