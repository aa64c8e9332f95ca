/*
 * Loads the help-center entries for a fragment and shows them through a HelpListHandler. When the
 * UI is ready, queryHelpList requests the help-center URL with no extra parameters. A successful
 * response is wrapped in a handler that is stored in the field and given to the UI. A failure
 * shows a server-error toast.
 */
package com.obronia.gjs.live.presenter;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.live.bean.HelpList;
import com.obronia.gjs.live.viewhandler.HelpListHandler;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.utils.MiscUtil;

public class HelpPresenter extends BaseFragmentPresenter<HelpPresenter.HelpUI> {

    public interface HelpUI extends GJSUI {

        void setHelpListAdapter(HelpListHandler adapter);

    }

    /**
     * Holds the handler built from the last successful response. It stays null until such a
     * response arrives and is replaced, not updated, by any later one.
     */
    private HelpListHandler adapter;

    @Override
    public void onUIReady(BaseCoreActivity activity, HelpUI ui) {
        super.onUIReady(activity, ui);
        queryHelpList();
    }

    private void queryHelpList() {
        IParams iParams = GParamsBuilder.get()
                .url(Urls.HELP_CENTER_LIST)
                .build();
        HttpUtils.getInstance().request(iParams, HelpList.class, UISafeKeeper.guard(getUI(), new SimpleResponseListener<HelpList>() {
            @Override
            public void onSuccess(HelpList value) {
                super.onSuccess(value);
                // Nothing is handed to the UI unless a response arrives and reports success, so
                // the list stays empty on a failed reply.
                if (value != null && value.isSuccess()) {
                    adapter = new HelpListHandler(getActivity(), value.getData());
                    getUI().setHelpListAdapter(adapter);
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                // On an error, only a long server-error toast is shown; no adapter is set.
                MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
            }
        }));
    }

}
