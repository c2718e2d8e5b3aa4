/*
 * Shows a choosing dialog through FilePickerListener in the mode picked by Mode. While the static
 * flag is false, it asks for read permission instead. ListFiles reads a folder's files on a
 * FilePickerHolder thread, and the result comes back through AfterFileList. Title, Path and Mode
 * are read each time the dialog is shown.
 */
package com.google.appinventor.components.runtime;

import android.os.Environment;
import com.github.isabsent.filepicker.SimpleFilePickerDialog;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.YailList;

/**
 * Non-visible component that lets the user choose files, or a folder, in a dialog that lists a
 * folder (Path, the device's storage when empty); it can also list a folder's files.
 */
public class FilePicker extends AndroidNonvisibleComponent {
  /**
   * Indexed by Mode: 0 is one file, 1 several files, 2 one folder. Mode's setter keeps the index
   * inside this array.
   */
  private static final SimpleFilePickerDialog.CompositeMode[] MODES = {
      SimpleFilePickerDialog.CompositeMode.FILE_ONLY_SINGLE_CHOICE,
      SimpleFilePickerDialog.CompositeMode.FILE_ONLY_MULTI_CHOICE,
      SimpleFilePickerDialog.CompositeMode.FOLDER_ONLY_SINGLE_CHOICE};
  /**
   * Static, so it is shared by every FilePicker; while it is false, each ShowFilePickingDialog
   * call goes to the permission request instead of the dialog.
   */
  static boolean permissionGranted = false;
  boolean filterEnabled;
  private String title = "选择文件";
  private String path = "";
  private int mode = 0;

  public FilePicker(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleProperty
  public String Title() {
    return title;
  }

  @DesignerProperty(defaultValue = "选择文件", editorType = "string")
  @SimpleProperty
  public void Title(String title) {
    this.title = title;
  }

  @SimpleProperty
  public String Path() {
    return path;
  }

  @DesignerProperty(defaultValue = "", editorType = "string")
  @SimpleProperty
  public void Path(String path) {
    this.path = path;
  }

  @SimpleProperty
  public int Mode() {
    return mode;
  }

  /**
   * 0 one file, 1 several files, 2 one folder.
   */
  @DesignerProperty(defaultValue = "0", editorType = "[[\"0\",\"单个文件 : 0\"],[\"1\",\"多个文件 : 1\"],[\"2\",\"单个文件夹 : 2\"]]")
  @SimpleProperty
  public void Mode(int mode) {
    // A value outside 0 to 2 is ignored and the old mode kept; for example, Mode(3) after the
    // default leaves 0.
    if (mode >= 0 && mode < MODES.length) {
      this.mode = mode;
    }
  }

  @SimpleProperty
  public boolean FilterEnabled() {
    return filterEnabled;
  }

  @DesignerProperty(defaultValue = "False", editorType = "boolean")
  @SimpleProperty
  public void FilterEnabled(boolean enabled) {
    filterEnabled = enabled;
  }

  private String folder() {
    // A null or empty Path means the root of external storage; any other value is used as it
    // stands.
    return path == null || path.isEmpty() ? Environment.getExternalStorageDirectory().getAbsolutePath() : path;
  }

  @SimpleFunction
  public void ShowFilePickingDialog() {
    if (!permissionGranted) {
      form.askPermission("android.permission.READ_EXTERNAL_STORAGE", new FilePickerPermissionHandler(this));
      return;
    }
    // The dialog lists folder() with the title and the CompositeMode that Mode selects.
    new FilePickerListener(this).showListItemDialog(title, folder(), MODES[mode], "");
  }

  @SimpleEvent
  public void AfterChose(YailList labels, YailList paths) {
    EventDispatcher.dispatchEvent(this, "AfterChose", labels, paths);
  }

  /**
   * Lists the files of a folder off the main thread; AfterFileList tells whether it could.
   */
  @SimpleFunction
  public void ListFiles(String folder) {
    // Each call starts a new thread, so calls can overlap and their AfterFileList events arrive in
    // whatever order the threads finish.
    new FilePickerHolder(this, folder).start();
  }

  @SimpleEvent
  public void AfterFileList(boolean successful, YailList files) {
    EventDispatcher.dispatchEvent(this, "AfterFileList", successful, files);
  }
}
