/*
 * Exercises the ways PackageInstaller reaches an install: a DownloadManager download finished by
 * broadcast, a direct download from a local HttpServer, a cancelable progress dialog, a failed
 * download, and a detour through settings when installs may not be requested. Each successful path
 * is judged by the ACTION_VIEW intent with the package-archive type that the form starts next. The
 * server only serves /app.apk, so any other path gets a 404.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import com.google.appinventor.components.runtime.util.PackageInstaller;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Downloading an APK and starting its install, with downloads from 127.0.0.1 or the download
 * manager.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageInstallerTest {
  /**
   * The tests only compare these bytes byte for byte after saving; they never read them as a
   * package.
   */
  private static final byte[] APK = "PK\3\4 not really an apk".getBytes();
  private HttpServer server;
  private String base;
  private RecordingForm form;

  @Before
  public void setUp() throws Exception {
    // Port 0 picks a free port, which is read back into base; a backlog of 0 means the system
    // default.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/app.apk", exchange -> {
      exchange.sendResponseHeaders(200, APK.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(APK);
      }
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
    form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Install requests are allowed by default; the permission test turns this off for itself.
    shadowOf(form.getPackageManager()).setCanRequestPackageInstalls(true);
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  /**
   * An install intent must use ACTION_VIEW with the package-archive MIME type, and its data path
   * must equal the given file's absolute path.
   */
  private static void assertInstallIntent(Intent intent, java.io.File apk) {
    assertNotNull("no activity started", intent);
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("application/vnd.android.package-archive", intent.getType());
    assertEquals(apk.getAbsolutePath(), intent.getData().getPath());
  }

  @Test
  public void completedDownloadStartsTheInstallOfItsFile() {
    String url = base + "/app.apk";
    PackageInstaller.downloadPackage(form, url, "app.apk");
    DownloadManager manager = (DownloadManager) form.getSystemService(Context.DOWNLOAD_SERVICE);
    // pendingDownloads maps the URL to its DownloadManager id. The shadow request is marked
    // successful before the completion broadcast carrying that id is sent, and the map is expected
    // to be empty once the broadcast has been handled.
    long id = PackageInstaller.pendingDownloads().get(url);
    shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
    form.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    // Idling runs the broadcast handling on the main looper, which should start the install of
    // app.apk in the public Downloads directory.
    shadowOf(Looper.getMainLooper()).idle();

    assertInstallIntent(shadowOf(form).getNextStartedActivity(), new java.io.File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app.apk"));
    assertTrue(PackageInstaller.pendingDownloads().isEmpty());
  }

  @Test
  public void downloadedPackageIsSavedAndInstalled() throws Exception {
    PackageInstaller.doPackageInstall(form, base + "/app.apk");
    // This download runs on another thread, so the test polls with peek until an activity start
    // appears, then consumes it with getNextStartedActivity.
    LoopbackSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
    java.io.File apk = new java.io.File(form.getExternalFilesDir(null), "update.apk");
    assertInstallIntent(shadowOf(form).getNextStartedActivity(), apk);
    assertTrue(Arrays.equals(APK, Files.readAllBytes(apk.toPath())));
  }

  @Test
  public void aCancelableDownloadOffersToCancel() throws Exception {
    // Given a stream, its length and true for the last argument, the progress dialog shows a
    // negative button with the cancel label.
    PackageInstaller.doPackageInstall(form, new ByteArrayInputStream(APK), APK.length, true);
    AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("取消", progress.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
  }

  @Test
  public void failedDownloadOffersToTryAgain() throws Exception {
    // The missing path gets a 404. The dialog's message carries that response code, its negative
    // button offers a retry, and no activity is started.
    PackageInstaller.doPackageInstall(form, base + "/missing.apk");
    LoopbackSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("下载失败", shadowOf(dialog).getTitle().toString());
    assertEquals("响应代码：404", shadowOf(dialog).getMessage().toString());
    assertEquals("重试", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    assertNull(shadowOf(form).getNextStartedActivity());
  }

  @Test
  public void withoutInstallPermissionTheSettingComesFirst() throws Exception {
    // With install requests disallowed, installApk first shows a dialog whose positive button
    // opens the unknown-sources settings screen instead of installing.
    shadowOf(form.getPackageManager()).setCanRequestPackageInstalls(false);
    java.io.File apk = new java.io.File(form.getCacheDir(), "a.apk");
    PackageInstaller.installApk(form, apk);
    shadowOf(Looper.getMainLooper()).idle();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent settings = shadowOf(form).getNextStartedActivity();
    assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

    shadowOf(form.getPackageManager()).setCanRequestPackageInstalls(true);
    // Once install requests are allowed and the settings activity returns RESULT_OK, the installer
    // goes on to the install intent for the same file.
    shadowOf(form).receiveResult(settings, Activity.RESULT_OK, null);
    assertInstallIntent(shadowOf(form).getNextStartedActivity(), apk);
  }
}
