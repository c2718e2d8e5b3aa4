/*
 * Uploads one file or asset to a directory on an FTP server. It connects through the FtpClient
 * component, picks the transfer type, changes to the remote directory and streams the data.
 * Success and any exception are each reported on the UI thread.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.FileUtil;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.FileInputStream;
import java.io.InputStream;

class FtpUploadRunnable implements Runnable {
  final FtpClient client;
  final String remoteDir;
  final String path;

  FtpUploadRunnable (FtpClient client, String remoteDir, String path) {
    this.client = client;
    this.remoteDir = remoteDir;
    this.path = path;
  }

  @Override
  public void run() {
    InputStream inputStream = null;
    final FTPClient connection = new FTPClient();

    try {
      // If connecting fails here, the method returns with no callback posted.
      if (!client.connect(connection)) {
        return;
      }

      // Binary mode sends bytes unchanged; auto mode lets the library choose the type.
      if (client.binary) {
        connection.setType(FTPClient.TYPE_BINARY);
      } else {
        connection.setType(FTPClient.TYPE_AUTO);
      }

      connection.changeDirectory(remoteDir);

      final String uploadFileName;
      try {
        final String absoluteFileName = FileUtil.toAbsolutePath(client.form, path);

        // Paths starting with "//" refer to assets.
        if (absoluteFileName.startsWith("//")) {
          // The remote name is the original path without its first two characters, so "//logo.png"
          // becomes "logo.png".
          uploadFileName = path.substring(2);
          inputStream = client.form.openAsset(absoluteFileName);
        } else {
          final java.io.File uploadFile = new java.io.File(absoluteFileName);

          inputStream = new FileInputStream(uploadFile);
          // Only the last path segment becomes the remote name.
          uploadFileName = uploadFile.getName();
        }

        connection.upload(uploadFileName, inputStream, 0, 0, null);
      } finally {
        try {
          inputStream.close();
        } catch (Exception ee) {
        }
      }

      // Reached only after a successful upload; any exception disconnects and goes to the error
      // callback.
      client.disconnect(connection);

      client.form.runOnUiThread(new UploadCallbackRunnable(this));
    } catch (Exception e) {
      // Disconnects on any exception, including one thrown while connecting or changing directory.
      client.disconnect(connection);
      client.form.runOnUiThread(new FtpUploadErrorRunnable(this, e));
    }
  }
}
