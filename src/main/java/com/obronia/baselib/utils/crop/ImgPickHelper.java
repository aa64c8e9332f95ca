/*
 * Runs an image pick from the camera or the gallery, optionally followed by the system crop
 * activity, and reports the outcome to a registered ImgPickHandler. One shared instance holds the
 * crop parameters, the crop flag and the handler. Callers configure it with the chained setters,
 * start goCamera or goGallery, and forward their onActivityResult data to handleResult. Both
 * sources end in a fixed pick cache file under the external cache. Cropping reads that file and
 * writes a fixed crop file, and after a crop onSuccess receives the crop file's Uri.
 */
package com.obronia.baselib.utils.crop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.obronia.baselib.utils.DebugLog;
import com.obronia.baselib.utils.PixelUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@NBSInstrumented
public class ImgPickHelper
{
    /**
     * Request codes passed to startActivityForResult; handleResult uses them to tell which step
     * finished and ignores any other code.
     */
    private final static int REQUEST_Gallery = 126;

    private final static int REQUEST_CAMERA = 128;

    private final static int REQUEST_CROP = 127;

    /**
     * Because the names are fixed, each new pick or crop overwrites the previous cache file.
     */
    private final static String CROP_CACHE_FOLDER = "crop";
    private final static String PIC_CACHE_FILE_NAME = "pick_cache_file.jpg";
    private final static String CROP_CACHE_FILE_NAME = "crop_cache_file.jpg";

    private CropParams cropParams;
    /**
     * Defaults to cropping; the setting stays on the shared instance for later picks until it is
     * changed.
     */
    private boolean needCrop = true;
    private ImgPickHandler handler;

