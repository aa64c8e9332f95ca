/*
 * Builds a fixed help-question list from a string-array resource and shows it through a
 * CommonAdapter, with no network request. Each array entry becomes a QuestionData. Its text and
 * title are both the entry, except for the last entry, whose title comes from the egg_pain_title
 * string. Its URL arguments come from ReplacementUtils.getUrlParams for that index and the array
 * length. QuestionData names QuestionViewHandler, which binds the text, stores the data in the
 * row's tag, and on tap opens a web view whose address is QUESTION_URL plus args[0] plus "&lv2="
 * plus args[1].
 */
package com.obronia.gjs.news.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.adapter.IDataType;
import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.utils.ReplacementUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class QuestionSecondPresenter extends BasePresenter<QuestionSecondPresenter.QuestionSecondUI> {

    @Override
    public void onUIReady(BaseCoreActivity activity, QuestionSecondUI ui) {
        super.onUIReady(activity, ui);
        loadData();
    }

    private void loadData() {
        List<QuestionData> datas = new ArrayList<>();

        String[] arr = getResources().getStringArray(R.array.eq_jys_array);

        for (int i = 0; i < arr.length; i++) {
            // For a four-entry array, indexes 0 to 2 use their own text as the title, and index 3
            // takes egg_pain_title. args must hold at least two elements, because onClick reads
            // args[0] and args[1].
            datas.add(new QuestionData(arr[i], (i == (arr.length - 1)) ? getString(R.string.egg_pain_title) : arr[i], ReplacementUtils.getUrlParams(i,arr.length)));
        }
        // A new adapter is built each time, so calling loadData again replaces the list rather
        // than adding to it.
        getUI().setAdapter(new CommonAdapter<QuestionData>(datas));
    }


    /**
     * Static and without row fields, so one handler can serve every row; each click finds its
     * row's data through the view tag.
     */
    @NBSInstrumented
    public static class QuestionViewHandler implements IViewHandler<QuestionData>, View.OnClickListener {
        @Override
        public int getResId() {
            return R.layout.question_item;
        }

        @Override
        public int getUniqueItemTypeId() {
            // The layout id doubles as the item type id, so rows sharing this layout share a view
            // type.
            return R.layout.question_item;
        }

        @Override
        public void handleView(ViewHolder holder, int positon, QuestionData data, ViewGroup parent) {
            holder.getViewFinder().textView(R.id.question_item_tv).setText(data.itemData);

            // Stores the row's data on the item view so the shared click listener can tell which
            // question was tapped.
            holder.getItemView().setTag(R.id.item_data, data);
            holder.getItemView().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Paired with onClickEventExit at the end of the method for the NBS click trace.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            QuestionData data = (QuestionData) v.getTag(R.id.item_data);
            WebViewActivity.showWebView(v.getContext(), Urls.QUESTION_URL + data.args[0] + "&lv2=" + data.args[1],
                    data.title, v.getResources().getString(R.string.string_return), false);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Holds one question's display text, web-view title and the two URL arguments;
     * getViewHandlerName names QuestionViewHandler as the class that draws it.
     */
    private class QuestionData implements IDataType {
        private String itemData;
        private String title;
        private String [] args;

        public QuestionData(String itemData, String title,String [] args) {
            this.itemData = itemData;
            this.title = title;
            this.args = args;
        }

        @Override
        public String getViewHandlerName() {
            return QuestionViewHandler.class.getName();
        }
    }


    public interface QuestionSecondUI extends GJSUI {
        void setAdapter(CommonAdapter adapter);
    }
}
