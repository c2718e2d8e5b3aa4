package com.google.appinventor.components.runtime;

/**
 * Reports a finished copy with its source and destination paths.
 */
class FileCopyTask2 implements Runnable {

    final File owner;

    final String val$destPath;

    final String val$sourcePath;

    FileCopyTask2(File file1, String s, String s1) {
        owner = file1;
        val$sourcePath = s;
        val$destPath = s1;
    }

    @Override
    public void run() {
        // Source comes first, then destination, in the order they were captured.
        owner.AfterFileCopied(val$sourcePath, val$destPath);
    }
}
