/*
 * Shows the live room question list and a send box. QuestionPresenter reads the list through
 * getListView. A tap on the send button passes the typed text to the presenter's sendQuestion
 * unless it is blank. clearInput lets the UI side empty the box.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.live.presenter.QuestionPresenter;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.view.XListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class QuestionFragment extends BaseFragment<QuestionPresenter, QuestionPresenter.QuestionUI> implements QuestionPresenter.QuestionUI, View.OnClickListener {

    private XListView listView;

    @Override
    protected QuestionPresenter.QuestionUI getUI() {
        return this;
    }

    @Override
    protected QuestionPresenter createPresenter() {
        return new QuestionPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_question, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView = (XListView) viewFinder.find(R.id.live_question_list);
        listView.hideFooter();
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        // Only the send button is wired to this listener, so onClick only ever sees that id.
        viewFinder.find(R.id.live_question_send).setOnClickListener(this);
    }

    @Override
    public XListView getListView() {
        return listView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.live_question_send:
                // The check trims, but the untrimmed text is what gets sent: "  hi " passes and is
                // sent with its spaces, while "   " trims to empty and only shows a toast saying
                // the content cannot be empty.
                String question = viewFinder.editText(R.id.live_room_question_input).getText().toString();
                if (TextUtils.isEmpty(question.trim())) {
                    MiscUtil.showDIYToast(getActivity(), "发送的内容不能为空");
                } else {
                    getPresenter().sendQuestion(question);
                }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void clearInput() {
        viewFinder.editText(R.id.live_room_question_input).setText("");
    }
}
