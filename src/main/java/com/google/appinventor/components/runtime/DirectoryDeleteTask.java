/*
 * Runnable that fires the File component's AfterDirectoryDeleted event with the stored path when
 * run.
 */
package com.google.appinventor.components.runtime;

class DirectoryDeleteTask implements Runnable {
    final File file;
    final String path;

    DirectoryDeleteTask(File file, String path) {
        this.file = file;
        this.path = path;
    }

    @Override
    public void run() {
        this.file.AfterDirectoryDeleted(this.path);
    }
}
