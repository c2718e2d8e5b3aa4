package com.google.appinventor.components.runtime;

/**
 * Raises ValueStored on the owner's TinyWebDB when run.
 */
class ValueStoredRunnable implements Runnable {
  final TinyWebDBCallback2 owner;

  ValueStoredRunnable(TinyWebDBCallback2 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.db.ValueStored();
  }
}
