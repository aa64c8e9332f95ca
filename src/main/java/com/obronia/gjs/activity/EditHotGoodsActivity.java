/*
 * Two requests start together in onCreate: the presenter's hot goods query, answered through
 * updateGoodsList, and queryGoods, which fetches every exchange's goods. Each answer ends in
 * checkHotGoods, so whichever arrives second sets the check marks against both lists. The
 * selection lives in each item's selected flag, which the adapter also draws from, and
 * selectedGoods reads those flags back in order. Saving hands a code string to the presenter and
 * keeps the same list in chosen. updateOnEditGoods then stores that list, posts an event on the
 * bus and closes the screen.
 */
package com.obronia.gjs.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.bean.EditGoodsResponse;
import com.obronia.gjs.adapter.EditorSelfAdapter;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.home.bean.HotGoodsKindUpdateEvent;
import com.obronia.gjs.mvp.view.HotGoodsEditorView;
import com.obronia.gjs.mvp.view.presenter.EditorHotGoodsPresenter;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.response.entity.ExchangeEntity;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 编辑热门品种: the goods the home may show, each with a check box, those now hot checked. A tap
 * checks or unchecks one (at most DEFAULT_MAX_HOT_GOODS_NUM), and 保存 makes the checked ones the
 * hot goods, the kept ones first in their order; the home then loads them again. An empty pick is
 * refused, since the server would read an empty list as every product.
 */
@NBSInstrumented
public class EditHotGoodsActivity extends BaseCoreActivity implements HotGoodsEditorView, AdapterView.OnItemClickListener {

