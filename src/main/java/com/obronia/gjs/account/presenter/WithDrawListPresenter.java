/*
 * Loads the user's withdrawal records as a paged list as soon as the UI is ready. It posts the
 * stored token and leaves paging, pull-to-refresh and load-more to XListPageRequest. The parser
 * tells the pager where the items and the total page count are found inside WithDrawListResponse.
 */
package com.obronia.gjs.account.presenter;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.params.PostParams;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.bean.WithDrawBean;
import com.obronia.gjs.account.bean.WithDrawListResponse;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.utils.XListPageRequest;
import com.obronia.gjs.utils.XListRequestBase;

import java.util.List;

public class WithDrawListPresenter extends BasePresenter<WithDrawListPresenter.WithDrawListUI> {


    @Override
    public void onUIReady(BaseCoreActivity activity, WithDrawListUI ui) {
        super.onUIReady(activity, ui);

        // Called on every onUIReady, so the list starts loading with no user action.
        requestWithDrawList();
    }

    private void requestWithDrawList() {
        PostParams params = GParamsBuilder.post()
                .url(Urls.GET_WITHDRAW_LIST)
                .addParam("token", UserAccountData.mToken)
                .build();
        // The POST params, including the token read from UserAccountData at this moment, are
        // handed to the builder with both refresh and load-more enabled.
        new XListPageRequest.Builder<WithDrawListResponse, WithDrawBean>()
                .ui(getUI())
                .isGetMethod(false)
                .params(params)
                .responseClazz(WithDrawListResponse.class)
                .enableRefresh()
                .enableLoad()
                .responseParser(new XListPageRequest.ResponseParser<WithDrawListResponse, WithDrawBean>() {
                    @Override
                    public List<WithDrawBean> getResponseList(WithDrawListResponse withDrawListResponse) {
                        // Items come from data.dataList and the page total from data.pages.
                        return withDrawListResponse.getData().getDataList();
                    }

                    @Override
                    public int getTotalPage(WithDrawListResponse withDrawListResponse) {
                        return withDrawListResponse.getData().getPages();
                    }
                })
                .responseListener(new SimpleResponseListener() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                    }
                }).build().request(true);
    }

    /**
     * Adds nothing to XListUI. It exists so the presenter has its own UI type.
     */
    public interface WithDrawListUI extends XListRequestBase.XListUI  {

    }
}
