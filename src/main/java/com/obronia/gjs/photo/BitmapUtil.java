/*
 * Decodes the content at a uri, read through the ContentResolver, with the instrumented
 * BitmapFactory wrapper.
 */
package com.obronia.gjs.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.obronia.baselib.utils.DebugLog;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.InputStream;

/**
 * Reads pictures for the photo screens.
 */
public class BitmapUtil {

    /**
     * The picture at the uri, or null when it can't be read.
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        try {
            // A FileNotFoundException from openInputStream is caught below like any decode
            // failure, so the method then gives null.
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                return NBSBitmapFactoryInstrumentation.decodeStream(in);
            } finally {
                // Closed in finally, so the stream is released even when decoding throws.
                in.close();
            }
        } catch (Exception e) {
            DebugLog.e(e);
            return null;
        }
    }
}
