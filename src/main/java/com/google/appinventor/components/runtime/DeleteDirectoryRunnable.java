/*
 * Runs File.deletePath on the stored file and tag, passing DeleteDirectoryAsync as the operation
 * name and both boolean flags as true.
 */
package com.google.appinventor.components.runtime;

class DeleteDirectoryRunnable implements Runnable {
    final File file;
    final String tag;

    DeleteDirectoryRunnable(File file, String tag) {
        this.file = file;
        this.tag = tag;
    }

    @Override
    public void run() {
        File.deletePath(this.file, this.tag, true, "DeleteDirectoryAsync", true);
    }
}
