package com.google.appinventor.components.runtime;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import java.util.HashSet;
import java.util.Set;

/**
 * The device's location from its best location provider, once the user allows it: LocationChanged
 * with each fix, which its listeners (such as a map showing the user) also get.
 */
@UsesPermissions({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
public class LocationSensor extends AndroidNonvisibleComponent {
  /** Whether the user allowed location; asked once for all the sensors. */
  static boolean locationPermitted;

  final Set<LocationSensorListener> listeners = new HashSet<>();
  boolean enabled;
  private final LocationManager locationManager;
  private final LocationNotifier notifier = new LocationNotifier(this);
  private String providerName = "";
  private int timeInterval = 60000;
  private int distanceInterval = 0;
  private double latitude;
  private double longitude;
  private double altitude;
  private float speed;

  public LocationSensor(ComponentContainer container) {
    super(container.$form());
    locationManager = (LocationManager) form.getSystemService(Context.LOCATION_SERVICE);
  }

  public void addListener(LocationSensorListener listener) {
    listeners.add(listener);
  }

  @SimpleProperty
  public boolean Enabled() {
    return enabled;
  }

  /** Starts or stops the updates. */
  @DesignerProperty(editorType = "boolean", defaultValue = "True")
  @SimpleProperty
  public void Enabled(boolean enabled) {
    this.enabled = enabled;
    RefreshProvider("Enabled");
  }

  /** The least time between fixes, in milliseconds. */
  @SimpleProperty
  public int TimeInterval() {
    return timeInterval;
  }

  @DesignerProperty(editorType = "sensor_time_interval", defaultValue = "60000")
  @SimpleProperty
  public void TimeInterval(int interval) {
    timeInterval = interval;
    RefreshProvider("TimeInterval");
  }

  /** The least distance between fixes, in meters. */
  @SimpleProperty
  public int DistanceInterval() {
    return distanceInterval;
  }

  @DesignerProperty(editorType = "sensor_distance_interval", defaultValue = "0")
  @SimpleProperty
  public void DistanceInterval(int interval) {
    distanceInterval = interval;
    RefreshProvider("DistanceInterval");
  }

  @SimpleProperty
  public String ProviderName() {
    return providerName;
  }

  @SimpleProperty
  public double Latitude() {
    return latitude;
  }

  @SimpleProperty
  public double Longitude() {
    return longitude;
  }

  @SimpleProperty
  public double Altitude() {
    return altitude;
  }

  /** In meters per second. */
  @SimpleProperty
  public float Speed() {
    return speed;
  }

  /**
   * Listens to the best enabled provider while the sensor is enabled, asking the user for
   * location first; caller names the block that asked.
   */
  void RefreshProvider(String caller) {
    locationManager.removeUpdates(notifier);
    if (!enabled) {
      return;
    }
    if (!locationPermitted) {
      form.runOnUiThread(new LocationPermissionTask(this, this, caller));
      return;
    }
    String provider = locationManager.getBestProvider(new Criteria(), true);
    if (provider == null) {
      return;
    }
    providerName = provider;
    locationManager.requestLocationUpdates(provider, timeInterval, distanceInterval, notifier);
  }

  @SimpleEvent
  public void LocationChanged(double latitude, double longitude, double altitude, float speed) {
    EventDispatcher.dispatchEvent(this, "LocationChanged", latitude, longitude, altitude, speed);
  }

  /** Keeps each fix in the sensor and hands it on on the main thread. */
  static class LocationNotifier implements LocationListener {
    final LocationSensor sensor;

    LocationNotifier(LocationSensor sensor) {
      this.sensor = sensor;
    }

    @Override
    public void onLocationChanged(Location location) {
      LocationSensor sensor = this.sensor;
      sensor.latitude = location.getLatitude();
      sensor.longitude = location.getLongitude();
      sensor.altitude = location.getAltitude();
      sensor.speed = location.getSpeed();
      sensor.form.runOnUiThread(new LocationChangeTask(this, sensor.latitude, sensor.longitude, sensor.altitude,
          sensor.speed, location));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
  }
}
