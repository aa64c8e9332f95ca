/*
 * Loads the user's messages as a paged list once the UI is ready, and after each successful page
 * tells the server that all messages are read. XListPageRequest runs the request with loading more
 * and refresh enabled. The presenter only supplies the token parameter, the response class and a
 * parser that pulls the item list and total page count out of each MessageResponse.
 */
package com.obronia.gjs.account.presenter;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.GetParams;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.bean.Message;
import com.obronia.gjs.account.bean.MessageResponse;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.utils.XListPageRequest;
import com.obronia.gjs.utils.XListRequestBase;

import java.util.List;

public class MessagePresenter extends BasePresenter<MessagePresenter.MessageUI> {

    @Override
    public void onUIReady(BaseCoreActivity activity, MessageUI ui) {
        super.onUIReady(activity, ui);

        // The first request starts as soon as the UI attaches; nothing else in this class starts
        // one.
        requestMessage();
    }

    private void requestMessage() {
        GetParams params = GParamsBuilder.get()
                .url(Urls.URL_ACCOUNT_MESSAGE)
                .addParam("token", UserAccountData.mToken)
                .build();
        new XListPageRequest.Builder<MessageResponse, Message>()
                .ui(getUI())
                .params(params)
                .responseClazz(MessageResponse.class)
                .enableLoad()
                .enableRefresh()
                .responseParser(
                        new XListPageRequest.ResponseParser<MessageResponse, Message>() {
                            @Override
                            public List<Message> getResponseList(MessageResponse response) {
                                // Both parser methods read straight from the response object with
                                // no checks of their own.
                                return response.getItems();
                            }

                            @Override
                            public int getTotalPage(MessageResponse response) {
                                return response.getPages();
                            }
                        })
                .responseListener(new SimpleResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        super.onSuccess(response);
                        // This runs on every successful response given to this listener, so the
                        // mark-all-read request may be sent more than once per screen.
                        updateMessageStatus();
                    }
                })
                .build()
                .request(true);
    }


    private void updateMessageStatus() {
        IParams params = GParamsBuilder.get()
                .url(Urls.URL_MSG_READ_ALL)
                .addParam("token", UserAccountData.mToken)
                .build();
        // Sent with no response class and no listener, so its outcome is never examined here.
        HttpUtils.getInstance().request(params, null, null);
    }


    public interface MessageUI extends XListRequestBase.XListUI {
    }
}
