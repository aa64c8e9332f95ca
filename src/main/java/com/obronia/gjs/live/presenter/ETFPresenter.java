/*
 * Shows ETF data for gold or silver, both as a paged list and as a chart. checkNew switches the
 * type and fetches again. tempList holds the first page received for the current type, and only
 * that page is pushed to the chart delegate, while every page goes to the list.
 */
package com.obronia.gjs.live.presenter;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.constanst.Fields;
import com.obronia.gjs.live.bean.EtfData;
import com.obronia.gjs.live.bean.EtfDataResponse;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.utils.XListPageRequest;
import com.obronia.gjs.utils.XListRequestBase;
import com.obronia.gjs.view.ETFNewDelegate;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;

/**
 * ETF
 */
public class ETFPresenter extends BasePresenter<ETFPresenter.ETFUI> {

    public interface ETFUI extends XListRequestBase.XListUI {
        void setETFChart(GraphicalView chart);
    }

    /**
     * Starts on gold, and is sent as the type parameter of each query.
     */
    private String etfType = Fields.FIELD_ETF_GOLD;
    private ETFNewDelegate delegate;

    @Override
    public void onUIReady(BaseCoreActivity activity, ETFUI ui) {
        super.onUIReady(activity, ui);
        // The delegate must exist before queryETFInfo, whose parser writes chart data into it.
        delegate = new ETFNewDelegate(getActivity());
        getUI().setETFChart(delegate.getChartView());
        queryETFInfo();
    }

    private List<EtfData> tempList = new ArrayList<EtfData>();

    public void checkNew(int checkRadioButtonId) {
        if (checkRadioButtonId == R.id.etf_select_gold) {
            etfType = Fields.FIELD_ETF_GOLD;
        } else {
            etfType = Fields.FIELD_ETF_SILVER;
        }
        // Clearing tempList lets the next successful response fill the chart again for the new
        // type.
        tempList.clear();
        queryETFInfo();
    }

    /**
     * The chain is cast to XListPageRequest.Builder so that pageLimit, at 32 rows per page, can be
     * called after enableRefresh.
     */
    private void queryETFInfo() {
        ((XListPageRequest.Builder) new XListPageRequest.Builder<EtfDataResponse, EtfData>()
                .ui(getUI())
                .params(GParamsBuilder.get()
                        .url(Urls.URL_QUERY_EFT)
                        .addParam(Fields.FIELD_ETF_TYPE, etfType)
                        .build())
                .responseClazz(EtfDataResponse.class)
                .responseParser(new XListPageRequest.ResponseParser<EtfDataResponse, EtfData>() {
                    @Override
                    public List<EtfData> getResponseList(EtfDataResponse response) {
                        if (response != null && response.isSuccess()) {
                            // Only the first page after a reset reaches the chart; later pages
                            // find tempList already filled and go to the list alone.
                            if (tempList.size() <= 0) {
                                tempList.addAll(response.getItems());
                                delegate.setETFData(tempList);
                            }
                            return response.getItems();
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public int getTotalPage(EtfDataResponse response) {
                        return response.getPages();
                    }
                }).enableLoad()
                .enableRefresh())
                .pageLimit("32")
                .build().request(true);
    }
}
