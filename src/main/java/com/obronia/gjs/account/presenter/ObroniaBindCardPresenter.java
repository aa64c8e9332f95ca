/*
 * Backs a bank card binding form. selectBank fetches the bank list from the server and passes a
 * non-empty list to the UI. The presenter's own showBankList builds a popup whose tap stores
 * `currentSelectedBank` and shows its name. next reads that stored bank together with the form's
 * views and checks the fields in a fixed order. Only a fully valid form is posted to `bindUrl`,
 * and the parsed response goes back to the UI. Instances made by forChange post the same fields to
 * the change-card URL instead.
 */
package com.obronia.gjs.account.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.PostParams;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.bean.AssetsBaseResponse;
import com.obronia.gjs.account.bean.CMBindBankListResponse;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.customview.BankListPopwindow;
import com.obronia.gjs.entity.GjsBankListEntity;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.RegexUtils;

import java.util.List;

public class ObroniaBindCardPresenter extends BasePresenter<ObroniaBindCardPresenter.ObroniaBindCardUI> {

	/**
	 * Built on the first showBankList call and reused after that, so its item listener is attached
	 * only once.
	 */
	private BankListPopwindow bankListPopwindow;
	/**
	 * Null until a bank is tapped in the popup; next refuses to post while it is null.
	 */
	private GjsBankListEntity currentSelectedBank;
	/**
	 * Where the card goes: a first binding, or a change of the bound card.
	 */
	private String bindUrl = Urls.OBRONIA_BIND_CARD;

	/**
	 * The presenter of the form that changes the bound card.
	 */
	public static ObroniaBindCardPresenter forChange() {
		ObroniaBindCardPresenter presenter = new ObroniaBindCardPresenter();
		// Only the URL differs from a default instance; validation and parameters stay the same.
		presenter.bindUrl = Urls.OBRONIA_CHANGE_BINDCARD;
		return presenter;
	}

	public void selectBank() {
		// Nothing is cached, so each call sends a new request.
		getBankList();
	}

	public interface ObroniaBindCardUI extends GJSUI {

		void showBankList(List<GjsBankListEntity> list);

		void setSelectBankName(String bankName);

		void showBindBankcardResult(AssetsBaseResponse basebean);
	}

	@Override
	public void onUIReady(BaseCoreActivity activity, ObroniaBindCardUI ui) {
		super.onUIReady(activity, ui);
	}

	/**
	 * The first failed check shows a toast and stops: bank, holder name through
	 * RegexUtils.checkName, province, city, card number length, then the protocol box. The
	 * province and city texts are compared with the placeholder strings, so a field still showing
	 * its placeholder counts as not chosen.
	 */
	public void next(TextView selectBank, EditText etCardHolder, TextView selectProvince, TextView selectCity, EditText etBankAddr, EditText bankCardNoEd, CheckBox protocalCb) {

		String userName = etCardHolder.getText().toString().trim();
		String bankBranchName = etBankAddr.getText().toString().trim();
		String bankcardNo = bankCardNoEd.getText().toString().trim();
		// The bank name sent is the TextView's text, while bankCode comes from the selected
		// entity.
		String bankName = selectBank.getText().toString().trim();

		if (null == currentSelectedBank || bankName.equals(getResources().getString(R.string.string_select_bank))) {
			MiscUtil.showDIYToast(getActivity(), getResources().getString(R.string.string_choose_bank_please));
		} else if (!RegexUtils.checkName(userName)) {
			MiscUtil.showDIYToast(getActivity(), getResources().getString(R.string.string_openaccount_name_hint));
		} else {
			String province = selectProvince.getText().toString().trim();
			if (province.equals(getResources().getString(R.string.string_province))) {
				MiscUtil.showDIYToast(getActivity(), getResources().getString(R.string.string_choose_province_please));
			} else {
				String city = selectCity.getText().toString().trim();
				if (city.equals(getResources().getString(R.string.string_city))) {
					MiscUtil.showDIYToast(getActivity(), getResources().getString(R.string.string_choose_city_please));
				} else if (bankcardNo.length() < 16 || bankcardNo.length() > 19) {
					MiscUtil.showDIYToast(getActivity(), getResources().getString(R.string.string_openaccount_bankno_reg_hint));
				} else if (TextUtils.isEmpty(bankcardNo)) {
					MiscUtil.showDIYToast(getActivity(), getString(R.string.string_input_bankcard_no_please));
				} else if (!protocalCb.isChecked()) {
					MiscUtil.showDIYToast(getActivity(), getResources().getString(R.string.string_agree_protocal));
				} else {

					// The branch name is not validated, so it may be sent empty. clientType is
					// fixed at 1.
					PostParams postParams = GParamsBuilder.post().url(bindUrl).addParam("token", UserAccountData.mToken)

					.addParam("userName", userName).addParam("bankName", bankName).addParam("bankCode", currentSelectedBank.getBankCode())

					.addParam("cardNo", bankcardNo).addParam("province", province).addParam("city", city).addParam("bankBranchName", bankBranchName)

					.addParam("clientType", 1)

					.build();

					// onFinish and parserResponse only delegate to the superclass; only onSuccess
					// adds work, handing the parsed response to the UI.
					HttpUtils.getInstance().<AssetsBaseResponse> request(postParams, AssetsBaseResponse.class, new SimpleResponseListener<AssetsBaseResponse>() {
						@Override
						public void onFinish() {
							super.onFinish();
						}

						@Override
						public AssetsBaseResponse parserResponse(Handler uiHandler, String result, Class<AssetsBaseResponse> z) {
							return super.parserResponse(uiHandler, result, z);
						}

						@Override
						public void onSuccess(AssetsBaseResponse basebean) {
							super.onSuccess(basebean);
							getUI().showBindBankcardResult(basebean);
						}
					});
				}

			}
		}

	}

	private void getBankList() {

		PostParams postParams = GParamsBuilder.post().url(Urls.GET_CM_BANKLIST).addParam("token", UserAccountData.mToken).build();

		HttpUtils.getInstance().<CMBindBankListResponse> request(postParams, CMBindBankListResponse.class, new EasyResponseListener<CMBindBankListResponse>() {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public CMBindBankListResponse parserResponse(Handler uiHandler, String result, Class<CMBindBankListResponse> z) {
				return super.parserResponse(uiHandler, result, z);
			}

			@Override
			public void onSuccess2(CMBindBankListResponse basebean) {
				super.onSuccess2(basebean);

				List<GjsBankListEntity> list = basebean.getData().getDataList();

				// A null or empty list returns without showing anything, so the user sees no
				// popup.
				if (null == list || list.isEmpty()) {
					return;
				}

				getUI().showBankList(list);
			}
		});

	}

	public void showBankList(List<GjsBankListEntity> list) {

		if (null == bankListPopwindow) {
			bankListPopwindow = new BankListPopwindow(getActivity(), new BankListPopwindow.BankListOnItemClick() {

				@Override
				public void onItemClick(GjsBankListEntity bankEntity) {
					// This stores the entity whose bank code next will send.
					currentSelectedBank = bankEntity;
					getUI().setSelectBankName(bankEntity.getBankName());
				}
			});
		}

		// The adapter is replaced with the new list each time, and the popup is anchored to the
		// window's decor view.
		bankListPopwindow.setAdapter(list);
		bankListPopwindow.showBankList(getActivity().getWindow().getDecorView());

	}
}
