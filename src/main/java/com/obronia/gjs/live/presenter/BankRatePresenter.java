/*
 * Shows a paged list of bank rates. When the UI is ready it builds one list request and leaves
 * paging, refresh and cache loading to XListPageRequest.
 */
package com.obronia.gjs.live.presenter;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.live.bean.BankRateData;
import com.obronia.gjs.live.bean.BankRateResponse;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.utils.XListPageRequest;
import com.obronia.gjs.utils.XListRequestBase;

import java.util.List;

/**
 * 银行利率列表
 */
public class BankRatePresenter extends BasePresenter<BankRatePresenter.BankRateUI> {
    public interface BankRateUI extends XListRequestBase.XListUI {
    }

    @Override
    public void onUIReady(BaseCoreActivity activity, BankRateUI ui) {
        super.onUIReady(activity, ui);
        // Asks for 10 rows starting at page 1, and enables load-more, pull refresh and cached data
        // before sending the first request.
        new XListPageRequest.Builder<BankRateResponse, BankRateData>()
                .ui(getUI())
                .params(GParamsBuilder.get()
                        .url(Urls.URL_QUERY_BANKRATE)
                        .addParam("limit", 10)
                        .addParam("page", 1)
                        .build())
                .responseClazz(BankRateResponse.class)
                .responseParser(new XListPageRequest.ResponseParser<BankRateResponse, BankRateData>() {
                    @Override
                    public List<BankRateData> getResponseList(BankRateResponse response) {
                        // A failed or null response gives null instead of a row list.
                        if (response != null && response.isSuccess()) {
                            return response.getItems();
                        } else {
                            return null;
                        }
                    }

                    // Hands the server's page count to the paging request.
                    @Override
                    public int getTotalPage(BankRateResponse response) {
                        return response.getPages();
                    }
                })
                .enableLoad().enableRefresh()
                .loadCache()
                .build().request(true);
    }


}
