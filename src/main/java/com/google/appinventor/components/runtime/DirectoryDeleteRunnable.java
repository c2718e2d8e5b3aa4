package com.google.appinventor.components.runtime;

/**
 * A Runnable that passes the result of a directory deletion to the component
 * by calling AfterDirectoryDelete.
 */
class DirectoryDeleteRunnable implements Runnable {
    final FtpDirectoryDeleteTask owner;
    final boolean success;

    /**
     * Constructs a new DirectoryDeleteRunnable.
     * @param owner the task holding the component and directory path
     * @param success true if directory deletion was successful, false otherwise
     */
    DirectoryDeleteRunnable(FtpDirectoryDeleteTask owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        owner.client.AfterDirectoryDelete(success, owner.directory);
    }
}
