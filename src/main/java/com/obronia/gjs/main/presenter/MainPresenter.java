/*
 * Drives the main screen. It switches the visible fragment inside R.id.main_fragment, sends the
 * trade tab through login, account-status, security and binding checks before opening the trade
 * page, and handles back-press exit, incoming intents and ads. onUIReady must run first: it
 * registers with EventBus (undone in onDestroy), loads the floating ad and schedules the update
 * check two seconds later. Navigation state is shared through curFragment, which showFragment sets
 * and handleBottomAdVisibility reads. It is also shared through the activity intent, where
 * handleIntent stores new extras and handleTradeJumpInfo consumes the trade jump parameters once.
 */
package com.obronia.gjs.main.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.udesk.UdeskSDKManager;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.ui.ExchangeLoginFragment;
import com.obronia.gjs.account.ui.SecurityVerificationFragment;
import com.obronia.gjs.account.ui.UserLoginActivity;
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.activity.bean.NewsEvent;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.dialog.TwoButtonDialog;
import com.obronia.gjs.entity.GJSAccountEntity;
import com.obronia.gjs.entity.TradeConfig;
import com.obronia.gjs.fragment.BankCardBindFragment;
import com.obronia.gjs.fragment.BindBankFragment;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.fragment.GJSOpenAccountFragment;
import com.obronia.gjs.fragment.OpenAccountStatusFragment;
import com.obronia.gjs.home.bean.AdInfo;
import com.obronia.gjs.home.bean.BannerInfo;
import com.obronia.gjs.home.bean.BannerResponse;
import com.obronia.gjs.home.ui.HomeFragment;
import com.obronia.gjs.main.bean.APPUpdateResponse;
import com.obronia.gjs.main.bean.TradeJumpInfo;
import com.obronia.gjs.main.ui.KeyEventHandler;
import com.obronia.gjs.main.ui.MainUI;
import com.obronia.gjs.market.ui.MarketFragment;
import com.obronia.gjs.mymarket.ui.GjsEditOptionalFragment;
import com.obronia.gjs.mymarket.utils.NetworkStatus;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.trade.bean.TradeCompleteEvent;
import com.obronia.gjs.trade.model.ProductProvider;
import com.obronia.gjs.trade.ui.TradeFragment;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.DealUtils;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MD5Utils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.SPEx;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.socket.hq.HQSocketController;
import com.networkbench.agent.impl.NBSAppAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainPresenter extends BasePresenter<MainUI> {

    /**
     * Last AdInfo received through EventBus; while it is null, needShowBottomAd is false and the
     * bottom ad layout stays hidden.
     */
    private AdInfo bottomAdInfo;
    /**
     * Fragment most recently shown by showFragment; handleBottomAdVisibility checks its type to
     * decide whether the bottom ad may appear.
     */
    private Fragment curFragment;

    /**
     * Wraps checkAppUpdate so it can be posted with a delay on the bottom view in onUIReady.
     */
    private Runnable checkAppUpdate = new Runnable() {
        @Override
        public void run() {
            checkAppUpdate();
        }
    };

    @Override
    public void onUIReady(BaseCoreActivity activity, MainUI ui) {
        super.onUIReady(activity, ui);
        // The registration lets the @Subscribe methods haveNews and setBottomAdInfo receive
        // events; onDestroy unregisters, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        AppData.isColseRiskTips = false;//风险提示未关闭

        Map<String, String> info = new HashMap<>();
        info.put("cellphone", UserAccountData.mPhone);
        // Passes the logged-in phone number and the device id to the Udesk SDK manager, keyed as
        // "cellphone".
        UdeskSDKManager.getInstance().setUserInfo(getActivity(), CommonFunc.getDeviceId(getActivity()), info);

        // The offline toast is only a hint; the ad request and product init below still run when
        // there is no network.
        if (!NetworkStatus.isConnected(getActivity())) {
            MiscUtil.showDIYToast(getActivity(), R.string.string_network_disconnect);
        }
        getFloatingAdInfo();
        ProductProvider.getInstance().init();
        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).start(getActivity());

        // Delays the update check by 2000 ms so it starts after the main UI is on screen; the
        // runnable runs on the bottom view's handler.
        getUI().getBottomView().postDelayed(checkAppUpdate, 2000L);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Closes the socket connection held by the HQSocketController singleton when the main
        // screen is destroyed.
        HQSocketController.getInstance().disConnect();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads the persisted "push_target_news" flag on every resume, defaulting to false, so a
        // stored value wins over an earlier in-memory haveNews call.
        getUI().setNewsMsg(SPEx.get("push_target_news", false));
    }

    @Subscribe
    public void haveNews(NewsEvent event) {
        getUI().setNewsMsg(true);
    }

    private void checkAppUpdate() {
        IParams params = GParamsBuilder.get().url(Urls.URL_APP_UPDATE).build();
        // The listener is wrapped by UISafeKeeper.guard together with the UI before the request is
        // sent.
        HttpUtils.getInstance().request(params, APPUpdateResponse.class, UISafeKeeper.guard(getUI(),
                new SimpleResponseListener<APPUpdateResponse>() {
                    @Override
                    public void onSuccess(APPUpdateResponse response) {
                        super.onSuccess(response);
                        if (response != null && response.isSuccess()) {
                            String isForce = response.getIsForce();
                            String title = response.getTitle();
                            String content = response.getContent();
                            final String downloadUrl = response.getDownloadUrl();

                            // An update is offered only when the server version parses to an
                            // integer greater than 190; an empty version skips the whole dialog.
                            if (!TextUtils.isEmpty(response.getVersion()) && Integer.valueOf(response.getVersion()) > 190) {//比较版本号，有新版本时提示升级
                                // isForce must be exactly "1" to force the update; null, empty or
                                // any other value takes the optional path.
                                if (!TextUtils.isEmpty(isForce) && isForce.equals("1")) {
                                    //强升
                                    DialogUtils.show_twoButton_noDismiss_dialog(getActivity(), title, content, 3, getString(R.string.string_exit), getString(R.string.string_now_update), new DialogUtils.BtnClick_callback() {
                                        @Override
                                        public void onBtn2Click() {
                                            CommonFunc.openBrowser(getActivity(), downloadUrl);
                                        }

                                        @Override
                                        public void onBtn1Click(String string) {
                                            DialogUtils.dismiss_dialog();
                                            System.exit(0);
                                        }
                                    });
                                } else {
                                    //非强升
                                    //距上次点击立即升级超过一天才显示升级窗口
                                    if (System.currentTimeMillis() - SPEx.get("update_app_key", 0L) >= 86400000) {
                                        DialogUtils.show_twoButton_dialog(getActivity(), title, content, 3, getString(R.string.string_ignore), getString(R.string.string_now_update), new DialogUtils.BtnClick_callback() {
                                            @Override
                                            public void onBtn1Click(String string) {

                                            }

                                            @Override
                                            public void onBtn2Click() {
                                                // Only "update now" records the time; pressing
                                                // ignore stores nothing, so the dialog returns on
                                                // the next check.
                                                SPEx.set("update_app_key", System.currentTimeMillis());
                                                CommonFunc.openBrowser(getActivity(), downloadUrl);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                })
        );
    }

    public void showFragment(Class frgClazz, Bundle bundle) {
        showFragment(frgClazz, bundle, false);
    }

    /**
     * Shows one fragment per class, using the class name as the tag. It hides every fragment,
     * reuses an existing instance when one is found, and otherwise creates and adds a new one.
     * When needBundle is true, an existing fragment's argument bundle has its contents replaced,
     * but only if that fragment already has arguments.
     */
    public void showFragment(Class frgClazz, Bundle bundle, boolean needBundle) {
        // Records whether the trade page is the one being shown, before the transaction is built.
        TradeUtils.setAtTradeUI(frgClazz.equals(TradeFragment.class));
        FragmentManager manager = getActivity().getSupportFragmentManager();
        curFragment = manager.findFragmentByTag(frgClazz.getName());
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Every fragment is hidden first so that only the target one is visible once the
        // transaction is committed.
        if (manager.getFragments() != null) {
            for (Fragment frg : manager.getFragments()) {
                if (frg != null)
                    transaction.hide(frg);
            }
        }
        if (curFragment == null) {
            DebugLog.d("build fragment " + frgClazz.getSimpleName());
            // The bundle given here becomes the new fragment's arguments; for a reused fragment it
            // is applied only through the needBundle branch.
            curFragment = Fragment.instantiate(getActivity(), frgClazz.getName(), bundle);
            transaction.add(R.id.main_fragment, curFragment, frgClazz.getName());
        } else {
            if (needBundle) {
                if (curFragment.getArguments() != null) {
                    curFragment.getArguments().clear();
                    curFragment.getArguments().putAll(bundle);
                }
            }
            transaction.show(curFragment);
        }
        // Uses commitAllowingStateLoss so that the switch does not throw when it runs after the
        // activity has saved its state; in that case the change may be lost if the state is
        // restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Decides what the trade tab shows, in order: login, account status not fetched yet, no trade
     * account, then security checks. A user who is not logged in leaves this activity for the
     * login screen.
     */
    public void goTradeFragment() {
        if (!UserAccountData.isLogin()) {//判断用户是否登录
            getActivity().finish();
            getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
        } else if (!ExchangeData.getAccountStatus) {
            // Starts fetching the account status and shows the open-account page meanwhile;
            // checkAccountStatus re-runs this method once the update succeeds.
            checkAccountStatus();
            showFragment(GJSOpenAccountFragment.class, null);
        } else if (!ExchangeData.AccountStatus) {//用户未登录交易版
            showFragment(GJSOpenAccountFragment.class, null);
        } else if (CommonFunc.isAppGJS()) {
            goTradeWitSecurity();
        } else {
            GJSAccountEntity sjsAccount = ExchangeData.Account;
            if (sjsAccount != null) {
                // Status 4 is the only case that continues to the trade security checks; 0 through
                // 3 all show OpenAccountStatusFragment, and any other value shows nothing.
                int uploadStatus = sjsAccount.getUploadStatus();
                switch (uploadStatus) {
                    case 0:
                        showFragment(OpenAccountStatusFragment.class, null);
                        break;
                    case 1:
                    case 2:
                        showFragment(OpenAccountStatusFragment.class, null);//显示审核中
                        break;
                    case 3:
                        showFragment(OpenAccountStatusFragment.class, null);//用户审核未通过
                        break;
                    case 4:
                        goTradeWitSecurity();
                        break;
                }
            }
        }
    }

    /**
     * With a gesture password set, the lock flag chooses between the gesture check and the trade
     * page. Without one, the login flag chooses between the trade page and the exchange login
     * page.
     */
    private void goTradeWitSecurity() {
        if (MD5Utils.hasGesture()) {//是否设置了手势密码
            if (ExchangeData.AccountLock) {//显示手势解锁
                showFragment(SecurityVerificationFragment.class, null);
            } else {
                turnTrade();
            }
        } else {
            if (ExchangeData.AccountLogin) {
                turnTrade();
            } else {
                showFragment(ExchangeLoginFragment.class, null);
            }
        }
    }

    private void checkAccountStatus() {
        TradeUtils.updateExchangeInfo(new TradeUtils.UpdateCallBack() {
            @Override
            public void updateSuccess() {
                // Navigates again only if the UI is alive and tab index 2 is still selected, so a
                // late callback does not pull the user back to trade from another tab.
                if (getUI().isAlive() && getUI().getTabCheckedIndex() == 2)
                    goTradeFragment();
            }

            @Override
            public void updateFailed() {
                MiscUtil.showDIYToastLong(getActivity(), getString(R.string.server_error));
            }
        });
    }

    /**
     * 进入交易页面
     */
    public void turnTrade() {
        boolean njs = CommonFunc.isAppGJS();
        // Reads the jump parameters first because handleTradeJumpInfo removes them from the
        // intent; the value is used below even when an early return sends the user to binding.
        TradeJumpInfo info = handleTradeJumpInfo();
        if (njs) {//钢交所
            // A missing Account with a non-empty NJSTradeId also needs binding; a missing Account
            // with an empty id falls through to the trade page.
            if (ExchangeData.Account != null) {
                if (ExchangeData.Account.getIsSign() != 1) //未开通交易账户
                {
                    turnBind();
                    return;
                }
            } else if (!TextUtils.isEmpty(ExchangeData.NJSTradeId)) {
                turnBind();
                return;
            }
        } else {//环金所
            if (ExchangeData.NoBindBankCard) {
                showFragment(BankCardBindFragment.class, null);
                return;
            }
        }

        TradeConfig tradeConfig = new TradeConfig();
        TradeConfig lastTradeConfig = TradeUtils.getLastTradeConfig(getActivity());
        int tab;
        // Example: a jump with from = 1 and a saved config reuses the saved tab and saves nothing.
        // A direct entry with from = 0 uses info.getTab() and saves it as the new last config.
        if (info.getFrom() != 0 && lastTradeConfig != null) {
            tab = lastTradeConfig.getCurrentTab();
            tradeConfig.setCurrentTab(tab);
        } else {
            tab = info.getTab();
            tradeConfig.setCurrentTab(tab);
            TradeUtils.saveLastTradeConfig(getActivity(), tradeConfig);
        }

        Bundle bundle = new Bundle();
        GoodsEntity goods = new GoodsEntity();
        goods.setExchange(TradeUtils.getExchangeSimpleName(getActivity(), njs));
        if (!TextUtils.isEmpty(info.getCode())) {
            goods.setProdCode(info.getCode());
            goods.setProdName(info.getName());
        }

        // Only tabs 1 and 2 set a trade type and the "isbuy" flag (1 buys, 2 sells); any other tab
        // leaves both unset.
        if (tab == 1) {
            goods.setTradeType(1);
            bundle.putBoolean("isbuy", true);
        } else if (tab == 2) {
            goods.setTradeType(2);
            bundle.putBoolean("isbuy", false);
        }
        // The chosen commodity and trade type are saved only for a direct entry, so a jump-driven
        // entry does not overwrite the user's saved choice.
        if (info.getFrom() == 0)//主动进入交易界面,要记住用户的操作选项
            TradeUtils.saveLastTradeCommidtiy(getActivity(), goods.getTradeType(), CommonFunc.isAppGJS(), goods);
        bundle.putSerializable("goods", goods);
        bundle.putBoolean("exchange_bool", njs);
        // needBundle is true so that an already created TradeFragment receives the new goods and
        // exchange flag in its arguments.
        showFragment(TradeFragment.class, bundle, true);
    }

    /**
     * 进入绑定账户页面
     */
    private void turnBind() {
        // In the first branch both cases show the fragment from DealUtils.getBindFragment with
        // "isNeedBack" set to false; if neither case matches, or that fragment class is null,
        // nothing is shown.
        if (CommonFunc.isAppGJS()) {//如果是钢交所
            if (ExchangeData.Account != null && ExchangeData.Account.getBankId() != null && ExchangeData.Account.getBankId().equals("424")) {//环金所账户
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNeedBack", false);
                Class openAccount = DealUtils.getBindFragment();
                if (openAccount != null) {
                    showFragment(openAccount, bundle);
                }
            } else if (ExchangeData.Account == null && !TextUtils.isEmpty(ExchangeData.NJSTradeId)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNeedBack", false);
                Class openAccount = DealUtils.getBindFragment();
                if (openAccount != null) {
                    showFragment(openAccount, bundle);
                }
            }
        } else {
            showFragment(BindBankFragment.class, null);
        }
    }

    /**
     * Offers the key to visible fragments from last to first, so the most recently added visible
     * KeyEventHandler gets it first; the first one that returns true consumes it. A back key that
     * no fragment takes starts the two-press exit.
     */
    public boolean handleKeyUp(int keyCode, KeyEvent msg) {
        List<Fragment> frgs = getActivity().getSupportFragmentManager().getFragments();
        for (int i = frgs.size() - 1; i >= 0; i--) {
            if (frgs.get(i) != null && !frgs.get(i).isHidden()) {
                if (frgs.get(i) instanceof KeyEventHandler) {
                    if (((KeyEventHandler) frgs.get(i)).onKeyUp(keyCode, msg)) {
                        return true;
                    }
                }
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two-press exit: the first back sets mExit and posts exitRevert for 3000 ms. A second
            // back within those 3 s cancels the revert, stores "app_exit" as 1, finishes the
            // activity and ends the process.
            if (mExit) {
                getUI().getBottomView().removeCallbacks(exitRevert);
                SPEx.set("app_exit", 1);
                getActivity().finish();
                System.exit(0);
            } else {
                mExit = true;
                MiscUtil.showDIYToast(getActivity(), R.string.string_tips_exit);
                getUI().getBottomView().postDelayed(exitRevert, 3000L);
            }
            return true;
        }
        return false;
    }

    /**
     * Loads the floating ad through the banner endpoint with the user token and location "999";
     * only a successful response with a non-null result reaches showFloatingAd.
     */
    public void getFloatingAdInfo() {
        IParams params = GParamsBuilder.get()
                .url(Urls.URL_HOME_BANNER)
                .addParam("token", UserAccountData.mToken)
                .addParam("location", "999")
                .build();
        HttpUtils.getInstance().request(params, BannerResponse.class, UISafeKeeper.guard(getUI(), new SimpleResponseListener<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse response) {
                super.onSuccess(response);
                if (response != null && response.isSuccess() && response.getResult() != null) {
                    getUI().showFloatingAd(response.getResult());
                }
            }
        }));
    }

    /**
     * Clears mExit when the 3000 ms window after the first back press ends, so a later back press
     * only shows the tip again.
     */
    private Runnable exitRevert = new Runnable() {

        @Override
        public void run() {
            mExit = false;
        }
    };

    /**
     * True between the first back press and the end of its 3 s window.
     */
    private boolean mExit = false;

    @Subscribe
    @Keep
    public void setBottomAdInfo(final AdInfo ads) {
        bottomAdInfo = ads;
        handleBottomAdVisibility();
        getUI().getBottomAdText().setText(ads.getAdSlogan());
        getUI().getBottomAdBtn().setText(ads.getAdBtnSlogan());
        getUI().getBottomAdBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonFunc.openConfigPage(view.getContext(), ads.getJumpUrl(), "");
            }
        });
    }

    public boolean needShowBottomAd() {
        // All three conditions must hold: an ad was received, the user is logged in, and the trade
        // account status has been fetched.
        return bottomAdInfo != null && UserAccountData.isLogin() && ExchangeData.getAccountStatus;
    }

    public void handleBottomAdVisibility() {
        // Callers must run this after showFragment has updated curFragment; only the home and
        // market pages may show the bottom ad.
        if (needShowBottomAd() && (curFragment instanceof HomeFragment || curFragment instanceof MarketFragment)) {
            getUI().getBottomAdLayout().setVisibility(View.VISIBLE);
        } else {
            getUI().getBottomAdLayout().setVisibility(View.GONE);
        }
    }

    public void handleFloatingAdClick(BannerInfo adInfo) {
        String url = adInfo.getJumpUrl();
        // Checked in order, so a URL containing several markers takes the first match. The trade
        // marker also resets getAccountStatus, which makes goTradeFragment fetch the account
        // status again.
        if (url.contains(ConfigConstant.WB_INTERCEPT_TRADE)) {
            ExchangeData.getAccountStatus = false;
            CommonFunc.showTrade(getActivity());
        } else if (url.contains(ConfigConstant.WB_INTERCEPT_OPENACCOUNT)) {
            CommonFunc.showTrade(getActivity());
        } else if (url.contains(ConfigConstant.WB_INTERCEPT_TRANSFERIN)) {
            TradeUtils.goTransferIn(getActivity());
        } else if (url.contains(ConfigConstant.WB_INTERCEPT_BEGINNERS)) {
            CommonFunc.goBeginners(getActivity());
        } else if ((url.startsWith(ConfigConstant.OBRONIA_GJS_APP) && !CommonFunc.isAppGJS()) ||
                (url.startsWith(ConfigConstant.OBRONIA_HJ_APP) && !CommonFunc.isAppHJ())) {
            CommonFunc.laucheApp(getActivity());
        } else {
            WebViewActivity.showWebView(getActivity(), url, "", "", false);
        }
    }

    /**
     * Consumes the "params_main_trade_code" extra: when it is present it is removed from the
     * intent so it acts only once. With no extras, or no such key, it returns a fresh
     * TradeJumpInfo.
     */
    private TradeJumpInfo handleTradeJumpInfo() {
        TradeJumpInfo info;
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            info = (TradeJumpInfo) getActivity().getIntent().getExtras().get("params_main_trade_code");
            if (info == null) {
                info = new TradeJumpInfo();
            } else {
                getActivity().getIntent().removeExtra("params_main_trade_code");
            }
        } else {
            info = new TradeJumpInfo();
        }
        return info;
    }

    public void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Stores the new intent on the activity so that handleTradeJumpInfo later reads these
            // extras instead of the old ones.
            getActivity().setIntent(intent);
            if (extras.containsKey("params_main_trade_FRAGMENT")) {
                try {
                    // A fragment class name in the extras is shown directly; an unknown name is
                    // only logged, and nothing changes on screen.
                    Class frg = Class.forName(extras.getString("params_main_trade_FRAGMENT"));
                    showFragment(frg, null);
                } catch (ClassNotFoundException e) {
                    DebugLog.e(e);
                }
            } else {
                int tabIndex;
                if (extras.containsKey("params_main_trade_code")) {
                    // A trade code always targets tab 2; otherwise the tab index extra is used,
                    // with -1 meaning none, which falls through both branches.
                    tabIndex = 2;
                } else {
                    tabIndex = intent.getExtras().getInt("params_home_tab_index", -1);
                }
                // Enters trade directly only when tab 2 is already selected; if another tab is
                // selected, the else branch selects tab 2 instead.
                if (tabIndex == 2 && tabIndex == getUI().getTabCheckedIndex()) {
                    goTradeFragment();
                } else if (tabIndex >= 0) {
                    if (tabIndex == 1) {
                        // Tab 1 goes to the optional-edit page only when "params_main_market_code"
                        // is present; without it, tab 1 is simply selected.
                        goGjsEditOptional(extras.containsKey("params_main_market_code"));
                    } else {
                        getUI().showBottom();
                        getUI().setTabChecked(tabIndex);
                    }
                }
            }
        }
    }

    private void goGjsEditOptional(boolean edit) {
        getUI().hideBottom(edit);
        if (edit) {
            showFragment(GjsEditOptionalFragment.class, null);
            // Called after showFragment so that curFragment is the edit page, which hides the
            // bottom ad.
            handleBottomAdVisibility();
        } else {
            getUI().setTabChecked(1);
        }
    }

    public void tradeComplete(TradeCompleteEvent event) {

        final TwoButtonDialog dialog = getUI().getAuthDialog().title(getString(R.string.string_trade_complete)).content(event.getContent())
                .leftBtnText(getString(R.string.cancel)).rightBtnText(getString(R.string.string_check_out));
        dialog.leftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).rightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Marks the jump with from = 1 and puts it back into the intent, so turnTrade
                // reuses the last saved tab and does not save the commodity again.
                TradeJumpInfo info = handleTradeJumpInfo();
                info.setFrom(1);
                getActivity().getIntent().putExtra("params_main_trade_code", info);
                goTradeFragment();
            }
        }).show();
    }
}
