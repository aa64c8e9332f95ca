/*
 * Binds a paged network request to an XListView. The constructor puts a CommonAdapter over
 * dataList into the list and registers this object as the list's pull listener, so onRefresh and
 * onLoadMore drive request. Each request is tagged with this object's hash code, first cancels any
 * earlier one with that tag, and reports to a listener built by getListener. That listener
 * forwards every callback to the optional caller listener, toasts failed responses and ends with
 * loadFinish to reset the list. Subclasses add paging fields in genParamsBuilder, fill dataList
 * from responses and implement resetPageParams.
 */
package com.obronia.gjs.utils;

import android.text.TextUtils;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.adapter.IDataType;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.AbstractParams;
import com.obronia.baselib.network.params.GetParams;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.params.PostParams;
import com.obronia.baselib.network.response.ResponseListener;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.baselib.utils.Assert;
import com.obronia.gjs.R;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.mymarket.utils.NetworkStatus;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.view.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

/**
 * 网络请求 + XListView
 */
public abstract class XListRequestBase<Response extends BaseResponse, T extends IDataType>
        implements XListView.IXListViewListener {

    /**
     * Response type passed to HttpUtils with every request, for both the network and the cache
     * call.
     */
    private Class<Response> responseClazz;
    /**
     * Turns a response into list items; the base class only stores it, and subclasses such as
     * XListSortPageRequest call it in their onSuccess.
     */
    protected ResponseParser<Response, T> parser;

    /**
     * Handed to the adapter in the constructor; subclasses add to it and then call
     * adapter.notifyDataSetChanged.
     */
    protected List<T> dataList;
    protected CommonAdapter adapter;
    /**
     * Held weakly so this request object does not keep the view reachable; every method reads it
     * through get().
     */
    protected WeakReference<XListView> listView;

    private XListUI ui;
    /**
     * The caller's choice for load-more; loadFinish turns it on in the view only while the adapter
     * has at least one item.
     */
    protected boolean pullLoadEnable;
    private boolean pullRefreshEnable;

    /**
     * When true, each refresh also sends a second request that is forced to read from the HTTP
     * cache.
     */
    private boolean loadCache;
    private IParams params;
    /**
     * Optional caller callbacks; each is null-checked before being forwarded.
     */
    private ResponseListener<Response> listener;

    /**
     * Picks GET or POST in genParamsBuilder, which casts params to GetParams or PostParams, so
     * params must be the matching type or the cast throws.
     */
    private boolean isGetMethod;

    public interface ResponseParser<R extends BaseResponse, T extends IDataType> {
        List<T> getResponseList(R response);
    }

    public interface XListUI extends GJSUI {
        public XListView getListView();
    }


    /**
     * Copies the builder settings, then attaches the adapter and this listener, so the list can
     * trigger requests as soon as construction returns.
     */
    protected XListRequestBase(Builder builder) {
        ui = builder.ui;
        listView = new WeakReference<>(ui.getListView());
        parser = builder.parser;
        responseClazz = builder.responseClazz;
        params = builder.params;
        listener = builder.listener;
        pullLoadEnable = builder.pullLoadEnable;
        pullRefreshEnable = builder.pullRefreshEnable;
        loadCache = builder.loadCache;
        isGetMethod = builder.isGetMethod;

        Assert.judge(ui != null);
        Assert.judge(parser != null);
        Assert.judge(responseClazz != null);
        Assert.judge(params != null);

        dataList = new ArrayList<>();
        adapter = new CommonAdapter(dataList, builder.adapterDataType);

        listView.get().setAdapter(adapter);
        listView.get().setXListViewListener(this);
    }

    /**
     * Collects settings fluently; a subclass overrides build to call its own constructor, which
     * hands this builder to the base constructor.
     */
    public abstract static class Builder<R extends BaseResponse, T extends IDataType> {
        private Class<R> responseClazz;
        private XListUI ui;
        private ResponseParser<R, T> parser;
        private IParams params;
        private boolean loadCache = false;
        private ResponseListener<R> listener;

        private boolean pullLoadEnable = false;
        private boolean pullRefreshEnable = false;

        private boolean isGetMethod = true;

        /**
         * Passed to CommonAdapter as its second argument and set through dataTypeCount.
         */
        private int adapterDataType = 1;

        public Builder responseClazz(Class<R> responseClazz) {
            this.responseClazz = responseClazz;
            return this;
        }

        public Builder ui(XListUI ui) {
            this.ui = ui;
            return this;
        }

        public Builder dataTypeCount(int dataTypeCount) {
            this.adapterDataType = dataTypeCount;
            return this;
        }

        public Builder responseParser(ResponseParser<R, T> parser) {
            this.parser = parser;
            return this;
        }

        public Builder params(IParams params) {
            this.params = params;
            return this;
        }

        public Builder responseListener(ResponseListener<R> listener) {
            this.listener = listener;
            return this;
        }

        public Builder enableLoad() {
            this.pullLoadEnable = true;
            return this;
        }

        public Builder enableRefresh() {
            this.pullRefreshEnable = true;
            return this;
        }

        public Builder loadCache() {
            this.loadCache = true;
            return this;
        }

        public Builder isGetMethod(boolean isGetMethod) {
            this.isGetMethod = isGetMethod;
            return this;
        }

        public <X extends XListRequestBase> X build() {
            return null;
        }
    }


    @Override
    public void onRefresh() {
        // Fetches only when online; load-more is switched off during the refresh and switched back
        // on by loadFinish.
        if(NetworkStatus.isConnected(listView.get().getContext())){
            request(true);
            listView.get().setPullLoadEnable(false);
        }else{
            // When offline, loadFinish stops the refresh and load-more indicators so the list does
            // not stay in a loading state, and a toast reports the error.
            loadFinish();
            MiscUtil.showDIYToast(listView.get().getContext(), listView.get().getResources().getString(R.string.request_message_error));
        }

    }

    @Override
    public void onLoadMore() {
        if(NetworkStatus.isConnected(listView.get().getContext())){
            request(false);
        }else{
            loadFinish();
            MiscUtil.showDIYToast(listView.get().getContext(), listView.get().getResources().getString(R.string.request_message_error));
        }

    }


    /**
     * Starts from the stored params as a GET or POST builder; subclasses override it to append
     * paging fields.
     */
    protected AbstractParams.Builder genParamsBuilder(boolean refresh) {
        return isGetMethod ? GParamsBuilder.get().base((GetParams) params) :
                GParamsBuilder.post().base((PostParams) params);

    }


    public void request(boolean refresh) {
        AbstractParams.Builder paramsBuilder = genParamsBuilder(refresh);
        // The tag equals the hashCode passed to cancelByTag below, so a new request drops any
        // still-pending request from this object before it is sent.
        paramsBuilder.tag(hashCode());

        HttpUtils.getInstance().cancelByTag(hashCode());
        HttpUtils.getInstance().request(
                paramsBuilder.build(),
                responseClazz, UISafeKeeper.guard(ui, getListener(refresh, false)));

        // The cache request reuses the same builder, so it carries the same parameters and tag
        // plus FORCE_CACHE, and its listener is built with fromCache true; both replies go through
        // the same success path.
        if (refresh && loadCache) {
            HttpUtils.getInstance().request(
                    paramsBuilder.cacheControl(CacheControl.FORCE_CACHE).build(),
                    responseClazz,
                    UISafeKeeper.guard(ui, getListener(refresh, true)));
        }
    }


    /**
     * Builds the per-request callback: each hook runs SimpleResponseListener's own behaviour
     * first, then the caller listener when one is set.
     */
    protected ResponseListener getListener(boolean refresh, boolean fromCache) {
        return new SimpleResponseListener<Response>() {
            @Override
            public void onBefore() {
                super.onBefore();
                if (listener != null)
                    listener.onBefore();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listener != null)
                    listener.onFinish();
            }

            @Override
            public void onSuccess(Response response) {
                super.onSuccess(response);
                if (listener != null)
                    listener.onSuccess(response);

                // A null response, or one whose isSuccess is false, is shown in a toast using the
                // server message when it is non-empty and the data_error string otherwise; the
                // caller listener has already received it.
                if (response == null || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                        MiscUtil.showDIYToast(listView.get().getContext(),response.getMsg());
                    } else {
                        MiscUtil.showDIYToast(listView.get().getContext(),listView.get().getContext().getString(R.string.data_error));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (listener != null)
                    listener.onError(e);
            }

            // onAfter is where loadFinish runs for a completed request, restoring the pull flags
            // and stopping both indicators.
            @Override
            public void onAfter() {
                super.onAfter();
                if (listener != null)
                    listener.onAfter();
                /*这里调用loadFinish*/
                loadFinish();
            }
        };
    }

    /**
     * Refresh follows pullRefreshEnable; load-more needs both pullLoadEnable and a non-empty
     * adapter, so with 0 items it stays off. Both indicators stop before the refresh time is
     * stamped.
     */
    private void loadFinish() {
        XListView realList = listView.get();
        realList.setPullRefreshEnable(pullRefreshEnable);
        realList.setPullLoadEnable(realList.getAdapter().getCount() > 0 && pullLoadEnable);
        realList.stopRefresh();
        realList.stopLoadMore();
        updateRefreshTime();
    }

    /**
     * Shows the current time, formatted by MiscUtil.getSimpleTimeString3, as the list's last
     * refresh time.
     */
    private void updateRefreshTime() {
        long nowTime = System.currentTimeMillis();
        String strTime = MiscUtil.getSimpleTimeString3(nowTime);
        listView.get().setRefreshTime(strTime);
    }

    /**
     * Called to start paging over; the sort-page subclass zeroes its id bounds, so the next
     * success clears dataList.
     */
    public abstract void resetPageParams();
}
