package com.google.appinventor.components.runtime;

/**
 * Tells the File component that the file of a finished save is written.
 */
class SaveFileSuccessRunnable implements Runnable {
  final SaveFileRunnable owner;

  SaveFileSuccessRunnable(SaveFileRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.owner.AfterFileSaved(owner.path);
  }
}
