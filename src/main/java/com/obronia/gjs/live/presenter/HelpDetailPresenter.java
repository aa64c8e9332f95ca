/*
 * Shows one help question's title and content and asks whether it solved the user's problem. When
 * the UI is ready, queryHelpDetail requests the detail for the question id carried by the
 * launching intent and pushes the title and content to the UI. helpUseful is the UI's entry point
 * for the user's answer: it either closes the screen or offers a way to contact support.
 */
package com.obronia.gjs.live.presenter;

import cn.udesk.UdeskSDKManager;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.live.bean.HelpDetailResponse;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MiscUtil;

public class HelpDetailPresenter extends BasePresenter<HelpDetailPresenter.HelpDetailUI> {

    public interface HelpDetailUI extends GJSUI {

        void setTitle(String title);

        void setContent(String content);

    }

    @Override
    public void onUIReady(BaseCoreActivity activity, HelpDetailUI ui) {
        super.onUIReady(activity, ui);
        queryHelpDetail();
    }

    //问答详情
    private void queryHelpDetail() {
        // The question id is the launching intent's int extra "data". When that extra is absent,
        // id 1 is requested.
        IParams iParams = GParamsBuilder.get()
                .url(Urls.HELP_DETAIL_LIST)
                .addParam("id", getActivity().getIntent().getIntExtra("data", 1))//问题id
                .build();
        HttpUtils.getInstance().request(iParams, HelpDetailResponse.class, UISafeKeeper.guard(getUI(), new SimpleResponseListener<HelpDetailResponse>() {
            @Override
            public void onSuccess(HelpDetailResponse value) {
                super.onSuccess(value);
                // Title and content reach the UI only when a response arrives and reports success.
                // Otherwise the screen keeps whatever it showed before.
                if (value != null && value.isSuccess()) {
                    getUI().setTitle(value.getData().getTitle());
                    getUI().setContent(value.getData().getContent());
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                // A failed request shows a long server-error toast after the base listener has
                // handled the error.
                MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
            }
        }));
    }

    //问题是否得到解决
    public void helpUseful(boolean isSolved) {
        // A solved answer simply finishes the activity. An unsolved one opens a two-button dialog
        // with an empty title and the "question not finished yet" message.
        if (isSolved) {
            getActivity().finish();
        } else {
            DialogUtils.show_twoButton_dialog(getActivity(), "", getResources().getString(R.string.string_question_finish_yet), getResources().getString(R.string.string_cancel), getResources().getString(R.string.string_contact_us), new DialogUtils.BtnClick_callback() {
                @Override
                public void onBtn1Click(String editString) {
                    // The first button, labelled cancel, only dismisses the dialog.
                    DialogUtils.dismiss_dialog();
                }

                @Override
                public void onBtn2Click() {
                    // The second button, labelled contact us, opens the Udesk SDK's robot or
                    // conversation screen for the current activity.
                    UdeskSDKManager.getInstance().showRobotOrConversation(getActivity());
                }
            });
        }
    }

}
