/*
 * Offers two buttons, one to open an account and one to bind one. Both buttons need the app login
 * and start UserLoginActivity when it is missing. When logged in, the open button queries the open
 * limit and the bind button goes straight to the trade screen. A Handler turns message 371, whose
 * obj is a result string, into either the risk-check web page or a refusal tip.
 */
package com.obronia.gjs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.ui.UserLoginActivity;
import com.obronia.gjs.response.entity.ResponseResult;
import com.obronia.gjs.response.entity.enums.STATISTICS_EVENT;
import com.obronia.gjs.statistics.BdStatistics;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.ParseUtil;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.gjs.utils.WebviewUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GJSOpenAccountFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created without a Looper argument, so it runs on the Looper of the thread that constructs
     * the fragment. The loading dialog is hidden before the switch, so any message ends the
     * loading state, whatever its what value.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            DialogUtils.hide_loading_dialog();
            switch (msg.what) {
                case 371: {
                    String result = (String) msg.obj;
                    Bundle data = msg.getData();
                    String exchange = data.getString("exchange");
                    ResponseResult parse = ParseUtil.parse(result);
                    // On success the risk-check page opens and ExchangeData.getAccountStatus is
                    // cleared. Otherwise the parsed message goes to TradeUtils.tipsNotAllowOpen
                    // with mContext.
                    if (parse.isSuccess()) {
                        WebviewUtils.showRiskCheck(getActivity());
                        ExchangeData.getAccountStatus = false;
                    } else {
                        TradeUtils.tipsNotAllowOpen(mContext, parse.getMsg());
                    }
                }
                break;
            }
        }
    };
    private Context mContext;
    private View contentView;

    private Button mRightBtn;

    private LinearLayout mBind;
    private ScrollView mAccountTop;
    private LinearLayout goOpenAccoutnBtn;

    public GJSOpenAccountFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView runs here and again in onActivityCreated; the second run finds the same views
        // and sets the same listeners, so it changes nothing.
        contentView = inflater.inflate(R.layout.gjs_fragment_openaccount, container, false);
        initView();
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is only assigned here; onClick and the handler pass it on, so they rely on this
        // having run.
        mContext = getActivity();
        initView();
    }

    private void initView() {

        mBind = (LinearLayout) contentView.findViewById(R.id.sjs_bind_btn);
        mAccountTop = (ScrollView) contentView.findViewById(R.id.open_account_top);
        goOpenAccoutnBtn = (LinearLayout) contentView.findViewById(R.id.openaccount_btn);
        goOpenAccoutnBtn.setOnClickListener(this);
        mBind.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void checkGesture() {
        CommonFunc.showTrade(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.openaccount_btn:
                // When logged in, the flag records that the open-account flow started from this
                // page, and then the open limit is queried. When logged out, the login info is
                // cleared before the login screen opens.
                if (UserAccountData.isLogin()) {
                    UserAccountData.isFromTradePageOpenAccount = true;
                	TradeUtils.queryOpenLimit(mContext);
                    BdStatistics.bdTjEvent(getActivity(), STATISTICS_EVENT.EVENT_OPENACCOUNT_SJS_CLICK.getEventId(),
                            STATISTICS_EVENT.EVENT_OPENACCOUNT_SJS_CLICK.getName(), 0);
                } else {
                    UserAccountData.clearLoginInfo(getActivity());
                    Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                    // Started through the activity, so the result with request code 0 goes to the
                    // activity's onActivityResult, not this fragment's.
                    getActivity().startActivityForResult(intent, 0);
                }
                break;
            case R.id.sjs_bind_btn:
                if (UserAccountData.isLogin()) {
                    CommonFunc.showTrade(getActivity());
                    BdStatistics.bdTjEvent(getActivity(), STATISTICS_EVENT.EVENT_OPENACCOUNT_SJS_BIND_CLICK.getEventId(), STATISTICS_EVENT.EVENT_OPENACCOUNT_SJS_BIND_CLICK.getName(), 0);
                } else {
                    // Unlike the open button, this path opens the login screen without clearing
                    // the login info first.
                    Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                    getActivity().startActivityForResult(intent, 0);

                }
                break;
            default:
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
