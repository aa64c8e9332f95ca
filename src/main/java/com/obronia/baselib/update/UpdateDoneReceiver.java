/*
 * Reacts to DownloadManager broadcasts for the update APK. On completion it ignores every download
 * except the id stored by UpdateAgent, reads that row's status and local file, and installs the
 * file only if its MD5 matches the stored one, deleting it otherwise. A click on the download
 * notification opens the system downloads list.
 */
package com.obronia.baselib.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.obronia.baselib.utils.DebugLog;
import com.obronia.baselib.utils.MD5Utils;
import com.obronia.baselib.utils.SP;
import com.obronia.baselib.utils.ToastUtils;

import java.io.File;
import java.net.URI;

public class UpdateDoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.d("--------------enter-------------");
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {

            long downloadApkId = SP.get(UpdateAgent.DOWNLOAD_ID, -1L);
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Only the download enqueued by UpdateAgent is handled; completions of any other
            // download are ignored.
            if (downloadApkId == downloadId) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadApkId);

                DownloadManager downManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor cursor = downManager.query(query);

                try  {
                    // An empty cursor skips all handling.
                    if (cursor.moveToFirst()) {

                        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = cursor.getInt(columnIndex);
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {

                            int fileUri = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                            String path = cursor.getString(fileUri);

                            // COLUMN_LOCAL_URI holds a file URI string, so it is parsed as a URI
                            // rather than used as a plain path.
                            File file = new File( URI.create(path) );
                            String md5 = SP.get(UpdateAgent.DOWNLOAD_MD5, "");

                            // The checksum stops a truncated or different file from being
                            // installed. On mismatch the file is deleted so the next downLoad
                            // starts fresh.
                            if (md5.equals(MD5Utils.getFileMD5(file))) {
                                UpdateAgent.startInstall(context, file);
                            }else {
                                DebugLog.e("md5 not equals to " + MD5Utils.getFileMD5(file) );
                                if ( !file.delete() ) file.deleteOnExit();
                            }
                        }else {
                            // Any status other than successful shows a toast and logs the status
                            // code.
                            ToastUtils.showShort("更新文件下载失败");
                            DebugLog.e("Download Failed:" + status);
                        }
                    }
                } finally {
                    // Closed in finally so the cursor is released even if reading a column throws.
                    cursor.close();
                }
            }
        }else if(DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            //用户点击通知时,开启下载页面
            Intent i = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
