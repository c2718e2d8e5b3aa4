/*
 * Reports a successful upload by calling AfterUpload on the owner's client with true and the
 * owner's path.
 */
package com.google.appinventor.components.runtime;

class UploadCallbackRunnable implements Runnable {
    final FtpUploadRunnable owner;

    UploadCallbackRunnable(FtpUploadRunnable ftpUploadRunnable) {
        this.owner = ftpUploadRunnable;
    }

    @Override
    public void run() {
        owner.client.AfterUpload(true, owner.path);
    }
}
