/*
 * Background task that performs one CopyFileAsync copy through File.copyFile, with the async flag
 * set and the event name fixed to CopyFileAsync.
 */
package com.google.appinventor.components.runtime;

/**
 * Task that runs the copy operation for CopyFileAsync
 */
class FileCopyTask implements Runnable {
  final File file;
  final String source;
  final String destination;

  FileCopyTask(File file, String source, String destination) {
    this.file = file;
    this.source = source;
    this.destination = destination;
  }

  @Override
  public void run() {
    File.copyFile(this.file, this.source, this.destination, true, "CopyFileAsync");
  }
}
