/*
 * Holds one arrangement so that its AddedToContainer call can be handed to any Runnable runner and
 * deferred.
 */
package com.google.appinventor.components.runtime;

/**
 * Raises the arrangement's AddedToContainer when run.
 */
class LayoutPostTask implements Runnable {
  final ArrangementBase arrangement;

  LayoutPostTask(ArrangementBase arrangement) {
    this.arrangement = arrangement;
  }

  @Override
  public void run() {
    arrangement.AddedToContainer();
  }
}
