/*
 * A ListView adapter for help categories. Each row shows the category name, a horizontal banner
 * RecyclerView, a nested ListView with at most the first three topics and a "more" button. The
 * constructor starts banner requests for locations 9 and 10. getView stores the banner views of
 * rows 0 and 1 in topBanner and middleBanner, and the banner callbacks fill those views only once
 * they are set. Tapping a topic opens its detail screen, and tapping "more" opens the category's
 * full topic list.
 */
package com.obronia.gjs.live.viewhandler;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.GetParams;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.home.bean.BannerInfo;
import com.obronia.gjs.home.bean.BannerResponse;
import com.obronia.gjs.home.view.recyclerview.REasyAdapter;
import com.obronia.gjs.live.bean.HelpItem;
import com.obronia.gjs.live.bean.HelpListItem;
import com.obronia.gjs.live.ui.HelpDetailActivity;
import com.obronia.gjs.live.ui.HelpListActivity;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

public class HelpListHandler extends BaseAdapter {

    private Context context;
    private List<HelpListItem> data;
    /**
     * Shared by all getView calls and reassigned on each one, so it only holds the holder of the
     * row being bound.
     */
    private ViewHolder holder;
    /**
     * Overwritten on every getView call; each row's nested list keeps its own adapter instance.
     */
    private CommonAdapter<HelpItem> adapter;

    public HelpListHandler(Context context, List<HelpListItem> data) {
        this.context = context;
        this.data = data;
        // Both requests start during construction, before any row is bound, so a response applies
        // only if the matching banner row has been bound by then.
        queryBanner(9);
        queryBanner(10);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? (Serializable) data.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On first inflation the four views are looked up once and kept in a ViewHolder tag;
        // recycled rows reuse that holder and skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help_list, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_help_list_name);
            holder.banner = (RecyclerView) convertView.findViewById(R.id.item_help_list_recyclerview);
            holder.contentList = (ListView) convertView.findViewById(R.id.item_help_list_1);
            holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.item_help_more);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(data.get(position).getName());
        holder.banner.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Only the banner views of rows 0 and 1 are remembered for the banner callbacks; other
        // rows' banners get no adapter here.
        if (position == 0) {
            topBanner = holder.banner;
        } else if (position == 1) {
            middleBanner = holder.banner;
        }
        List<HelpItem> tempList = new ArrayList<>();
        // Caps the nested list at three topics. For example, a category with 5 topics shows topics
        // 0 to 2, and the rest are reached through "more".
        if (data.get(position).getData().size() > 3) {
            tempList.addAll(data.get(position).getData().subList(0, 3));
        } else {
            tempList.addAll(data.get(position).getData());
        }
        adapter = new CommonAdapter<HelpItem>(tempList);
        holder.contentList.setAdapter(adapter);
        // Must run after setAdapter, because the height is measured from the adapter's rows.
        setListViewHeightBasedOnChildren(holder.contentList);
        // The listeners are recreated on each bind so they carry the current row position when a
        // row view is recycled.
        holder.contentList.setOnItemClickListener(new ItemClick(position));
        holder.moreLayout.setOnClickListener(new MoreClick(position));
        return convertView;
    }

    /**
     * Sizes a ListView to show all its rows at once. It measures each adapter view with
     * unspecified width and height, then adds their heights and one divider per gap. For example,
     * three rows of 40px with a 1px divider give 40*3 + 1*2 = 122px. The list is left unchanged
     * when it has no adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的适配器
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    static class ViewHolder {
        TextView title;
        RecyclerView banner;
        ListView contentList;
        RelativeLayout moreLayout;

    }

    /**
     * Set in getView for rows 0 and 1, and null until those rows are bound.
     */
    private RecyclerView topBanner,middleBanner;


    /**
     * Builds a GET request with the user token and the location, then sends it twice with the same
     * listener, so onSuccess2 can run once per request. The first build happens before
     * cacheControl is added, so only the second request forces the cache. Location 9 goes to
     * handleHeaderBanner and every other location to handleMiddleBanner.
     */
    private void queryBanner(final int location) {

        GetParams.Builder builder =  GParamsBuilder.get().url(Urls.URL_HOME_BANNER).addParam("token",
                UserAccountData.mToken).addParam("location",location);
        EasyResponseListener<BannerResponse> bannerListener = new EasyResponseListener<BannerResponse>(){

            @Override
            public void onSuccess2(BannerResponse response) {
                super.onSuccess2(response);

                if(location == 9){
                    handleHeaderBanner(response.getResult());
                }else{
                    handleMiddleBanner(response.getResult());
                }

            }

        };
        HttpUtils.getInstance().request(builder.build(), BannerResponse.class, bannerListener);
        HttpUtils.getInstance().request(builder.cacheControl(CacheControl.FORCE_CACHE).build(), BannerResponse.class, bannerListener);
    }

    private void handleMiddleBanner(final List<BannerInfo> result) {

        // Does nothing while the banner view is still null. A null or empty result hides the
        // banner; otherwise the banner gets a new REasyAdapter over the list.
        if(topBanner != null){
            if(result == null || result.isEmpty()){
                topBanner.setVisibility(View.GONE);
            }else {
                REasyAdapter rEasyAdapter = new REasyAdapter<BannerInfo>(result);

                topBanner.setAdapter(rEasyAdapter);
            }
        }
    }

    private void handleHeaderBanner(final List<BannerInfo> result) {
        // Applies the same rule as handleMiddleBanner, to middleBanner.
        if(middleBanner != null){
            if(result == null || result.isEmpty()){
                middleBanner.setVisibility(View.GONE);
            }else {
                REasyAdapter rEasyAdapter = new REasyAdapter<BannerInfo>(result);
                middleBanner.setAdapter(rEasyAdapter);
            }
        }
    }

    @NBSInstrumented
    private class ItemClick implements AdapterView.OnItemClickListener {
        public int group;

        public ItemClick(int index) {
            group = index;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            // group is the category row. The nested list shows the category's first topics in
            // order, so the inner position indexes the full topic list directly.
            Intent intent = new Intent(context, HelpDetailActivity.class);
            // Passes the id of the tapped topic within the category (group).
            intent.putExtra("data", data.get(group).getData().get(position).getId());
            context.startActivity(intent);
            NBSEventTraceEngine.onItemClickExit();
        }
    }

    @NBSInstrumented
    private class MoreClick implements View.OnClickListener {
        private int index = 0;

        public MoreClick(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);

            // Sends the category id as "flag" and its name as "data" to HelpListActivity.
            Intent intent = new Intent(context, HelpListActivity.class);
            intent.putExtra("flag", data.get(index).getId());
            intent.putExtra("data", data.get(index).getName());
            context.startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

}
