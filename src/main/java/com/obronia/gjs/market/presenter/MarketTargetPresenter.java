/*
 * Drives the screen that edits the parameters of one chart indicator, chosen by the string extra
 * "k_target" (one of k_ma, k_boll, k_macd, k_kdj, k_rsi, k_wr). On onUIReady it reads that key
 * once and fills the view: which optional inputs to show, the titles, the range hints, the
 * description, and the current values read from SPEx. resetParam and saveParam branch on the same
 * stored key and write values out through MarketParamUtils, so all three switches must list the
 * same keys. The view is only driven through the MarketTargetUI interface declared at the end.
 */
package com.obronia.gjs.market.presenter;

import android.text.TextUtils;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.market.model.MarketParamUtils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.SPEx;

public class MarketTargetPresenter extends BasePresenter<MarketTargetPresenter.MarketTargetUI>{
    /**
     * Indicator key taken from the launching intent. It is set in onUIReady and read by resetParam
     * and saveParam, so those two must only run after the UI is ready.
     */
    String k_target;
    @Override
    public void onUIReady(BaseCoreActivity activity, MarketTargetUI ui) {
        super.onUIReady(activity, ui);
        // The intent must carry this extra, because switching on a null String throws
        // NullPointerException. A key that matches no case leaves the view as the layout defines
        // it.
        k_target = getActivity().getIntent().getStringExtra("k_target");
        showUIByTarget(k_target);

    }

    /**
     * Each case follows the same pattern: reveal extra inputs if needed, then set the default
     * hint, three titles, three range hints and the description, and load the saved values. BOLL,
     * MACD and WR pass "" as the third title and hint and never call showThirdParams; only MA, KDJ
     * and RSI do.
     */
    private void showUIByTarget(String k_target) {
        switch (k_target){
            case "k_ma":
                getUI().showThirdParams();
                getUI().setDefaultValue(R.string.ma_default);
                getUI().setTargetTitle(getResources().getString(R.string.time_duration1),
                        getResources().getString(R.string.time_duration2),
                        getResources().getString(R.string.time_duration3));
                getUI().setTargetInfo(getResources().getString(R.string.param_length_2_100),
                        getResources().getString(R.string.param_length_2_100),
                        getResources().getString(R.string.param_length_2_100));
                getUI().setDetail(R.string.ma_target,R.string.ma_target_detail);
                // The Integer cast requires whatever SPEx.get returns for this key to be an
                // Integer. The fallbacks here (5, 10, 30) are the same numbers resetParam writes
                // into the fields for MA, and the two lists should stay in step.
                getUI().setValue1((Integer) SPEx.get("ma_n1",5));
                getUI().setValue2((Integer) SPEx.get("ma_n2",10));
                getUI().setValue3((Integer) SPEx.get("ma_n3",30));
                break;
            case "k_boll":
                // For BOLL, field 1 is the period (26 when nothing is stored) and field 2 is the
                // offset (2).
                getUI().setDefaultValue(R.string.boll_default);
                getUI().setTargetTitle(getResources().getString(R.string.time_duration),
                        getResources().getString(R.string.time_offset),"");
                getUI().setTargetInfo(getResources().getString(R.string.param_length_2_100),
                        getResources().getString(R.string.param_length_1_10),"");
                getUI().setDetail(R.string.boll_target,R.string.boll_target_detail);
                getUI().setValue1((Integer) SPEx.get("boll_duration",26));
                getUI().setValue2((Integer) SPEx.get("boll_offset",2));
                break;

            case "k_macd":
                // MACD uses its third value differently: instead of the third row, showMacdParams
                // reveals a separate input that is fed by setMACDValue.
                getUI().showMacdParams();
                getUI().setDefaultValue(R.string.macd_default);
                getUI().setTargetTitle(getResources().getString(R.string.long_duration),
                        getResources().getString(R.string.short_duration),"");
                getUI().setTargetInfo(getResources().getString(R.string.param_length_10_100),
                        getResources().getString(R.string.param_length_5_60),"");
                getUI().setDetail(R.string.macd_target,R.string.macd_target_detail);
                // For MACD, field 1 holds the long period (26) and field 2 the short one (12). The
                // call order does not matter here because each setter writes only its own field.
                getUI().setValue2((Integer) SPEx.get("macd_short",12));
                getUI().setValue1((Integer) SPEx.get("macd_long",26));
                getUI().setMACDValue((Integer) SPEx.get("macd_duration",9));
                break;
            case "k_kdj":
                getUI().showThirdParams();
                getUI().setDefaultValue(R.string.kdj_default);
                getUI().setTargetTitle(getResources().getString(R.string.k_duration),
                        getResources().getString(R.string.d_duration),
                        getResources().getString(R.string.j_duration));
                getUI().setTargetInfo(getResources().getString(R.string.param_length_2_100),
                        getResources().getString(R.string.param_length_2_40),
                        getResources().getString(R.string.param_length_2_40));
                getUI().setDetail(R.string.kdj_target,R.string.kdj_target_detail);
                getUI().setValue1((Integer) SPEx.get("kdj_k",9));
                getUI().setValue2((Integer) SPEx.get("kdj_d",3));
                getUI().setValue3((Integer) SPEx.get("kdj_j",3));
                break;
            case "k_rsi":
                getUI().showThirdParams();
                getUI().setDefaultValue(R.string.rsi_default);
                getUI().setTargetTitle(getResources().getString(R.string.time_duration1),
                        getResources().getString(R.string.time_duration2),
                        getResources().getString(R.string.time_duration3));
                getUI().setTargetInfo(getResources().getString(R.string.param_length_2_100),
                        getResources().getString(R.string.param_length_2_100),
                        getResources().getString(R.string.param_length_2_100));
                getUI().setDetail(R.string.rsi_target,R.string.rsi_target_detail);
                getUI().setValue1((Integer) SPEx.get("rsi_duration1",6));
                getUI().setValue2((Integer) SPEx.get("rsi_duration2",12));
                getUI().setValue3((Integer) SPEx.get("rsi_duration3",24));
                break;
            case "k_wr":
                getUI().setDefaultValue(R.string.wr_default);
                getUI().setTargetTitle(getResources().getString(R.string.time_duration1),
                        getResources().getString(R.string.time_duration2),"");
                getUI().setTargetInfo(getResources().getString(R.string.param_length_2_100),
                        getResources().getString(R.string.param_length_2_100),"");
                getUI().setDetail(R.string.wr_target,R.string.wr_target_detail);
                getUI().setValue1((Integer) SPEx.get("wr1",10));
                getUI().setValue2((Integer) SPEx.get("wr2",6));
                break;
        }

    }

