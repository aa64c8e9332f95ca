/*
 * Fetches the help entries of one type and hands them to the UI as a list adapter. The type comes
 * from the launching intent when the UI is ready. queryHelpList sends it as the "type" parameter,
 * and each response's data is wrapped in a new CommonAdapter. A failed request shows a
 * server-error toast instead.
 */
package com.obronia.gjs.live.presenter;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.live.bean.HelpItem;
import com.obronia.gjs.live.bean.HelpTypeResponse;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.utils.MiscUtil;

public class HelpListPresenter extends BasePresenter<HelpListPresenter.HelpListUI> {

    public interface HelpListUI extends GJSUI {

        void setAdapter(CommonAdapter<HelpItem> adapter);

    }

    @Override
    public void onUIReady(BaseCoreActivity activity, HelpListUI ui) {
        super.onUIReady(activity, ui);
        // The type is the intent's int extra "flag". When the extra is missing, type 1 is
        // requested.
        int type = getActivity().getIntent().getIntExtra("flag", 1);
        queryHelpList(type);
    }

    private void queryHelpList(int type) {
        IParams iParams = GParamsBuilder.get()
                .url(Urls.HELP_TYPE_LIST)
                .addParam("type", type)
                .build();
        HttpUtils.getInstance().request(iParams, HelpTypeResponse.class, UISafeKeeper.guard(getUI(), new EasyResponseListener<HelpTypeResponse>() {
            @Override
            public void onSuccess2(HelpTypeResponse response) {
                super.onSuccess2(response);
                // Each time this callback runs, a fresh CommonAdapter built over
                // response.getData() replaces the UI's adapter.
                getUI().setAdapter(new CommonAdapter<>(response.getData()));
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                // Errors leave the current list untouched and only show a long server-error toast.
                MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
            }
        }));
    }

}
