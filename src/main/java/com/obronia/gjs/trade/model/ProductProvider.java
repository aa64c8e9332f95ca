/*
 * Loads the goods catalogue from the server and keeps it in a process-wide singleton. init sends
 * the request; on success each exchange group is stored by its short name, and every entity is
 * indexed by short name + '.' + product code. Groups named neither NJS nor SJS go into the third
 * list. If no goods have arrived once a request finishes, init is posted again after 5000 ms on
 * the UI handler. Readers return filtered copies of the lists or a map lookup, which yields null
 * until loading succeeds.
 */
package com.obronia.gjs.trade.model;

import android.support.annotation.Nullable;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.app.APPConfig;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.trade.bean.GoodsData;
import com.obronia.gjs.trade.bean.GoodsResponse;
import com.obronia.gjs.utils.CommonFunc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品数据获取
 */

public class ProductProvider {

    /**
     * The three lists are replaced by reference with each group's data on load; when several
     * groups are neither NJS nor SJS, the last one fills letfGoodsEntityList.
     */
    private ArrayList<GoodsEntity> njsGoodsEntityList = new ArrayList<>();
    private ArrayList<GoodsEntity> sjsGoodsEntityList = new ArrayList<>();
    private ArrayList<GoodsEntity> letfGoodsEntityList = new ArrayList<>();

    private ArrayList<GoodsData> goodsEntityList = new ArrayList<>();
    /**
     * Keyed as short name + '.' + code. Entries are added or overwritten but never removed, so a
     * reload keeps codes dropped from the new catalogue.
     */
    private Map<String, GoodsEntity> goodsEntityMap;
    /**
     * Loads the goods again after a load that left none.
     */
    private Runnable retryInit = new Runnable() {
        @Override
        public void run() {
            init();
        }
    };

    /**
     * Created once, on first call, through the holder class that the JVM initialises lazily.
     */
    public static ProductProvider getInstance() {
        return SingletonHolder._instance;
    }

    private static class SingletonHolder {
        private static ProductProvider _instance = new ProductProvider();
    }

    private ProductProvider() {
        goodsEntityMap = new HashMap<>();
    }

    public void init() {
        DebugLog.d("enter");
        IParams params = GParamsBuilder.get().url(Urls.URL_EXCHANGE_QUERY_GOODS_LIST)
                .addParam("dataType", "0")
                .build();
        HttpUtils.getInstance().request(params, GoodsResponse.class, new EasyResponseListener<GoodsResponse>() {

            @Override
            public void onBefore() {
                super.onBefore();
                DebugLog.d("enter");
            }

            @Override
            public void onSuccess2(GoodsResponse response) {
                super.onSuccess2(response);
                DebugLog.d("enter");

                // The raw result is kept so onAfter can tell whether any goods arrived.
                goodsEntityList = response.getResult();
                for (GoodsData goodsData : goodsEntityList) {
                    if ("NJS".equals(goodsData.getShort_name())) {
                        njsGoodsEntityList = goodsData.getData();
                    } else if ("SJS".equals(goodsData.getShort_name())) {
                        sjsGoodsEntityList = goodsData.getData();
                    } else {
                        letfGoodsEntityList = goodsData.getData();
                    }

                    for (GoodsEntity entity : goodsData.getData()) {
                        // For example, code X in the SJS group is stored under SJS.X, the form
                        // that queryGoodsInfo(prodCode) looks up.
                        goodsEntityMap.put(goodsData.getShort_name() + "." + entity.getProdCode(), entity);
                    }
                }
            }

            @Override
            public void onFailed(@Nullable GoodsResponse response) {
                super.onFailed(response);
                DebugLog.d("enter");
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                DebugLog.e(error);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                DebugLog.d("enter");

                // Retries 5000 ms after any outcome while no goods have loaded, so a server that
                // keeps failing is asked again at that pace.
                if (goodsEntityList.isEmpty()) {
                    // Removing first leaves a single pending retry even if init runs several
                    // times.
                    APPConfig.getInstance().getUiHandler().removeCallbacks(retryInit);
                    APPConfig.getInstance().getUiHandler().postDelayed(retryInit, 5000);
                }
            }
        });
    }

    /**
     * Returns a new filtered list each time; only entries marked "1" as goods are included, SJS
     * for this app and NJS otherwise.
     */
    public ArrayList<GoodsEntity> getAllGoodsInfo() {
        ArrayList<GoodsEntity> showInfoList = new ArrayList<>();
        if (CommonFunc.isAppHJ()) {
            for (GoodsEntity entity : njsGoodsEntityList) {
                if ("1".equals(entity.getIsGoods())) {
                    showInfoList.add(entity);
                }
            }
        } else {
            for (GoodsEntity entity : sjsGoodsEntityList) {
                if ("1".equals(entity.getIsGoods())) {
                    showInfoList.add(entity);
                }
            }
        }
        return showInfoList;
    }

    public ArrayList<GoodsEntity> getAllGoodsList(String shortName) {
        ArrayList<GoodsEntity> showInfoList = new ArrayList<>();

        // Unknown short names give an empty list, and a null name throws NullPointerException in
        // the switch. LIFFE reads the third list, which holds whichever group was neither NJS nor
        // SJS.
        switch (shortName) {
            case "NJS":
                showInfoList.addAll(njsGoodsEntityList);
                break;
            case "SJS":
                showInfoList.addAll(sjsGoodsEntityList);
                break;
            case "LIFFE":
                showInfoList.addAll(letfGoodsEntityList);
                break;
            default:
                break;
        }
        return showInfoList;
    }

    public GoodsEntity queryGoodsInfo(String prodCode) {
       // Searches only the SJS group.
       return queryGoodsInfo("SJS", prodCode);
    }
    public GoodsEntity queryGoodsInfo(String exchange, String prodCode) {
        // Returns null before loading or for unknown codes; PositionModel and ProductDecimalUtils
        // check for that null before using the result.
        return goodsEntityMap.get(exchange + "." + prodCode);
    }
}
