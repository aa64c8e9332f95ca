/*
 * Lists the help sections from question_type_array and routes a tap by the level at the same
 * position in question_type_levels, so the two arrays must have equal length and matching order.
 * The presenter is an empty BasePresenter because the screen has no logic of its own.
 */
package com.obronia.gjs.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.news.ui.QuestionSecondActivity;

/**
 * The common questions of the account tab: one row per help section. The exchange section (level
 * 3) has sub-sections of its own and opens their list; any other opens its help page
 * (Urls.QUESTION_URL with the section's level).
 */
public class QuestionActivity extends BaseActivity<BasePresenter<GJSUI>, GJSUI>
        implements AdapterView.OnItemClickListener {

    /**
     * Compared as a string because the levels come from a string array.
     */
    private static final String LEVEL_WITH_SUB_SECTIONS = "3";

    @Override
    protected int getContentView() {
        return R.layout.activity_question;
    }

    @Override
    protected BasePresenter<GJSUI> createPresenter() {
        return new BasePresenter<GJSUI>() {
        };
    }

    @Override
    protected GJSUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        ListView list = viewFinder.listView(R.id.question_type_list);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.question_type_item, R.id.question_type_tv,
                getResources().getStringArray(R.array.question_type_array)));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexed by list position; a levels array shorter than the titles array would throw here.
        String level = getResources().getStringArray(R.array.question_type_levels)[position];
        if (LEVEL_WITH_SUB_SECTIONS.equals(level)) {
            startActivity(new Intent(this, QuestionSecondActivity.class));
        } else {
            // The level is appended as it is, e.g. level 1 gives QUESTION_URL followed by 1, and
            // the tapped title becomes the page title.
            WebViewActivity.showWebView(this, Urls.QUESTION_URL + level,
                    getResources().getStringArray(R.array.question_type_array)[position],
                    getString(R.string.string_return), false);
        }
    }
}
