/*
 * Drives taking or picking a picture, with optional cropping and compressing. The caller starts
 * buildCameraIntent with REQUEST_CAMERA or buildGalleryIntent with REQUEST_CROP and passes every
 * activity result to handleResult. With enable set, a camera result goes out again through
 * handleIntent as a crop under REQUEST_CROP, so handleResult runs twice for one photo. Each
 * handleResult call makes at most one handler call. copy and compress write through
 * FileOutputStream to uri.getPath(), so params.uri must be a file uri such as generateUri gives.
 */
package com.obronia.gjs.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.obronia.baselib.utils.DebugLog;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Builds the camera, gallery and crop intents of a CropParams and hands their results to the
 * CropHandler: the picture written to the params' uri, or, with compress set, a smaller copy of it.
 * Results come back with REQUEST_CAMERA (a photo taken) or REQUEST_CROP (a picture picked, or the
 * crop step that follows a photo).
 */
public class CropHelper {

    /**
     * The caller must start its intents with these codes so that handleResult can tell the two
     * steps apart; any other code is ignored.
     */
    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;

    private static final String CROP_CACHE_FOLDER = "photo_crop";
    /**
     * Counts the uris made in this process; together with synchronized, it keeps two uris made in
     * the same millisecond apart.
     */
    private static int sequence;

    /**
     * A new file uri for a crop output, under the external storage's crop folder.
     */
    public static synchronized Uri generateUri() {
        File dir = new File(Environment.getExternalStorageDirectory(), CROP_CACHE_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name comes from the clock and the counter, for example crop_1000_3.jpg; only the uri
        // is made here, not the file.
        return Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + "_" + (++sequence) + ".jpg"));
    }

    public static Intent buildCameraIntent(CropParams params) {
        // The camera app writes the full photo to params.uri rather than returning it in the
        // result.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    /**
     * Picks a picture; with enable set, the picker is asked to crop it into the params' uri.
     */
    public static Intent buildGalleryIntent(CropParams params) {
        // params.type filters what the picker offers.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(params.type);
        if (params.enable) {
            putCropExtras(intent, params);
        }
        return intent;
    }

    /**
     * Crops the picture at the params' uri in place.
     */
    public static Intent buildCropFromUriIntent(CropParams params) {
        // Input and output are the same uri, so the crop overwrites the photo the camera wrote.
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(params.uri, params.type);
        putCropExtras(intent, params);
        return intent;
    }

    private static void putCropExtras(Intent intent, CropParams params) {
        // The gallery and crop intents get the same extras, copied from params, and the output
        // always goes to params.uri.
        intent.putExtra("crop", params.crop)
                .putExtra("scale", params.scale)
                .putExtra("aspectX", params.aspectX)
                .putExtra("aspectY", params.aspectY)
                .putExtra("outputX", params.outputX)
                .putExtra("outputY", params.outputY)
                .putExtra("return-data", params.returnData)
                .putExtra("outputFormat", params.outputFormat)
                .putExtra("noFaceDetection", params.noFaceDetection)
                .putExtra("scaleUpIfNeeded", params.scaleUpIfNeeded)
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        // A null handler drops the result with no callback.
        if (handler == null) {
            return;
        }
        // Cancel is checked before params are read, so a cancelled result reaches onCancel even
        // when there are no params.
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
            return;
        }
        CropParams params = handler.getCropParams();
        // Any other result code, or missing params, counts as a failure.
        if (resultCode != Activity.RESULT_OK || params == null) {
            handler.onFailed("CropHelper's activity result failed");
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera wrote the photo to params.uri; it is cropped there when enabled.
                if (params.enable) {
                    handler.handleIntent(buildCropFromUriIntent(params), REQUEST_CROP);
                } else {
                    deliver(handler, params, params.uri);
                }
                break;
            case REQUEST_CROP:
                // A picker that did not write params.uri answers with the picture it picked,
                // which is copied there first.
                Uri picked = data == null ? null : data.getData();
                // The copy is skipped when no uri came back or the picker returned params.uri
                // itself; a failed copy stops here, so deliver never sees a half-read picture.
                if (picked != null && !picked.equals(params.uri) && !copy(params.context, picked, params.uri)) {
                    handler.onFailed("The picked picture could not be read");
                    return;
                }
                deliver(handler, params, params.uri);
                break;
            // Other request codes end with no handler call.
            default:
                break;
        }
    }

    private static void deliver(CropHandler handler, CropParams params, Uri uri) {
        // Without compress the uri is passed on as it is, the file at params.uri.
        if (!params.compress) {
            handler.onPhotoCropped(uri);
            return;
        }
        Uri compressed = compress(params, uri);
        if (compressed == null) {
            handler.onFailed("The picture could not be compressed");
        } else {
            handler.onCompressed(compressed);
        }
    }

    /**
     * Streams the content at from into the file at to.getPath(), overwriting it; any failure is
     * logged and reported as false.
     */
    private static boolean copy(Context context, Uri from, Uri to) {
        try {
            InputStream in = context.getContentResolver().openInputStream(from);
            OutputStream out = new FileOutputStream(to.getPath());
            try {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read reports no more bytes.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams are closed in finally, whether the copy succeeds or fails.
                in.close();
                out.close();
            }
            return true;
        } catch (Exception e) {
            DebugLog.e(e);
            return false;
        }
    }

    /**
     * Scales the picture down to fit compressWidth x compressHeight and writes it as a JPEG of
     * compressQuality to a new uri.
     */
    private static Uri compress(CropParams params, Uri uri) {
        // The first pass reads only the size, so no pixels are allocated.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(uri.getPath(), bounds);
        // A width or height of zero or less means the file is not a picture that can be decoded.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the halved size still covers both targets, so the decoded
        // bitmap stays at least compressWidth x compressHeight: a 4000x3000 picture with a target
        // of 800x600 gets 4 and decodes to 1000x750.
        while (bounds.outWidth / (options.inSampleSize * 2) >= params.compressWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= params.compressHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(uri.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        // An exact scale that fits both sides and never enlarges: 1000x750 into 800x600 gives
        // min(0.8, 0.8) = 0.8, so the result is 800x600.
        float scale = Math.min(1f, Math.min((float) params.compressWidth / bitmap.getWidth(),
                (float) params.compressHeight / bitmap.getHeight()));
        if (scale < 1f) {
            // Each side is kept to at least 1 pixel, so a very thin picture does not round to 0.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        // Written to a new file, so the picture at uri is left as it was.
        Uri out = generateUri();
        try {
            OutputStream stream = new FileOutputStream(out.getPath());
            try {
                // compressQuality goes to Bitmap.compress, which takes values from 0 to 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, params.compressQuality, stream);
            } finally {
                stream.close();
            }
            return out;
        } catch (Exception e) {
            DebugLog.e(e);
            return null;
        }
    }
}
