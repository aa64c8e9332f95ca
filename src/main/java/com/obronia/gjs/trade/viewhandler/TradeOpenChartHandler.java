/*
 * Binds a chart row for the current product with a title, an expand arrow, and a frame that hosts
 * a chart view from a TradeTimesDelegate. The first bind with an empty frame adds the chart view
 * and creates the AnimatorWrapper, and later binds push time data into the delegate. Tapping the
 * arrow slides the frame up or back by animating its top margin. Tapping the title posts a
 * product-choice event, and tapping the chart opens KLineActivity for the product. Views and
 * animation state sit in fields, so they belong to the last bound row.
 */
package com.obronia.gjs.trade.viewhandler;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.core.CApplication;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.KLineActivity;
import com.obronia.gjs.app.GjsApplication;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.trade.bean.TradeOpenChartInfo;
import com.obronia.gjs.trade.event.TradeOpenChoseProductEvent;
import com.obronia.gjs.trade.model.TradeTimesDelegate;
import com.obronia.gjs.utils.AnimatorWrapper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class TradeOpenChartHandler implements IViewHandler<TradeOpenChartInfo>, View.OnClickListener {


    /**
     * There is one delegate per handler instance, and its chart view is added to the frame only
     * once.
     */
    TradeTimesDelegate delegate = new TradeTimesDelegate(CApplication.getInstance());
    FrameLayout chartLayout;
    ImageView expandImg;
    /**
     * This starts as true, so the first tap on the arrow collapses the chart.
     */
    boolean isExpand = true;
    AnimatorWrapper wrapper;
    ObjectAnimator animator;
    /**
     * This is captured when the BELOW rule is first removed. Every later toggle animates between
     * this value and this value minus the frame height.
     */
    private int kLineTopMargin;
    @Override
    public int getResId() {
        return R.layout.item_trade_open_chart;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_trade_open_chart;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, TradeOpenChartInfo data, ViewGroup parent) {
        // Without goods nothing is bound, not even the click listeners.
        if (data.getGoods() != null) {
            holder.textView(R.id.trade_open_chart_title).setText(data.getGoods().getProdName());
            holder.textView(R.id.trade_open_chart_title).setTag(R.id.item_data, data.getGoods());
            holder.textView(R.id.trade_open_chart_title).setOnClickListener(this);
            expandImg = holder.imageView(R.id.trade_open_chart_expand);
            expandImg.setOnClickListener(this);
            chartLayout = (FrameLayout)holder.find(R.id.trade_open_chart);
            chartLayout.setTag(R.id.item_data, data.getGoods());
            chartLayout.setOnClickListener(this);
            // The chart view only exists once an earlier bind has filled the frame, so the first
            // bind just builds it and only later binds feed data.
            if (chartLayout.getChildCount() > 0) {
                if (data.getTimeData() == null) {
                    // Without a full time series, a non-empty last-line list is passed as a single
                    // update; a null or empty list leaves the chart unchanged.
                    if (data.getLastLineInfo() != null && data.getLastLineInfo().size() > 0)
                        delegate.setSingleTimeData(data.getLastLineInfo());
                } else {
                    delegate.setTimeData(data.getTimeData());
                    data.clearTimeData();
                }
            } else {
                View view = delegate.getChartView(GjsApplication.getInstance());
                chartLayout.addView(view);
                wrapper = new AnimatorWrapper(chartLayout);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.trade_open_chart_expand) {
            // A running animation is cancelled first so two animators never drive the margin at
            // once.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            // The arrow image is chosen from the state before the toggle, so collapsing shows the
            // down arrow.
            expandImg.setImageResource(isExpand ? R.drawable.trade_chart_down : R.drawable.trade_chart_up);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chartLayout.getLayoutParams();
            // The BELOW rule is swapped for an explicit top margin equal to the current top so
            // that the margin can be animated. This happens only once, because the rule is 0
            // afterwards.
            if (params.getRules()[RelativeLayout.BELOW] != 0) {
                params.getRules()[RelativeLayout.BELOW] = 0;
                params.topMargin = chartLayout.getTop();
                kLineTopMargin = params.topMargin;
            }


            // ObjectAnimator drives the wrapper's setMarginTop. For example, with top 200 and
            // height 600, collapsing animates to -400, lifting the frame by its full height, and
            // expanding returns it to 200.
            animator = ObjectAnimator.ofInt(wrapper, "marginTop", isExpand ? (kLineTopMargin - chartLayout.getHeight()) : kLineTopMargin)
                    .setDuration(500);
            animator.start();
            // The flag flips after the animation starts, so the next tap goes the other way.
            isExpand = !isExpand;
        } else if (v.getId() == R.id.trade_open_chart_title) {
            // The title's tag was set to the goods in handleView.
            GoodsEntity curGoods = (GoodsEntity) v.getTag(R.id.item_data);
            EventBus.getDefault().post(new TradeOpenChoseProductEvent(curGoods.getProdCode()));
        } else {
            GoodsEntity curGoods = (GoodsEntity) v.getTag(R.id.item_data);
            if (curGoods != null) {
                // The activity is started from the application context rather than an activity,
                // which is why FLAG_ACTIVITY_NEW_TASK is set below.
                Intent intent = new Intent(GjsApplication.getInstance(),
                        KLineActivity.class);
                Bundle bundle = new Bundle();

                GjsMarketItem gjsMarketItem = new GjsMarketItem();
                gjsMarketItem.setExchange(curGoods.getExchange());
                gjsMarketItem.setProdCode(curGoods.getProdCode());
                gjsMarketItem.setProdName(curGoods.getProdName());

                // The bundle carries the item and a one-element list, and position 0 points at
                // that element.
                ArrayList<GjsMarketItem> marketList = new ArrayList<>();
                marketList.add(gjsMarketItem);

                bundle.putSerializable("marketItem", gjsMarketItem);
                bundle.putSerializable("list", marketList);

                intent.putExtra("position", 0);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GjsApplication.getInstance().startActivity(intent);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
