package com.google.appinventor.components.runtime;

/**
 * Reports a failed upload: as the component's error, then AfterUpload with false.
 */
class FtpUploadErrorRunnable implements Runnable {
  final FtpUploadRunnable owner;
  final Exception error;

  FtpUploadErrorRunnable(FtpUploadRunnable owner, Exception error) {
    this.owner = owner;
    this.error = error;
  }

  @Override
  public void run() {
    owner.client.reportError("Upload", error);
    owner.client.AfterUpload(false, owner.path);
  }
}
