/*
 * Centres a view inside its component's arrangement view, shifted by the given offsets times
 * scale, then runs the optional callback. It reads both views' current widths and heights, so the
 * result depends on layout having already happened.
 */
package com.google.appinventor.components.runtime;

import android.view.View;

class ViewPositioner implements Runnable {
  final AndroidViewComponent component;
      final View view;
      final float offsetX;
      final float scale;
  final float offsetY;
      final Runnable callback;

  ViewPositioner(AndroidViewComponent androidViewComponent, View view, float offsetX, float scale, float offsetY, Runnable callback) {
    this.component = androidViewComponent;
    this.view = view;
    this.offsetX = offsetX;
    this.scale = scale;
    this.offsetY = offsetY;
    this.callback = callback;
  }

  @Override
  public void run() {
    // The container is cast to ArrangementBase, so the component is expected to sit in an
    // arrangement.
    ArrangementBase arrangement = (ArrangementBase) this.component.container;
    View view = arrangement.getView();
    // For example, parent width 400, view width 100, offsetX 10 and scale 2 give x = 150 + 20 =
    // 170.
    this.view.setX((((float) (view.getWidth() - this.view.getWidth())) / 2.0f) + (this.offsetX * this.scale));
    this.view.setY(((float) (view.getHeight() - this.view.getHeight())) / 2.0f + (this.offsetY * this.scale));
    if (this.callback != null) {
      this.callback.run();
    }
  }
}
