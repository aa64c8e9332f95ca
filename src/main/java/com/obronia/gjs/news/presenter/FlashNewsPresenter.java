/*
 * Opens a paged flash-news list as soon as the UI is ready. It follows the same pattern as
 * FinacialNewsPresenter, differing only in the URL and the response and item types. Refresh,
 * load-more and cache loading are enabled, and the first request is fired at once.
 */
package com.obronia.gjs.news.presenter;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.params.GetParams;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.news.bean.FlashNews;
import com.obronia.gjs.news.bean.FlashNewsResponse;
import com.obronia.gjs.utils.XListPageRequest;
import com.obronia.gjs.utils.XListRequestBase;

import java.util.List;

//实时快讯
public class FlashNewsPresenter extends BasePresenter<FlashNewsPresenter.FlashNewsUI> {
    @Override
    public void onUIReady(BaseCoreActivity activity, FlashNewsUI ui) {
        super.onUIReady(activity, ui);

        // No query parameters are added beyond what GParamsBuilder supplies.
        GetParams.Builder builder= GParamsBuilder.get().url(Urls.URL_JIN10_LIST);
        new XListPageRequest.Builder<FlashNewsResponse, FlashNews>()
                .ui(getUI()).params(builder.build())
                .responseClazz(FlashNewsResponse.class)
                .responseParser(new XListPageRequest.ResponseParser<FlashNewsResponse, FlashNews>() {
                    @Override
                    public List<FlashNews> getResponseList(FlashNewsResponse response) {
                        // A response that reports failure gives null rather than its items.
                        return response.isSuccess()?response.getItems():null;
                    }

                    @Override
                    public int getTotalPage(FlashNewsResponse response) {
                        // The page count is taken straight from the response.
                        return response.getPages();
                    }
                }).enableLoad().enableRefresh().loadCache().build().request(true);
    }

    public interface FlashNewsUI extends XListRequestBase.XListUI {}
}
