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
  public native void run();
}
