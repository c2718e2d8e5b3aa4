package com.google.appinventor.components.runtime;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.Log;
import java.util.HashSet;
import java.util.Set;

/**
 * The device's location from Gaode's location service, once the user allows it: LocationChanged
 * when the place changes; its listeners (such as a map showing the user) get every fix. Updates
 * stop while the screen is paused and end with it.
 */
@UsesPermissions({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
public class GaodeLocation extends AndroidNonvisibleComponent implements AMapLocationListener {
  private static final String LOG_TAG = "GaodeLocation";
  /** Whether the user allowed location; asked once for all the components. */
  static boolean permissionGranted;

  final AMapLocationClient locationClient;
  final Set<LocationSensorListener> listeners = new HashSet<>();
  boolean enabled;
  double latitude;
  double longitude;
  double altitude;
  float speed;
  private int interval = 2000;

  /** The service's terms are taken as shown and agreed before the client is made, as it asks. */
  public GaodeLocation(ComponentContainer container) {
    super(container.$form());
    AMapLocationClient.updatePrivacyShow(form, true, true);
    AMapLocationClient.updatePrivacyAgree(form, true);
    try {
      locationClient = new AMapLocationClient(form.getApplicationContext());
    } catch (Exception e) {
      throw new YailRuntimeError(e.getMessage(), "高德定位", e);
    }
    locationClient.setLocationListener(this);
    form.registerForOnResume(new GaodeLocationResumeListener(this));
    form.registerForOnPause(new LocationPauseListener(this));
    form.registerForOnDestroy(new GaodeDestroyListener(this));
    form.registerForOnClear(new GaodeLocationStopper(this));
  }

  public void addListener(LocationSensorListener listener) {
    listeners.add(listener);
  }

  @SimpleProperty
  public boolean Enabled() {
    return enabled;
  }

  /** Starts the updates (asking the user for location first) or stops them. */
  @DesignerProperty(editorType = "boolean", defaultValue = "False")
  @SimpleProperty
  public void Enabled(boolean enabled) {
    this.enabled = enabled;
    if (!enabled) {
      locationClient.stopLocation();
    } else if (permissionGranted) {
      startLocation();
    } else {
      form.askPermission(new GaodeLocationPermissionRequest(this, this, "Enabled",
          "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"));
    }
  }

  /** Milliseconds between fixes. */
  @SimpleProperty
  public int Interval() {
    return interval;
  }

  @DesignerProperty(editorType = "non_negative_integer", defaultValue = "2000")
  @SimpleProperty
  public void Interval(int interval) {
    this.interval = interval;
    if (enabled && permissionGranted) {
      startLocation();
    }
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

  void startLocation() {
    AMapLocationClientOption option = new AMapLocationClientOption();
    option.setInterval(interval);
    locationClient.setLocationOption(option);
    locationClient.startLocation();
  }

  /** A failed fix is only logged; a good one is kept and handed on on the main thread. */
  @Override
  public void onLocationChanged(AMapLocation location) {
    if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
      Log.w(LOG_TAG, location == null ? "no location" : location.getErrorCode() + ": " + location.getErrorInfo());
      return;
    }
    boolean changed = location.getLatitude() != latitude || location.getLongitude() != longitude;
    latitude = location.getLatitude();
    longitude = location.getLongitude();
    altitude = location.getAltitude();
    speed = location.getSpeed();
    form.runOnUiThread(new GaodeLocationNotifier(this, changed, location));
  }

  @SimpleEvent
  public void LocationChanged(double latitude, double longitude, double altitude, float speed) {
    EventDispatcher.dispatchEvent(this, "LocationChanged", latitude, longitude, altitude, speed);
  }
}
