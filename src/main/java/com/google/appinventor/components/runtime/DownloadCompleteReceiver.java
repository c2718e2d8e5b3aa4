package com.google.appinventor.components.runtime;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.google.appinventor.components.runtime.util.PackageInstaller;

/**
 * A BroadcastReceiver that handles download completion and triggers installation.
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    final long downloadId;
    final String downloadKey;
    final DownloadManager downloadManager;
    final Form form;
    final String url;

    /**
     * Constructs a new DownloadCompleteReceiver.
     * 
     * @param downloadId the ID of the download to monitor
     * @param downloadKey the unique key for this download
     * @param downloadManager the DownloadManager instance
     * @param form the current form instance
     * @param url the name of the downloaded file in the public downloads directory
     */
    public DownloadCompleteReceiver(long downloadId, String downloadKey, DownloadManager downloadManager, Form form, String url) {
        this.downloadId = downloadId;
        this.downloadKey = downloadKey;
        this.downloadManager = downloadManager;
        this.form = form;
        this.url = url;
    }

    /**
     * Handles the download completion broadcast.
     * 
     * @param context the context in which the receiver is running
     * @param intent the intent being received
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        long receivedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        
        // Verify this is the download we're monitoring
        if (downloadId == receivedId) {
            context.unregisterReceiver(this);
            PackageInstaller.pendingDownloads().remove(downloadKey);

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            
            Cursor cursor = downloadManager.query(query);
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        PackageInstaller.installApk(form, 
                            new java.io.File(
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), 
                                url));
                        break;
                    default:
                        break;
                }
            }
            cursor.close();
        }
    }
}
