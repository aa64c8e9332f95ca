/*
 * Renders a live room with these parts: a dark top bar with the title, a status badge and the
 * viewer count; a market info line; anchor avatars; a collapsible time chart; and a tabbed
 * ViewPager of room pages. LiveRoomPresenter drives it through the LiveRoomUI methods.
 * showRoomInfo fills the header, addTimeChart inserts the chart view, setFragmentAdapter binds the
 * pages, and setStrategy and setQA toggle the new-message dots. The chart toggle animates the
 * chart's top margin, and its state is kept in isExpand, animator and kLineTopMargin.
 */
package com.obronia.gjs.live.ui;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.baselib.images.CImageLoader;
import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.chatroom.ChatRoomMessageFragment;
import com.obronia.gjs.dialog.OneButtonDialog;
import com.obronia.gjs.dialog.TwoButtonDialog;
import com.obronia.gjs.live.bean.LiveAnchor;
import com.obronia.gjs.live.bean.LiveRoomInfo;
import com.obronia.gjs.live.presenter.LiveRoomPresenter;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.utils.AnimatorWrapper;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.SPEx;
import com.obronia.gjs.view.PagerSlidingTab.PagerAdapter;
import com.obronia.gjs.view.PagerSlidingTab.PagerSlidingTabStrip;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LiveRoomActivity extends BaseActivity<LiveRoomPresenter, LiveRoomPresenter.LiveRoomUI>
        implements LiveRoomPresenter.LiveRoomUI, View.OnClickListener, TraceFieldInterface {

    private ViewPager pager;
    private PagerSlidingTabStrip tabStrip;
    private LinearLayout avatarLayout;
    private FrameLayout lineChartLayout;
    private TopBar topBar;
    private TextView headerInfo;
    /**
     * Records whether the chart is shown. It starts true and flips on every toggle click.
     */
    private boolean isExpand = true;
    private ObjectAnimator animator;
    /**
     * Exposes the chart layout's top margin as the "marginTop" property that animateClick
     * animates.
     */
    AnimatorWrapper wrapper;
    /**
     * The chart's top in pixels, captured on the first toggle. It serves as the expanded margin
     * from then on.
     */
    private int kLineTopMargin;

    @Override
    protected int getContentView() {
        return R.layout.activity_live_room;
    }

    @Override
    protected LiveRoomPresenter createPresenter() {
        return new LiveRoomPresenter();
    }

    @Override
    protected LiveRoomPresenter.LiveRoomUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar = viewFinder.find(R.id.live_room_topbar);
        topBar.setBackgroundResource(R.color.color_374258);
        // The bar's divider is hidden and its title turned white to suit the dark background; the
        // right image becomes the chart toggle.
        topBar.getDivider().setVisibility(View.GONE);
        topBar.getTitleView().setTextColor(getResources().getColor(R.color.white));
        topBar.getRightImg().setVisibility(View.VISIBLE);
        topBar.getRightImg().setImageResource(R.drawable.live_room_coll);
        lineChartLayout = viewFinder.find(R.id.live_room_chart_layout);
        headerInfo = viewFinder.find(R.id.live_room_info);
        avatarLayout = viewFinder.find(R.id.live_room_avatar_layout);
        tabStrip = viewFinder.find(R.id.live_room_indicator);
        tabStrip.setTextSize(PixelUtils.dp2px(14));
        pager = viewFinder.find(R.id.live_room_pager);
        // The wrapper is created once the chart layout is found, because animateClick needs it on
        // the first toggle.
        wrapper = new AnimatorWrapper(lineChartLayout);
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        viewFinder.find(R.id.live_room_question).setOnClickListener(this);
        viewFinder.find(R.id.live_room_to_trade).setOnClickListener(this);
        // The toggle has its own listener, so its id does not appear in onClick's switch.
        topBar.getRightImg().setOnClickListener(animateClick);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // live_room_info only receives this listener when the room has more than two goods
            // (see loadMarketInfo), so this case is reached only then.
            case R.id.live_room_info:
                getPresenter().goChoseProduct();
                break;
            case R.id.live_room_question:
                // Shows the risk tip in a dialog with a single confirm button.
                new OneButtonDialog(this).title(getString(R.string.string_risk_tips_title)).content(getString(R.string.live_room_tips)).buttonText(getString(R.string.sure)).show();
                break;
            case R.id.live_room_to_trade:
                //带参进入交易
                getPresenter().showTradeWithParams();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showRoomInfo(LiveRoomInfo room) {
        // Fills the header in three steps: the title bar first, then the market line, then the
        // anchor avatars.
        loadTitleInfo(room);
        loadMarketInfo(room);
        loadAnchorInfo(room);
    }

    private void loadTitleInfo(LiveRoomInfo room) {
        //根据当前房间的直播中/已结束 调整标题样式
        Drawable drawable = null;
        // Status 1 selects the live badge and 2 the finished badge. Any other value leaves
        // drawable null, which removes the badge from the title.
        switch (room.getStatus()) {
            case 1:
                drawable = getResources().getDrawable(R.drawable.live_room_status_ing);
                break;
            case 2:
                drawable = getResources().getDrawable(R.drawable.live_room_status_finished);
                break;
        }
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        topBar.getTitleView().setGravity(Gravity.CENTER_VERTICAL);
        topBar.getTitleView().setCompoundDrawablePadding(PixelUtils.dp2px(4));
        topBar.getTitleView().setCompoundDrawables(null, null, drawable, null);
        // For example, a room with 35 viewers shows "name(35人)".
        updateTitle(room.getName(), room.getPeople());
    }

    private void loadMarketInfo(LiveRoomInfo room) {
        Drawable drawable = null;
        // The dropdown arrow and the click listener are added only for three or more goods. With 0
        // to 2 goods, drawable stays null and the arrow is cleared.
        if (room.getGoodsList() != null && room.getGoodsList().size() > 2) {
            drawable = getResources().getDrawable(R.drawable.under_arrow_n);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            headerInfo.setOnClickListener(this);
        }
        headerInfo.setCompoundDrawables(null, null, drawable, null);
        // The first goods entry supplies the product name; a null or empty list falls back to
        // "--".
        GoodsEntity goodsEntity = room.getGoodsList() != null && !room.getGoodsList().isEmpty()
                ? room.getGoodsList().get(0) : null;
        StringBuilder headInfo = new StringBuilder();
        // A product named X yields "X -- -- --". showMarketInfo replaces the whole line whenever
        // it is called with new text.
        headInfo.append(goodsEntity != null ? goodsEntity.getProdName() : "--").append(" -- -- --");
        showMarketInfo(headInfo.toString());
    }

    private void loadAnchorInfo(LiveRoomInfo room) {
        //添加主播头像
        for (LiveAnchor anchor : room.getAnchorList()) {
            ImageView img = new ImageView(this);
            int padding = PixelUtils.dp2px(4);
            img.setPadding(padding, 0, padding, 0);
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            avatarLayout.addView(img);
            // Passes one tenth of the screen width, for example 108 px on a 1080 px wide screen,
            // along with the default anchor drawable.
            CImageLoader.getInstance().load(img, anchor.getIcon(), R.drawable.live_room_anchor_default, (int) (PixelUtils.getScreenWidth() * 0.1f), 1f);
            // The anchor is stored as the view's tag so the shared avatarClick listener can
            // recover it.
            img.setTag(R.id.item_data, anchor);
            img.setOnClickListener(avatarClick);
        }
    }

    //点击显示/隐藏分时图
    private View.OnClickListener animateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // A one-value ofInt animator starts from the current margin. Cancelling a running one
            // lets a quick second click reverse the chart from wherever it stopped.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            // While the chart is expanded, the icon switches to the expand icon, because this
            // click collapses it.
            topBar.getRightImg().setImageResource(isExpand ? R.drawable.live_room_expand : R.drawable.live_room_coll);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineChartLayout.getLayoutParams();
            // At first the chart is placed by a BELOW rule. That rule is cleared and the chart's
            // current top is copied into topMargin, so the margin alone positions the chart and
            // can be animated. Later clicks skip this step because the rule is then 0.
            if (params.getRules()[RelativeLayout.BELOW] != 0) {
                params.getRules()[RelativeLayout.BELOW] = 0;
                params.topMargin = lineChartLayout.getTop();
                kLineTopMargin = params.topMargin;
            }
            // Collapsing targets kLineTopMargin minus the chart height, for example 200 - 300 =
            // -100 px, which slides the chart up out of view. Expanding returns it to 200. Each
            // run takes 500 ms.
            animator = ObjectAnimator.ofInt(wrapper, "marginTop", isExpand ? kLineTopMargin - lineChartLayout.getHeight() : kLineTopMargin).setDuration(500);
            animator.start();
            // The flag flips after the animation starts, so the next click goes the other way.
            isExpand = !isExpand;
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    //点击主播头像
    private View.OnClickListener avatarClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            //调转主播简介
            LiveAnchor anchor = (LiveAnchor) v.getTag(R.id.item_data);
            getPresenter().toAnchorInfo(anchor);
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    public void showMarketInfo(String info) {
        headerInfo.setText(info);
    }

    @Override
    public void setFragmentAdapter(PagerAdapter adapter) {
        //fragment加载
        pager.setAdapter(adapter);
        // The strip is bound after the adapter, so it sees the pages.
        tabStrip.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                //跳转到对应位置清除对应位置的新消息标记
                if (CommonFunc.isAppGJS()) {
                    if (position == 1) {
                        setStrategy(false);
                        // The stored flag is written only when it is true, so an entry that is
                        // already false is not rewritten.
                        boolean isStrategy = SPEx.get("strategy", false);
                        if (isStrategy) {
                            SPEx.set("strategy", false);
                        }
                    }
                    if (position == 3) {
                        setQA(false);
                        boolean isQA = SPEx.get("QA", false);
                        if (isQA) {
                            SPEx.set("QA", false);
                        }
                    }
                } else {
                    if (position == 2) {
                        setQA(false);
                        boolean isQA = SPEx.get("QA", false);
                        if (isQA) {
                            SPEx.set("QA", false);
                        }
                    }
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void updateTitle(String title, int people) {
        // If people is 0 or less, the title is shown without a count.
        if (people > 0) {
            topBar.setTitle(title + "(" + people + "人)");
        } else {
            topBar.setTitle(title);
        }
    }

    @Override
    public void addTimeChart(View hqView) {
        // The chart view goes into the layout whose top margin animateClick moves.
        lineChartLayout.addView(hqView);
    }


    @Override
    public TwoButtonDialog getAuthDialog() {
        // Adds a logo centred at the top of the dialog's content layout, and pushes the dialog's
        // content view below it with a 16dp gap. The logo reuses the about_logo id so the BELOW
        // rule has an id to refer to.
        TwoButtonDialog dialog = new TwoButtonDialog(this);
        RelativeLayout relativeLayout = dialog.getContentLayout();
        ImageView ivAvatar = new ImageView(this);
        ivAvatar.setId(R.id.about_logo);
        ivAvatar.setImageResource(R.drawable.live_room_service_logo);
        relativeLayout.addView(ivAvatar);
        ((RelativeLayout.LayoutParams) ivAvatar.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
        ((RelativeLayout.LayoutParams) ivAvatar.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);

        ((RelativeLayout.LayoutParams) dialog.getContentView().getLayoutParams()).addRule(RelativeLayout.BELOW, ivAvatar.getId());
        ((RelativeLayout.LayoutParams) dialog.getContentView().getLayoutParams()).topMargin = PixelUtils.dp2px(16);
        return dialog;
    }

    @Override
    public void setStrategy(boolean isShow) {
        // The dot appears only when requested and the strategy page (index 1) is not the current
        // page. INVISIBLE keeps its layout space.
        viewFinder.find(R.id.live_room_strategy_point).setVisibility(isShow && (pager.getCurrentItem() != 1) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setQA(boolean isShow) {
        //国金的作为4个item，其他券商首页作为3个item
        int index = CommonFunc.isAppGJS() ? 3 : 2;
        viewFinder.find(R.id.live_room_qa_point).setVisibility(isShow && (pager.getCurrentItem() != index) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // A running animator is cancelled so it stops moving the chart's margin once the activity
        // is destroyed.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //fragment监听back事件
        Fragment fragment = ((PagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        if (fragment instanceof ChatRoomMessageFragment) {
            boolean isKeyBoard = ((ChatRoomMessageFragment) fragment).onBackPressed();
            if (!isKeyBoard) super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Reports to the trace engine before the base class runs, as the remaining lifecycle hooks
        // also do.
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
