/*
 * When run, passes the stored string to the error procedure of the given
 * LeanStorageDeleteCallback, so a message can be delivered later.
 */
package com.google.appinventor.components.runtime;

class CallbackStringRunnable implements Runnable {
  final LeanStorageDeleteCallback holder;
  final String value;

  CallbackStringRunnable(LeanStorageDeleteCallback holder, String value) {
    this.holder = holder;
    this.value = value;
  }

  @Override
  public void run() {
    holder.errorProcedure.call(value);
  }
}
