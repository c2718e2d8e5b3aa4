/*
 * The run method does its work inside the component's run call, named "Download", which supplies
 * the connection. It returns whether that work succeeded, and only success posts the collected
 * paths to the UI thread.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.FileUtil;
import com.google.appinventor.components.runtime.util.YailList;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads remote files into a local folder, keeping their names, then posts the local paths to
 * AfterDownload. A failure is reported as the component's error.
 */
class AfterDownloadTask implements Runnable {
  final FtpClient component;
  final YailList remotePaths;
  final String localDirectory;

  AfterDownloadTask(FtpClient component, YailList remotePaths, String localDirectory) {
    this.component = component;
    this.remotePaths = remotePaths;
    this.localDirectory = localDirectory;
  }

  @Override
  public void run() {
    // Filled inside the lambda, in the same order as the remote paths.
    List<String> localPaths = new ArrayList<>();
    boolean downloaded = component.run("Download", connection -> {
      java.io.File directory = new java.io.File(FileUtil.toAbsolutePath(component.form, localDirectory));
      directory.mkdirs();
      for (String remotePath : remotePaths.toStringArray()) {
        // Keeps the text after the last '/', so "pub/a.txt" becomes "a.txt". With no slash,
        // lastIndexOf gives -1 and the whole path is kept. Two remote files with the same last
        // name map to the same local file, and that path is listed twice.
        java.io.File localFile = new java.io.File(directory, remotePath.substring(remotePath.lastIndexOf('/') + 1));
        connection.download(remotePath, localFile);
        localPaths.add(localFile.getAbsolutePath());
      }
    });
    if (downloaded) {
      component.form.runOnUiThread(new AfterDownloadRunnable(this, localPaths));
    }
  }
}
