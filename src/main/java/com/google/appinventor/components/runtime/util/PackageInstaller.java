package com.google.appinventor.components.runtime.util;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import com.google.appinventor.components.runtime.DownloadCompleteReceiver;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.InstallSourcePromptRunnable;
import com.google.appinventor.components.runtime.PackageDownloadTask;
import com.google.appinventor.components.runtime.ProgressDialogDismisser;
import com.google.appinventor.components.runtime.ProgressDialogRunnable;
import com.google.appinventor.components.runtime.ProgressUpdateRunnable;
import com.google.appinventor.components.runtime.ShowRetryDialogTask;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads an app's installation package (APK) and asks the system to install it.
 */
public final class PackageInstaller {
  private static final String APK_TYPE = "application/vnd.android.package-archive";

  private static boolean downloading;
  // The download manager's downloads still running: their URL to their id.
  private static final Map<String, Long> pendingDownloads = new HashMap<>();

  private PackageInstaller() {
  }

  /**
   * Downloads the package at url on a thread of its own, showing its progress, then installs it;
   * a failure offers to try again. Nothing starts while a download is running.
   */
  public static void doPackageInstall(Form form, String url) {
    if (downloading) {
      return;
    }
    downloading = true;
    new Thread(new PackageDownloadTask(url, form)).start();
  }

  public static void setDownloading(boolean value) {
    downloading = value;
  }

  /**
   * Saves the package from the stream (length bytes, or unknown when not above 0) while the
   * progress dialog shows, then installs it. Canceling the dialog stops the download.
   */
  public static void doPackageInstall(Form form, InputStream in, int length, boolean cancelable) throws IOException {
    ProgressDialog[] dialog = new ProgressDialog[1];
    boolean[] canceled = new boolean[1];
    int[] received = new int[1];
    form.runOnUiThread(new ProgressDialogRunnable(dialog, form, length, cancelable, canceled));
    File apk = new File(form.getExternalFilesDir(null), "update.apk");
    try (OutputStream out = new FileOutputStream(apk)) {
      byte[] buffer = new byte[8192];
      for (int n; !canceled[0] && (n = in.read(buffer)) != -1; ) {
        out.write(buffer, 0, n);
        received[0] += n;
        if (length > 0) {
          form.runOnUiThread(new ProgressUpdateRunnable(dialog, received));
        }
      }
    } finally {
      form.runOnUiThread(new ProgressDialogDismisser(dialog));
    }
    if (canceled[0]) {
      apk.delete();
      return;
    }
    installApk(form, apk);
  }

  /**
   * Downloads the package at url with the system's download manager into the public Downloads
   * folder as fileName; it is installed when the download completes.
   */
  public static void downloadPackage(Form form, String url, String fileName) {
    if (pendingDownloads.containsKey(url)) {
      return;
    }
    DownloadManager manager = (DownloadManager) form.getSystemService(Context.DOWNLOAD_SERVICE);
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        .setMimeType(APK_TYPE);
    long id = manager.enqueue(request);
    pendingDownloads.put(url, id);
    form.registerReceiver(new DownloadCompleteReceiver(id, url, manager, form, fileName),
        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
  }

  public static Map<String, Long> pendingDownloads() {
    return pendingDownloads;
  }

  /**
   * Tells of a failed download, offering to try url again.
   */
  public static void showFailure(Form form, String url, String title, String message) {
    form.runOnUiThread(new ShowRetryDialogTask(form, title, message, url));
  }

  /**
   * Starts the system's installer on the package. Where the app may not install packages yet, the
   * user is first asked to allow it.
   */
  public static void installApk(Form form, File apk) {
    if (Build.VERSION.SDK_INT >= 26 && !form.getPackageManager().canRequestPackageInstalls()) {
      form.runOnUiThread(new InstallSourcePromptRunnable(form, apk));
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(apk), APK_TYPE);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    form.startActivity(intent);
  }
}
