/*
 * Runs file work for the blocks. Each public function that touches a path first checks whether
 * storage permission must be asked; if so, it hands its arguments to a permission handler and
 * returns. Otherwise it starts a new thread whose task does the work. The static read and write
 * flags are shared by every File instance and, once set, skip the permission check from then on.
 * Failures go to the form as numbered errors through dispatchError. Results reach events through
 * tasks run with runOnUiThread, or through direct calls when the static helpers run with async
 * false.
 */
package com.google.appinventor.components.runtime;

import android.util.Base64;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.FileUtil;
import com.google.appinventor.components.runtime.util.IOUtils;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Saves, reads, copies, moves and deletes files, lists folders and gives a file's MD5. A name
 * without a leading '/' is in the app's files folder, "//name" is an asset of the app. The work
 * runs on a thread of its own; results come back as events on the main thread.
 */
public class File extends AndroidNonvisibleComponent {
  private static final String READ_PERMISSION = "android.permission.READ_EXTERNAL_STORAGE";
  private static final String WRITE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

  // Whether reading and writing the device's storage were granted, for paths on it.
  static boolean haveReadPermission;
  static boolean haveWritePermission;

  public File(ComponentContainer container) {
    super(container.$form());
  }

  /**
   * True only when the flag is still false, MediaUtil.isExternalFile says the path is on external
   * storage, and the form finds the permission denied. A true flag short-circuits the rest, so a
   * path in the app's own folders never triggers a request.
   */
  private boolean needsPermission(String path, boolean granted, String permission) {
    return !granted && MediaUtil.isExternalFile(path) && form.isDeniedPermission(permission);
  }

  void dispatchError(String functionName, int errorNumber, Object[] messageArgs) {
    form.dispatchErrorOccurredEvent(this, functionName, errorNumber, messageArgs);
  }

  // Saving

  @SimpleFunction
  public void SaveFile(String text, String fileName) {
    writeText(this, fileName, text, false, "SaveFile");
  }

  @SimpleFunction
  public void AppendToFile(String text, String fileName) {
    writeText(this, fileName, text, true, "AppendToFile");
  }

  /**
   * Writes the text as UTF-8; AfterFileSaved tells when it is written.
   */
  static void writeText(File file, String fileName, String text, boolean append, String functionName) {
    // When permission must be asked, the handler keeps the name, text, append flag and function
    // name, and nothing is saved now; any later save goes through that handler.
    if (file.needsPermission(fileName, haveWritePermission, WRITE_PERMISSION)) {
      file.form.askPermission(WRITE_PERMISSION,
          new FileWritePermissionHandler2(file, fileName, text, append, functionName));
      return;
    }
    // The text becomes UTF-8 bytes here, on the caller's thread, so the save task only sees a
    // stream; for example "é" becomes two bytes.
    InputStream in = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    new Thread(new FileSaveTask(file, in, fileName, append, functionName)).start();
  }

  static void saveFile(File file, InputStream in, String fileName, boolean append, String functionName) {
    byte[] data;
    try {
      // readStreamClosed reads the whole stream into memory and closes it. A read failure is
      // reported as ERROR_CANNOT_READ_FILE under the caller's function name, and nothing is
      // written.
      data = IOUtils.readStreamClosed(in);
    } catch (IOException e) {
      file.dispatchError(functionName, ErrorMessages.ERROR_CANNOT_READ_FILE, new Object[] {fileName});
      return;
    }
    // run() is called directly, not on a new thread, so the write happens on whatever thread
    // called saveFile.
    new SaveFileRunnable(file, fileName, functionName, append, data).run();
  }

  /**
   * Saves the bytes that the base64 text gives.
   */
  @SimpleFunction
  public void SaveBase64(String base64, String fileName) {
    // The base64 text is decoded on the calling thread before any permission check, so text that
    // Base64.decode rejects throws IllegalArgumentException here.
    writeBytes(this, fileName, Base64.decode(base64, Base64.DEFAULT), false);
  }

  static void writeBytes(File file, String path, byte[] content, boolean append) {
    if (file.needsPermission(path, haveWritePermission, WRITE_PERMISSION)) {
      file.form.askPermission(WRITE_PERMISSION,
          new FileWritePermissionHandler3(file, path, content, append, "SaveBase64"));
      return;
    }
    // The bytes are written by SaveFileRunnable on a new thread, and the function name passed
    // along is always SaveBase64.
    new Thread(new SaveFileRunnable(file, path, "SaveBase64", append, content)).start();
  }

  @SimpleEvent
  public void AfterFileSaved(String fileName) {
    EventDispatcher.dispatchEvent(this, "AfterFileSaved", fileName);
  }

  // Reading

  /**
   * Reads the file as UTF-8 text, given to GotText.
   */
  @SimpleFunction
  public void ReadFrom(String fileName) {
    read(this, fileName, false, "ReadFrom");
  }

  /**
   * Reads the file's bytes, given to GotBase64Text as base64 text.
   */
  @SimpleFunction
  public void ReadBase64(String fileName) {
    read(this, fileName, true, "ReadBase64");
  }

