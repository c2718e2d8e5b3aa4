/*
 * Drives Camera, Camcorder, ImagePicker, ContactPicker, EmailPicker and FilePicker on a
 * RecordingForm, acting as the user: answer() replies to permission requests and pick() feeds
 * results to the activities the components start for a result. Each test first sets the
 * component's static permission flag to false, so the permission path is taken. Contacts is a
 * content provider, registered under the contacts authority, that answers queries from one fixed
 * person.
 */
package com.google.appinventor.components.runtime;

import static com.google.appinventor.components.runtime.DeviceTestSupport.await;
import static com.google.appinventor.components.runtime.DeviceTestSupport.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import com.google.appinventor.components.runtime.util.YailList;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
  /** The contacts: one person, 张三, with one address. */
  public static class Contacts extends ContentProvider {
    /**
     * The query matches when there are no selection args, when the email starts with the first arg
     * once % is removed, or when the selection filters by display name and the name starts with
     * the second arg. A one-column projection gets the name, any other an id and the email. For
     * example, the arg "zh%" becomes "zh", a prefix of the email, so one row comes back.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(projection);
      if (args == null || "zhang@example.com".startsWith(args[0].replace("%", ""))
          || selection.contains("display_name LIKE") && "张三".startsWith(args[1].replace("%", ""))) {
        cursor.addRow(projection.length == 1 ? new Object[] {"张三"} : new Object[] {1, "zhang@example.com"});
      }
      return cursor;
    }

    // Only queries are asked of it.
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  /** Answers the form's last permission request, as the user would. */
  private static void answer(RecordingForm form, boolean grant) {
    // Idling first lets the request posted to the main looper be made. Permissions are granted on
    // the shadow application before the result callback runs, so checks made during the callback
    // see them.
    shadowOf(Looper.getMainLooper()).idle();
    ShadowActivity.PermissionsRequest request = shadowOf(form).getLastRequestedPermission();
    if (grant) {
      shadowOf(form.getApplication()).grantPermissions(request.requestedPermissions);
    }
    form.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
  }

  /** Hands the activity started for a result the answer of the one who picked. */
  private static void pick(RecordingForm form, String action, Intent data) {
    // Consumes the next activity started for a result, checks its action, and returns RESULT_OK
    // with the given data to the form.
    Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
    assertEquals(action, intent.getAction());
    shadowOf(form).receiveResult(intent, Activity.RESULT_OK, data);
  }

  @Test
  public void cameraAndCamcorderHandBackWhatWasTaken() throws Exception {
    // With the flag cleared, TakePicture goes through the permission request that answer() grants
    // below.
    Camera.cameraPermissionGranted = false;
    RecordingForm form = start(RecordingForm.class, "android.permission.RECORD_AUDIO");
    Camera camera = new Camera(form);
    Camcorder camcorder = new Camcorder(form);
    form.handle(camera, "camera", "AfterPicture");
    form.handle(camcorder, "camcorder", "AfterRecording");
    camera.TakePicture();
    answer(form, true);
    // The camera result carries a 4 by 3 bitmap in the "data" extra. The first AfterPicture
    // argument is a file path, and that file must not be empty.
    pick(form, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));
    camcorder.RecordVideo();
    // Waiting for one event makes sure AfterPicture has been raised before the camcorder result is
    // delivered.
    await(form, 1);
    pick(form, MediaStore.ACTION_VIDEO_CAPTURE, new Intent().setData(Uri.parse("file:///sdcard/DCIM/clip.mp4")));
    assertTrue(new File((String) form.eventArgs.get(0)[0]).length() > 0);
    // AfterRecording gets the path part of the file URI, /sdcard/DCIM/clip.mp4.
    assertEquals("camcorder.AfterRecording [/sdcard/DCIM/clip.mp4]", form.events.get(1));
  }

  @Test
  public void imagePickerKeepsACopyOfThePicture() throws Exception {
    ImagePicker.havePermission = false;
    RecordingForm form = start(RecordingForm.class);
    ImagePicker picker = new ImagePicker(form);
    form.handle(picker, "picker", "AfterPicking");
    // Clicking the picker's view opens it, and after the permission is granted it starts
    // ACTION_PICK.
    picker.getView().performClick();
    answer(form, true);
    File image = File.createTempFile("photo", ".jpg");
    Files.write(image.toPath(), new byte[] {9, 8, 7});
    pick(form, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(image)));
    assertEquals("picker.AfterPicking []", form.events.get(0));
    // Selection names a file that holds the same three bytes, 9, 8 and 7.
    assertArrayEquals(new byte[] {9, 8, 7}, Files.readAllBytes(new File(picker.Selection()).toPath()));
  }

  @Test
  public void contactAndEmailPickersOfferTheContacts() throws Exception {
    ContactPicker.havePermission = false;
    // Registers Contacts under the contacts authority, so the queries of both pickers reach it.
    Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    RecordingForm form = start(RecordingForm.class, "android.permission.READ_CONTACTS");
    ContactPicker contacts = new ContactPicker(form);
    form.handle(contacts, "contacts", "AfterPicking");
    contacts.Open();
    // The provider does not look at the id 7 in the URI; it returns its one person whatever the
    // id.
    pick(form, Intent.ACTION_PICK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
    assertEquals("张三", contacts.ContactName());
    EmailPicker email = new EmailPicker(form);
    email.Initialize();
    assertEquals(email.addressAdapter, email.view.getAdapter());
    // Runs the adapter's query directly on this thread with "zh", which matches the email.
    // Converting that row to a string and setting it as the text fills in the address, as picking
    // a suggestion would.
    Cursor offered = email.addressAdapter.runQueryOnBackgroundThread("zh");
    offered.moveToFirst();
    email.view.setText(email.addressAdapter.convertToString(offered));
    offered.close();
    assertEquals("zhang@example.com", email.Text());
    // "张" is not a prefix of the email, so this row comes through the display-name clause, giving
    // a count of 1.
    Cursor byName = email.addressAdapter.runQueryOnBackgroundThread("张");
    assertEquals(1, byName.getCount());
    byName.close();
  }

  @Test
  public void filePickerHandsBackTheChosenFiles() throws Exception {
    FilePicker.permissionGranted = false;
    RecordingForm form = start(RecordingForm.class, "android.permission.READ_EXTERNAL_STORAGE");
    // b.txt is created before a.txt, so getting b.txt from item 1 shows that the dialog lists
    // files in name order rather than creation order.
    File folder = Files.createTempDirectory("files").toFile();
    new File(folder, "b.txt").createNewFile();
    new File(folder, "a.txt").createNewFile();
    FilePicker picker = new FilePicker(form);
    form.handle(picker, "picker", "AfterChose", "AfterFileList");
    picker.Path(folder.getAbsolutePath());
    picker.Mode(1);
    picker.ShowFilePickingDialog();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    shadowOf(dialog).clickOnItem(1);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    await(form, 1);
    // AfterChose receives two lists: the chosen names, then their absolute paths.
    assertArrayEquals(new String[] {"b.txt"}, ((YailList) form.eventArgs.get(0)[0]).toStringArray());
    assertArrayEquals(new String[] {new File(folder, "b.txt").getAbsolutePath()},
        ((YailList) form.eventArgs.get(0)[1]).toStringArray());
    // Listing a folder that does not exist raises AfterFileList with false and null.
    picker.ListFiles(new File(folder, "none").getAbsolutePath());
    await(form, 2);
    assertEquals("picker.AfterFileList [false, null]", form.events.get(1));
  }
}
