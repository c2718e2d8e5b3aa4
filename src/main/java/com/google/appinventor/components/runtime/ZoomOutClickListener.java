package com.google.appinventor.components.runtime;

import android.view.View;

/**
 * Zooms the owning map out once per click.
 */
class ZoomOutClickListener implements View.OnClickListener {
  final MapZoomControls owner;

  ZoomOutClickListener(MapZoomControls owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.map.getController().zoomOut();
  }
}
