/*
 * Shows a single image: when the UI is ready it reads a URL from the activity intent's "data"
 * extra and loads it into the UI's image view. A missing or empty URL leaves the view as it is.
 */
package com.obronia.gjs.live.presenter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.obronia.baselib.images.CImageLoader;
import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.app.GJSUI;

public class SingleImageViewPresenter extends BasePresenter<SingleImageViewPresenter.SingleImageViewUI> {

    public interface SingleImageViewUI extends GJSUI {
        ImageView getImg();
    }

    @Override
    public void onUIReady(BaseCoreActivity activity, SingleImageViewUI ui) {
        super.onUIReady(activity, ui);
        String imgUrl = getActivity().getIntent().getStringExtra("data");

        if(!TextUtils.isEmpty(imgUrl)){
            CImageLoader.getInstance().load(getUI().getImg(), imgUrl);
        }

    }
}
