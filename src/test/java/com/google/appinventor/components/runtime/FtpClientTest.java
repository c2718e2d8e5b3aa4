/*
 * Runs FtpClient against an in-process Apache FtpServer on 127.0.0.1. The server has one user
 * whose home is a temporary folder, so the tests can inspect the server's files directly. setUp
 * starts the server on a free port and points the component at it, and the server is stopped after
 * each test. Each test triggers remote operations, waits for a given number of events, and reads
 * that event's arguments as the result.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.appinventor.components.runtime.util.YailList;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * FtpClient against an FTP server on 127.0.0.1 (Apache FtpServer), which the test stops.
 */
@RunWith(RobolectricTestRunner.class)
public class FtpClientTest {
  private FtpServer server;
  private Path home;
  private RecordingForm form;
  private FtpClient ftp;

  @Before
  public void setUp() throws Exception {
    home = Files.createTempDirectory("ftphome");
    FtpServerFactory serverFactory = new FtpServerFactory();
    ListenerFactory listenerFactory = new ListenerFactory();
    listenerFactory.setServerAddress("127.0.0.1");
    // Port 0 lets the system pick a free port, which is read back once the server has started.
    listenerFactory.setPort(0);
    serverFactory.addListener("default", listenerFactory.createListener());
    UserManager users = new PropertiesUserManagerFactory().createUserManager();
    BaseUser user = new BaseUser();
    user.setName("app");
    user.setPassword("secret");
    user.setHomeDirectory(home.toString());
    // WritePermission allows the upload, delete and directory removal these tests make.
    user.setAuthorities(Collections.singletonList(new WritePermission()));
    users.save(user);
    serverFactory.setUserManager(users);
    server = serverFactory.createServer();
    server.start();
    // The real port is only known after start.
    int port = serverFactory.getListener("default").getPort();

    form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ftp = new FtpClient(form);
    ftp.Server("127.0.0.1");
    ftp.Port(port);
    ftp.UserName("app");
    ftp.Password("secret");
    form.handle(ftp, "FtpClient1", "AfterUpload", "AfterDownload", "GotFileList", "AfterFileDelete",
        "AfterDirectoryCreate", "AfterDirectoryDelete", "OnError");
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /**
   * Waits for at least count events and returns the arguments of the count-th one (1-based), which
   * need not be the newest.
   */
  private Object[] waitForEvent(int count) throws InterruptedException {
    LoopbackSupport.waitFor(() -> form.events.size() >= count);
    return form.eventArgs.get(count - 1);
  }

  @Test
  public void uploadsListsDownloadsAndDeletes() throws Exception {
    // "up.txt" is a local name in the app's files folder. Its text is 5 characters × 3 UTF-8 bytes
    // = 15 bytes, the size checked in the listing.
    Files.write(form.getFilesDir().toPath().resolve("up.txt"), "上传的内容".getBytes(StandardCharsets.UTF_8));
    // The Sub folder gives the listing two rows, and Sub is expected first.
    Files.createDirectory(home.resolve("Sub"));
    ftp.Upload("/", "up.txt");
    assertEquals("[true, up.txt]", Arrays.toString(waitForEvent(1)));
    assertEquals("上传的内容", new String(Files.readAllBytes(home.resolve("up.txt")), StandardCharsets.UTF_8));

    ftp.ListFiles("/");
    YailList rows = (YailList) waitForEvent(2)[0];
    assertEquals(2, rows.size());
    assertEquals("Sub", ((YailList) rows.getObject(0)).getString(0));
    // Each row is [name, isDirectory as a boolean, size].
    assertEquals(true, ((YailList) rows.getObject(0)).getObject(1));
    assertEquals("up.txt", ((YailList) rows.getObject(1)).getString(0));
    assertEquals(15L, ((YailList) rows.getObject(1)).getObject(2));

    // Download takes a list of remote paths and a local folder name. It reports a success flag and
    // the local absolute paths it wrote.
    ftp.Download(YailList.makeList(new Object[] {"/up.txt"}), "down");
    Object[] downloaded = waitForEvent(3);
    assertEquals(true, downloaded[0]);
    java.io.File local = new java.io.File(form.getFilesDir(), "down/up.txt");
    assertEquals(local.getAbsolutePath(), ((YailList) downloaded[1]).getString(0));
    assertEquals("上传的内容", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));

    ftp.DeleteFile("/up.txt");
    assertEquals("[true, /up.txt]", Arrays.toString(waitForEvent(4)));
    assertFalse(Files.exists(home.resolve("up.txt")));
    // Sub is empty at this point, so removing it is expected to succeed.
    ftp.DeleteDirectory("/Sub");
    assertEquals("[true, /Sub]", Arrays.toString(waitForEvent(5)));
    assertFalse(Files.exists(home.resolve("Sub")));
  }

  @Test
  public void wrongPasswordReachesTheErrorPath() throws Exception {
    // The server refuses the login with 530. The error arguments are expected to be [operation
    // "Connect", code, message].
    ftp.Password("wrong");
    Files.write(form.getFilesDir().toPath().resolve("up.txt"), new byte[] {1});
    ftp.Upload("/", "up.txt");
    Object[] error = waitForEvent(1);
    assertEquals("FtpClient1.OnError", form.events.get(0).substring(0, form.events.get(0).indexOf(' ')));
    assertEquals("Connect", error[0]);
    assertTrue(String.valueOf(error[2]), String.valueOf(error[2]).startsWith("FTP 出错：530"));
    // The pause and the looper idle let any late event arrive; only the OnError may be there, and
    // no file may have been uploaded.
    Thread.sleep(100);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, form.events.size());
    assertFalse(Files.exists(home.resolve("up.txt")));
  }

  @Test
  public void failedRemoteJobReportsFalse() throws Exception {
    // Deleting a missing file is expected to give two events: OnError with code 2301 and the
    // server's 450 reply, then AfterFileDelete with false.
    ftp.DeleteFile("/none.txt");
    waitForEvent(2);
    assertTrue(form.events.get(0), form.events.get(0).startsWith("FtpClient1.OnError [DeleteFile, 2301, FTP 出错：450"));
    assertEquals("FtpClient1.AfterFileDelete [false, /none.txt]", form.events.get(1));
  }
}
