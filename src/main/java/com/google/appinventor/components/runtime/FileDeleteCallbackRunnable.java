package com.google.appinventor.components.runtime;

/**
 * Passes the stored delete result and the task's path to AfterFileDelete.
 */
class FileDeleteCallbackRunnable implements Runnable {
    final FtpFileDeleteTask owner;
    final boolean success;

    FileDeleteCallbackRunnable(FtpFileDeleteTask task, boolean success) {
        this.owner = task;
        this.success = success;
    }

    @Override
    public void run() {
        owner.client.AfterFileDelete(this.success, owner.path);
    }
}
