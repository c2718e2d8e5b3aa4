/*
 * Builds features on a Map and compares their lengths, areas, centroids, bounds and distances with
 * values worked out here on a sphere of radius R. Distances use the haversine formula, and boxes
 * bounded by meridians and parallels use the spherical zone area formula. The first test uses one
 * feature of each kind. The second cuts a hole in a square polygon and checks that distance is
 * zero for features inside or touching its area. It then checks that distance is not zero for a
 * point in the hole.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;

import com.google.appinventor.components.runtime.util.YailList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the measures of a map's five kinds of feature, on a sphere of radius 6378137 m. */
@RunWith(RobolectricTestRunner.class)
public class MapMeasuresTest {
  /**
   * This is the equatorial radius in metres, used by every expected value.
   */
  private static final double R = 6378137;
  private Map map;

  @Before
  public void setUp() {
    map = new Map(MapTestSupport.form());
  }

  private static YailList points(double... latLons) {
    // Pairs of numbers become [lat, lon] YailLists, so points(1, 2, 3, 4) gives [[1, 2], [3, 4]].
    // An odd trailing value is dropped.
    Object[] points = new Object[latLons.length / 2];
    for (int i = 0; i < points.length; i++) {
      points[i] = YailList.makeList(new Object[] {latLons[2 * i], latLons[2 * i + 1]});
    }
    return YailList.makeList(points);
  }

  private static double haversine(double lat1, double lon1, double lat2, double lon2) {
    // a is the haversine of the central angle, and the distance is 2R·asin(√a). Along a parallel
    // only the longitude term is non-zero.
    double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
        * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
    return 2 * R * Math.asin(Math.sqrt(a));
  }

  /** The area of a latitude/longitude box on the sphere. */
  private static double boxArea(double north, double west, double south, double east) {
    // The area is R² times the longitude span in radians times (sin north − sin south). For
    // example, a 0.01 by 0.01 degree box at 31.2 north comes to about 1.06 million m².
    return R * R * Math.toRadians(east - west) * (Math.sin(Math.toRadians(north)) - Math.sin(Math.toRadians(south)));
  }

  private static void assertPoint(double lat, double lon, YailList point) {
    assertEquals(lat, (Double) point.getObject(0), 1e-9);
    assertEquals(lon, (Double) point.getObject(1), 1e-9);
  }

