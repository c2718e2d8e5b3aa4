/*
 * Deferred task that passes one YailList to the procedure held by its SelectAsyncRunnable owner
 * when the task is run.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailList;

class ListEventRunnable implements Runnable {
  final SelectAsyncRunnable owner;
  final YailList list;

  ListEventRunnable(SelectAsyncRunnable owner, YailList list) {
    this.owner = owner;
    this.list = list;
  }

  @Override
  public void run() {
    this.owner.procedure.call(this.list);
  }
}
