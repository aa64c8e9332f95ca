/*
 * Fetches, for one risk level, the banks the payment system supports and keeps them in a list that
 * callers read through getSupportBanks. getSystemInfo only starts a background thread that runs
 * GetSystemInfoUtils$1 with the risk level and handler. The static access$5800 passes a response
 * to parseSystemInfo, which refills the list.
 */
package com.lanvelix.cyberpay.assist.common.util.bussness;

import android.os.Handler;

import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询支付系统信息（PECPSYSQ）：一个风险等级下支持的银行及其单笔、单日限额。
 * 结果以消息交给 handler：10000 成功，10001 失败（obj 为 ResponseInfo）。
 */
public class GetSystemInfoUtils {
    ResponseInfo responseInfo;
    /**
     * Final and handed out as-is by getSupportBanks, so each parse clears and refills this same
     * list rather than replacing it.
     */
    private final List<JSONObject> supportBanks = new ArrayList<JSONObject>();

    public void getSystemInfo(String riskLevel, Handler handler) {
        new Thread(new GetSystemInfoUtils$1(this, riskLevel, handler)).start();
    }

    /** 支持的银行，每项有 BANKNAME、SINGLELIMIT、DAYLIMIT。 */
    public List<JSONObject> getSupportBanks() {
        return supportBanks;
    }

    static void access$5800(GetSystemInfoUtils utils, JSONObject response, String riskLevel) throws JSONException {
        utils.parseSystemInfo(response, riskLevel);
    }

    private void parseSystemInfo(JSONObject response, String riskLevel) throws JSONException {
        // A missing BANKLIST throws here, before the clear, so the previous banks stay in place;
        // an empty array leaves the list empty.
        JSONArray banks = response.getJSONArray("BANKLIST");
        synchronized (supportBanks) {
            supportBanks.clear();
            for (int i = 0; i < banks.length(); i++) {
                supportBanks.add(banks.getJSONObject(i));
            }
        }
        LoggerUtil.debug("risk level " + riskLevel + ": " + banks.length() + " banks");
    }
}
