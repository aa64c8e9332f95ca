/*
 * Reads and changes the user's self-selected goods on the server. querySelfProduct fetches the
 * list and passes it to an OnSelfListener, while deleteSelfProduct and editSelfProduct post a
 * product code and report success or failure to the same kind of listener. Each request goes
 * through GParamsBuilder and the shared HttpUtils instance. Unlike the hot goods requests, the
 * type depends on login: a logged-in user sends the token with type "1", and a guest sends type
 * "0" without a token.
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
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.activity.bean.TradeGoodsMarketResponse;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.mvp.listener.OnSelfListener;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class SelfGoodsDao extends BaseDao {

    /**
     * Stores the Context used later to look up the server_error string.
     */
    public SelfGoodsDao(Context mContext){
        this.context = mContext;
    }

    /**
     * Nothing is cached here: a successful response's list goes straight to the listener, and
     * failures or errors never reach it.
     */
    public void querySelfProduct(String type, final OnSelfListener onSelfListener) {
        GetParams.Builder builder = GParamsBuilder.get().url(Urls.URL_QUERY_PRODUCT).addParam("type", type);
        if (UserAccountData.isLogin()) {
            builder.addParam("token", UserAccountData.mToken);
        }
        IParams params = builder.build();
        HttpUtils.getInstance().request(params, TradeGoodsMarketResponse.class, new EasyResponseListener<TradeGoodsMarketResponse>() {
            @Override
            public void onSuccess2(@NonNull TradeGoodsMarketResponse response) {
                super.onSuccess2(response);
                List<GjsMarketItem> list = response.getData();
                onSelfListener.onUpdateListProduct(list);
            }
        });

    }

    public void deleteSelfProduct(String code, final OnSelfListener onSelfListener) {
        PostParams.Builder builder = GParamsBuilder.post().url(Urls.URL_SELF_MARKET_DELETE).addParam("products", code);
        if (UserAccountData.isLogin()) {
            builder.addParam("token", UserAccountData.mToken);
            builder.addParam("type", "1");
        } else {
            builder.addParam("type", "0");
        }
        IParams params = builder.build();
        HttpUtils.getInstance().request(params, BaseResponse.class, new EasyResponseListener<BaseResponse>() {
            @Override
            public void onSuccess2(@NonNull BaseResponse response) {
                super.onSuccess2(response);
                onSelfListener.onSuccess(null);
            }

            @Override
            public void onFailed(@Nullable BaseResponse response) {
                super.onFailed(response);
                // The failure message comes from the response when one is present, and a null
                // response falls back to the server_error string. A thrown error at onError always
                // uses that string.
                onSelfListener.onFailure("delete", response != null ? response.getMsg() : context.getResources().getString(R.string.server_error));
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                onSelfListener.onFailure("delete", context.getResources().getString(R.string.server_error));
            }
        });
    }

    public void editSelfProduct(String code, final OnSelfListener onSelfListener) {
        // The code is always sent as products, even when it is empty.
        PostParams.Builder builder = GParamsBuilder.post().url(Urls.URL_DOEDITPRODUCT).addParam("products", code);
        if (UserAccountData.isLogin()) {
            builder.addParam("token", UserAccountData.mToken);
            builder.addParam("type", "1");
        } else {
            builder.addParam("type", "0");
        }
        // The code must be non-null here because its length is read. An empty code adds all=1 only
        // while AppData.selfMap holds at least one entry. With an empty code and an empty map, the
        // request carries just the empty products value.
        if (code.length() == 0 && AppData.selfMap.size() > 0) {
            builder.addParam("all", "1");
        }
        IParams params = builder.build();
        HttpUtils.getInstance().request(params, BaseResponse.class, new EasyResponseListener<BaseResponse>() {
            @Override
            public void onSuccess2(@NonNull BaseResponse response) {
                super.onSuccess2(response);
                // A successful edit reports through onEditSelfProduct rather than onSuccess,
                // unlike delete.
                onSelfListener.onEditSelfProduct();
            }

            @Override
            public void onFailed(@Nullable BaseResponse response) {
                super.onFailed(response);
                onSelfListener.onFailure("edit", response != null ? response.getMsg() : context.getResources().getString(R.string.server_error));
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                onSelfListener.onFailure("edit", context.getResources().getString(R.string.server_error));
            }
        });
    }

}
