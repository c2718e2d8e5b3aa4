/*
 * Click listener that zooms the owner's map in through the map's controller on each click.
 */
package com.google.appinventor.components.runtime;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
    final MapZoomControls owner;

    ZoomInClickListener(MapZoomControls owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.map.getController().zoomIn();
    }
}
