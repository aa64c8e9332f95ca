/*
 * Sends trade requests for holdings, funds, full-stop orders and snapshots through VolleyUtil as
 * JSON GET or POST calls, each with a map of string parameters. Every public method first stores
 * its HttpRequestDao in the shared dao field and then hands the two listener fields to VolleyUtil,
 * so results reach that object's success or fail with code 0. The listeners read dao only when a
 * response arrives, so overlapping calls report to whichever HttpRequestDao was set last.
 */
package com.obronia.gjs.dao;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.utils.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TradeDao extends BaseDao {

    /**
     * A successful JSON response goes to the current dao's success with code 0. That code is the
     * same for every request, so the receiver cannot tell the calls apart by code.
     */
    Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            dao.success(0, response);
        }
    };
    /**
     * A failed request reaches the HttpRequestDao's fail with the error.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dao.fail(0, error);
        }
    };

    public TradeDao(Context mContext){
        this.context = mContext;
    }

    public void queryHoldFullStop(HttpRequestDao mDao, boolean isNanJiaoSuo) {
        dao = mDao;
        // True sends exchange NJS and false sends SJS, while the URL stays fixed, unlike in
        // queryFund.
        String exchange = isNanJiaoSuo ? "NJS" : "SJS";
        String url = Urls.URL_TRADE_QUERY_HOLD_FULL_STOP;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exchange", exchange);
        paramMap.put("token", UserAccountData.mToken);
        VolleyUtil.getJsonObject(context, url, paramMap, successListener, errorListener);
    }

    public void queryFund(HttpRequestDao mDao, boolean isNanJiaoSuo) {
        dao = mDao;
        String exchange = isNanJiaoSuo ? "NJS" : "SJS";
        // Here the same flag also chooses the endpoint through Urls.getExchangeHold.
        String url = Urls.getExchangeHold(isNanJiaoSuo);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exchange", exchange);
        paramMap.put("token", UserAccountData.mToken);
        VolleyUtil.getJsonObject(context, url, paramMap, successListener, errorListener);
    }

    public void doFullStop(HttpRequestDao mDao,
                           String mExchange,
                           String mProdCode,
                           String mUpPrice,
                           String mDownPrice,
                           String mAmount) {
        dao = mDao;
        // 参数键值对
        Map<String, String> paramMap = new HashMap<>();
        // The token is read from UserAccountData without a login check, and the price and amount
        // values are passed on as the strings given.
        paramMap.put("token", UserAccountData.mToken);
        paramMap.put("exchange", mExchange);
        paramMap.put("prodCode", mProdCode);
        paramMap.put("upPrice", mUpPrice);
        paramMap.put("downPrice", mDownPrice);
        paramMap.put("amount", mAmount);
        VolleyUtil.postJsonObject(context, Urls.URL_DOFULLSTOP, paramMap, successListener, errorListener);
    }

    public void queryFullStop(HttpRequestDao mDao, String mExchange) {
        dao = mDao;
        // 参数键值对
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", UserAccountData.mToken);
        paramMap.put("exchange", mExchange);
        VolleyUtil.getJsonObject(context, Urls.URL_QUERYFULLSTOP, paramMap, successListener, errorListener);
    }

    public void doFullStopCancel(HttpRequestDao mDao,
                                 String mExchange,
                                 String mProdCode,
                                 String mOrderNo,
                                 String mApplyDate) {
        dao = mDao;
        // Any exception thrown while building or queueing the request is printed and swallowed. In
        // that case neither listener fires and dao hears nothing.
        try {
            // 参数键值对
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("token", UserAccountData.mToken);
            paramMap.put("exchange", mExchange);
            paramMap.put("prodCode", mProdCode);
            paramMap.put("orderNo", mOrderNo);
            paramMap.put("applyDate", mApplyDate);
            VolleyUtil.postJsonObject(context, Urls.URL_DOFULLSTOPCANCEL, paramMap, successListener, errorListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void query(HttpRequestDao mDao, String mExchangeType) {
        dao = mDao;
        try {
            // 参数键值对
            Map<String, String> paramMap = new HashMap<>();
            // Unlike the other requests, the snapshot query sends only the exchange, with no
            // token.
            paramMap.put("exchange", mExchangeType);
            VolleyUtil.getJsonObject(context, Urls.URL_SNAPSHOT_QUERY, paramMap, successListener, errorListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
