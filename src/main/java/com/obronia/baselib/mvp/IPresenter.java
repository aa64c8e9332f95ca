/*
 * Contract for a presenter: onUIReady hands it its UI and the hosting BaseCoreActivity, and the
 * remaining methods mirror that activity's lifecycle, saved-state, activity-result and
 * permission-result callbacks so the presenter can follow them.
 */
package com.obronia.baselib.mvp;

import android.content.Intent;
import android.os.Bundle;

/**
 * MVP架构中IPresenter接口
 *
 */
public interface IPresenter<V> {

    /**
     * 当ui就绪时置接口中各参数
     *
     * @param ui       V
     * @param activity
     */
    void onUIReady(BaseCoreActivity activity, V ui);

    V getUI();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle out);

    void onRestoreInstanceState(Bundle savedState);

    String getString(int resId);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
