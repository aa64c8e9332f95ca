/*
 * Supplies crop settings and receives the cropped or compressed image Uri, a cancel, a failure
 * message or a result intent.
 */
package com.obronia.gjs.photo;

import android.content.Intent;
import android.net.Uri;

public interface CropHandler {

    CropParams getCropParams();

    void onPhotoCropped(Uri uri);

    void onCompressed(Uri uri);

    void onCancel();

    void onFailed(String message);

    void handleIntent(Intent intent, int requestCode);

}
