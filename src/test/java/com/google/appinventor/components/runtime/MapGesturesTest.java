/*
 * Drives a 300 by 300 Map with synthetic MotionEvents and checks the positions reported by tap,
 * double-tap, long-press and user-tap events. It also checks the zoom and bounds events, panning,
 * and dragging of four feature kinds through StartDrag, Drag and StopDrag. Expected coordinates
 * come from web Mercator arithmetic: at zoom z the world is 256·2^z pixels wide, so one pixel east
 * is 360/WORLD degrees of longitude. latitudeBelow converts vertical pixel offsets. press holds
 * between the down and the first move; 50 gives a tap and 1000 a long press.
 */
package com.google.appinventor.components.runtime;

import static com.google.appinventor.components.runtime.MapTestSupport.idle;
import static org.junit.Assert.assertEquals;

import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 2 and 3: touches on a 300 x 300 map at zoom 13 centered on (31.2, 121.5) raise the map's
 * events with the touched point, and long-press drags move features with their drag events.
 */
@RunWith(RobolectricTestRunner.class)
public class MapGesturesTest {
  /**
   * At zoom 13 the world is 256 · 8192 = 2,097,152 pixels wide, so one pixel is about 0.000172
   * degrees of longitude.
   */
  private static final double WORLD = 256 * Math.pow(2, 13);
  private RecordingForm form;
  private Map map;
  private View view;

  @Before
  public void setUp() {
    form = MapTestSupport.form();
    map = new Map(form);
    map.Width(300);
    map.Height(300);
    map.CenterFromString("31.2, 121.5");
    view = map.getView();
    idle(100);
    // This confirms that layout ran, so the pixel positions below fall on the full view centred at
    // (150, 150).
    assertEquals(300, view.getWidth());
    form.handle(map, "Map1", "TapAtPoint", "DoubleTapAtPoint", "LongPressAtPoint", "ZoomChange", "BoundsChange", "TapAtUser");
  }

  private void touch(int action, long downTime, float x, float y) {
    // Every event of a gesture shares the down time, while the event time is the current time. The
    // final 0 is the meta state.
    view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
  }

  /** Down, then after the given time moves through the points and comes up at the last. */
  private void press(long holdMillis, float... xys) {
    // xys holds x, y pairs. The first pair is the down point, later pairs are moves, and the up
    // repeats the last pair. For example, press(50, 190, 150) is a tap at (190, 150).
    long down = SystemClock.uptimeMillis();
    touch(MotionEvent.ACTION_DOWN, down, xys[0], xys[1]);
    idle(holdMillis);
    for (int i = 2; i < xys.length; i += 2) {
      touch(MotionEvent.ACTION_MOVE, down, xys[i], xys[i + 1]);
      idle(20);
    }
    touch(MotionEvent.ACTION_UP, down, xys[xys.length - 2], xys[xys.length - 1]);
    // The 400 ms idle after the up gives delayed gesture callbacks time to run before the next
    // press.
    idle(400);
  }

