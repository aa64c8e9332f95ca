/*
 * Hosts the bottom tab bar and two ad areas, and hands every tab switch, intent, key press and ad
 * click to MainPresenter, which calls back through MainUI. Every tab change ends in
 * onCheckedChanged, which maps the checked button to an index. It then asks the presenter for that
 * tab's fragment, or runs the trade flow, and lets the presenter set the bottom ad. setTabChecked
 * is how code selects a tab, and onCreate uses it to start on home before the launch intent is
 * handled. The tracing agent's hooks wrap the click and lifecycle callbacks.
 */
package com.obronia.gjs.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obronia.baselib.images.CImageLoader;
import com.obronia.baselib.view.PopupRadioButton;
import com.obronia.gjs.R;
import com.obronia.gjs.account.ui.AccountFragment;
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.dialog.TwoButtonDialog;
import com.obronia.gjs.home.bean.BannerInfo;
import com.obronia.gjs.home.ui.HomeFragment;
import com.obronia.gjs.live.ui.LiveRoomListActivity;
import com.obronia.gjs.live.ui.NewDiscoverFragment;
import com.obronia.gjs.main.presenter.MainPresenter;
import com.obronia.gjs.market.ui.MarketFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * The main screen: the bottom tabs home, market, trade, discover and account, the bottom ad strip
 * and the floating ad; what each tab shows is the presenter's choice.
 */
@NBSInstrumented
public class MainActivity extends BaseActivity<MainPresenter, MainUI> implements MainUI,
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, TraceFieldInterface {
    /**
     * Index of main_tab_trade in TAB_IDS; this tab has no fragment class.
     */
    private static final int TAB_TRADE = 2;
    /**
     * TAB_IDS and TAB_FRAGMENTS are parallel arrays, so a tab added or moved must change both at
     * the same index.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_market, R.id.main_tab_trade,
            R.id.main_tab_discover, R.id.main_tab_account};
    /**
     * The null at index 2 is never passed on, because onCheckedChanged sends the trade index to
     * goTradeFragment first.
     */
    private static final Class[] TAB_FRAGMENTS = {HomeFragment.class, MarketFragment.class, null,
            NewDiscoverFragment.class, AccountFragment.class};

    private RadioGroup tabs;
    private ImageView floatingAd;
    /**
     * Built on the first getAuthDialog call and reused after that.
     */
    private TwoButtonDialog authDialog;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected MainUI getUI() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        // addEvent sets listeners on these fields, so they must be found before addEvent runs.
        tabs = viewFinder.find(R.id.main_tabs);
        floatingAd = viewFinder.imageView(R.id.main_floating_ad);
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        tabs.setOnCheckedChangeListener(this);
        floatingAd.setOnClickListener(this);
        viewFinder.find(R.id.main_floating_ad_close).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Home is checked before the intent is handled, so an intent asking for another tab
        // replaces it.
        setTabChecked(0);
        getPresenter().handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent goes to the same presenter handler without first resetting the tab.
        getPresenter().handleIntent(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id instead of checkedId, so a direct call from setTabChecked
        // resolves the same way. It gives -1 when no tab is checked, and then no fragment is
        // shown.
        int index = getTabCheckedIndex();
        if (index == TAB_TRADE) {
            getPresenter().goTradeFragment();
        } else if (index >= 0) {
            getPresenter().showFragment(TAB_FRAGMENTS[index], null);
        }
        // The home tab's 更多直播 asks for the live rooms along with the discover tab, once.
        if (index == 3 && AppData.liveRoom) {
            // The flag is cleared before the list opens, so checking discover again does not
            // reopen it.
            AppData.liveRoom = false;
            startActivity(new Intent(this, LiveRoomListActivity.class));
        }
        // Runs after every check, including a re-check of the current tab.
        getPresenter().handleBottomAdVisibility();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.main_floating_ad:
                // The banner comes from the tag set by showFloatingAd; before any ad has been
                // shown, the tag is null and null is passed on.
                getPresenter().handleFloatingAdClick((BannerInfo) v.getTag(R.id.item_data));
                break;
            case R.id.main_floating_ad_close:
                // Closing only hides the layout; the tag keeps the banner, and the next
                // showFloatingAd shows the layout again.
                viewFinder.find(R.id.main_floating_ad_layout).setVisibility(View.GONE);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * A title bar's back on a page shown over a tab (such as the gesture setting that follows the
     * trade tab's exchange login) shows the tab's own screen again; the main screen stays.
     */
    @Override
    public void onBackPressed() {
        // Only re-checks the current tab; super is never called here.
        setTabChecked(getTabCheckedIndex());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The presenter handles the key first; super sees it only when the presenter returns
        // false.
        return getPresenter().handleKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    /**
     * Checks the tab; a tab already checked shows its screen again.
     */
    @Override
    public void setTabChecked(int index) {
        // The index must be 0 to 4. For example, with home checked, setTabChecked(0) finds equal
        // ids and calls onCheckedChanged directly, because the group reports nothing for a button
        // that is already checked.
        if (tabs.getCheckedRadioButtonId() == TAB_IDS[index]) {
            onCheckedChanged(tabs, TAB_IDS[index]);
        } else {
            // Checking the button itself tells the group's listener once (RadioGroup.check tells
            // it twice).
            ((RadioButton) viewFinder.find(TAB_IDS[index])).setChecked(true);
        }
    }

    @Override
    public int getTabCheckedIndex() {
        int checked = tabs.getCheckedRadioButtonId();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Linear search over the five ids; for example, main_tab_market checked gives 1.
            if (TAB_IDS[i] == checked) return i;
        }
        return -1;
    }

    @Override
    public void setNewsMsg(boolean hasNews) {
        // The discover tab is a PopupRadioButton, so the news mark is shown or hidden on that
        // button.
        PopupRadioButton discover = viewFinder.find(R.id.main_tab_discover);
        if (hasNews) {
            discover.showPopup();
        } else {
            discover.hidePopup();
        }
    }

    @Override
    public View getBottomView() {
        return tabs;
    }

    @Override
    public void hideBottom(boolean isHide) {
        // hideBottom(false) does the same as showBottom.
        tabs.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showBottom() {
        tabs.setVisibility(View.VISIBLE);
    }

    @Override
    public View getBottomAdLayout() {
        return viewFinder.find(R.id.main_bottom_ad_layout);
    }

    @Override
    public TextView getBottomAdText() {
        return viewFinder.textView(R.id.main_bottom_ad_text);
    }

    @Override
    public TextView getBottomAdBtn() {
        return viewFinder.textView(R.id.main_bottom_ad_btn);
    }

    /**
     * Shows the first ad over the screen until it is closed.
     */
    @Override
    public void showFloatingAd(List<BannerInfo> adInfo) {
        // An empty list leaves the ad layout as it was. Only the first banner is used and the rest
        // are ignored.
        if (adInfo.isEmpty()) return;
        BannerInfo ad = adInfo.get(0);
        floatingAd.setTag(R.id.item_data, ad);
        // default_banner_image is passed to the loader as the fallback image.
        CImageLoader.getInstance().load(floatingAd, ad.getImageUrl(), R.drawable.default_banner_image);
        viewFinder.find(R.id.main_floating_ad_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public TwoButtonDialog getAuthDialog() {
        if (authDialog == null) {
            authDialog = new TwoButtonDialog(this);
        }
        return authDialog;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing hooks run before super in these four lifecycle methods.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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
