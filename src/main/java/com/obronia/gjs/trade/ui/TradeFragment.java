/*
 * Runs the trade screen: a ViewPager of trade pages under a tab strip, a help dropdown, a
 * collapsible text bar at the top, a guide dialog and a transfer-in dialog. The presenter drives
 * it through the TradeUI callbacks. It hands over the pager adapter in loadFragment, learns of
 * page changes through onPageSelected, and calls the show and hide methods for hints and dialogs.
 * The views looked up in initViews are used by addEvent, loadFragment and every callback, so
 * initViews has to run first. The top bar grows from 0 to HINT_HEIGHT through the shared
 * AnimatorWrapper, and closeAnim collapses it again.
 */
package com.obronia.gjs.trade.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.constant.ConstantUtils;
import com.obronia.gjs.home.bean.AdInfo;
import com.obronia.gjs.trade.presenter.TradePresenter;
import com.obronia.gjs.utils.AnimatorWrapper;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.SPEx;
import com.obronia.gjs.view.PagerSlidingTab.PagerAdapter;
import com.obronia.gjs.view.PagerSlidingTab.PagerSlidingTabStrip;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 全新交易
 *
 */
@NBSInstrumented
public class TradeFragment extends BaseFragment<TradePresenter, TradePresenter.TradeUI> implements TradePresenter.TradeUI, View.OnClickListener {

    /**
     * Bound to viewPager only in loadFragment, after the presenter supplies an adapter.
     */
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TextView topText;
    /**
     * Wraps topText so that ObjectAnimator can drive a "height" property. The show methods,
     * hideMarketCloseHint and closeAnim all work through this one wrapper.
     */
    private AnimatorWrapper viewWrapper;
    /**
     * Built on the first showGuideInfo call and reused after that, whereas transferDialog is built
     * anew on each showTransferInDialog call.
     */
    private Dialog hintDialog;
    private Dialog transferDialog;
    private TextView tvHelp;
    /**
     * Created lazily on the first help tap and then reused, along with its item listeners.
     */
    private PopupWindow window;

    /**
     * Computed once at class load: the pixel height that the top bar expands to, from 40dp.
     */
    private static final int HINT_HEIGHT = PixelUtils.dp2px(40);

    @Override
    protected TradePresenter.TradeUI getUI() {
        return this;
    }

    @Override
    protected TradePresenter createPresenter() {
        return new TradePresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false, so the container only supplies layout params and the caller
        // attaches the returned view.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_trade_new, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tabStrip = (PagerSlidingTabStrip) viewFinder.find(R.id.trade_tab);
        viewPager = (ViewPager) viewFinder.find(R.id.trade_container);
        tvHelp = (TextView) viewFinder.find(R.id.trade_help);
        topText = (TextView) viewFinder.find(R.id.trade_top);
        // Must come after topText is found, because the wrapper animates that view.
        viewWrapper = new AnimatorWrapper(topText);
        // dp2px converts 17dp to pixels, so the strip receives its text size in pixels.
        tabStrip.setTextSize(PixelUtils.dp2px(17));
    }


