/*
 * Checks that a location delivered through Robolectric's LocationManager shadow reaches
 * LocationSensor's LocationChanged, and that disabling the sensor stops further events. It also
 * checks that a denied permission turns the sensor off. For GaodeLocation, it checks that updates
 * passed to onLocationChanged raise LocationChanged once per distinct place. It also checks that
 * the component's device listeners come and go as it is enabled, paused, resumed and disabled.
 * setUp points the JVM proxies at a closed loopback port and resets both components' static
 * permission flags. tearDown destroys the activity and clears the proxies.
 */
package com.google.appinventor.components.runtime;

import static com.google.appinventor.components.runtime.MapTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import com.amap.api.location.AMapLocation;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 6: a fix (handed in as the device or Gaode's client would) reaches LocationChanged of
 * LocationSensor and GaodeLocation, and stopping stops the updates.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSensorsTest {
  private static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
  private ActivityController<RecordingForm> controller;
  private RecordingForm form;
  private LocationManager manager;

  @Before
  public void setUp() throws Exception {
    // Gaode's client calls its servers: they go to a closed port on loopback.
    try (ServerSocket socket = new ServerSocket(0)) {
      for (String scheme : new String[] {"http", "https"}) {
        System.setProperty(scheme + ".proxyHost", "127.0.0.1");
        System.setProperty(scheme + ".proxyPort", String.valueOf(socket.getLocalPort()));
      }
    }
    // These flags are static, so they are reset before each test; otherwise a grant from an
    // earlier test would carry over.
    LocationSensor.locationPermitted = false;
    GaodeLocation.permissionGranted = false;
    controller = Robolectric.buildActivity(RecordingForm.class).setup();
    form = controller.get();
    manager = (LocationManager) form.getSystemService(Context.LOCATION_SERVICE);
    idle(0);
  }

  @After
  public void tearDown() {
    controller.pause().stop().destroy();
    for (String scheme : new String[] {"http", "https"}) {
      System.clearProperty(scheme + ".proxyHost");
      System.clearProperty(scheme + ".proxyPort");
    }
  }

  private void grant() {
    // Fine and coarse location are both granted on the application's shadow, so the components
    // find the permissions already held.
    shadowOf(form.getApplication()).grantPermissions(FINE, "android.permission.ACCESS_COARSE_LOCATION");
  }

  @Test
  public void locationSensorFixesUntilDisabled() {
    grant();
    LocationSensor sensor = new LocationSensor(form);
    // Handling LocationChanged makes the form record the event and its arguments.
    form.handle(sensor, "LocationSensor1", "LocationChanged");
    sensor.Enabled(true);
    // The location is built with the sensor's own provider name.
    Location fix = new Location(sensor.ProviderName());
    fix.setLatitude(31.2);
    fix.setLongitude(121.5);
    fix.setAltitude(10);
    fix.setSpeed(1.5f);
    shadowOf(manager).simulateLocation(fix);
    idle(0);
    // The event carries latitude, longitude, altitude and speed, in that order.
    assertEquals("[LocationSensor1.LocationChanged [31.2, 121.5, 10.0, 1.5]]", form.events.toString());

    sensor.Enabled(false);
    shadowOf(manager).simulateLocation(fix);
    idle(0);
    // The count is still one, because the update sent after disabling raised no event.
    assertEquals(1, form.events.size());
  }

  @Test
  public void deniedLocationDisablesTheSensor() {
    LocationSensor sensor = new LocationSensor(form);
    form.handle(form, "Screen1", "PermissionDenied");
    sensor.Enabled(true);
    idle(0);
    // This is the code of the permission request that enabling the sensor made, since nothing is
    // granted in this test.
    int requestCode = shadowOf(form).getLastRequestedPermission().requestCode;
    form.onRequestPermissionsResult(requestCode, new String[] {FINE}, new int[] {PackageManager.PERMISSION_DENIED});
    idle(0);
    assertFalse(sensor.Enabled());
    assertSame(sensor, form.eventArgs.get(0)[0]);
    // In the event arguments, index 0 is the sensor and index 2 is the permission name without its
    // android.permission prefix.
    assertEquals("ACCESS_FINE_LOCATION", form.eventArgs.get(0)[2]);
  }

  /** Waits until Gaode's client listens to the device's providers, or stops, once its thread has acted. */
  private void clientListens(boolean expected) throws InterruptedException {
    // For example, expected true polls until at least one update listener is registered, and false
    // polls until none is.
    LoopbackSupport.waitFor(() -> shadowOf(manager).getLocationUpdateListeners().isEmpty() != expected);
  }

  @Test
  public void gaodeFixesWhileStarted() throws Exception {
    grant();
    GaodeLocation gaode = new GaodeLocation(form);
    form.handle(gaode, "GaodeLocation1", "LocationChanged");
    gaode.Enabled(true);
    clientListens(true);

    AMapLocation fix = new AMapLocation("gps");
    fix.setLatitude(31.2);
    fix.setLongitude(121.5);
    fix.setAltitude(8);
    fix.setSpeed(2f);
    // Updates are handed straight to GaodeLocation's listener method, bypassing the device's
    // providers.
    gaode.onLocationChanged(fix);
    gaode.onLocationChanged(fix);
    AMapLocation failed = new AMapLocation("gps");
    failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
    gaode.onLocationChanged(failed);
    idle(0);
    // The same place twice raises the event once; a failed fix raises nothing.
    assertEquals("[GaodeLocation1.LocationChanged [31.2, 121.5, 8.0, 2.0]]", form.events.toString());

    // Pausing the activity removes the client's device listeners and resuming adds them back.
    // Disabling the component then removes them again.
    controller.pause();
    clientListens(false);
    controller.resume();
    clientListens(true);
    gaode.Enabled(false);
    clientListens(false);
  }
}
