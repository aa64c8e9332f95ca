/*
 * Adds page-number paging to XListRequestBase. Each request carries limit and page parameters.
 * Each successful network response appends its items to the shared list, advances the page, and
 * uses the total page count to decide whether more can be loaded. A refresh resets the page to 1
 * and clears the list first. Cache responses update the list without moving the page.
 */
package com.obronia.gjs.utils;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.baselib.network.params.AbstractParams;
import com.obronia.baselib.network.response.ResponseListener;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * 自适应xList分页类
 * 1、首次加载传入refresh
 * 2、分页获取数据
 *
 * @param <Response>
 * @param <T>
 */
public class XListPageRequest<Response extends BaseResponse, T extends IDataType> extends
        XListRequestBase<Response, T> {

    /**
     * Holds 0 until a refresh calls resetPageParams. The first load is expected to pass
     * refresh=true, which sends page 1.
     */
    private int currentPage;
    private String pageLimit = "12";

    protected XListPageRequest(Builder builder) {
        super(builder);
        pageLimit = builder.pageLimit;
    }

    /**
     * Replaces the whole list and redraws it. currentPage and pullLoadEnable are left untouched.
     */
    public void updateDataList(List<T> list) {
        dataList.clear();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected AbstractParams.Builder genParamsBuilder(boolean refresh) {
        if (refresh) {
            this.resetPageParams();
        }
        return super.genParamsBuilder(refresh)
                .addParam("limit", pageLimit).addParam("page", currentPage);
    }

    @Override
    public void resetPageParams() {
        currentPage = 1;
    }

    @Override
    protected ResponseListener getListener(boolean refresh, boolean cacheLoad) {
        // Each callback also calls the base listener, alongside this class's own list handling.
        final ResponseListener listener = super.getListener(refresh, cacheLoad);
        final boolean fromCache = cacheLoad;
        return new SimpleResponseListener<Response>() {

            @Override
            public void onBefore() {
                super.onBefore();
                listener.onBefore();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                listener.onAfter();
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                listener.onError(error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                listener.onFinish();
            }

            @Override
            public void onSuccess(Response response) {
                // The base listener sees the response first; the list is cleared and appended to
                // afterwards.
                listener.onSuccess(response);
                if (refresh) {
                    dataList.clear();
                }
                if (parser != null) {
                    List<? extends T> newItems = parser.getResponseList(response);
                    if (newItems != null) {
                        dataList.addAll(newItems);
                    }
                }
                adapter.notifyDataSetChanged();
                if (!fromCache) {
                    currentPage++;
                    // Example: with 3 total pages, loading page 3 makes currentPage 4; 4 <= 3 is
                    // false, so pull-to-load is turned off. parser must implement this class's
                    // ResponseParser, or the cast throws.
                    pullLoadEnable = response != null && currentPage <= ((ResponseParser) parser).getTotalPage(response);
                }
            }
        };
    }

    public static class Builder<R extends BaseResponse, T extends IDataType> extends
            XListRequestBase.Builder<R, T> {

        private String pageLimit = "12";

        public Builder<R, T> pageLimit(String pageLimit) {
            this.pageLimit = pageLimit;
            return this;
        }

        @Override
        public XListPageRequest<R, T> build() {
            return new XListPageRequest<R, T>(this);
        }
    }

    public interface ResponseParser<R extends BaseResponse, T extends IDataType> extends
            XListRequestBase.ResponseParser<R, T> {
        /**
         * Total number of pages reported by a response, which is compared against the next page to
         * request.
         */
        public int getTotalPage(R r);
    }

}
