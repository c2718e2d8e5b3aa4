package com.google.appinventor.components.runtime;

import android.os.Handler;

/**
 * Counts the shared counter down one handler turn at a time, then runs the task.
 */
final class HandlerRunnable implements Runnable {
  final int[] counter;
  final Handler handler;
  final Runnable task;

   HandlerRunnable(int[] iArr, Handler handler, Runnable runnable) {
    this.counter = iArr;
    this.handler = handler;
    this.task = runnable;
  }

  @Override
  public void run() {
    if (--counter[0] > 0) {
      handler.post(this);
    } else {
      task.run();
    }
  }
}
