/*
 * Implements every map control operation by throwing UnsupportedOperationException, so any query
 * or change made through this object fails at once instead of acting on a map. Getters, setters,
 * feature add, remove, show and hide, and per-feature position, stroke and fill updates all behave
 * alike. Nothing keeps state, so call order never matters and no call has any effect before it
 * throws.
 */
package com.google.appinventor.components.runtime;

import android.view.View;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

/**
 * Holds no fields; a caller that may receive this object must either avoid map calls on it or
 * catch UnsupportedOperationException around each one.
 */
class UnsupportedMapViewStub
  implements MapFactory.MapControl
{
  /**
   * Throws instead of returning 0.0, so an absent map is never read as a map centered at latitude
   * zero.
   */
  @Override
  public double getLatitude()
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Each updateFeaturePosition overload throws alike; Java picks the overload from the argument's
   * static type, but the outcome never depends on which one runs.
   */
  @Override
  public void updateFeaturePosition(MapFactory.LineStringFeature feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeaturePosition(MapFactory.CircleFeature feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeaturePosition(MapFactory.RectangleFeature feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeaturePosition(MapFactory.FeatureBase feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeaturePosition(MapFactory.MarkerFeature feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeaturePosition(MapFactory.MapElement feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeaturePosition(MapFactory.PolygonFeature feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setShowCompass(boolean show)
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * No screen coordinates are computed; the latitude and longitude are ignored whatever their
   * range.
   */
  @Override
  public float[] getScreenPosition(double latitude, double longitude)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public MapFactory.MapStyle getMapStyle()
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Removing a feature throws even for one never added, since no feature list exists here.
   */
  @Override
  public void removeFeature(MapFactory.FeatureBase feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setShowZoom(boolean show)
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Boolean queries such as this one throw rather than answer false, keeping an absent map
   * distinct from a map with the option switched off.
   */
  @Override
  public boolean isShowCompass()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public MapFactory.MapOverlay getMapOverlay()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public boolean isShowZoom()
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Throws instead of returning a zoom level; no zoom range is checked or stored.
   */
  @Override
  public int getZoom()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void showFeature(MapFactory.FeatureBase feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setShowUser(boolean show)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public boolean isShowUser()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public boolean isRotationEnabled()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public boolean isPanEnabled()
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * No View exists to place in a layout, so code that attaches the map to the screen fails here
   * first.
   */
  @Override
  public View getView()
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * The pixel coordinates are never converted, and null is not returned in place of a GeoPoint.
   */
  @Override
  public GeoPoint getLocationAt(int x, int y)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setCenter(double latitude, double longitude)
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Fails before any animation starts, so zoom and duration are never checked; a zero or negative
   * duration throws the same way.
   */
  @Override
  public void panTo(double latitude, double longitude, int zoom, double duration)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setRotation(float rotation)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setZoom(int zoom)
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Every addFeature overload, and addElement, throws; nothing is stored, so a later show, hide or
   * remove call has nothing to act on.
   */
  @Override
  public void addFeature(MapFactory.LineStringFeature feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setMapOverlay(MapFactory.MapOverlay overlay)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setMapStyle(MapFactory.MapStyle style)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void addElement(MapFactory.MapElement element)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void addFeature(MapFactory.CircleFeature feature)
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * The listener is not retained, so no map event can ever reach it through this object.
   */
  @Override
  public void setMapCallback(MapFactory.MapEventListener callback)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void addFeature(MapFactory.RectangleFeature feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void addFeature(MapFactory.FeatureBase feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void addFeature(MapFactory.MarkerFeature feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void addFeature(MapFactory.MapElement feature)
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Layer visibility is neither set nor tracked; isLayerVisible below throws too.
   */
  @Override
  public void setLayerVisible(MapFactory.MapLayer layer, boolean visible)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void addFeature(MapFactory.PolygonFeature feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setBoundingBox(BoundingBox boundingBox)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setRotationEnabled(boolean enabled)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public boolean isLayerVisible(MapFactory.MapLayer layer)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public float getRotation()
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Stroke and fill updates throw like position updates, for base, marker and polygon features
   * alike.
   */
  @Override
  public void updateFeatureStroke(MapFactory.FeatureBase feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeatureStroke(MapFactory.MarkerFeature feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setPanEnabled(boolean enabled)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public boolean isZoomEnabled()
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * No LocationSensorListener is handed out, so location updates cannot be routed into this
   * object.
   */
  @Override
  public LocationSensorListener getLocationListener()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public double getLongitude()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeatureFill(MapFactory.FeatureBase feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeatureFill(MapFactory.MarkerFeature feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeatureFill(MapFactory.PolygonFeature feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setZoomEnabled(boolean enabled)
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Throws rather than returning an empty or world-sized BoundingBox.
   */
  @Override
  public BoundingBox getBoundingBox()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void hideFeature(MapFactory.FeatureBase feature)
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Like setShowZoom, setShowUser and setShowCompass, this flag is dropped, and its getter below
   * throws as well.
   */
  @Override
  public void setShowScale(boolean show)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public boolean isShowScale()
  {
    throw new UnsupportedOperationException();
  }
}
