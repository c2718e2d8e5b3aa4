/*
 * Runnable that raises the File component's AfterFileCopied event with the source and destination
 * paths it was built with.
 */
package com.google.appinventor.components.runtime;

class FileCopyTask2 implements Runnable {

    final File owner;

    final String destPath;

    final String sourcePath;

    FileCopyTask2(File file, String sourcePath, String destPath) {
        owner = file;
        this.sourcePath = sourcePath;
        this.destPath = destPath;
    }

    @Override
    public void run() {
        owner.AfterFileCopied(sourcePath, destPath);
    }
}
