/*
 * Drives the app self-update. It fetches update info over HTTP, hands the result to
 * UpdateResponseWrapper, which may open UpdateDialogActivity, and downloads the APK through the
 * system DownloadManager. The caller's Context is held weakly in a static field, and the force
 * flag is written into UpdateConfig before each fetch so the wrapper can read it when the response
 * arrives. The download id and expected MD5 are stored via SP, where UpdateDoneReceiver reads them
 * to verify and install the finished file. The optional UpdateReturnListener is static and shared
 * by all calls.
 */
package com.obronia.baselib.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.obronia.baselib.R;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.ResponseListener;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.baselib.utils.MD5Utils;
import com.obronia.baselib.utils.NetworkUtils;
import com.obronia.baselib.utils.SP;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpdateAgent {

    /**
     * Appended to the package-named folder under external storage, giving <external
     * storage>/<package name>/update.
     */
    public static final String UPGRADE_FOLDER = "/update";
    /**
     * SP keys shared with UpdateDoneReceiver: the id tells it which completed download belongs to
     * this update, and the MD5 is what the file must match.
     */
    public static final String DOWNLOAD_ID = "download_id";
    public static final String DOWNLOAD_MD5 = "download_md5";

    private static WeakReference<Context> context;
    private static UpdateReturnListener updateListener = null;

    /**
     * Forced check. Without Wi-Fi it only reports onNoWifi and never fetches. With Wi-Fi it
     * fetches, and the force flag makes the dialog appear even for an ignored version.
     */
    public static <T extends UpdateResponseIntf> void updateForce(Context context, IParams params, Class<T> clazz,  @NonNull ResponseListener<T> listener) {
        UpdateAgent.context = new WeakReference<>(context);
        UpdateConfig.setUpdateForce(true);

        if (!NetworkUtils.isWifiConnected(context)) {
            if (updateListener != null) updateListener.onNoWifi();
        }else {
            getUpdateInfo(params, clazz, listener);
        }
    }

    /**
     * Normal check. Without Wi-Fi it reports onNoWifi and still fetches unless updateOnlyOnWifi is
     * set. An ignored version will not show the dialog.
     */
    public static <T extends UpdateResponseIntf> void update(Context context, IParams params, Class<T> clazz, @NonNull ResponseListener<T> listener) {
        UpdateAgent.context = new WeakReference<>(context);
        UpdateConfig.setUpdateForce(false);
        if (!NetworkUtils.isWifiConnected(context)) {
            if (updateListener != null) updateListener.onNoWifi();
            if( UpdateConfig.isUpdateOnlyOnWifi() ) return;
        }
        getUpdateInfo(params, clazz, listener);
    }

    private static <T extends UpdateResponseIntf> void getUpdateInfo(IParams params, Class<T> clazz, ResponseListener<T> listener) {
        // Returns silently if the weakly held context was collected, so no callback at all fires
        // in that case.
        if (context == null || context.get() == null) return;

        // The wrapper captures the current updateListener, so a later setOnUpdateReturnListener
        // does not affect a request already in flight.
        UpdateResponseWrapper wrapper = new UpdateResponseWrapper<T>(context.get(), listener, updateListener);
        HttpUtils.getInstance().request(params, clazz, wrapper);
    }


    public static void ignored(Context context, UpdateResponseIntf response) {
        // Persists the file MD5, so later non-forced checks that return the same MD5 skip the
        // dialog.
        UpdateConfig.saveIgnoredMd5(context, response.getFileMd5());
    }

    public static void setOnUpdateReturnListener(UpdateReturnListener listener) {
        updateListener = listener;
    }

    public static UpdateReturnListener getOnUpdateReturnListener() {
        return updateListener;
    }

    public static void startInstall(Context context, File file) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starts the package installer on a file URI. FLAG_ACTIVITY_NEW_TASK lets this be called
        // from a non-activity context such as the receiver.
        installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }

    public static File getUpdateFileDir() {
        return getUpdateFileDir(context.get());
    }

    private static File getUpdateFileDir(Context context) {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + context.getPackageName() + UPGRADE_FOLDER);
        // Creates the folder and any parents when the path is not already a directory.
        if (!file.exists() || !file.isDirectory()) file.mkdirs();
        return file;
    }


    public static void downLoad(Context context, UpdateResponseIntf response) {
        if ((response == null) || (response.getFileUrl() == null)) return;

        File fileFolder = getUpdateFileDir(context);
        // Files are named by their expected MD5, e.g. abc123.apk, so a complete earlier download
        // of the same build can be found and reused.
        File file = new File(fileFolder, response.getFileMd5() + ".apk");

        if( file.exists() ) {
            // A matching checksum means the file is complete and unchanged, so it is installed at
            // once without downloading again.
            if (response.getFileMd5().equals(MD5Utils.getFileMD5(file))) {
                startInstall(context, file);
                return;
            }else {
                // deleteOnExit is the fallback when immediate deletion fails.
                if ( !file.delete() ) file.deleteOnExit();
            }
        }

        // clear stale files before starting a new download
        File[] deleteFile = fileFolder.listFiles();
        // listFiles returns null on an I/O error, hence the check. Every file in the folder is
        // removed, so the new download is the only one left.
        if (deleteFile != null) {
            for (File tmp : deleteFile) {
                if ( !tmp.delete() ) tmp.deleteOnExit();
            }
        }

        DownloadManager manager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(response.getFileUrl()));
        request.setTitle(context.getResources().getString(R.string.app_name));
        request.setDescription("正在下载更新...                                        ");
        request.setDestinationUri(Uri.fromFile(file));
        // The download runs only over Wi-Fi, so on mobile data it waits until Wi-Fi is available.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi( false );

        try{
            // Removes the previously tracked download before enqueueing a new one. With no stored
            // id the default -1 is passed, and any failure is only logged.
            long id = SP.get(DOWNLOAD_ID, -1L);
            manager.remove(id);
        } catch (Exception e){
            DebugLog.e(e);
        }

        long id = manager.enqueue(request);

        // Stored after enqueueing so UpdateDoneReceiver can match the completion broadcast and
        // check the checksum.
        SP.set(DOWNLOAD_ID, id);
        SP.set(DOWNLOAD_MD5, response.getFileMd5());
    }

}
