/*
 * Pages by item id on top of XListRequestBase. A refresh asks for items beyond the top id and puts
 * them at the front; a load-more asks beyond the bottom id and adds them at the end. After each
 * success, topId and bottomId are read again from the two ends of dataList. The first request
 * after construction or after resetPageParams sends lastId 0 with descending sort.
 */
package com.obronia.gjs.utils;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.baselib.network.params.AbstractParams;
import com.obronia.baselib.network.response.ResponseListener;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * 网络请求 + XListView + 按id排序分页
 */
public class XListSortPageRequest<Response extends BaseResponse, T extends IDataType & ISortPageEntity>
        extends XListRequestBase<Response, T> {
    private long topId = 0;
    private long bottomId = 0;

    private boolean loadUp = true;
    private boolean firstTime = true;

    public final static String SORT_ASC = "asc";
    public final static String SORT_DESC = "desc";

    /**
     * Whether the list is kept in ascending id order; it decides which sort is sent for each
     * direction.
     */
    private boolean dataAsc;

    public static class Builder<R extends BaseResponse, T extends IDataType & ISortPageEntity>
            extends XListRequestBase.Builder<R, T> {
        private boolean dataAsc;

        public Builder isDataAsc(boolean asc) {
            dataAsc = asc;
            return this;
        }

        @Override
        public XListSortPageRequest build() {
            return new XListSortPageRequest(this);
        }
    }

    protected XListSortPageRequest(Builder<Response, T> builder) {
        super(builder);
        dataAsc = builder.dataAsc;
    }

    /**
     * Example with dataAsc false: a refresh has loadUp true, true == false fails, so it sends
     * lastId=topId with sort asc; a load-more has loadUp false and sends lastId=bottomId with sort
     * desc. With dataAsc true the two sorts swap.
     */
    @Override
    protected AbstractParams.Builder genParamsBuilder(final boolean refresh) {
        AbstractParams.Builder builder = null;
        if (firstTime) {
            firstTime = false;
            builder = super.genParamsBuilder(refresh)
                    .addParam("lastId", 0)
                    .addParam("sort", SORT_DESC);
        } else {
            builder = super.genParamsBuilder(refresh)
                    .addParam("lastId", loadUp ? topId : bottomId)
                    .addParam("sort", loadUp == dataAsc ? SORT_DESC : SORT_ASC);
        }
        return builder;
    }

    /**
     * Returns to the first-request state: the next genParamsBuilder call sends lastId 0, and the
     * next success clears dataList because both ids are 0.
     */
    @Override
    public void resetPageParams() {
        topId = 0;
        bottomId = 0;
        loadUp = true;

        firstTime = true;
    }

    @Override
    public void request(boolean refresh) {
        // Must come before super.request, which calls genParamsBuilder and reads loadUp.
        loadUp = refresh;
        super.request(refresh);
    }

    /**
     * Wraps the base listener so its toasts, caller callbacks and loadFinish still run, and merges
     * the page into dataList after the base onSuccess.
     */
    @Override
    protected ResponseListener getListener(final boolean refresh, final boolean fromCache) {
        final ResponseListener listener = super.getListener(refresh, fromCache);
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
            public void onError(Throwable e) {
                super.onError(e);
                listener.onError(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                listener.onFinish();
            }

            @Override
            public void onSuccess(Response response) {
                listener.onSuccess(response);
                // Both bounds at 0 means no page has been merged since construction or reset, so
                // old rows are dropped before the new page goes in.
                if (topId == 0 && bottomId == 0) {
                    dataList.clear();
                }


                if (parser != null) {
                    List<? extends T> newItems = parser.getResponseList(response);
                    if(newItems != null) {
                        // A refresh puts the new items at the front; a load-more adds them at the
                        // end.
                        if (refresh) {
                            dataList.addAll(0, newItems);
                        } else {
                            dataList.addAll(newItems);
                        }
                        updateIdBounds(dataList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * Reads the ids of the first and last items in dataList; an empty list leaves both bounds as
     * they were.
     */
    private void updateIdBounds(List<? extends T> newItems) {
        if(dataList != null && !dataList.isEmpty()) {
            topId = dataList.get(0).getId();
            bottomId = dataList.get(dataList.size() - 1).getId();
        }
    }


}
