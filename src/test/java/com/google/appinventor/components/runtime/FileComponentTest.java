/*
 * Drives the File component through save, append, read, Base64 read, async copy and move, listing,
 * MD5, delete and directory delete, then through the missing-file and denied-permission error
 * paths. A new screen and component are built before each test. Each action is followed by a wait
 * for one more recorded event, so lastEvent is the result of the action just made. Relative names
 * resolve under the form's files folder, as the final existence check shows.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;
import gnu.mapping.ProcedureN;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The File component on a running screen: names without '/' are in the app's files folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FileComponentTest {
  private RecordingForm form;
  /**
   * File is the component in this package, not java.io.File, which is why the tests write
   * java.io.File in full.
   */
  private File file;

  @Before
  public void setUp() {
    form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    file = new File(form);
    form.handle(file, "File1", "GotText", "GotBase64Text", "AfterFileSaved", "AfterFileCopied",
        "AfterFileMoved", "AfterDirectoryDeleted", "OnError");
  }

  /** Runs the main looper until count events have come, while the work runs on its threads. */
  private void waitForEvents(int count) throws InterruptedException {
    LoopbackSupport.waitFor(() -> form.events.size() >= count);
  }

  private String lastEvent() {
    // Call only after at least one event has been recorded, or the index is -1.
    return form.events.get(form.events.size() - 1);
  }

  @Test
  public void savesAppendsReadsCopiesMovesAndDeletes() throws Exception {
    file.SaveFile("你好", "notes/a.txt");
    waitForEvents(1);
    assertEquals("File1.AfterFileSaved [notes/a.txt]", lastEvent());
    file.AppendToFile(" world", "notes/a.txt");
    // The append is counted as an event but its text is not checked.
    waitForEvents(2);

    file.ReadFrom("notes/a.txt");
    waitForEvents(3);
    assertEquals("File1.GotText [你好 world]", lastEvent());
    file.ReadBase64("notes/a.txt");
    waitForEvents(4);
    // The java.util encoder adds no line breaks, so its output can be compared directly with the
    // event text.
    String base64 = Base64.getEncoder().encodeToString("你好 world".getBytes(StandardCharsets.UTF_8));
    assertEquals("File1.GotBase64Text [" + base64 + "]", lastEvent());

    file.CopyFileAsync("notes/a.txt", "notes/b.txt");
    waitForEvents(5);
    assertEquals("File1.AfterFileCopied [notes/a.txt, notes/b.txt]", lastEvent());
    file.MoveFileAsync("notes/b.txt", "notes/c.txt");
    waitForEvents(6);
    assertEquals("File1.AfterFileMoved [notes/b.txt, notes/c.txt]", lastEvent());

    YailList entries = file.ListDirectory("notes");
    assertEquals(2, entries.size());
    assertEquals("a.txt", ((YailList) entries.getObject(0)).getString(0));
    assertEquals("c.txt", ((YailList) entries.getObject(1)).getString(0));
    assertEquals("false", ((YailList) entries.getObject(1)).getString(1));
    // Each entry is [name, isDirectory as text, size]. 12 bytes is "你好 world" in UTF-8: 2 × 3
    // bytes plus 6 ASCII bytes.
    assertEquals(12L, ((YailList) entries.getObject(1)).getObject(2));

    List<Object> md5 = new ArrayList<>();
    // The procedure receives the digest as its first argument, which is expected to be lowercase
    // hex.
    file.FileMD5Async("notes/c.txt", YailProcedure.create(new ProcedureN() {
      @Override
      public Object applyN(Object[] args) {
        md5.add(args[0]);
        return null;
      }
    }));
    // The MD5 result arrives through the callback rather than as a form event, so the wait polls
    // the list instead.
    LoopbackSupport.waitFor(() -> !md5.isEmpty());
    assertEquals(toHex(java.security.MessageDigest.getInstance("MD5")
        .digest("你好 world".getBytes(StandardCharsets.UTF_8))), md5.get(0));

    // Delete runs at once and returns its result. After this call the directory holds only c.txt
    // when it is deleted.
    assertTrue(file.Delete("notes/a.txt"));
    file.DeleteDirectoryAsync("notes");
    waitForEvents(7);
    assertEquals("File1.AfterDirectoryDeleted [notes]", lastEvent());
    assertFalse(new java.io.File(form.getFilesDir(), "notes").exists());
  }

  private static String toHex(byte[] bytes) {
    StringBuilder hex = new StringBuilder();
    for (byte b : bytes) {
      // %02x formats a byte as its unsigned value, so -1 becomes "ff" and 10 becomes "0a".
      hex.append(String.format("%02x", b));
    }
    return hex.toString();
  }

  @Test
  public void readingAMissingFileReportsTheError() throws Exception {
    file.ReadFrom("missing.txt");
    waitForEvents(1);
    // A missing file is expected to give error 2101 with the name in the message.
    assertEquals("File1.OnError [ReadFrom, 2101, 找不到文件：missing.txt]", lastEvent());
  }

  @Test
  public void savingOnStorageWithoutPermissionAsksAndReportsADenial() throws Exception {
    // A path outside the app's folder needs WRITE_EXTERNAL_STORAGE, which this test never grants,
    // so the save first asks for it.
    file.SaveFile("x", "/sdcard/x.txt");
    shadowOf(Looper.getMainLooper()).idle();
    ShadowActivity.PermissionsRequest request = shadowOf(form).getLastRequestedPermission();
    assertEquals("[android.permission.WRITE_EXTERNAL_STORAGE]", Arrays.toString(request.requestedPermissions));
    // The denial is fed back the same way the system would deliver it.
    form.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED});
    waitForEvents(1);
    assertTrue(lastEvent(), lastEvent().startsWith("File1.OnError [SaveFile, 908, "));
    assertTrue(lastEvent(), lastEvent().contains("WRITE_EXTERNAL_STORAGE"));
    // haveWritePermission is static and is expected to stay false after the denial.
    assertFalse(File.haveWritePermission);
  }
}
