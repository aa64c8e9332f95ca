/*
 * The user draws on NinePointLineView, which calls drawLittle for a pattern that is too short and
 * drawComplete with the pattern string. The first complete pattern is held in mFirstPass. A
 * matching second pattern goes to SecuritySetPresenter.saveGesture, and a mismatch returns to the
 * first step. saveGesture reads each setting from the arguments, falling back to
 * AppData.gestureSetData; it then stores the gesture through MD5Utils, encrypts loginPwd with the
 * gesture result and the key, marks the exchange account logged in and navigates by turn_mode.
 */
package com.obronia.gjs.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.account.ui.ExchangeInfoActivity;
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.trade.ui.TradeTransferActivity;
import com.obronia.gjs.utils.AESUtil;
import com.obronia.gjs.utils.DealUtils;
import com.obronia.gjs.utils.ICompleteListener;
import com.obronia.gjs.utils.MD5Utils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.view.NinePointLineView;

/**
 * Sets the gesture lock of the exchange account after a login: the pattern is drawn twice, then
 * kept (as MD5Utils' hash) and the trade password is stored encrypted under it, so a later gesture
 * check can log in again. Its arguments (from SecuritySetActivity's extras) or, shown in the main
 * screen without them, AppData.gestureSetData give the exchange, the login password and the key.
 */
public class SecuritySetFragment extends BaseFragment<SecuritySetFragment.SecuritySetPresenter, GJSUI>
        implements ICompleteListener {

    private NinePointLineView mNinePointView;
    /**
     * Null while waiting for the first pattern and set after it; reset to null on a mismatch. This
     * is how drawComplete tells the two draws apart.
     */
    private String mFirstPass;

    @Override
    protected SecuritySetPresenter createPresenter() {
        return new SecuritySetPresenter();
    }

    @Override
    protected GJSUI getUI() {
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_security_set, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mNinePointView = (NinePointLineView) viewFinder.find(R.id.ninepoint_setview);
        // Registers this fragment as the listener that receives drawLittle and drawComplete.
        mNinePointView.init(this);
        mNinePointView.setPassinfo(getString(R.string.draw_gesture_set), false);
        mNinePointView.setExinfo(getString(R.string.string_ser_login));
    }

    @Override
    public void drawLittle() {
        // true is passed for both failure messages and false for prompts; mFirstPass keeps its
        // value, so a short draw does not count as either step.
        mNinePointView.setPassinfo(getString(R.string.draw_gesture_too_short), true);
        mNinePointView.finishDraw();
    }

    @Override
    public void drawComplete(String passString) {
        if (mFirstPass == null) {
            mFirstPass = passString;
            mNinePointView.setPassinfo(getString(R.string.draw_gesture_again), false);
            mNinePointView.finishDraw();
        } else if (mFirstPass.equals(passString)) {
            // Only an exactly equal pattern string is accepted.
            getPresenter().saveGesture(passString);
        } else {
            // A second pattern that differs starts the setting over.
            mFirstPass = null;
            mNinePointView.setPassinfo(getString(R.string.draw_gesture_not_same), true);
            // setFirst(true) and clearAll return the view to its first-draw state, matching
            // mFirstPass being null again.
            mNinePointView.setFirst(true);
            mNinePointView.clearAll();
        }
    }

    public static class SecuritySetPresenter extends BaseFragmentPresenter<GJSUI> {

        /**
         * Returns the argument under key, or otherwise when there are no arguments or the value is
         * null or empty; e.g. an absent turn_mode with otherwise null gives null.
         */
        private String extra(String key, String otherwise) {
            Bundle args = getFragment().getArguments();
            String value = args == null ? null : args.getString(key);
            return TextUtils.isEmpty(value) ? otherwise : value;
        }

        /**
         * Keeps the gesture and the trade password encrypted under it, then goes on where the
         * login was heading: transfer, the exchange screen, or the trade tab.
         */
        void saveGesture(String pass) {
            // The exchange name comes from the argument first, then gestureSetData's name, then
            // DealUtils.getExchange() when that name is empty too.
            String exchange = extra("echange_name", TextUtils.isEmpty(AppData.gestureSetData.getExchangeName())
                    ? DealUtils.getExchange() : AppData.gestureSetData.getExchangeName());
            String loginPwd = extra("loginPwd", AppData.gestureSetData.getLoginpwd());
            String key = extra("key", AppData.gestureSetData.getKey());
            String turnMode = extra("turn_mode", null);
            Bundle args = getFragment().getArguments();
            // Only an explicit true in the arguments sets turnBack; without arguments it is false.
            boolean turnBack = args != null && args.getBoolean("exchange_turn_back", false);
            // Without both the login password and the key nothing is stored and the failure toast
            // shows; the fragment's drawing state is left as it is.
            if (TextUtils.isEmpty(loginPwd) || TextUtils.isEmpty(key)) {
                MiscUtil.showDIYToast(getActivity(), R.string.draw_gesture_set_failed);
                return;
            }
            String code;
            try {
                // The value MD5Utils.saveGesture returns, not the raw pattern, is the input to the
                // encryption.
                String gesture = MD5Utils.saveGesture(UserAccountData.mPhone, exchange, pass, getActivity());
                // Each value goes with its length; the result, code, is what dealSecuritySet
                // receives below.
                code = new AESUtil().CMEncryptTradePwd(gesture, gesture.length(), key, key.length(),
                        loginPwd, loginPwd.length());
            } catch (Exception e) {
                // On any failure the gesture just saved for this exchange is cleared, so no
                // gesture is left without a code.
                MD5Utils.clearGesture(getActivity(), exchange);
                MiscUtil.showDIYToast(getActivity(), R.string.draw_gesture_set_failed);
                return;
            }
            // Set only after the encryption has succeeded.
            ExchangeData.AccountLogin = true;
            MiscUtil.showDIYToast(getActivity(), R.string.draw_gesture_set_success);
            DealUtils.dealSecuritySetBD(getActivity());
            // No turn_mode, or turn_security_set, means the flow ends on the trade tab, unless
            // turnBack is set. E.g. turn_transfer with turnBack false gives toTrade false and
            // opens TradeTransferActivity below.
            boolean toTrade = TextUtils.isEmpty(turnMode) || "turn_security_set".equals(turnMode);
            DealUtils.dealSecuritySet(getActivity(), UserAccountData.mPhone, exchange, code, toTrade && !turnBack);
            // turnBack suppresses both follow-up screens as well as the trade tab.
            if (!turnBack && "turn_transfer".equals(turnMode)) {
                getActivity().startActivity(new Intent(getActivity(), TradeTransferActivity.class));
            } else if (!turnBack && "turn_exchange".equals(turnMode)) {
                getActivity().startActivity(new Intent(getActivity(), ExchangeInfoActivity.class));
            }
            // Only the standalone activity closes; when the fragment sits inside the main screen,
            // the host stays open.
            if (getActivity() instanceof SecuritySetActivity) {
                getActivity().finish();
            }
        }
    }
}