  @Test
  public void featuresMeasureTrue() {
    Marker marker = new Marker(map);
    marker.SetLocation(31.21, 121.52);
    LineString line = new LineString(map);
    line.Points(points(31.2, 121.5, 31.2, 121.51, 31.21, 121.51));
    Polygon polygon = new Polygon(map);
    polygon.Points(points(31.2, 121.5, 31.2, 121.51, 31.21, 121.51, 31.21, 121.5));
    Circle circle = new Circle(map);
    circle.SetLocation(31.25, 121.55);
    circle.Radius(500);
    Rectangle rectangle = new Rectangle(map);
    rectangle.NorthLatitude(31.22);
    rectangle.SouthLatitude(31.2);
    rectangle.WestLongitude(121.53);
    rectangle.EastLongitude(121.56);
    // Each feature built with the map is added to its features list.
    assertEquals(5, map.Features().size());

    // The line's length is the sum of its two great-circle segments.
    assertEquals(haversine(31.2, 121.5, 31.2, 121.51) + haversine(31.2, 121.51, 31.21, 121.51), line.Length(), 1e-6);
    // The polygon's four corners outline the box from 31.2 to 31.21 north and 121.5 to 121.51
    // east, so its area matches boxArea.
    assertEquals(boxArea(31.21, 121.5, 31.2, 121.51), polygon.Area(), 1e-3);
    // The circle's area is the flat πr², about 785,398 m² for a 500 m radius.
    assertEquals(Math.PI * 500 * 500, circle.Area(), 1e-2);
    assertEquals(boxArea(31.22, 121.53, 31.2, 121.56), rectangle.Area(), 1e-3);

    // A box's centroid is the midpoint of its latitude range and of its longitude range.
    assertPoint(31.205, 121.505, polygon.Centroid());
    assertPoint(31.21, 121.545, rectangle.Centroid());
    YailList bounds = circle.Bounds();
    double lonSpan = Math.toDegrees(Math.asin(Math.sin(500 / R) / Math.cos(Math.toRadians(31.25))));
    // Bounds index 0 is the north-west corner. It lies 500/R radians of latitude north of the
    // centre, and the longitude span at the circle's latitude to the west.
    assertPoint(31.25 + Math.toDegrees(500 / R), 121.55 - lonSpan, (YailList) bounds.getObject(0));
    // For the rectangle, bounds index 1 is its south-east corner.
    assertPoint(31.2, 121.56, (YailList) rectangle.Bounds().getObject(1));

    // Centroid to centroid along the great circle; edge to edge 0.01 degrees of longitude west.
    assertEquals(haversine(31.21, 121.52, 31.25, 121.55), marker.DistanceToFeature(circle, true), 1e-6);
    // With false the distance is measured edge to edge, so the 500 m radius comes off the
    // centre-to-centre distance.
    assertEquals(haversine(31.21, 121.52, 31.25, 121.55) - 500, circle.DistanceToFeature(marker, false), 1e-3);
    // The marker at 121.52 lies 0.01 degrees west of the rectangle's west edge at 121.53 and
    // within its latitude range. The distance therefore runs along the parallel at 31.21.
    assertEquals(R * Math.toRadians(0.01) * Math.cos(Math.toRadians(31.21)), marker.DistanceToFeature(rectangle, false),
        1e-3);
    // With true the distance goes to the rectangle's centroid, (31.21, 121.545).
    assertEquals(haversine(31.21, 121.52, 31.21, 121.545), rectangle.DistanceToFeature(marker, true), 1e-6);
  }

  @Test
  public void edgesTouchInsideAndNotInHoles() {
    Polygon polygon = new Polygon(map);
    // The square spans 31.0 to 31.1 north and 121.0 to 121.1 east, with a hole from 31.04 to 31.06
    // and 121.04 to 121.06.
    polygon.Points(points(31.0, 121.0, 31.0, 121.1, 31.1, 121.1, 31.1, 121.0));
    polygon.HolePoints(YailList.makeList(new Object[] {
        points(31.04, 121.04, 31.04, 121.06, 31.06, 121.06, 31.06, 121.04)}));
    Marker inside = new Marker(map);
    inside.SetLocation(31.02, 121.02);
    Marker inHole = new Marker(map);
    inHole.SetLocation(31.05, 121.05);
    LineString crossing = new LineString(map);
    // The line ends at 31.02, inside the polygon and south of the hole.
    crossing.Points(points(30.9, 121.05, 30.95, 121.05, 31.02, 121.05));
    Circle around = new Circle(map);
    around.SetLocation(31.05, 121.2);
    // The 20 km circle is centred 0.1 degrees east of the polygon's east edge, about 9.5 km away,
    // so it overlaps the polygon.
    around.Radius(20000);

    // The expected area is the outer box minus the hole.
    assertEquals(boxArea(31.1, 121.0, 31.0, 121.1) - boxArea(31.06, 121.04, 31.04, 121.06), polygon.Area(), 1e-2);
    // A point inside the polygon's area, but outside the hole, is at distance 0.
    assertEquals(0, inside.DistanceToFeature(polygon, false), 0);
    assertEquals(0, polygon.DistanceToFeature(crossing, false), 0);
    assertEquals(0, around.DistanceToFeature(polygon, false), 0);
    // From the middle of the hole to its nearer (east and west) edges: 0.01 degrees of longitude.
    double toHoleEdge = R * Math.toRadians(0.01) * Math.cos(Math.toRadians(31.05));
    assertEquals(toHoleEdge, inHole.DistanceToFeature(polygon, false), 1e-3);
    // DistanceToPoint gives the same result as a marker at that point.
    assertEquals(toHoleEdge, polygon.DistanceToPoint(31.05, 121.05, false), 1e-3);
  }
}
