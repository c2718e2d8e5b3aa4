package com.google.appinventor.components.runtime;

/**
 * Puts a component into its table cell once it runs.
 */
class PlaceComponentRunnable implements Runnable {
  final TableArrangementLayout layout;
  final AndroidViewComponent component;

  PlaceComponentRunnable(TableArrangementLayout layout, AndroidViewComponent component) {
    this.layout = layout;
    this.component = component;
  }

  @Override
  public void run() {
    TableArrangementLayout.placeComponent(layout, component);
  }
}
