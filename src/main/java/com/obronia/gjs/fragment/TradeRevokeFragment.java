/*
 * Lists the day's SJS entrusts through WeiTuoAdapter and reloads them every time the fragment
 * resumes. The adapter is handed this fragment's Handler and reports each revoke back to it as a
 * MSG_CANCEL message whose obj is a BaseResponse. A successful revoke shows a toast and queries
 * the list again; a failed one shows the server's message, or a generic error when there is none.
 * The query sends the token held in UserAccountData, and a reply replaces the adapter's rows only
 * when it carries a result.
 */
package com.obronia.gjs.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.adapter.WeiTuoAdapter;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.trade.bean.DelegateItemInfo;
import com.obronia.gjs.trade.bean.TradeDelegateResponse;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.MiscUtil;

import java.util.ArrayList;

/**
 * 撤单: the old trade page's entrusts tab. It lists today's entrusts; an entrust that has not
 * filled can be revoked from its row, and the list is read again after each revoke.
 */
public class TradeRevokeFragment extends Fragment {
    /** The message the entrust adapter sends with the answer of a revoke. */
    private static final int MSG_CANCEL = 624;

    /**
     * Created in onCreateView. The reply callback in queryEntrust checks it for null before using
     * it.
     */
    private WeiTuoAdapter adapter;

    /**
     * Bound to the looper of the thread that builds the fragment. When that is the main thread,
     * the toasts and the reload below run on the UI thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An answer that comes after the fragment has left its activity is dropped.
            if (msg.what == MSG_CANCEL && isAdded()) {
                // The cast is unchecked, so the adapter must put a BaseResponse in obj for this
                // message.
                BaseResponse response = (BaseResponse) msg.obj;
                if (response.isSuccess()) {
                    MiscUtil.showDIYToast(getActivity(), R.string.string_doentrust_cancel);
                    queryEntrust();
                } else {
                    // A null or empty server message falls back to the generic request error
                    // string.
                    MiscUtil.showDIYToast(getActivity(), TextUtils.isEmpty(response.getMsg())
                            ? getString(R.string.request_message_error) : response.getMsg());
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_trade_revoke, container, false);
        ListView listView = (ListView) contentView.findViewById(R.id.trade_revoke_list);
        listView.setEmptyView(contentView.findViewById(R.id.trade_revoke_empty));
        // The list starts empty and its rows arrive from queryEntrust. The handler is what lets
        // the adapter's revoke buttons report back to this fragment.
        adapter = new WeiTuoAdapter(getActivity(), new ArrayList<DelegateItemInfo>(), CommonFunc.isAppGJS(), handler, 1);
        listView.setAdapter(adapter);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is read again on every resume, not only on the first, so it is fresh whenever
        // the page returns to the foreground.
        queryEntrust();
    }

    private void queryEntrust() {
        // Asks for today's entrusts on the SJS exchange, sending whatever token UserAccountData
        // holds at the moment of the call.
        IParams params = GParamsBuilder.get().url(Urls.URL_EXCHANGE_TODAY_ENTRUST)
                .addParam("token", UserAccountData.mToken)
                .addParam("exchange", "SJS")
                .build();
        HttpUtils.getInstance().request(params, TradeDelegateResponse.class, new EasyResponseListener<TradeDelegateResponse>() {
            @Override
            public void onSuccess2(@NonNull TradeDelegateResponse response) {
                super.onSuccess2(response);
                // A reply without a result leaves the current rows as they are instead of clearing
                // them.
                if (adapter != null && response.getResult() != null) {
                    adapter.setData(response.getResult());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
