package com.google.appinventor.components.runtime;

/**
 * Passes whether the remote folder was made, with its path, to AfterDirectoryCreate.
 */
class FtpResultRunnable implements Runnable {
  final FtpDirectoryCreateTask owner;
  final boolean successful;

  FtpResultRunnable(FtpDirectoryCreateTask owner, boolean successful) {
    this.owner = owner;
    this.successful = successful;
  }

  @Override
  public void run() {
    owner.client.AfterDirectoryCreate(successful, owner.path);
  }
}
