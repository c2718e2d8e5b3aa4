package com.google.appinventor.components.runtime;

/**
 * Passes the stored delete result and the poster's path to AfterFileDelete.
 */
class FileDeleteCallbackRunnable implements Runnable {
    final FtpResultPoster owner;
    final boolean success;

    FileDeleteCallbackRunnable(FtpResultPoster ftpResultPoster, boolean success) {
        this.owner = ftpResultPoster;
        this.success = success;
    }

    @Override
    public void run() {
        owner.client.AfterFileDelete(this.success, owner.path);
    }
}