    /**
     * Restores the selected indicator to its defaults. MarketParamUtils writes the stored values,
     * and the matching literals are put back into the inputs so the screen shows them without
     * reloading. Unlike saveParam, this leaves the activity open.
     */
    public void resetParam() {
        switch (k_target){
            case "k_ma":
                MarketParamUtils.resetMA();
                getUI().setValue1(5);
                getUI().setValue2(10);
                getUI().setValue3(30);
                break;
            case "k_boll":
                MarketParamUtils.resetBoll();
                getUI().setValue1(26);
                getUI().setValue2(2);
                break;

            case "k_macd":
                MarketParamUtils.resetMACD();
                getUI().setValue2(12);
                getUI().setValue1(26);
                getUI().setMACDValue(9);
                break;
            case "k_kdj":
                MarketParamUtils.resetKDJ();
                getUI().setValue1(9);
                getUI().setValue2(3);
                getUI().setValue3(3);
                break;
            case "k_rsi":
                MarketParamUtils.resetRSI();
                getUI().setValue1(6);
                getUI().setValue2(12);
                getUI().setValue3(24);
                break;
            case "k_wr":
                MarketParamUtils.resetWR();
                getUI().setValue1(10);
                getUI().setValue2(6);
                break;
        }
        // This runs after the switch, so the toast appears even if k_target matched no case.
        MiscUtil.showDIYToast(getActivity(), R.string.target_has_reset);

    }

    /**
     * Receives the raw text of the four inputs in the order field 1, field 2, field 3, MACD field;
     * each target reads only the fields it shows. An empty string is stored as 0. Any other text
     * goes through Integer.valueOf, which throws NumberFormatException for non-numeric or
     * out-of-range text, and then the toast and finish are skipped. For example, "" and "12" for
     * BOLL store 0 and 12.
     */
    public void saveParam(String value1, String value2, String value3, String mValue) {

        switch (k_target){
            case "k_ma":
                MarketParamUtils.setMA(TextUtils.isEmpty(value1)?0:Integer.valueOf(value1),
                        TextUtils.isEmpty(value2)?0:Integer.valueOf(value2),
                        TextUtils.isEmpty(value3)?0:Integer.valueOf(value3));
                break;
            case "k_boll":
                MarketParamUtils.setBOLL(TextUtils.isEmpty(value1)?0:Integer.valueOf(value1),
                        TextUtils.isEmpty(value2)?0:Integer.valueOf(value2));
                break;

            case "k_macd":
                // The argument order swaps the fields: value2 (the short period, e.g. 12) goes
                // first, value1 (the long period, e.g. 26) second, and then the MACD field (e.g.
                // 9).
                MarketParamUtils.setMACD(TextUtils.isEmpty(value2)?0:Integer.valueOf(value2),
                        TextUtils.isEmpty(value1)?0:Integer.valueOf(value1),
                        TextUtils.isEmpty(mValue)?0:Integer.valueOf(mValue));
                break;
            case "k_kdj":
                MarketParamUtils.setKDJ(TextUtils.isEmpty(value1)?0:Integer.valueOf(value1),
                        TextUtils.isEmpty(value2)?0:Integer.valueOf(value2),
                        TextUtils.isEmpty(value3)?0:Integer.valueOf(value3));
                break;
            case "k_rsi":
                MarketParamUtils.setRSI(TextUtils.isEmpty(value1)?0:Integer.valueOf(value1),
                        TextUtils.isEmpty(value2)?0:Integer.valueOf(value2),
                        TextUtils.isEmpty(value3)?0:Integer.valueOf(value3));
                break;
            case "k_wr":
                MarketParamUtils.setWR(TextUtils.isEmpty(value1)?0:Integer.valueOf(value1),
                        TextUtils.isEmpty(value2)?0:Integer.valueOf(value2));
                break;
        }
        MiscUtil.showDIYToast(getActivity(), R.string.string_save_success);
        // Closes the editor once the values are written; resetParam leaves it open.
        getActivity().finish();
    }

    /**
     * These are the calls the presenter makes on its view. setValue1 to setValue3 fill the three
     * numeric rows and setMACDValue fills the MACD-only row. The two show methods only reveal
     * rows; indicators that do not call them leave those rows as the layout has them.
     */
    public interface MarketTargetUI extends GJSUI {
        void setDefaultValue(int ma_default);

        void setTargetTitle(String title1, String title2, String title3);

        void setTargetInfo(String info1, String info2, String info3);

        void setDetail(int ma_target, int ma_target_detail);

        void setValue1(int value);

        void setValue2(int value);

        void setValue3(int value);

        void setMACDValue(int value);

        void showThirdParams();

        void showMacdParams();
    }
}
