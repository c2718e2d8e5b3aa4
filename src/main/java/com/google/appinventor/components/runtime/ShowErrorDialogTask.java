package com.google.appinventor.components.runtime;

import android.os.Looper;

/**
 * Runs the main thread's message loop inside a guard: an error that escapes a message goes to
 * the crash handler, which shows it, and the loop goes on.
 */
class ShowErrorDialogTask implements Runnable {
  @Override
  public void run() {
    while (true) {
      try {
        Looper.loop();
      } catch (Throwable error) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
      }
    }
  }
}
