/*
 * Handles single taps on the map's compass. When the overlay is enabled and the last recorded
 * touch lies inside the compass hit circle, the tap's map position is sent to every registered map
 * event listener and the tap counts as consumed. Otherwise the tap is left for other handlers.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.view.MotionEvent;

import java.util.Iterator;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

class CompassTapOverlay extends OsmMapController.TappableCompassOverlay {
    final OsmMapController owner;

    CompassTapOverlay(OsmMapController owner, Context context, MapView mapView) {
        super(context, mapView);
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        boolean handled;
        // A tap counts only within 20 scaled pixels of the point 35 scaled pixels in from the top right corner.
        if (this.isEnabled()
                && OsmMapController.distance(mapView.getWidth() - mScale * 35.0F, mScale * 35.0F,
                        this.owner.mapView.touchX, this.owner.mapView.touchY) < mScale * 20.0F) {
            // The reported position comes from the event, while the hit test above used the touch
            // coordinates recorded on the owner's map view.
            GeoPoint point = OsmMapController.getTapLocation(event, mapView);
            Iterator iterator = this.owner.eventListeners.iterator();

            while(iterator.hasNext()) {
                MapFactory.MapEventListener listener = (MapFactory.MapEventListener)iterator.next();
                listener.onCompassSingleTap(point.getLatitude(), point.getLongitude());
            }

            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }
}
