/*
 * Runs File.moveFile with the stored component, the old and new paths, the event name
 * MoveFileAsync and a true flag.
 */
package com.google.appinventor.components.runtime;

/**
 * Runnable class for moveFileAsync.
 *
 */
class MoveFileRunnable implements Runnable {
  final File file;
  final String oldPath;
  final String newPath;

  MoveFileRunnable(File file,String oldPath, String newPath) {
    this.file = file;
    this.oldPath = oldPath;
    this.newPath = newPath;
  }

  @Override
  public void run() {
    File.moveFile(file, oldPath, newPath, "MoveFileAsync",true);
  }
}
