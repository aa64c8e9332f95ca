/*
 * Loads a paged, refreshable flash-news list from its URL when the UI is ready. It uses an
 * XListPageRequest that also loads more pages and reads from cache. The response parser returns
 * the response's own item list after removing every item whose previous value is non-empty. The
 * page count comes from the response.
 */
package com.obronia.gjs.live.presenter;

import android.text.TextUtils;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.news.bean.FlashNews;
import com.obronia.gjs.news.bean.FlashNewsResponse;
import com.obronia.gjs.utils.XListPageRequest;
import com.obronia.gjs.utils.XListRequestBase;

import java.util.List;

public class FlashNewsPresenter extends BaseFragmentPresenter<FlashNewsPresenter.FlashNewsUI> {
    public interface FlashNewsUI extends XListRequestBase.XListUI {
    }

    @Override
    public void onUIReady(BaseCoreActivity activity, FlashNewsUI ui) {
        super.onUIReady(activity, ui);

        IParams iParams = GParamsBuilder.get()
                .url(Urls.URL_JIN10_LIST)
                .build();

        new XListPageRequest.Builder<FlashNewsResponse, FlashNews>()
                .ui(getUI())
                .params(iParams)
                .responseClazz(FlashNewsResponse.class)
                .responseParser(new XListPageRequest.ResponseParser<FlashNewsResponse, FlashNews>(){
                    @Override
                    public List<FlashNews> getResponseList(FlashNewsResponse response) {
                        // On a successful response, list is the same List object that
                        // response.getItems() returns. Removals made through getItems() below
                        // therefore shrink list as well, and that changes what is returned.
                        List<FlashNews> list = (response != null && !response.isSuccess()) ? null : response.getItems();
                        if (response.isSuccess()) {
                            for (int i = 0; i < list.size(); i++) {
                                // drop items that carry a previous value
                                if (!TextUtils.isEmpty(response.getItems().get(i).getBeforeValue())) {
                                    response.getItems().remove(i);
                                    // Stepping i back after a removal re-checks the slot that the
                                    // next item has shifted into. For example, take items A, B and
                                    // C where only B has a previous value. At i=1 the loop removes
                                    // B and i drops to 0, then the loop raises it to 1 again and
                                    // checks C there.
                                    i--;
                                }
                            }
                        }
                        return list;
                    }

                    @Override
                    public int getTotalPage(FlashNewsResponse response) {
                        // The total page count is taken from the response as it stands.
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
