/*
 * Deletes a remote folder on whichever thread runs this, then posts whether it worked to the
 * form's UI thread.
 */
package com.google.appinventor.components.runtime;

class FtpDirectoryDeleteTask implements Runnable {
  final FtpClient client;
  final String directory;

  FtpDirectoryDeleteTask(FtpClient client, String directory) {
    this.client = client;
    this.directory = directory;
  }

  @Override
  public void run() {
    // Opens its own connection; any failure is already reported as the screen's error and gives
    // false.
    boolean success = this.client.deleteDirectory(this.directory);

    this.client.form.runOnUiThread(new DirectoryDeleteRunnable(this, success));
  }
}
