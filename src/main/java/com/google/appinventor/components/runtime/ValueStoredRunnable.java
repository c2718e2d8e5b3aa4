/*
 * Fires the TinyWebDB component's ValueStored event when run, reached through the store callback
 * that created it.
 */
package com.google.appinventor.components.runtime;

class ValueStoredRunnable implements Runnable {
  final TinyWebDBStoreCallback owner;

  ValueStoredRunnable(TinyWebDBStoreCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.db.ValueStored();
  }
}
