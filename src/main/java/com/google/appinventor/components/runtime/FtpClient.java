package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.YailList;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads, downloads, lists and deletes files on an FTP server. Each job connects and logs in on a
 * thread of its own; its result comes back as an event on the main thread, a failure as the
 * screen's error.
 */
public class FtpClient extends AndroidNonvisibleComponent {
  private String server = "";
  private int port = 21;
  private String userName = "anonymous";
  private String password = "";
  boolean binary = true;

  /** A job on a connected server. */
  interface Job {
    void run(FTPClient connection) throws Exception;
  }

  public FtpClient(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleProperty
  public String Server() {
    return server;
  }

  @DesignerProperty(editorType = "string", defaultValue = "")
  @SimpleProperty
  public void Server(String server) {
    this.server = server.trim();
  }

  @SimpleProperty
  public int Port() {
    return port;
  }

  @DesignerProperty(editorType = "non_negative_integer", defaultValue = "21")
  @SimpleProperty
  public void Port(int port) {
    this.port = port;
  }

  @DesignerProperty(editorType = "string", defaultValue = "anonymous")
  @SimpleProperty
  public void UserName(String userName) {
    this.userName = userName;
  }

  @DesignerProperty(editorType = "string", defaultValue = "")
  @SimpleProperty
  public void Password(String password) {
    this.password = password;
  }

  /**
   * Whether files are sent as bytes unchanged; else the type goes by the file.
   */
  @DesignerProperty(editorType = "boolean", defaultValue = "True")
  @SimpleProperty
  public void Binary(boolean binary) {
    this.binary = binary;
  }

  void reportError(String functionName, Exception e) {
    form.dispatchErrorOccurredEvent(this, functionName, ErrorMessages.ERROR_FTP, e.getMessage());
  }

  /**
   * Connects and logs in; a failure is reported and gives false.
   */
  boolean connect(FTPClient connection) {
    try {
      connection.connect(server, port);
      connection.login(userName, password);
      return true;
    } catch (Exception e) {
      reportError("Connect", e);
      disconnect(connection);
      return false;
    }
  }

  void disconnect(FTPClient connection) {
    try {
      connection.disconnect(true);
    } catch (Exception e) {
      // the connection is gone already
    }
  }

  /**
   * Runs the job on a new connection; false when it fails (the failure is reported).
   */
  boolean run(String functionName, Job job) {
    FTPClient connection = new FTPClient();
    if (!connect(connection)) {
      return false;
    }
    try {
      job.run(connection);
      return true;
    } catch (Exception e) {
      reportError(functionName, e);
      return false;
    } finally {
      disconnect(connection);
    }
  }

  /**
   * Uploads a file or asset ("//name") into the remote folder; AfterUpload tells.
   */
  @SimpleFunction
  public void Upload(String remoteDirectory, String path) {
    new Thread(new FtpUploadRunnable(this, remoteDirectory, path)).start();
  }

  /**
   * Downloads the remote files into the local folder; AfterDownload gets the local paths.
   */
  @SimpleFunction
  public void Download(YailList remotePaths, String localDirectory) {
    new Thread(new AfterDownloadTask(this, remotePaths, localDirectory)).start();
  }

  /**
   * GotFileList gets the remote folder's entries ordered by name: a list [name, is a folder, size]
   * each.
   */
  @SimpleFunction
  public void ListFiles(String remoteDirectory) {
    new Thread(() -> {
      List<YailList> rows = new ArrayList<>();
      boolean listed = run("ListFiles", connection -> {
        connection.changeDirectory(remoteDirectory);
        for (FTPFile file : connection.list()) {
          rows.add(YailList.makeList(new Object[] {file.getName(), file.getType() == FTPFile.TYPE_DIRECTORY, file.getSize()}));
        }
      });
      if (listed) {
        Collections.sort(rows, new FtpRowComparator(this));
        form.runOnUiThread(() -> GotFileList(YailList.makeList(rows)));
      }
    }).start();
  }

  @SimpleFunction
  public void CreateDirectory(String path) {
    new Thread(new FtpDirectoryCreateTask(this, path)).start();
  }

  @SimpleFunction
  public void DeleteDirectory(String path) {
    new Thread(new FtpDirectoryDeleteTask(this, path)).start();
  }

  @SimpleFunction
  public void DeleteFile(String path) {
    new Thread(new FtpFileDeleteTask(this, path)).start();
  }

  static boolean createDirectory(FtpClient client, String path) {
    return client.run("CreateDirectory", connection -> connection.createDirectory(path));
  }

  boolean deleteDirectory(String path) {
    return run("DeleteDirectory", connection -> connection.deleteDirectory(path));
  }

  static boolean deleteFile(FtpClient client, String path) {
    return client.run("DeleteFile", connection -> connection.deleteFile(path));
  }

  @SimpleEvent
  public void AfterUpload(boolean successful, String path) {
    EventDispatcher.dispatchEvent(this, "AfterUpload", successful, path);
  }

  @SimpleEvent
  public void AfterDownload(boolean successful, List localPaths) {
    EventDispatcher.dispatchEvent(this, "AfterDownload", successful, YailList.makeList(localPaths));
  }

  @SimpleEvent
  public void GotFileList(YailList files) {
    EventDispatcher.dispatchEvent(this, "GotFileList", files);
  }

  @SimpleEvent
  public void AfterDirectoryCreate(boolean successful, String path) {
    EventDispatcher.dispatchEvent(this, "AfterDirectoryCreate", successful, path);
  }

  @SimpleEvent
  public void AfterDirectoryDelete(boolean successful, String path) {
    EventDispatcher.dispatchEvent(this, "AfterDirectoryDelete", successful, path);
  }

  @SimpleEvent
  public void AfterFileDelete(boolean successful, String path) {
    EventDispatcher.dispatchEvent(this, "AfterFileDelete", successful, path);
  }
}
