package com.google.appinventor.components.runtime;

import android.os.Handler;

/**
 * Bundles a shared int array, a Handler and a task for the natively implemented run.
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

  // Implemented in native code.
  @Override
  public native void run();
}
