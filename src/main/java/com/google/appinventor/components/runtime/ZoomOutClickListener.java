package com.google.appinventor.components.runtime;

import android.view.View;

/**
 * Zooms the owning map out once per click.
 */
class ZoomOutClickListener implements View.OnClickListener {
  final MapZoomControls owner;

  ZoomOutClickListener(MapZoomControls mapZoomControls) {
    this.owner = mapZoomControls;
  }

  @Override
  public void onClick(View view) {
    owner.map.getController().zoomOut();
  }
}
