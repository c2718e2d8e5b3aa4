package com.google.appinventor.components.runtime;

import android.view.View;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

/**
 * Every MapControl method throws UnsupportedOperationException. That includes getters, which
 * return no default, and getView, so this object cannot be shown in a layout. It only fits where
 * no map method is ever called. Any call fails at once instead of acting on a map that does not
 * exist.
 */
class UnsupportedMapViewStub
  implements ExpressionVisitor.MapControl
{
  /**
   * Position getters do not fall back to 0. Code that reads latitude or longitude must not reach
   * this object.
   */
  @Override
  public double getLatitude()
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Each overload is chosen by the feature's static type. All of them throw the same way, so no
   * feature type can be added, moved, restyled, shown or hidden.
   */
  @Override
  public void updateFeaturePosition(ExpressionVisitor.CircleOperandA feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeaturePosition(ExpressionVisitor.CircleFeature feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeaturePosition(ExpressionVisitor.CircleOperandC feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeaturePosition(ExpressionVisitor.FeatureBase feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeaturePosition(ExpressionVisitor.CircleOperandD feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeaturePosition(ExpressionVisitor.FeatureDragObserver feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeaturePosition(ExpressionVisitor.CircleOperandE feature)
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Setters store nothing. Reading a value after setting it throws instead of returning what was
   * set.
   */
  @Override
  public void setShowCompass(boolean show)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public float[] getScreenPosition(double latitude, double longitude)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public ExpressionVisitor.MapStyle getMapStyle()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void removeFeature(ExpressionVisitor.FeatureBase feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setShowZoom(boolean show)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public boolean isShowCompass()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public ExpressionVisitor.MapOverlay getMapOverlay()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public boolean isShowZoom()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public int getZoom()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void showFeature(ExpressionVisitor.FeatureBase feature)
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
   * Throws rather than returning null, so a caller cannot place this stub into a view hierarchy.
   */
  @Override
  public View getView()
  {
    throw new UnsupportedOperationException();
  }
  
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
  
  @Override
  public void addFeature(ExpressionVisitor.CircleOperandA feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setMapOverlay(ExpressionVisitor.MapOverlay overlay)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setMapStyle(ExpressionVisitor.MapStyle style)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void addElement(ExpressionVisitor.MapElement element)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void addFeature(ExpressionVisitor.CircleFeature feature)
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * The callback is never kept, so no map events can reach it.
   */
  @Override
  public void setMapCallback(ExpressionVisitor.MapCallback callback)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void addFeature(ExpressionVisitor.CircleOperandC feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void addFeature(ExpressionVisitor.FeatureBase feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void addFeature(ExpressionVisitor.CircleOperandD feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void addFeature(ExpressionVisitor.FeatureDragObserver feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setLayerVisible(ExpressionVisitor.MapLayer layer, boolean visible)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void addFeature(ExpressionVisitor.CircleOperandE feature)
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
  public boolean isLayerVisible(ExpressionVisitor.MapLayer layer)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public float getRotation()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeatureStroke(ExpressionVisitor.FeatureBase feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeatureStroke(ExpressionVisitor.CircleOperandD feature)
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
   * No listener is given back, so location updates cannot be wired to this stub.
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
  public void updateFeatureFill(ExpressionVisitor.FeatureBase feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeatureFill(ExpressionVisitor.CircleOperandD feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateFeatureFill(ExpressionVisitor.CircleOperandE feature)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void setZoomEnabled(boolean enabled)
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public BoundingBox getBoundingBox()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void hideFeature(ExpressionVisitor.FeatureBase feature)
  {
    throw new UnsupportedOperationException();
  }
  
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
