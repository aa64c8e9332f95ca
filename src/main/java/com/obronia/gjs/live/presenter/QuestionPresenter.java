/*
 * Loads the question-and-answer list for one live room, keeps it refreshed while the fragment is
 * visible, and submits new questions to the same room. lazyLoadData reads the room id from the
 * fragment arguments and builds one paged list request. The polling runnable, the new-QA event
 * handler and a successful submission all reuse that request to reload the list. While the
 * fragment is visible, a runnable posted on the list view repeats the request every 30 seconds,
 * and hiding the fragment cancels it. The presenter registers with EventBus when the UI is ready
 * and unregisters on destroy.
 */
package com.obronia.gjs.live.presenter;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.bean.QAEvent;
import com.obronia.gjs.live.bean.QuestionInfo;
import com.obronia.gjs.live.bean.QuestionResponse;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.SPEx;
import com.obronia.gjs.utils.XListRequestBase;
import com.obronia.gjs.utils.XListSortPageRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuestionPresenter extends BaseFragmentPresenter<QuestionPresenter.QuestionUI> {
    /**
     * Built once in lazyLoadData and null until arguments holding a live id have been seen. The
     * poller, haveNewQA and the submit callback all call it, so it must be set before any of them
     * runs.
     */
    private XListRequestBase request;
    /**
     * Room id taken from the "params_live_id" argument. It is 0 until loaded and is also sent with
     * every submitted question.
     */
    private long liveId;

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        Bundle bundle = getFragment().getArguments();
        // Without this key nothing is requested and request stays null.
        if(bundle != null && bundle.containsKey("params_live_id")
                ){
            liveId = bundle.getLong("params_live_id");
            IParams params = GParamsBuilder.get()
                    .url(Urls.QUERY_LIVE_QUESTION)
                    .addParam("liveId", liveId)
                    .addParam("token", UserAccountData.mToken)
                    .build();
            // Configured for ascending data order, pull-to-refresh and two data types. The parser
            // simply returns the response's result list.
            request = new XListSortPageRequest.Builder<QuestionResponse, QuestionInfo>()
                    .isDataAsc(true)
                    .ui(getUI())
                    .params(params)
                    .responseClazz(QuestionResponse.class)
                    .enableRefresh()
                    .dataTypeCount(2)
                    .responseParser(new XListRequestBase.ResponseParser<QuestionResponse, QuestionInfo>(){

                        @Override
                        public List<QuestionInfo> getResponseList(QuestionResponse response) {
                            return response.getResult();
                        }

                    }).build();
            // The first load passes true; every later reload in this class passes false.
            request.request(true);

        }
    }

    // Reloads the question list and reschedules itself every 30 seconds.
    private Runnable queryNewMsg = new Runnable() {
        @Override
        public void run() {
            request.request(false);
            // Removing before re-posting keeps at most one pending copy. This matters when
            // haveNewQA runs the poller early with post, so the two schedules don't stack.
            getUI().getListView().removeCallbacks(this);
            getUI().getListView().postDelayed(this, 30000L);
        }
    };
    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);

        if(visible){
            // The first poll comes 2 seconds after the fragment is shown, then every 30 seconds.
            // Being shown also clears the stored "QA" and "push_target_news" flags.
            getUI().getListView().postDelayed(queryNewMsg,2000);
            SPEx.set("QA", false);
            SPEx.set("push_target_news", false);

        }else {
            // Hiding cancels the pending poll, which stops the 30-second cycle until the fragment
            // is shown again.
            getUI().getListView().removeCallbacks(queryNewMsg);
        }
    }

    /**
     * The list UI contract plus clearInput, which is called only after the server accepts a
     * question.
     */
    public interface QuestionUI extends XListRequestBase.XListUI {
        void clearInput();
    }


    /**
     * Posts the question with the room id and token, showing a progress dialog for the duration.
     * On success it clears the input and reloads the list; failures are reported with a toast.
     */
    public void sendQuestion(String question) {

        IParams params= GParamsBuilder.post()
                .url(Urls.QUERY_LIVE_SUBMIT_QUESTION)
                .addParam("liveId", liveId)
                .addParam("token", UserAccountData.mToken)
                .addParam("content", question)
                .build();
        HttpUtils.getInstance().request(params, BaseResponse.class,
                UISafeKeeper.guard(getUI(), new SimpleResponseListener<BaseResponse>() {
                    @Override
                    public void onBefore() {
                        super.onBefore();
                        getUI().showProgressDialog("","");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Scheduled on every finish, success or failure. One second later it
                        // passes the list view's bottom pixel coordinate to setSelection.
                        getUI().getListView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getUI().getListView().setSelection(getUI().getListView().getBottom());
                            }
                        }, 1000);
                        getUI().dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        super.onSuccess(response);
                        // There are three outcomes. A null response shows a generic failure toast,
                        // a server-side failure shows the server's message, and anything else
                        // clears the input and reloads without resetting.
                        if(response == null){
                            MiscUtil.showDIYToast(getActivity(), "信息提交失败");
                        }else if(!response.isSuccess()){
                            MiscUtil.showDIYToast(getActivity(), response.getMsg());
                        }else{
                            getUI().clearInput();
                            request.request(false);
                        }
                    }


                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        // Transport errors get their own network-failure toast; onFinish still
                        // dismisses the dialog.
                        MiscUtil.showDIYToast(getActivity(), "网络通信异常，提交失败");
                    }
                }));
    }

    @Subscribe
    @Keep
    public void haveNewQA(QAEvent event) {
        // Events that arrive after the UI has died are ignored. Otherwise post runs the poller at
        // once, which also restarts its 30-second countdown.
        if (getUI() != null && getUI().isAlive()) {
            getUI().getListView().post(queryNewMsg);
            SPEx.set("push_target_news", false);
        }
    }

    @Override
    public void onUIReady(BaseCoreActivity activity, QuestionUI ui) {
        super.onUIReady(activity, ui);
        // Pairs with the unregister in onDestroy; haveNewQA receives nothing without it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