  static void read(File file, String fileName, boolean base64, String functionName) {
    if (file.needsPermission(fileName, haveReadPermission, READ_PERMISSION)) {
      file.form.askPermission(READ_PERMISSION, new FileReadPermissionHandler(file, fileName, base64, functionName));
      return;
    }
    // readFile runs on the new thread, so the blocking read does not hold up the main thread.
    new Thread(() -> file.readFile(fileName, base64, functionName)).start();
  }

  private void readFile(String fileName, boolean base64, String functionName) {
    byte[] bytes;
    try {
      // FileNotFoundException is caught before IOException because it is a subclass of it. A
      // missing file becomes ERROR_CANNOT_FIND_FILE, and any other read failure becomes
      // ERROR_CANNOT_READ_FILE.
      bytes = IOUtils.readStreamClosed(FileUtil.openInputStream(form, fileName));
    } catch (FileNotFoundException e) {
      dispatchError(functionName, ErrorMessages.ERROR_CANNOT_FIND_FILE, new Object[] {fileName});
      return;
    } catch (IOException e) {
      dispatchError(functionName, ErrorMessages.ERROR_CANNOT_READ_FILE, new Object[] {fileName});
      return;
    }
    // NO_WRAP keeps the base64 on one line; for example the bytes of "hi" give "aGk=". Without the
    // flag, the bytes are read as UTF-8 text.
    String text = base64 ? Base64.encodeToString(bytes, Base64.NO_WRAP) : new String(bytes, StandardCharsets.UTF_8);
    // Only the text and the base64 flag travel to FileGotTextTask, which runs on the main thread.
    form.runOnUiThread(new FileGotTextTask(this, base64, text));
  }

  @SimpleEvent
  public void GotText(String text) {
    EventDispatcher.dispatchEvent(this, "GotText", text);
  }

  @SimpleEvent
  public void GotBase64Text(String base64) {
    EventDispatcher.dispatchEvent(this, "GotBase64Text", base64);
  }

  // Copying, moving and deleting

  /**
   * Copies a file or asset to destination, replacing a file there.
   */
  @SimpleFunction
  public void CopyFileAsync(String source, String destination) {
    // Permission is checked for the destination, the path that is written.
    if (needsPermission(destination, haveWritePermission, WRITE_PERMISSION)) {
      form.askPermission(WRITE_PERMISSION,
          new FileWritePermissionHandler(this, source, destination, true, "CopyFileAsync"));
      return;
    }
    new Thread(new FileCopyTask(this, source, destination)).start();
  }

