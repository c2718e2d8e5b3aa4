/*
 * Passes the stored int result to the DeleteAsyncTask's callback when run, so the call happens on
 * whichever thread runs it.
 */
package com.google.appinventor.components.runtime;

class IntCallRunnable implements Runnable {
  final int result;
      final DeleteAsyncTask task;

  IntCallRunnable(DeleteAsyncTask deleteAsyncTask, int result) {
    this.task = deleteAsyncTask;
      this.result = result;
  }

  @Override
  public void run() {
    this.task.callback.call(this.result);
  }
}