    private ImgPickHelper()
    {
        cropParams = new CropParams();
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class.
     */
    private static class SingletonHolder
    {
        private static ImgPickHelper _instance = new ImgPickHelper();
    }

    public static ImgPickHelper getInstance()
    {
        return SingletonHolder._instance;
    }

    public ImgPickHelper setParams(CropParams params)
    {
        this.cropParams = params;
        return this;
    }

    /**
     * 是否需要裁剪
     */
    public ImgPickHelper needCrop(boolean needCrop)
    {
        this.needCrop = needCrop;
        return this;
    }

    public ImgPickHelper registeHandler(ImgPickHandler handler)
    {
        this.handler = handler;
        return this;
    }

    public ImgPickHelper unregistHandler()
    {
        this.handler = null;
        return this;
    }

    public void handleResult(final Activity activity, final int requestCode, final int resultCode, final Intent data)
    {
        // Without a registered handler, results are dropped, so register one before starting a
        // pick.
        if (handler == null)
            return;

        // A cancel from any step, including the crop activity, ends the flow here.
        if (resultCode == Activity.RESULT_CANCELED)
        {
            handler.onCancel();
            return;
        }

        switch (requestCode)
        {
            case REQUEST_Gallery:
                if (data == null)
                {
                    handler.onFailed("");
                    return;
                }
                // The old cache file is deleted first so that its presence afterwards proves the
                // copy worked; copyPhotoToTmpFile deletes it on failure and writes nothing when
                // decoding yields no bitmap.
                File pickedFile = createImageFile(activity, false);
                pickedFile.delete();
                copyPhotoToTmpFile(activity, data.getData(), pickedFile);
                if (!pickedFile.exists())
                {
                    handler.onFailed("");
                    return;
                }
                if(needCrop){
                    goCrop(activity);
                }else
                    handler.onSuccess(Uri.fromFile(createImageFile(activity, false)));
                break;

            case REQUEST_CAMERA:
                // The camera has already written the photo into the pick cache file that goCamera
                // passed as EXTRA_OUTPUT.
                if (resultCode != Activity.RESULT_OK)
                {
                    handler.onFailed("");
                    return;
                }
                if (needCrop)
                {
                    goCrop(activity);
                }
                else
                {
                    handler.onSuccess(Uri.fromFile(createImageFile(activity, false)));
                }
                break;



            case REQUEST_CROP:
                // A crop result other than OK or CANCELED produces no callback.
                if (resultCode == Activity.RESULT_OK)
                {
                    DebugLog.d("Photo cropped!");
                    handler.onSuccess(Uri.fromFile(createImageFile(activity, true)));
                }
                break;
        }
    }

    public void goCamera(Activity activity)
    {
        try
        {
            // The capture app is told to write straight into the pick cache file, which
            // handleResult later returns or crops.
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile(activity, false)));
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        }
        catch (Exception ex)
        {
            // Failures, such as no app handling the intent, are only logged, and the handler is
            // not called.
            DebugLog.e("capture image exception - " + ex.getMessage());
        }
    }

    public void goGallery(Activity activity)
    {
        try
        {
            final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, REQUEST_Gallery);
        }
        catch (Exception ex)
        {
            DebugLog.e("no action:android.intent.action.PICK", ex);
        }
    }

    private void goCrop(final Activity activity)
    {
        try
        {

            // Removes the previous crop output before the crop app writes a new one.
            File file = createImageFile(activity,true);
            if(file.exists())
                file.delete();
            Intent intent = buildCropIntent(activity);
            activity.startActivityForResult(intent, REQUEST_CROP);
        }
        catch (Exception e)
        {
            DebugLog.e(e);
        }
    }

    /**
     * 创建图片缓存文件，用于保存选取或裁剪后的照片
     *
     */
    private File createImageFile(Context context, boolean isForCrop)
    {
        // Picked images and crop output go to external cache, where the camera and crop apps can
        // write to them.
        File tmpDir = new File(context.getExternalCacheDir(), CROP_CACHE_FOLDER);
        if (!tmpDir.exists()) {
            tmpDir.mkdir();
        }

        // isForCrop selects the crop output name, otherwise the pick cache name; both files live
        // in the crop folder.
        return new File(tmpDir.getPath(), isForCrop ? CROP_CACHE_FILE_NAME : PIC_CACHE_FILE_NAME);
    }

    /**
     * copy 文件到临时的文件夹中（按屏幕尺寸缩放并压缩）
     */
    private void copyPhotoToTmpFile(Activity activity ,Uri sourUri, File tempFile) {


        try
        {
            final BitmapFactory.Options tmpOpts = new BitmapFactory.Options();

            // The first pass decodes only the bounds, filling outWidth and outHeight without
            // allocating pixels. The stream is then closed and reopened for the second pass
            // because the first pass has consumed it.
            tmpOpts.inJustDecodeBounds = true;
            final ContentResolver contentResolver = activity.getContentResolver();

            InputStream ins = contentResolver.openInputStream(sourUri);
            try
            {
                NBSBitmapFactoryInstrumentation.decodeStream(ins, null, tmpOpts);
            }
            finally
            {
                ins.close();
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;

            // The sample size is the larger whole ratio of image to screen. A 4000x3000 image on a
            // 1080x1920 screen gives floor(3.7) = 3 and floor(1.56) = 1, so 3. An image smaller
            // than the screen gives 0, which BitmapFactory treats as 1.
            int scaleW = (int)Math.floor((float)tmpOpts.outWidth*1.0f/(float)PixelUtils.getScreenWidth());
            int scaleH = (int)Math.floor((float)tmpOpts.outHeight*1.0f/(float)PixelUtils.getScreenHeight());
            opts.inSampleSize = scaleW > scaleH?scaleW:scaleH;
            ins = contentResolver.openInputStream(sourUri);

            Bitmap photoBmp = null;
            try
            {
                photoBmp = NBSBitmapFactoryInstrumentation.decodeStream(ins, null, opts);
            }
            finally
            {
                ins.close();
            }

            if (photoBmp != null)
            {
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(tempFile));
                // Re-encodes the image as JPEG at quality 50, whatever the source format.
                photoBmp.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                bos.flush();
                bos.close();
                photoBmp.recycle();
            }

        }
        catch (Exception e) {
            DebugLog.e(e);
            // Deleting on failure lets handleResult detect the error by the file's absence.
            tempFile.delete();
        }
    }

    private Intent buildCropIntent(Activity activity)
    {
        // Extras come from cropParams; the output is always a file Uri for the crop cache file.
        Intent cropIntent = new Intent("com.android.camera.action.CROP")
                .putExtra("crop", cropParams.crop)
                .putExtra("scale", cropParams.scale)
                .putExtra("aspectX", cropParams.aspectX)
                .putExtra("aspectY", cropParams.aspectY)
                .putExtra("outputX", cropParams.outputX)
                .putExtra("outputY", cropParams.outputY)
                .putExtra("return-data", cropParams.returnData)
                .putExtra("outputFormat", cropParams.outputFormat)
                .putExtra("noFaceDetection", cropParams.noFaceDetection)
                .putExtra("scaleUpIfNeeded", cropParams.scaleUpIfNeeded)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile(activity,true)));
        // Above M, the source is shared as a FileProvider content Uri with a read grant, which
        // needs a provider registered under the package name plus ".fileprovider"; older versions
        // take a plain file Uri.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
        {
            Uri contentUri = FileProvider.getUriForFile(activity,activity.getPackageName()+".fileprovider",createImageFile(activity, false));
            cropIntent.setDataAndType(contentUri, cropParams.type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else
        {
            cropIntent.setDataAndType(Uri.fromFile(createImageFile(activity, false)), cropParams.type);
        }
        return cropIntent;



    }


    /**
     * 清空缓存的裁剪文件。
     *
     * @return true清除成功，false清除失败
     */
    public boolean clearCachedCropFile(Context context) {
        boolean result = false;
        // This is the crop folder, not the crop file, and File.delete removes a directory only
        // when it is empty.
        File cropFile = createImageFile(context,true).getParentFile();
        if (cropFile.exists()) {
            result = cropFile.delete();
            if (result) {
                DebugLog.d("Cached crop file cleared.");
            } else {
                DebugLog.e("Failed to clear cached crop file.");
            }
        } else {
            DebugLog.w("Trying to clear cached crop file but it does not exist.");
        }
        return result;
    }

}
