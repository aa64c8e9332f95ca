/*
 * Shows market items in a swipeable strip, three per page, with a "current/total" page label, and
 * opens an edit screen or a K-line screen on tap. A pool of page rows is built once at init, and
 * only the last row also holds an "add" cell. loadData takes the trailing rows of that pool as
 * pages, hides every item cell, then shows and fills one cell per list entry. A touch listener on
 * the pager flags an ongoing gesture, and loadData keeps deferring itself until the gesture ends.
 * Each filled cell carries its index and the whole list as tags, which onClick reads.
 */
package com.obronia.gjs.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.baselib.utils.DebugLog;
import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.EditHotGoodsActivity;
import com.obronia.gjs.activity.KLineActivity;
import com.obronia.gjs.adapter.IndexGoodsPageAdapter;
import com.obronia.gjs.customview.MeasureHeightViewPager;
import com.obronia.gjs.entity.GjsMarketItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HotGoodsView extends RelativeLayout implements View.OnClickListener {

    /**
     * Number of pages now shown; the indicator label always reads this field.
     */
    private int pageCount = 1;
    /**
     * Size of the row pool; set to 2 in init before the pool is built.
     */
    private int maxPagerCount;
    private TextView goodsPage;
    private MeasureHeightViewPager goodsViewPager;
    private List<LinearLayout> pagerViewPool;
    private View addItemView;
    /**
     * True from ACTION_DOWN or ACTION_MOVE until ACTION_UP or ACTION_CANCEL on the pager; loadData
     * waits while it is set.
     */
    private boolean inTouchMode;

    /**
     * Item cells per row, also used to map a list index to a row and a cell.
     */
    private static final int FIXED_COL_NUM = 3;

    public HotGoodsView(Context context) {
        super(context);
        init(context, null);
    }

    public HotGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HotGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters: maxPagerCount must be set before initView builds the pool, and addItemView
     * must exist before addEvent attaches its listener. loadData(null, true) then shows one page
     * with no items and the add cell visible.
     */
    private void init(Context context, AttributeSet attrs) {
        maxPagerCount = 2;
        LayoutInflater.from(context).inflate(R.layout.view_hotgoods, this, true);
        initView();
        addEvent();

        loadData(null, true);
    }

    private void initView(){
        goodsPage = (TextView) findViewById(R.id.index_goods_page);
        goodsViewPager = (MeasureHeightViewPager) findViewById(R.id.goods_viewpager);

        addItemView = createAddItemView();
        this.buildPagerItemViews();
    }

    private void addEvent(){
        findViewById(R.id.btn_edit_hotgoods).setOnClickListener(this);
        addItemView.setOnClickListener(this);
        goodsViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                HotGoodsView.this.updateIndicator(position, pageCount);
                NBSEventTraceEngine.onPageSelectedExit();
            }
        });
        goodsViewPager.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // MotionEvent.actionToString is only called on KitKat or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    DebugLog.d(MotionEvent.actionToString(event.getAction()));
                }
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        inTouchMode = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        inTouchMode = false;
                        break;
                }
                // Returning false leaves the event to the pager, so swiping still works.
                return false;
            }
        });
    }

    private void buildPagerItemViews(){
        // Width 0 with weight 1 makes each cell share the row width, measured against the row's
        // weightSum of 3.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        HotGoodsItemView itemView;
        LinearLayout pagerItem;
        pagerViewPool = new ArrayList<LinearLayout>();
        for(int i=0; i<maxPagerCount; i++){
            pagerItem = new LinearLayout(this.getContext());
            pagerItem.setOrientation(LinearLayout.HORIZONTAL);
            pagerItem.setGravity(RelativeLayout.CENTER_VERTICAL);
            pagerItem.setWeightSum(3.0f);

            for(int j=0; j<FIXED_COL_NUM; j++){
                itemView = createHotGoodsItemView();
                pagerItem.addView(itemView, params);
            }
            // Only the last pooled row gets the add cell; since pages are always taken from the
            // end of the pool, it lands on the last page.
            if(i == maxPagerCount -1){
                pagerItem.addView(addItemView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
            }

            pagerViewPool.add(pagerItem);
        }
    }

    private HotGoodsItemView createHotGoodsItemView(){
        HotGoodsItemView itemView = new HotGoodsItemView(this.getContext());
        itemView.setBackgroundResource(R.drawable.listview_item_bg);
        // The cell takes its drawable state, such as pressed, from its row.
        itemView.setDuplicateParentStateEnabled(true);

        return itemView;
    }

    /**
     * 加载数据
     * @param list: 数据
     * @param isNetError: 网络错误
     */
    public void loadData(final List<GjsMarketItem> list, final boolean isNetError){
        // During a gesture the same call is retried every 100 ms, so the adapter is not swapped
        // mid-swipe.
        if(inTouchMode){
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData(list, isNetError);
                }
            }, 100);
        }else{
            pageCount = this.calcPageCount(list);
            int currentItem = goodsViewPager.getCurrentItem();
            // The current page is kept if still in range, else reset to 0. E.g. on page index 1
            // with the list shrinking to 2 items, pageCount becomes 1 and the label shows "1/1".
            updateIndicator(currentItem >= pageCount? 0 : currentItem, pageCount);
            List<? extends View> pagerViews = this.updatePagerView(list, isNetError);

            // Clears the pager's children, which are the reused pooled rows, before a new adapter
            // is set over them.
            goodsViewPager.removeAllViews();
            goodsViewPager.setAdapter(new IndexGoodsPageAdapter(pagerViews));
            goodsViewPager.setCurrentItem(currentItem >= pagerViews.size()? 0 : currentItem);
        }
    }

    private int calcPageCount(List<GjsMarketItem> list){
        int size = 1;
        if(list != null && !list.isEmpty()){
            // 6 items give 2 pages; otherwise size/3 + 1, so 1–2 items give 1 page and 3–5 give 2.
            // With 3 items the second page holds only the add cell.
            size = list.size() == 6? list.size()/3 : list.size()/3 + 1;
        }

        return size;
    }

    private List<? extends View> updatePagerView(List<GjsMarketItem> list, boolean isNetError){
        List<LinearLayout> pageViews = new ArrayList<LinearLayout>();

        // The add cell is hidden only when exactly six items are shown.
        if(list != null && list.size() == 6){
            addItemView.setVisibility(View.GONE);
        }else{
            addItemView.setVisibility(View.VISIBLE);
        }

        if(pageCount == maxPagerCount){//全使用.
            pageViews = pagerViewPool;
        }else{//取后面一半
            // Inserting at index 0 while i counts down keeps pool order. E.g. pageCount 1 gives i
            // = 0 and pool index 2 + 0 - 1 = 1, the row with the add cell.
            for(int i=pageCount-1; i>=0; i--) {
                pageViews.add(0, pagerViewPool.get(maxPagerCount + i - pageCount));
            }
        }

        // Hides every item cell first, so cells left from a longer earlier list do not stay
        // visible; the add cell is not a HotGoodsItemView and is skipped.
        for(LinearLayout linearLayout: pageViews){
            for(int j=0; j<linearLayout.getChildCount(); j++){
                if(linearLayout.getChildAt(j) instanceof HotGoodsItemView){
                    linearLayout.getChildAt(j).setVisibility(View.GONE);
                }
            }

        }

        View view;
        if(list != null){
            for(int i=0; i<list.size(); i++){
                // Index i goes to row i/3, cell i%3; e.g. i = 4 lands in row 1, cell 1.
                view = pageViews.get(i/FIXED_COL_NUM).getChildAt(i%FIXED_COL_NUM);
                if(view instanceof HotGoodsItemView){
                    view.setVisibility(View.VISIBLE);
                    ((HotGoodsItemView)view).loadData(list.get(i), isNetError);

                    // These tags let onClick find the tapped item and pass the full list on.
                    view.setTag(R.id.item_holder, i);
                    view.setTag(R.id.item_data, list);

                    view.setOnClickListener(this);
                }
            }
        }

        return pageViews;
    }

    /**
     * 创建添加热门品种的Item视图
     */
    private View createAddItemView(){
        View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_index_hotgoods_add, null, false);
        // Keeps the add cell at least a quarter of the screen width tall.
        itemView.setMinimumHeight(PixelUtils.getScreenWidth() / 4);
        itemView.setOnClickListener(this);

        return  itemView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The add cell and the edit button are told apart from item cells by their view ids.
        if(v.getId() == R.id.hot_goods_add_view || v.getId() == R.id.btn_edit_hotgoods){
            v.getContext().startActivity(new Intent(v.getContext(), EditHotGoodsActivity.class));
        }else{
            try{
                // Any other click is an item cell, read through the tags set in updatePagerView;
                // an exception while reading them or starting the screen is caught and the click
                // does nothing.
                ArrayList<GjsMarketItem> list = (ArrayList<GjsMarketItem>) v.getTag(R.id.item_data);
                if(list != null && !list.isEmpty()){
                    int pos = (Integer)v.getTag(R.id.item_holder);
                    GjsMarketItem item = list.get(pos);
                    // Items without a product code open nothing.
                    if (item != null && !TextUtils.isEmpty(item.getProdCode())) {
                        // The K-line screen gets the tapped item, the whole list and its index.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("marketItem", item);
                        bundle.putSerializable("list", list);
                        bundle.putInt("position", pos);
                        Intent intent = new Intent(v.getContext(), KLineActivity.class);
                        intent.putExtras(bundle);
                        v.getContext().startActivity(intent);
                    }
                }
            }catch(Exception e){}
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void updateIndicator(int curPage, int totalPage){
        // Shows a 1-based page number over pageCount; e.g. index 0 of 2 pages reads "1/2".
        goodsPage.setText((curPage+1) + "/" + pageCount);
    }
}
