package com.google.appinventor.components.runtime;

import android.os.Handler;

/**
 * Counts the shared counter down one handler turn at a time, then runs the task.
 */
final class HandlerRunnable implements Runnable {
  final int[] counter;
  final Handler handler;
  final Runnable task;

   HandlerRunnable(int[] counter, Handler handler, Runnable task) {
    this.counter = counter;
    this.handler = handler;
    this.task = task;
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