    /**
     * Holds every exchange's goods in one flat list, in the server's order. The adapter draws this
     * same list, so each change to it is followed by notifyDataSetChanged.
     */
    private final List<GjsMarketItem> goodsList = new ArrayList<GjsMarketItem>();
    /**
     * The goods that are hot now, as the presenter last gave them; only their order and their code
     * and exchange are used.
     */
    private final List<GjsMarketItem> hotGoods = new ArrayList<GjsMarketItem>();
    /**
     * The list last sent for saving, kept here until the presenter confirms the edit.
     */
    private LinkedList<GjsMarketItem> chosen;
    private EditorSelfAdapter adapter;
    private EditorHotGoodsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_hot_goods);
        ViewFinder viewFinder = new ViewFinder(this);
        TopBar topBar = (TopBar) viewFinder.find(R.id.edit_hotgoods_topbar);
        topBar.setTitle(getString(R.string.string_edit_hotgoods_title));
        topBar.setRightText(getString(R.string.string_edit_hotgoods_save));
        topBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                save();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        ListView listView = viewFinder.listView(R.id.edit_hotgoods_list);
        adapter = new EditorSelfAdapter(goodsList, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        presenter = new EditorHotGoodsPresenter(this, this);
        presenter.queryHotGoods(ConfigConstant.DEFAULT_HOTGOODS_VALUE);
        queryGoods();
    }

    /**
     * 查询可选的热门品种
     */
    private void queryGoods() {
        IParams params = GParamsBuilder.get().url(Urls.URL_EXCHANGE_QUERY_HOTGOODS_LIST).build();
        HttpUtils.getInstance().request(params, EditGoodsResponse.class, new EasyResponseListener<EditGoodsResponse>() {
            @Override
            public void onSuccess2(@NonNull EditGoodsResponse response) {
                super.onSuccess2(response);
                // isAlive guards against an answer that arrives after the screen has closed; a
                // null result leaves the list as it was.
                if (!isAlive() || response.getResult() == null) {
                    return;
                }
                // Clearing first means a repeated answer replaces the list instead of doubling it.
                goodsList.clear();
                for (ExchangeEntity exchange : response.getResult()) {
                    goodsList.addAll(exchange.getData());
                }
                checkHotGoods();
            }

            @Override
            public void onFailed(@Nullable EditGoodsResponse response) {
                super.onFailed(response);
                if (isAlive()) {
                    MiscUtil.showDIYToast(EditHotGoodsActivity.this, response == null ? getString(R.string.server_error) : response.getMsg());
                }
            }
        });
    }

    /**
     * Checks the goods that are hot now and unchecks the others.
     */
    private void checkHotGoods() {
        for (GjsMarketItem item : goodsList) {
            // Items are matched by code and exchange together, not by object, since the two lists
            // come from different answers. A product that is hot on one exchange stays unchecked
            // on another.
            item.setSelected(indexOf(hotGoods, item) >= 0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A linear search for the first entry with the same product code and exchange; it returns -1
     * when none matches.
     */
    private static int indexOf(List<GjsMarketItem> list, GjsMarketItem item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getProdCode().equals(item.getProdCode()) && list.get(i).getExchange().equals(item.getExchange())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GjsMarketItem item = goodsList.get(position);
        // Only a new check is limited, and unchecking is always allowed. With the maximum already
        // checked, tapping an unchecked row shows the limit toast and changes nothing.
        if (!item.isSelected() && selectedGoods().size() >= ConfigConstant.DEFAULT_MAX_HOT_GOODS_NUM) {
            MiscUtil.showDIYToast(this, getString(R.string.string_edit_hotgoods_max, ConfigConstant.DEFAULT_MAX_HOT_GOODS_NUM));
            return;
        }
        item.setSelected(!item.isSelected());
        adapter.notifyDataSetChanged();
    }

    /**
     * The checked goods: those hot now in their order, then the newly checked in list order.
     */
    private List<GjsMarketItem> selectedGoods() {
        // Example: hot goods B then A, and a list A, B, C with all three checked, gives B, A, C. A
        // hot good that is no longer in the list, or is unchecked, is left out.
        List<GjsMarketItem> selected = new ArrayList<GjsMarketItem>();
        for (GjsMarketItem hot : hotGoods) {
            int index = indexOf(goodsList, hot);
            if (index >= 0 && goodsList.get(index).isSelected()) {
                selected.add(goodsList.get(index));
            }
        }
        for (GjsMarketItem item : goodsList) {
            // contains keeps a hot good already added above from being added a second time.
            if (item.isSelected() && !selected.contains(item)) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * Saves the checked goods as the hot goods, as code.exchange.position entries.
     */
    private void save() {
        List<GjsMarketItem> selected = selectedGoods();
        if (selected.isEmpty()) {
            MiscUtil.showDIYToast(this, getString(R.string.string_edit_hotgoods_empty));
            return;
        }
        // Example: A on exchange X, then B on Y, gives A.X.0,B.Y.1, with a comma after every
        // entry, the last one included.
        StringBuffer prodId = new StringBuffer("");
        int i = 0;
        for (GjsMarketItem item : selected) {
            prodId.append(item.getProdCode()).append(".").append(item.getExchange()).append(".").append(i++).append(",");
        }
        // A copy of exactly what was sent, which updateOnEditGoods stores once the presenter
        // confirms the edit.
        chosen = new LinkedList<GjsMarketItem>(selected);
        presenter.editHotGoods(prodId.toString());
    }

    @Override
    public void updateGoodsList(LinkedList<GjsMarketItem> hotGoods) {
        // An answer after the screen has closed, or a null list, is ignored; otherwise the kept
        // hot list is replaced whole and the check marks follow it.
        if (!isAlive() || hotGoods == null) {
            return;
        }
        this.hotGoods.clear();
        this.hotGoods.addAll(hotGoods);
        checkHotGoods();
    }

    @Override
    public void updateOnEditGoods() {
        // The kept list is what the next query shows first, so it takes the new choice.
        TradeUtils.saveData(this, chosen);
        // The event carries no data, so listeners load the hot goods again themselves.
        EventBus.getDefault().post(new HotGoodsKindUpdateEvent());
        finish();
    }

    @Override
    public void onSuccess(Object object) {
        // A success reported by the presenter starts a fresh hot goods query, which ends in
        // updateGoodsList and rechecks the rows.
        presenter.queryHotGoods(ConfigConstant.DEFAULT_HOTGOODS_VALUE);
    }

    @Override
    public void onFailure(String reason, Object object) {
        // The second argument is shown as the toast text, so the presenter has to pass a String
        // there.
        if (isAlive()) {
            MiscUtil.showDIYToast(this, (String) object);
        }
    }

    @Override
    public void updateHotGoodMarket(List<GjsMarketItem> gjsMarketItemList) {
        // The editor shows no quotes.
    }

    @Override
    public void updateHotGoodsMarketFailed() {
        // The editor shows no quotes.
    }
}
