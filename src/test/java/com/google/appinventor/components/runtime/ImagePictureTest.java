/*
 * Checks under Robolectric that Image and ButtonBase show a picture read from a file, that a path
 * that cannot be read is logged and empties the image, and that two storage paths needing the read
 * permission lead to one open permission request whose denial is reported. Each test starts from a
 * fresh RecordingForm, which keeps handled events in events and eventArgs and open permission
 * requests in permissionHandlers. Loads finish asynchronously, so the tests poll with waitFor,
 * which idles the main looper between checks, until the bitmap, drawable or pendingRequest shows
 * that the load has ended.
 */
package com.google.appinventor.components.runtime;

import static android.os.Looper.getMainLooper;
import static com.google.appinventor.components.runtime.LoopbackSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Pictures shown by Image and buttons, and the paths a missing one takes.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePictureTest {
  private RecordingForm form;

  @Before
  public void startScreen() {
    // setup() drives the activity through create, start and resume. Idling the main looper
    // afterwards runs the work posted during startup, so each test begins with an empty queue.
    form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    shadowOf(getMainLooper()).idle();
  }

  /** Runs the main looper while the picture loads on its thread. */
  private String pictureFile() throws Exception {
    // Writes a 4 by 3 bitmap filled with blue as a PNG into the form's files directory and returns
    // its absolute path. The unequal sides let the test tell width from height.
    Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.BLUE);
    File file = new File(form.getFilesDir(), "picture.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getAbsolutePath();
  }

  @Test
  public void imageAndButtonShowAPictureFromAFile() throws Exception {
    String path = pictureFile();
    Image image = new Image(form);
    image.Picture(path);
    ButtonBase button = new ButtonBase(form) { };
    button.BackgroundImage("file://" + path);
    // Both loads must finish before the asserts run. waitFor gives up after about 500 polls of 10
    // ms each and fails with "timed out".
    waitFor(() -> image.view.getBitmap() != null && button.backgroundImageDrawable != null);

    assertEquals(4, image.view.getBitmap().getWidth());
    assertEquals(3, image.view.getBitmap().getHeight());
    assertEquals(path, image.Picture());
    assertEquals(button.backgroundImageDrawable, button.getView().getBackground());
    // pendingRequest is back to null after the load completes, so no load is still outstanding.
    assertNull(image.pendingRequest);
  }

  @Test
  public void aMissingPictureIsLoggedAndClearsTheImage() throws Exception {
    Image image = new Image(form);
    // A good picture is loaded first, so the later null drawable shows that the failed load
    // cleared it, not that nothing was ever set.
    image.Picture(pictureFile());
    waitFor(() -> image.view.getBitmap() != null);
    String missing = new File(form.getFilesDir(), "missing.png").getAbsolutePath();
    image.Picture(missing);
    // The test waits on pendingRequest rather than on the bitmap, because a failed load leaves no
    // bitmap to wait for.
    waitFor(() -> image.pendingRequest == null);

    assertNull(image.view.getDrawable());
    // The Image log entry is matched by prefix only, so any text after the path may change.
    assertTrue(ShadowLog.getLogsForTag("Image").stream()
        .anyMatch(log -> log.msg.startsWith("Unable to load " + missing)));
  }

  /**
   * The platform answers a request made while another is open with an empty result at once; the
   * open one keeps its code and still gets its answer.
   */
  @Test
  public void aPictureOnStorageWithoutPermissionGetsItsDenialWhileAnotherAsks() {
    // Handling the form's PermissionDenied makes the denial show up in events and eventArgs.
    form.handle(form, "Screen1", "PermissionDenied");
    Image first = new Image(form);
    first.Picture("/sdcard/first.png");
    Image second = new Image(form);
    second.Picture("/sdcard/second.png");
    shadowOf(getMainLooper()).idle();
    // Exactly one handler is left open after both images ask, and the assertions below show it
    // belongs to the first image.
    assertEquals(1, form.permissionHandlers.size());
    int requestCode = form.permissionHandlers.keySet().iterator().next();

    // Denying the read permission under the recorded code reaches the first image's handler.
    form.onRequestPermissionsResult(requestCode, new String[] {"android.permission.READ_EXTERNAL_STORAGE"},
        new int[] {PackageManager.PERMISSION_DENIED});
    shadowOf(getMainLooper()).idle();
    assertEquals(1, form.events.size());
    assertEquals(first, form.eventArgs.get(0)[0]);
    assertEquals("Picture", form.eventArgs.get(0)[1]);
    // After the denial, the first image's Picture reads back as empty.
    assertEquals("", first.Picture());
  }
}
