/*
 * Gathers the details for binding a bank card: bank, cardholder, province, city, branch address,
 * card number and protocol consent. Bank choice starts at presenter.selectBank. The list arrives
 * in showBankList, which hands it back to the presenter, and the chosen name comes in through
 * setSelectBankName. Province and city come from ObroniaProvincesCities, started for result. Next
 * hands all the input views to presenter.next, and the outcome returns through
 * showBindBankcardResult as a one-button dialog.
 */
package com.obronia.gjs.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.account.bean.AssetsBaseResponse;
import com.obronia.gjs.account.presenter.ObroniaBindCardPresenter;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.entity.GjsBankListEntity;
import com.obronia.gjs.utils.DialogUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@SuppressWarnings({"ConstantConditions", "unused"})
@NBSInstrumented
public class ObroniaBindCardActivity extends BaseActivity<ObroniaBindCardPresenter, ObroniaBindCardPresenter.ObroniaBindCardUI>
        implements ObroniaBindCardPresenter.ObroniaBindCardUI, CompoundButton.OnCheckedChangeListener, View.OnClickListener, TraceFieldInterface {
    private EditText etCardHolder;
    private EditText etBankAddr;
    private EditText etBankNo;
    private CheckBox protocalCb;
    private TextView selectProvince;
    private TextView selectCity;
    private TextView selectBank;
    // Request code that onActivityResult checks to recognise the province and city picker's reply.
    private static final int REQUEST_PROVINCE_CITY = 1;

    @Override
    protected ObroniaBindCardPresenter createPresenter() {
        return new ObroniaBindCardPresenter();
    }


    @Override
    protected ObroniaBindCardPresenter.ObroniaBindCardUI getUI() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_obronia_bind_card;
    }

    @Override
    protected void initView() {
        super.initView();
        etCardHolder = viewFinder.editText(R.id.edit_cardholder);
        etBankAddr = viewFinder.editText(R.id.edit_bankaddress);
        etBankNo = viewFinder.editText(R.id.cm_edit_cardno);
        selectBank = viewFinder.textView(R.id.btn_select_bank);
        selectProvince = viewFinder.textView(R.id.btn_select_province);
        selectCity = viewFinder.textView(R.id.btn_select_city);
        // protocalCb has to be assigned here before addEvent attaches the checked listener to it.
        protocalCb = (CheckBox) viewFinder.find(R.id.cm_bindcard_protocal_cb);
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        protocalCb.setOnCheckedChangeListener(this);
        viewFinder.find(R.id.btn_select_bank).setOnClickListener(this);
        viewFinder.find(R.id.btn_select_province).setOnClickListener(this);
        viewFinder.find(R.id.btn_select_city).setOnClickListener(this);
        viewFinder.find(R.id.btn_next).setOnClickListener(this);
        viewFinder.find(R.id.cm_bindcard_protocal_name).setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cm_bindcard_protocal_cb:
                // Writes back the value the box already holds. CompoundButton fires its listener
                // only on an actual change, so this does not call itself again.
                protocalCb.setChecked(isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_next:
                // The views are passed instead of their text, so the presenter gets whatever they
                // hold at the moment Next is tapped, including the checkbox state.
                getPresenter().next(selectBank, etCardHolder, selectProvince, selectCity, etBankAddr, etBankNo, protocalCb);
                break;
            case R.id.btn_select_bank:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the cardholder field's window token before the
                // bank list is requested.
                imm.hideSoftInputFromWindow(etCardHolder.getWindowToken(), 0); //强制隐藏键盘
                getPresenter().selectBank();
                break;
            case R.id.btn_select_province:
            // The province button and the city button both open the same picker, which returns
            // both values together.
            case R.id.btn_select_city:
                startActivityForResult(new Intent(this, ObroniaProvincesCities.class), REQUEST_PROVINCE_CITY);
                break;
            case R.id.cm_bindcard_protocal_name:
                WebViewActivity.showWebView(ObroniaBindCardActivity.this, ConfigConstant.OPEN_ACCOUNT_SJS_URL, null, getResources().getString(R.string.head_return), false);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to REQUEST_PROVINCE_CITY updates the labels, so backing out of
        // the picker keeps the previous choice. Both values are read from the same returned
        // intent.
        if (requestCode == REQUEST_PROVINCE_CITY && resultCode == RESULT_OK) {
            selectProvince.setText(data.getStringExtra("province"));
            selectCity.setText(data.getStringExtra("city"));
        }
    }

    @Override
    public void showBankList(List<GjsBankListEntity> dataList) {
        // The UI call loops back to the presenter, which decides how the list is displayed.
        getPresenter().showBankList(dataList);
    }

    @Override
    public void setSelectBankName(String name) {
        viewFinder.textView(R.id.btn_select_bank).setText(name);
    }

    @Override
    public void showBindBankcardResult(AssetsBaseResponse baseResponse) {
        String str;
        // Success needs both isSuccess and isData to be true. Otherwise the response's own message
        // text is shown.
        if (baseResponse.isSuccess() && baseResponse.isData()) {
            str = getString(R.string.string_bind_bankcard_success);
        } else {
            str = baseResponse.getMsg();
        }
        DialogUtils.show_oneButton_dialog(this, null, str, getResources().getDimension(R.dimen.sp_16), getString(R.string.string_sure), new DialogUtils.BtnClick_callback() {
            // Both button callbacks are empty, so the dialog only reports the result and the
            // screen stays as it is.
            @Override
            public void onBtn1Click(String tag) {

            }

            @Override
            public void onBtn2Click() {

            }
        });
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The trace call comes before super, as in the other lifecycle overrides.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
