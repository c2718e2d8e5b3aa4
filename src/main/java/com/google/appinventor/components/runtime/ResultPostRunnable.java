package com.google.appinventor.components.runtime;

import android.os.Handler;

final class ResultPostRunnable implements Runnable {
  final int[] result;
  final Handler handler;
  final Runnable task;

  ResultPostRunnable(int[] result, Handler handler, Runnable task) {
    this.result = result;
    this.handler = handler;
    this.task = task;
  }

  @Override
  public void run() {
    // The task goes to the handler's thread once a result has been set.
    if (result[0] != 0) {
      handler.post(task);
    }
  }
}
