/*
 * Loads the user's fund-transfer history page by page and shows it grouped into sections by
 * creation day. Each request asks for 12 records. A refresh resets to page 1 and clears the
 * sections once the new page arrives, while a load-more appends the next page. handleData merges
 * records into dataList, which the SectionAdapter was built on, and the UI is then told whether
 * the last page has been reached. Loads start from onActivityCreated when there is no data yet,
 * whenever the fragment becomes visible, and from pull-to-refresh gestures. The empty view is
 * swapped in or out after each successful page.
 */
package com.obronia.gjs.trade.presenter;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.customview.PinnedSectionListView;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshBase;
import com.obronia.gjs.response.entity.FQueryTransferRes;
import com.obronia.gjs.trade.bean.TransferHistoryResponse;
import com.obronia.gjs.trade.model.SectionAdapter;
import com.obronia.gjs.utils.DealUtils;
import com.obronia.gjs.utils.MiscUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TradeTransferHistoryPresenter  extends BaseFragmentPresenter<TradeTransferHistoryPresenter.TradeTransferHistoryUI>{
    /**
     * Each entry is one day section: "type" holds the yyyy-MM-dd date, "type_id" its 1-based
     * number at creation, and "transfer" the list of that day's records.
     */
    private ArrayList<HashMap<String, Object>> dataList;
    private SectionAdapter adapter;
    /**
     * The next page to request. It starts at 1, is reset on refresh and only advances after a
     * successful page.
     */
    private int historyPage = 1;
    /**
     * The page count from the last response, 0 until the first one arrives.
     */
    private int totalPages = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup only runs while there is no data, so a recreated view that still has sections
        // keeps them instead of rebuilding the adapter.
        if (dataList == null || dataList.size() < 1) {
            dataList = new ArrayList<HashMap<String, Object>>();
            adapter = new SectionAdapter(getActivity(), dataList,
                    android.R.layout.simple_list_item_1, android.R.id.text1);
            getUI().setAdapter(adapter);
            getUI().refreshComplete();
            requestTransferHistory(true);
        }
    }

    @Override
    public void onUIReady(BaseCoreActivity activity, TradeTransferHistoryUI ui) {
        super.onUIReady(activity, ui);
        getUI().setEmptyView(getEmptyView());
    }

    public interface TradeTransferHistoryUI extends GJSUI{
        void setAdapter(SectionAdapter adapter);

        void setEmptyView(View emptyView);

        void removeEmptyView();

        void refreshComplete();

        void dealLoad(boolean isReachEnd);
    }

    /**
     * 获取历史资金划转记录
     * @param isRefresh 是否刷新
     */
    public void requestTransferHistory(final boolean isRefresh){
        // dealLoad(false) re-enables loading more before page 1 is fetched again.
        if (isRefresh) {
            getUI().dealLoad(false);
            historyPage = 1;
        }

        IParams iParams = GParamsBuilder.post()
                .url(Urls.URL_QUERY_TRANSFER_GRATE)
                .addParam("token", UserAccountData.mToken)
                .addParam("exchange", DealUtils.getExchange())
                .addParam("startDate", "19701111")
                .addParam("endDate", "20500101")
                .addParam("limit", "12")//实际返回数据 计算回来 ， 12条
                .addParam("page", historyPage + "")
                .build();

        HttpUtils.getInstance().request(iParams,
                TransferHistoryResponse.class, UISafeKeeper.guard(getUI(),new SimpleResponseListener<TransferHistoryResponse>(){

                    @Override
                    public void onSuccess(TransferHistoryResponse response) {
                        super.onSuccess(response);
                        getUI().refreshComplete();
                        if (response.isSuccess()) {
                            if (isRefresh) {
                                // Old sections are dropped only after the new page succeeds, so a
                                // failed refresh keeps the old list on screen.
                                dataList.clear();
                            }
                            if ((response != null) && (response.getItems() != null)) {
                                List<FQueryTransferRes> todayItems = response.getTodayData();
                                List<FQueryTransferRes> newItems = response.getItems();//总的hist

                                // When today's records exist, the history items are appended after
                                // them and the combined list is grouped; addAll changes the list
                                // returned by getTodayData.
                                if ((todayItems != null) && (todayItems.size() > 0)) {
                                    todayItems.addAll(newItems);
                                    adapter.setData(handleData(todayItems), true);
                                } else {
                                    adapter.setData(handleData(newItems), true);
                                }
                                // dataList is the list handleData just filled, so this tests
                                // whether any section exists.
                                if (dataList.size() < 1) {
                                    getUI().setEmptyView(getEmptyView());
                                } else {
                                    getUI().removeEmptyView();
                                }
                            }

                            totalPages = response.getPages();
                            adapter.notifyDataSetChanged();
                            // Example: with pages = 3 and historyPage = 3, dealLoad(true) ends
                            // load-more, and historyPage then becomes 4.
                            getUI().dealLoad(historyPage >= totalPages);

                            // This only advances on success, so a failed load-more retries the
                            // same page.
                            historyPage += 1;
                        } else {
                            MiscUtil.showDIYToast(getActivity(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        getUI().refreshComplete();
                        MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
                    }
                }));

    }

    /**
     * Stamps the pull header with the current date and time, then picks by gesture: pulling from
     * the start reloads page 1, and any other mode loads the next page.
     */
    public void request(PullToRefreshBase<PinnedSectionListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL));

        PullToRefreshBase.Mode currentMode = refreshView.getCurrentMode();
        if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
            requestTransferHistory(true);
        } else {
            requestTransferHistory(false);
        }

    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Every time the fragment becomes visible it reloads from page 1; together with
        // onActivityCreated this can send two page-1 requests close together.
        if(visible){
            requestTransferHistory(true);
        } 
    }
    
    /**
     * Groups records by calendar day into dataList and returns dataList itself. Each record's
     * create time is reformatted to yyyy-MM-dd. If a section with that date exists, the record is
     * appended to it; otherwise a new section is added. Example: on an empty list, records from
     * days A, A, B give section 1 with two records and section 2 with one, in input order.
     */
    private ArrayList<HashMap<String, Object>> handleData(List<FQueryTransferRes> list) {
        boolean isHasThisType = false;
        for (int i = 0; i < list.size(); i++) {
            isHasThisType = false;
            HashMap<String, Object> item = new HashMap<String, Object>();
            FQueryTransferRes fQueryTransferRes = list.get(i);
            String typeTime = MiscUtil.getNewDateFormat(fQueryTransferRes.getCreateTime(),
                    "yyyy-MM-dd",
                    "yyyy-MM-dd");
            // The scan does not stop at the first match, so a record would be added to every
            // section that carries its date.
            for (int j = 0; j < dataList.size(); j++) {
                HashMap<String, Object> tem = dataList.get(j);
                String type = (String) tem.get("type");
                if (type != null && !type.equals("") && type.equals(typeTime)) {
                    // 标识数据集合已有当前type值的数据
                    List<FQueryTransferRes> currentTypeList = (List<FQueryTransferRes>) tem
                            .get("transfer");
                    currentTypeList.add(fQueryTransferRes);

                    isHasThisType = true;
                }
            }
            // 全新的Type的数据加入集合中
            if (!isHasThisType) {
                List<FQueryTransferRes> itemList = new ArrayList<FQueryTransferRes>();
                itemList.add(fQueryTransferRes);
                // The id is taken as size + 1 before the add, so sections are numbered 1, 2, 3 in
                // order of first appearance.
                item.put("type_id", dataList.size() + 1);
                item.put("type", typeTime);
                item.put("transfer", itemList);

                dataList.add(item);
            }
        }
        return dataList;
    }

    /**
     * Inflates a new empty view on each call, stretches its inner tp_empty_view to fill the parent
     * in both directions (-1 is MATCH_PARENT), and sets the no-records hint text.
     */
    public View getEmptyView() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.empty_view_layout, null);
        LinearLayout emptyView = (LinearLayout) view
                .findViewById(R.id.tp_empty_view);
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(-1, -1);
        emptyView.setLayoutParams(para);
        emptyView.setVisibility(View.VISIBLE);

        TextView emptyViewHintTx = (TextView) view
                .findViewById(R.id.empty_view_hint_text);
        emptyViewHintTx.setText(getString(R.string.string_transfer_records_empty_hint));

        return view;
    }
}