    @Override
    public void loadFragment(PagerAdapter pagerAdapter) {
        // The adapter is set on the pager before the strip is bound to it.
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        tvHelp.setOnClickListener(this);
        // Page changes are passed to the presenter through pageChangeListener.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // One listener serves the help label and both popup items, because showDropdown registers
        // this fragment on each of them.
        switch (view.getId()) {
            case R.id.trade_help:
                showDropdown();
                break;
            case R.id.window_new_school:
                // Page 0 opens the position help URL and any other page opens the open help URL;
                // the popup is then closed.
                WebViewActivity.showWebView(getActivity(), viewPager.getCurrentItem() == 0 ? ConstantUtils.URL_HELP_TRADE_POSITION : ConstantUtils.URL_HELP_TRADE_OPEN, "", "", false);
                dismissDropdown();
                break;
            case R.id.window_online:
                // Starts the service contact flow, then closes the popup.
                CommonFunc.callService(getActivity());
                dismissDropdown();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showDropdown() {
        // The help label stays highlighted while the popup is up; the dismiss listener below
        // restores the grey color.
        tvHelp.setTextColor(getResources().getColor(R.color.color_009cee));
        // Only the first call builds the popup. Later calls reuse it, so the content view and item
        // listeners are set once.
        if (window == null) {
            window = new PopupWindow(getActivity(), null, R.style.dialog);
            window.setOutsideTouchable(true);
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.window_trade_position_detail, null);
            window.setContentView(contentView);
            window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setOutsideTouchable(true);
            // A non-null background together with outside-touchable lets a tap outside the popup
            // dismiss it.
            window.setBackgroundDrawable(new BitmapDrawable());
            contentView.findViewById(R.id.window_new_school).setOnClickListener(this);
            contentView.findViewById(R.id.window_online).setOnClickListener(this);
        }
        ((TextView)window.getContentView().findViewById(R.id.window_new_school)).setText(viewPager.getCurrentItem()==0?R.string.string_hold_help:R.string.string_open_help);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvHelp.setTextColor(getResources().getColor(R.color.color_969696));
            }
        });
        // Anchored just below the help label.
        window.showAsDropDown(tvHelp);
    }

    private void dismissDropdown() {
        // Reached only from the popup's own items, which exist only after showDropdown has created
        // window.
        window.dismiss();
    }

    @Override
    public void showMarketCloseHint(String hint) {
        topText.setText(hint);
        topText.setVisibility(View.VISIBLE);
        // Expands the bar from 0 to HINT_HEIGHT over 200 ms. Unlike showAdInfo, nothing collapses
        // it automatically; hideMarketCloseHint hides it at once.
        ObjectAnimator.ofInt(viewWrapper, "height", 0, HINT_HEIGHT).setDuration(200).start();
    }

    @Override
    public void hideMarketCloseHint() {
        topText.setVisibility(View.GONE);
        // Resets the wrapped height to 0 so the bar's size matches its GONE state.
        viewWrapper.setHeight(0);
    }

    @Override
    public void showAdInfo(AdInfo adInfo) {
        topText.setText(adInfo.getAdSlogan());
        topText.setVisibility(View.VISIBLE);
        ObjectAnimator.ofInt(viewWrapper, "height", 0, HINT_HEIGHT).setDuration(200).start();
        // After 15 * 1000 = 15000 ms, closeAnim collapses the bar. It is posted on topText so that
        // onDestroyView can remove it.
        topText.postDelayed(closeAnim, 15 * 1000);
    }

    @Override
    public void showTransferInDialog() {
        // Closes the guide dialog first so the two dialogs do not stack.
        hideGuideInfo();
        transferDialog = new Dialog(getActivity(), R.style.dialog);
        // Neither back nor an outside tap closes it; only the dialog_next button does.
        transferDialog.setCancelable(false);
        transferDialog.setCanceledOnTouchOutside(false);
        transferDialog.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_transfer_in, null),
                new ViewGroup.LayoutParams((int) (PixelUtils.getScreenWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT));
        transferDialog.findViewById(R.id.dialog_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                transferDialog.dismiss();

                // After closing the dialog, moves the pager to the transfer page and opens
                // transfer-in there.
                goTradeTransferIn();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        transferDialog.show();
    }

    @Override
    public void hideTransferDialog() {
        transferDialog.dismiss();
    }

    @Override
    public void hideGuideInfo() {
        // Does nothing if the dialog was never built or the fragment is no longer alive.
        if (hintDialog != null && isAlive()) {
            hintDialog.dismiss();
        }
    }

    @Override
    public void setHelpVisible(boolean visible) {
        viewFinder.find(R.id.trade_help).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGuideInfo(int src, final String spKey) {
        // The request is dropped, not queued, when the fragment is not alive or is hidden.
        if (isAlive() && !isHidden()) {
            if (hintDialog == null) {
                hintDialog = new Dialog(getActivity(), R.style.dialog_trade_hint);
                hintDialog.setContentView(R.layout.dialog_trade_hint);
                hintDialog.setCanceledOnTouchOutside(false);
            }
            // Re-attached on every call so the listener captures the current spKey; closing the
            // dialog stores true under that key.
            hintDialog.findViewById(R.id.trade_hint_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    hintDialog.dismiss();
                    SPEx.set(spKey, true);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // The image is set on every call, so one reused dialog can show different guide
            // images.
            ImageView ivHint = (ImageView) hintDialog.findViewById(R.id.trade_hint_img);
            ivHint.setImageResource(src);

            hintDialog.show();
        }
    }

    @Override
    public void goTradeTransferIn() {
        // Page index 2 is treated as the transfer page. The instanceof checks turn the call into
        // only a page switch if the adapter or page 2 is of another type.
        viewPager.setCurrentItem(2);
        if (viewPager.getAdapter() instanceof PagerAdapter) {
            PagerAdapter adapter = (PagerAdapter) viewPager.getAdapter();
            if (adapter.getItem(2) instanceof TradeTransferFragment) {
                TradeTransferFragment item = (TradeTransferFragment) adapter.getItem(2);
                item.showTransferIn();
            }
        }
    }

    @Override
    public void goTradeOpen(String goods) {
        // Same pattern for page 1. The code is forwarded to TradeOpenFragment.setCurProdCode,
        // which holds it if that page's view does not exist yet.
        viewPager.setCurrentItem(1);
        if(viewPager.getAdapter() instanceof  PagerAdapter){
            PagerAdapter adapter= (PagerAdapter) viewPager.getAdapter();
            if (adapter.getItem(1) instanceof TradeOpenFragment){
                TradeOpenFragment item= (TradeOpenFragment) adapter.getItem(1);
                item.setCurProdCode(goods);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removes any pending closeAnim before the view is torn down, so it cannot animate a
        // destroyed view.
        topText.removeCallbacks(closeAnim);
        super.onDestroyView();
    }

    // collapses the top hint bar
    private Runnable closeAnim = new Runnable() {
        @Override
        public void run() {
            // With a single value, ofInt animates from the wrapper's current height down to 0.
            ObjectAnimator.ofInt(viewWrapper, "height", 0).setDuration(200).start();
        }
    };

    /**
     * Only onPageSelected does any work; the scroll callbacks are left empty.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int i) {
            NBSEventTraceEngine.onPageSelectedEnter(i, this);
            getPresenter().onPageSelected(i);
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
