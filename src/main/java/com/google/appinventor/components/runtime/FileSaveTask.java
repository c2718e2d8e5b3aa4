/*
 * Background task that hands one save or append to the static File.saveFile. It passes the File
 * component, the data stream, the target name, the append flag and the name of the calling
 * function.
 */
package com.google.appinventor.components.runtime;

import java.io.InputStream;

/**
 * Task for modify file
 */
class FileSaveTask implements Runnable {
  final File file;
  final InputStream inputStream;
  final String fileName;
  final boolean append;
  final String functionName;

  FileSaveTask(File file, InputStream inputStream, String fileName, boolean append, String functionName) {
    this.file = file;
    this.inputStream = inputStream;
    this.fileName = fileName;
    this.append = append;
    this.functionName = functionName;
  }

  @Override
  public void run() {
    File.saveFile(this.file, this.inputStream, this.fileName, this.append, this.functionName);
  }
}