  /**
   * Copies source to destination; AfterFileCopied tells, posted to the main thread when async.
   */
  static void copyFile(File file, String source, String destination, boolean async, String functionName) {
    InputStream in;
    // Any IOException while opening the source, not only a missing file, is reported as
    // ERROR_CANNOT_FIND_FILE with the source name as given.
    try {
      in = FileUtil.openInputStream(file.form, source);
    } catch (IOException e) {
      file.dispatchError(functionName, ErrorMessages.ERROR_CANNOT_FIND_FILE, new Object[] {source});
      return;
    }
    String target = FileUtil.toAbsolutePath(file.form, destination);
    // try-with-resources closes both streams on every path. FileOutputStream truncates an existing
    // file, which is how a file at the destination is replaced; a failure reports the absolute
    // target path.
    try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
      // The whole source is held in memory as one byte array before it is written.
      out.write(IOUtils.readStreamClosed(input));
    } catch (IOException e) {
      file.dispatchError(functionName, ErrorMessages.ERROR_CANNOT_SAVE_FILE, new Object[] {target});
      return;
    }
    // When async, the event is posted to the main thread through FileCopyTask2; otherwise
    // AfterFileCopied runs right here, on the caller's thread.
    if (async) {
      file.form.runOnUiThread(new FileCopyTask2(file, source, destination));
    } else {
      file.AfterFileCopied(source, destination);
    }
  }

  @SimpleFunction
  public void MoveFileAsync(String source, String destination) {
    new Thread(new MoveFileRunnable(this, source, destination)).start();
  }

  static void moveFile(File file, String source, String destination, String functionName, boolean async) {
    java.io.File from = new java.io.File(FileUtil.toAbsolutePath(file.form, source));
    // A missing source is found before the rename is tried, so it is reported as
    // ERROR_CANNOT_FIND_FILE rather than as a save error.
    if (!from.exists()) {
      file.dispatchError(functionName, ErrorMessages.ERROR_CANNOT_FIND_FILE, new Object[] {source});
      return;
    }
    java.io.File to = new java.io.File(FileUtil.toAbsolutePath(file.form, destination));
    // renameTo reports only success or failure. Any cause, such as a destination on another file
    // system, becomes ERROR_CANNOT_SAVE_FILE with the absolute destination path.
    if (!from.renameTo(to)) {
      file.dispatchError(functionName, ErrorMessages.ERROR_CANNOT_SAVE_FILE, new Object[] {to.getPath()});
      return;
    }
    if (async) {
      file.form.runOnUiThread(new FileMovedRunnable(file, source, destination));
    } else {
      file.AfterFileMoved(source, destination);
    }
  }

  /**
   * Deletes a file or an empty folder; true when it is gone.
   */
  @SimpleFunction
  public boolean Delete(String path) {
    // Runs on the caller's thread and without recursion, so a folder that still holds entries
    // fails with ERROR_CANNOT_DELETE_FILE and false. It also returns false when permission must be
    // asked first.
    return deletePath(this, path, false, "Delete", false);
  }

  /**
   * Deletes a folder with everything in it; AfterDirectoryDeleted tells.
   */
  @SimpleFunction
  public void DeleteDirectoryAsync(String path) {
    // DeleteDirectoryRunnable does the removal on the new thread.
    new Thread(new DeleteDirectoryRunnable(this, path)).start();
  }

  /**
   * Deletes the file or folder, with its contents when recursive; when async, success is posted to
   * AfterDirectoryDeleted.
   */
  static boolean deletePath(File file, String path, boolean recursive, String functionName, boolean async) {
    if (file.needsPermission(path, haveWritePermission, WRITE_PERMISSION)) {
      file.form.askPermission(WRITE_PERMISSION, new FileDeletePermissionHandler(file, path, recursive, functionName, async));
      // False here means the work went to FileDeletePermissionHandler, which calls deletePath
      // again with the same arguments once permission is granted.
      return false;
    }
    java.io.File target = new java.io.File(FileUtil.toAbsolutePath(file.form, path));
    if (!target.exists()) {
      file.dispatchError(functionName, ErrorMessages.ERROR_CANNOT_FIND_FILE, new Object[] {path});
      return false;
    }
    // A failure reports ERROR_CANNOT_DELETE_FILE with the path as given; entries already removed
    // stay removed.
    if (!delete(target, recursive)) {
      file.dispatchError(functionName, ErrorMessages.ERROR_CANNOT_DELETE_FILE, new Object[] {path});
      return false;
    }
    // Only success is posted to AfterDirectoryDeleted; a synchronous call just returns true.
    if (async) {
      file.form.runOnUiThread(new DirectoryDeleteTask(file, path));
    }
    return true;
  }

  private static boolean delete(java.io.File target, boolean recursive) {
    // listFiles gives null for a plain file or a folder that can't be listed, so recursion stops
    // there and only the target itself is deleted.
    java.io.File[] children = target.listFiles();
    if (recursive && children != null) {
      for (java.io.File child : children) {
        // The children's results are not checked; the outcome rests on deleting the target, which
        // fails while any child remains. For example, with folder a holding file b, b is deleted
        // first, then a.
        delete(child, true);
      }
    }
    return target.delete();
  }

  @SimpleEvent
  public void AfterFileCopied(String source, String destination) {
    EventDispatcher.dispatchEvent(this, "AfterFileCopied", source, destination);
  }

  @SimpleEvent
  public void AfterFileMoved(String source, String destination) {
    EventDispatcher.dispatchEvent(this, "AfterFileMoved", source, destination);
  }

  @SimpleEvent
  public void AfterDirectoryDeleted(String path) {
    EventDispatcher.dispatchEvent(this, "AfterDirectoryDeleted", path);
  }

  // Folders and MD5

  /**
   * The folder's entries, ordered by name: a list [name, is a folder, size in bytes] each.
   */
  @SimpleFunction
  public YailList ListDirectory(String path) {
    // listFiles returns null when the path is not a folder or can't be read; that case reports
    // ERROR_CANNOT_FIND_FILE and returns an empty list.
    java.io.File[] files = new java.io.File(FileUtil.toAbsolutePath(form, path)).listFiles();
    if (files == null) {
      dispatchError("ListDirectory", ErrorMessages.ERROR_CANNOT_FIND_FILE, new Object[] {path});
      return YailList.makeEmptyList();
    }
    List<YailList> entries = new ArrayList<>();
    for (java.io.File entry : files) {
      // Each entry is a three-item list: the bare name, whether it is a folder, and length() in
      // bytes, for example ["notes.txt", false, 120].
      entries.add(YailList.makeList(new Object[] {entry.getName(), entry.isDirectory(), entry.length()}));
    }
    // The order comes from FileTitleComparator, applied to the whole list before it is wrapped.
    Collections.sort(entries, new FileTitleComparator(this));
    return YailList.makeList(entries);
  }

  /**
   * Gives the file's MD5, as lower-case hex, to the procedure.
   */
  @SimpleFunction
  public void FileMD5Async(String path, YailProcedure procedure) {
    if (needsPermission(path, haveReadPermission, READ_PERMISSION)) {
      form.askPermission(READ_PERMISSION, new FileMD5PermissionHandler(this, path, procedure));
      return;
    }
    // Md5ComputeTask works out the digest on its own thread, after the same kind of read
    // permission check that ReadFrom makes.
    new Thread(new Md5ComputeTask(this, path, procedure)).start();
  }
}
