/*
 * Rebuilds a ListView's rows from one BaseBuySellData snapshot: sell levels first, then a
 * BuySellDivider row, then buy levels. The backing list is kept as a view tag, so the
 * CommonAdapter is created only on the first call and reused afterwards.
 */
package com.obronia.gjs.trade.presenter;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.R;
import com.obronia.gjs.trade.bean.BaseBuySellData;
import com.obronia.gjs.trade.bean.BuySellDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 买卖数据刷新,目前使用ListView
 */
public class BuySellListController {

    public void handleBuySellList(ListView buySellListView, BaseBuySellData baseBuySellData) {
        // The tagged list is the same object the adapter reads, so clearing and refilling it in
        // place and then notifying is enough to redraw the rows.
        List<IDataType> infoList = (List<IDataType>) buySellListView.getTag(R.id.item_data);
        if (infoList == null) {
            infoList = new ArrayList<>();
            buySellListView.setAdapter(new CommonAdapter<IDataType>(infoList));
            buySellListView.setTag(R.id.item_data, infoList);
        }
        infoList.clear();
        handleBuySellInfo(baseBuySellData, infoList);
        ((BaseAdapter) buySellListView.getAdapter()).notifyDataSetChanged();
    }

    private void handleBuySellInfo(BaseBuySellData baseBuySellData, List<IDataType> dataList) {
        // With null data or a null depth nothing is added, so the list is left cleared and the
        // view shows no rows.
        if (baseBuySellData != null && baseBuySellData.getDepth() != null) {
            baseBuySellData.analyzeInfo();
            //把卖加入到列表中
            dataList.addAll(baseBuySellData.getSellPrice());
            dataList.add(new BuySellDivider());
            dataList.addAll(baseBuySellData.getBuyPrice());
        }
    }
}
