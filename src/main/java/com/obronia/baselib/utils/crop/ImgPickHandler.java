/*
 * Callbacks through which image pick and crop outcomes reach the caller.
 */
package com.obronia.baselib.utils.crop;

import android.net.Uri;

public interface ImgPickHandler
{
    void onSuccess(Uri outputUri);

    void onFailed(String error);

    void onCancel();
}
