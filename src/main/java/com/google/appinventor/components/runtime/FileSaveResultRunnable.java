package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ErrorMessages;

/**
 * Reports a failed save of the generator's picture, with its message, as the generator's error.
 */
class FileSaveResultRunnable implements Runnable {
  final FileSaveRunnable owner;
  final String message;

  FileSaveResultRunnable(FileSaveRunnable owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  @Override
  public void run() {
    owner.generator.form.dispatchErrorOccurredEvent(owner.generator, "SaveFile", ErrorMessages.ERROR_WITH_MESSAGE, message);
  }
}
