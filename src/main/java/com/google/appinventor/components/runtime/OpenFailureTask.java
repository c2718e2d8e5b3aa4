package com.google.appinventor.components.runtime;

/**
 * Tells the load's callbacks, on the main thread, that the picture could not be opened.
 */
class OpenFailureTask implements Runnable {
  final ImageLoadTask owner;
  final Throwable error;

  OpenFailureTask(ImageLoadTask owner, Throwable error) {
    this.owner = owner;
    this.error = error;
  }

  @Override
  public void run() {
    owner.callbacks.onFailure(error.getMessage());
  }
}
