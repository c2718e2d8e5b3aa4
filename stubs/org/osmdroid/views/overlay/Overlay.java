// Stand-in for osmdroid (a map renderer, not served as a usable jar): a layer of a map view that
// may take its touches.
package org.osmdroid.views.overlay;

import android.view.MotionEvent;
import org.osmdroid.views.MapView;

public abstract class Overlay {
  private boolean enabled = true;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
    return false;
  }

  public boolean onDoubleTap(MotionEvent event, MapView mapView) {
    return false;
  }

  public boolean onLongPress(MotionEvent event, MapView mapView) {
    return false;
  }

  public boolean onTouchEvent(MotionEvent event, MapView mapView) {
    return false;
  }
}
