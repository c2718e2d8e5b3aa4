/*
 * When run, ends the drag of the stored feature by calling its StopDrag method.
 */
package com.google.appinventor.components.runtime;

class DragStopRunnable implements Runnable {
  final Map map;
  final MapFactory.FeatureBase dragSource;

  DragStopRunnable(Map map, MapFactory.FeatureBase dragSource) {
    this.map = map;
    this.dragSource = dragSource;
  }

  @Override
  public void run() {
    dragSource.StopDrag();
  }
}
