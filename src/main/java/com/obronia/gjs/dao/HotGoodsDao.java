/*
 * Fetches and changes the hot goods list of market items on the server. queryHotGoods can answer
 * first from a locally stored list and then refresh that list from the network, while
 * deleteHotGoods and editHotGoods post changes and report back to an EditorHotGoodsPresenter.
 * Every request is built with GParamsBuilder, gets the session token only when UserAccountData
 * says the user is logged in, and is sent through the shared HttpUtils instance with an
 * EasyResponseListener. In the post methods, failures become an action name plus a message, taken
 * from the response when one exists and from the server_error string otherwise.
 */
package com.obronia.gjs.dao;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.GetParams;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.params.PostParams;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.bean.HotGoodsMarketResponse;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.mvp.listener.OnHotGoodsListener;
import com.obronia.gjs.mvp.view.presenter.EditorHotGoodsPresenter;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.utils.TradeUtils;

import java.util.LinkedList;

public class HotGoodsDao extends BaseDao {

    /**
     * Keeps the given Context in the inherited field, because the response callbacks use it to
     * read stored data and resource strings.
     */
    public HotGoodsDao(Context mContext){
        this.context = mContext;
    }

    public void queryHotGoods(String type, final OnHotGoodsListener onSelfListener) {
        // When the stored flag is set, the saved list is handed to the listener at once, before
        // the network request goes out.
        if (TradeUtils.getFlag(context,TradeUtils.getHotGoodsKey("hotgoods_flag"))) {
            final LinkedList<GjsMarketItem> list = TradeUtils.getGson(context, TradeUtils.getHotGoodsKey("hotgoods"));
            onSelfListener.onUpdateListProduct(list);
        }

        // The request is sent whether or not the cached list was already delivered.
        GetParams.Builder builder = GParamsBuilder.get().url(Urls.URL_QUERY_PRODUCT).addParam("type", type);
        if (UserAccountData.isLogin()) {
            builder.addParam("token", UserAccountData.mToken);
        }
        IParams params = builder.build();
        // Only success is overridden, so on failure or error the listener is not called and
        // EasyResponseListener's own handling applies.
        HttpUtils.getInstance().request(params, HotGoodsMarketResponse.class, new EasyResponseListener<HotGoodsMarketResponse>() {

            @Override
            public void onSuccess2(@NonNull HotGoodsMarketResponse response) {
                super.onSuccess2(response);
                LinkedList<GjsMarketItem> list = response.getData();
                // The flag is read again when the response arrives. If it is set, the listener
                // already has the cached list and this fresh list is only stored, not shown. If it
                // is clear, for example on a first run with no cache, the listener gets the
                // network list directly. Either way the list is then saved.
                if (!TradeUtils.getFlag(context,TradeUtils.getHotGoodsKey("hotgoods_flag"))) {
                    onSelfListener.onUpdateListProduct(list);
                }
                TradeUtils.saveData(context,list);
            }
        });

    }

    public void deleteHotGoods(String code, final EditorHotGoodsPresenter editorHotGoodsPresenter) {
        // Type is always "0" here, and the code is passed as products exactly as given.
        PostParams.Builder builder = GParamsBuilder.post()
                .url(Urls.URL_SELF_MARKET_DELETE)
                .addParam("type", "0")
                .addParam("products", code);
        if (UserAccountData.isLogin()) {
            builder.addParam("token", UserAccountData.mToken);
        }
        IParams params = builder.build();
        HttpUtils.getInstance().request(params, BaseResponse.class, new EasyResponseListener<BaseResponse>() {
            @Override
            public void onSuccess2(@NonNull BaseResponse response) {
                super.onSuccess2(response);
                // Success is reported with a null argument, so no data comes back to the presenter
                // from a delete.
                editorHotGoodsPresenter.onSuccess(null);
            }

            @Override
            public void onFailed(@Nullable BaseResponse response) {
                super.onFailed(response);
                editorHotGoodsPresenter.onFailure("delete", response != null ? response.getMsg() : context.getResources().getString(R.string.server_error));
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                editorHotGoodsPresenter.onFailure("delete", context.getResources().getString(R.string.server_error));
            }
        });
    }

    public void editHotGoods(String code, final EditorHotGoodsPresenter editorHotGoodsPresenter) {
        PostParams.Builder builder = GParamsBuilder.post().url(Urls.URL_DOEDITPRODUCT).addParam("type", "0");
        if (UserAccountData.isLogin()) {
            builder.addParam("token", UserAccountData.mToken);
        }
        // An empty string asks the server to act on all items by sending all=1 instead of
        // products. Any other value, including null, takes the products branch.
        if (code != null && code.equals("")) {
            builder.addParam("all", "1");
        } else {
            builder.addParam("products", code);
        }
        IParams params = builder.build();
        HttpUtils.getInstance().request(params, BaseResponse.class, new EasyResponseListener<BaseResponse>() {
            @Override
            public void onSuccess2(@NonNull BaseResponse response) {
                super.onSuccess2(response);
                editorHotGoodsPresenter.onEditHotGoods();
            }

            @Override
            public void onFailed(@Nullable BaseResponse response) {
                super.onFailed(response);
                editorHotGoodsPresenter.onFailure("edit", response != null ? response.getMsg() : context.getResources().getString(R.string.server_error));
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                editorHotGoodsPresenter.onFailure("edit", context.getResources().getString(R.string.server_error));
            }
        });
    }

}
