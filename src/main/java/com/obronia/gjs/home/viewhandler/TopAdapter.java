/*
 * Pager adapter for the home page's top banner carousel, where each page is an ImageView showing
 * one BannerInfo. destroyItem parks removed views in viewList and instantiateItem takes from it
 * before creating new ones, so views are reused as the user pages. Each page keeps its BannerInfo
 * as a tag, and onClick, shared by all pages, opens its jump URL under the home channel label.
 */
package com.obronia.gjs.home.viewhandler;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obronia.baselib.images.CImageLoader;
import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.home.bean.BannerInfo;
import com.obronia.gjs.utils.CommonFunc;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedList;
import java.util.List;

/**
 * 首页-广告
 */
@NBSInstrumented
public class TopAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Read on every getCount and getItem call; after changing its contents notifyDataSetChanged
     * has to be called so the pager picks up the new count.
     */
    public List<BannerInfo> dataList;
    private List<ImageView> viewList;// 缓存被移除的View，供复用
    private Context context;

    public TopAdapter(Context context, List<BannerInfo> dataList) {
        this.dataList = dataList;
        viewList = new LinkedList<ImageView>();
        this.context = context;
    }

    /**
     * 创建一个新的item,如果有缓存的Item,则不会调用此方法
     */
    protected ImageView createNewItem() {
        ImageView item = new ImageView(context);
        item.setScaleType(ImageView.ScaleType.FIT_XY);
        return item;
    }

    /**
     * 加载一条数据
     * 
     * @param item ImageView
     * @param entity BannerInfo
     */
    protected void loadData(ImageView item, BannerInfo entity) {
        if (entity == null) {
            return;
        }
        // The image is requested at full screen width with a height-to-width ratio built from the
        // default image constants; multiplying by 1.0f first makes the division floating point
        // rather than integer division.
        CImageLoader.getInstance().load(item, entity.getImageUrl(), R.drawable.default_banner_image,PixelUtils.getScreenWidth(),  ConfigConstant.IMAGE_DEFAULT_HEIGHT * 1.0f/ConfigConstant.IMAGE_DEFAULT_WIDTH);
        // 绑定事件
        item.setOnClickListener(this);
        item.setTag(R.id.item_data, entity);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the ImageView itself, as returned by instantiateItem, so
        // identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = null;
        if (viewList.size() != 0) {
            // A reused view gets its image, listener and tag set again by loadData for the new
            // position.
            view = viewList.remove(0);
        } else {
            view = createNewItem();
        }
        container.addView(view);
        loadData(view, getItem(position));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView view = (ImageView) object;
        container.removeView(view);
        viewList.add(view);
    }

    /**
     * 获取第i个位置的数据
     * 
     * @param position int
     */
    public BannerInfo getItem(int position) {
        return dataList.get(position);
    }

    /**
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        BannerInfo entity = (BannerInfo)v.getTag(R.id.item_data);
        // A page whose jump URL is empty or null does nothing on tap.
        if (!TextUtils.isEmpty(entity.getJumpUrl())) {
            CommonFunc.openConfigPage(v.getContext(), entity.getJumpUrl(), context.getString(R.string.app_channel_home));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