  /** The latitude dy pixels south of the latitude, in the web Mercator projection. */
  private static double latitudeBelow(double latitude, double dy) {
    double lat = Math.toRadians(latitude);
    // The latitude is first turned into a global pixel y, which is 0 at the north edge and WORLD
    // at the south. Then dy is added and the projection is inverted. So dy = -50 gives the
    // latitude 50 pixels north.
    double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * WORLD + dy;
    return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / WORLD))));
  }

  private void assertEvent(int index, String name, double latitude, double longitude) {
    assertEquals(form.events.toString(), "Map1." + name, form.events.get(index).split(" ")[0]);
    // Event arguments 0 and 1 are latitude and longitude, compared to within 1e-9 degrees.
    assertEquals(latitude, (Double) form.eventArgs.get(index)[0], 1e-9);
    assertEquals(longitude, (Double) form.eventArgs.get(index)[1], 1e-9);
  }

  @Test
  public void tapsAndZoomRaiseEventsWithThePoint() {
    map.ShowUser(true);
    press(50, 190, 150);
    // (190, 150) is 40 pixels east of centre at the same height, so the latitude stays 31.2 and
    // the longitude grows by 40 · 360 / WORLD.
    assertEvent(0, "TapAtPoint", 31.2, 121.5 + 40 * 360 / WORLD);

    press(1000, 150, 100);
    // (150, 100) is 50 pixels above centre, hence latitudeBelow with -50.
    assertEvent(1, "LongPressAtPoint", latitudeBelow(31.2, -50), 121.5);

    long down = SystemClock.uptimeMillis();
    // A quick down and up at (110, 150), followed by a second press there, makes a double tap 40
    // pixels west of centre.
    touch(MotionEvent.ACTION_DOWN, down, 110, 150);
    touch(MotionEvent.ACTION_UP, down, 110, 150);
    idle(100);
    press(50, 110, 150);
    assertEvent(2, "DoubleTapAtPoint", 31.2, 121.5 - 40 * 360 / WORLD);
    assertEquals(Arrays.asList("Map1.ZoomChange []", "Map1.BoundsChange []"), form.events.subList(3, 5));
    // The double tap zoomed in from 13 to 14, raising ZoomChange and then BoundsChange.
    assertEquals(14, map.ZoomLevel());

    form.events.clear();
    // Setting the zoom in code raises the same two events.
    map.ZoomLevel(12);
    assertEquals(Arrays.asList("Map1.ZoomChange []", "Map1.BoundsChange []"), form.events);

    // A finger moved 50 pixels west drags the map 50 pixels east.
    form.events.clear();
    press(20, 150, 150, 120, 150, 100, 150);
    assertEquals("Map1.BoundsChange []", form.events.get(0));
    // At zoom 12 the world is 1,048,576 pixels wide, so a 50 pixel pan is about 0.0172 degrees of
    // longitude.
    assertEquals(121.5 + 50 * 360 / (256 * Math.pow(2, 12)), map.Longitude(), 1e-9);

    // Only a tap within 20 dp of the user's last fix is the user's.
    Location fix = new Location("gps");
    fix.setLatitude(map.Latitude());
    fix.setLongitude(map.Longitude());
    // The user's location, at the current centre, is delivered straight to the controller's
    // listener.
    map.getController().getLocationListener().onLocationChanged(fix);
    form.events.clear();
    form.eventArgs.clear();
    press(50, 160, 150);
    // (160, 150) is 10 pixels east of the user's point, so the tap counts as the user's and the
    // event carries the tapped position.
    assertEvent(0, "TapAtUser", map.Latitude(), map.Longitude() + 10 * 360 / (256 * Math.pow(2, 12)));
  }

  @Test
  public void draggingFeaturesMovesThemWithStartDragStop() {
    MapFactory.MapControl control = map.getController();
    Marker marker = new Marker(map);
    marker.SetLocation(31.2, 121.5);
    Polygon polygon = new Polygon(map);
    // Corners are placed by screen pixel so pixel drags map directly onto them; the polygon is a
    // 40 by 40 square from (60, 200) to (100, 240).
    polygon.updatePoints(Arrays.asList(control.getLocationAt(60, 200), control.getLocationAt(100, 200),
        control.getLocationAt(100, 240), control.getLocationAt(60, 240)));
    control.updateFeaturePosition(polygon);
    Circle circle = new Circle(map);
    // The circle is centred at pixel (230, 220) and has a 300 m radius.
    GeoPoint center = control.getLocationAt(230, 220);
    circle.SetLocation(center.getLatitude(), center.getLongitude());
    circle.Radius(300);
    Rectangle rectangle = new Rectangle(map);
    // The rectangle spans pixels (200, 40) to (260, 80).
    GeoPoint northWest = control.getLocationAt(200, 40);
    GeoPoint southEast = control.getLocationAt(260, 80);
    rectangle.updateBounds(northWest.getLatitude(), northWest.getLongitude(), southEast.getLatitude(),
        southEast.getLongitude());
    control.updateFeaturePosition(rectangle);
    MapFeatureBase[] features = {marker, polygon, circle, rectangle};
    for (int i = 0; i < features.length; i++) {
      features[i].Draggable(true);
      // Naming each feature F0 to F3 lets its events be picked out in order.
      form.handle(features[i], "F" + i, "StartDrag", "Drag", "StopDrag");
    }

    // Each press holds a feature for 1000 ms and then moves twice by 15 pixels. The marker goes
    // east 30 pixels, the polygon north 30, the circle south 30 and the rectangle west 30.
    press(1000, 150, 140, 165, 140, 180, 140);
    press(1000, 80, 220, 80, 205, 80, 190);
    press(1000, 230, 220, 230, 235, 230, 250);
    press(1000, 230, 60, 215, 60, 200, 60);

    for (int i = 0; i < features.length; i++) {
      // Two moves give two Drag events between StartDrag and StopDrag, so each feature has four
      // events.
      assertEquals(Arrays.asList("F" + i + ".StartDrag []", "F" + i + ".Drag []", "F" + i + ".Drag []",
          "F" + i + ".StopDrag []"), form.events.subList(4 * i, 4 * i + 4));
    }
    assertEquals(31.2, marker.Latitude(), 1e-9);
    // The marker moved 30 pixels east at zoom 13, so its latitude is unchanged.
    assertEquals(121.5 + 30 * 360 / WORLD, marker.Longitude(), 1e-9);
    // The polygon's first corner, (60, 200), ends 30 pixels up at (60, 170).
    GeoPoint movedCorner = control.getLocationAt(60, 170);
    assertEquals(movedCorner.getLatitude(), polygon.getPoints().get(0).getLatitude(), 1e-9);
    assertEquals(movedCorner.getLongitude(), polygon.getPoints().get(0).getLongitude(), 1e-9);
    GeoPoint movedCenter = control.getLocationAt(230, 250);
    // The circle's centre is checked with a looser tolerance of 1e-5 degrees.
    assertEquals(movedCenter.getLatitude(), circle.Latitude(), 1e-5);
    assertEquals(movedCenter.getLongitude(), circle.Longitude(), 1e-5);
    // A westward drag leaves the latitudes unchanged and lowers both longitudes by 30 pixels'
    // worth of degrees.
    assertEquals(northWest.getLatitude(), rectangle.NorthLatitude(), 1e-9);
    assertEquals(southEast.getLatitude(), rectangle.SouthLatitude(), 1e-9);
    assertEquals(northWest.getLongitude() - 30 * 360 / WORLD, rectangle.WestLongitude(), 1e-9);
    assertEquals(southEast.getLongitude() - 30 * 360 / WORLD, rectangle.EastLongitude(), 1e-9);
  }
}
