/*
 * Static geometry helpers for map features. Each typed distanceBetweenCentroids or
 * distanceBetweenEdges overload forwards to the generic centroidDistance or edgeDistance.
 * centroidDistance takes osmdroid's great-circle distance between the two centroids. edgeDistance
 * projects both features onto a flat plane around the midpoint of their centroids and builds a
 * Shape from each. It returns 0 when one shape contains a point of the other, otherwise the
 * shortest distance between segments, less any circle radii. Areas use spherical formulas, while
 * line and polygon centroids are found on a plane around the first point.
 */
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

/**
 * Measures of map features on osmdroid's sphere (radius 6378137 m): lengths, areas, centroids,
 * bounds and distances. A distance between two features is taken between their centroids, or
 * between their edges (0 where they touch or one holds the other). The pairs of feature kinds are
 * taken in one order: marker, line, polygon, circle, rectangle.
 */
final class PolygonMeasure {
  /**
   * Every area, projection and bounding box scales with this radius, so changing it rescales all
   * results.
   */
  private static final double R = GeoPoint.RADIUS_EARTH_METERS;

  private PolygonMeasure() {
  }

  /**
   * These overloads only fix the argument types for callers. Both generic methods give the same
   * result whichever feature comes first, so one order per pair is enough.
   */
  static double distanceBetweenCentroids(MapFactory.MarkerFeature marker1, MapFactory.MarkerFeature marker2) {
    return centroidDistance(marker1, marker2);
  }

  static double distanceBetweenEdges(MapFactory.MarkerFeature marker1, MapFactory.MarkerFeature marker2) {
    return edgeDistance(marker1, marker2);
  }

  static double distanceBetweenCentroids(MapFactory.MarkerFeature marker, MapFactory.LineStringFeature lineString) {
    return centroidDistance(marker, lineString);
  }

  static double distanceBetweenEdges(MapFactory.MarkerFeature marker, MapFactory.LineStringFeature lineString) {
    return edgeDistance(marker, lineString);
  }

  static double distanceBetweenCentroids(MapFactory.MarkerFeature marker, MapFactory.PolygonFeature polygon) {
    return centroidDistance(marker, polygon);
  }

  static double distanceBetweenEdges(MapFactory.MarkerFeature marker, MapFactory.PolygonFeature polygon) {
    return edgeDistance(marker, polygon);
  }

  static double distanceBetweenCentroids(MapFactory.MarkerFeature marker, MapFactory.CircleFeature circle) {
    return centroidDistance(marker, circle);
  }

  static double distanceBetweenEdges(MapFactory.MarkerFeature marker, MapFactory.CircleFeature circle) {
    return edgeDistance(marker, circle);
  }

  static double distanceBetweenCentroids(MapFactory.MarkerFeature marker, MapFactory.RectangleFeature rectangle) {
    return centroidDistance(marker, rectangle);
  }

  static double distanceBetweenEdges(MapFactory.MarkerFeature marker, MapFactory.RectangleFeature rectangle) {
    return edgeDistance(marker, rectangle);
  }

  static double distanceBetweenCentroids(MapFactory.LineStringFeature lineString1, MapFactory.LineStringFeature lineString2) {
    return centroidDistance(lineString1, lineString2);
  }

  static double distanceBetweenEdges(MapFactory.LineStringFeature lineString1, MapFactory.LineStringFeature lineString2) {
    return edgeDistance(lineString1, lineString2);
  }

  static double distanceBetweenCentroids(MapFactory.LineStringFeature lineString, MapFactory.PolygonFeature polygon) {
    return centroidDistance(lineString, polygon);
  }

  static double distanceBetweenEdges(MapFactory.LineStringFeature lineString, MapFactory.PolygonFeature polygon) {
    return edgeDistance(lineString, polygon);
  }

  static double distanceBetweenCentroids(MapFactory.LineStringFeature lineString, MapFactory.CircleFeature circle) {
    return centroidDistance(lineString, circle);
  }

  static double distanceBetweenEdges(MapFactory.LineStringFeature lineString, MapFactory.CircleFeature circle) {
    return edgeDistance(lineString, circle);
  }

  static double distanceBetweenCentroids(MapFactory.LineStringFeature lineString, MapFactory.RectangleFeature rectangle) {
    return centroidDistance(lineString, rectangle);
  }

  static double distanceBetweenEdges(MapFactory.LineStringFeature lineString, MapFactory.RectangleFeature rectangle) {
    return edgeDistance(lineString, rectangle);
  }

  static double distanceBetweenCentroids(MapFactory.PolygonFeature polygon1, MapFactory.PolygonFeature polygon2) {
    return centroidDistance(polygon1, polygon2);
  }

  static double distanceBetweenEdges(MapFactory.PolygonFeature polygon1, MapFactory.PolygonFeature polygon2) {
    return edgeDistance(polygon1, polygon2);
  }

  static double distanceBetweenCentroids(MapFactory.PolygonFeature polygon, MapFactory.CircleFeature circle) {
    return centroidDistance(polygon, circle);
  }

  static double distanceBetweenEdges(MapFactory.PolygonFeature polygon, MapFactory.CircleFeature circle) {
    return edgeDistance(polygon, circle);
  }

  static double distanceBetweenCentroids(MapFactory.PolygonFeature polygon, MapFactory.RectangleFeature rectangle) {
    return centroidDistance(polygon, rectangle);
  }

  static double distanceBetweenEdges(MapFactory.PolygonFeature polygon, MapFactory.RectangleFeature rectangle) {
    return edgeDistance(polygon, rectangle);
  }

  static double distanceBetweenCentroids(MapFactory.CircleFeature circle1, MapFactory.CircleFeature circle2) {
    return centroidDistance(circle1, circle2);
  }

  static double distanceBetweenEdges(MapFactory.CircleFeature circle1, MapFactory.CircleFeature circle2) {
    return edgeDistance(circle1, circle2);
  }

  static double distanceBetweenCentroids(MapFactory.CircleFeature circle, MapFactory.RectangleFeature rectangle) {
    return centroidDistance(circle, rectangle);
  }

  static double distanceBetweenEdges(MapFactory.CircleFeature circle, MapFactory.RectangleFeature rectangle) {
    return edgeDistance(circle, rectangle);
  }

  static double distanceBetweenCentroids(MapFactory.RectangleFeature rectangle1, MapFactory.RectangleFeature rectangle2) {
    return centroidDistance(rectangle1, rectangle2);
  }

  static double distanceBetweenEdges(MapFactory.RectangleFeature rectangle1, MapFactory.RectangleFeature rectangle2) {
    return edgeDistance(rectangle1, rectangle2);
  }

  static double centroidDistance(MapFactory.FeatureBase a, MapFactory.FeatureBase b) {
    // For example, two markers one degree of latitude apart come out at about 111.3 km.
    return centroid(a).distanceToAsDouble(centroid(b));
  }

  static double edgeDistance(MapFactory.FeatureBase a, MapFactory.FeatureBase b) {
    // Projecting around the midpoint keeps both features near the origin, where the flat
    // projection is most accurate.
    GeoPoint origin = midpoint(centroid(a), centroid(b));
    // shape() reduces a circle to its center point, so each circle's radius is subtracted from the
    // result here.
    double radii = 0;
    if (a instanceof MapFactory.CircleFeature) {
      radii += ((MapFactory.CircleFeature) a).Radius();
    }
    if (b instanceof MapFactory.CircleFeature) {
      radii += ((MapFactory.CircleFeature) b).Radius();
    }
    // With centers 500 m apart and radii 200 and 100, the result is 200. With radii 400 and 200 it
    // would be -100, so the clamp gives 0 for overlapping circles.
    return Math.max(0, edgeDistance(shape(a, origin), shape(b, origin)) - radii);
  }

  /** From the feature's centroid, or from its nearest edge (0 inside it), to the point. */
  static double distanceToPoint(MapFactory.FeatureBase feature, double latitude, double longitude, boolean centroid) {
    GeoPoint point = new GeoPoint(latitude, longitude);
    if (centroid) {
      return centroid(feature).distanceToAsDouble(point);
    }
    // Projecting around the query point puts that point at (0,0) on the plane.
    Shape shape = shape(feature, point);
    // The dot is a one-point, non-area shape at (0,0). Only the feature's own inside test can
    // therefore return 0.
    Shape dot = new Shape(false);
    dot.paths.add(new double[][] {{0, 0}});
    double radius = feature instanceof MapFactory.CircleFeature ? ((MapFactory.CircleFeature) feature).Radius() : 0;
    return Math.max(0, edgeDistance(shape, dot) - radius);
  }

  /** The length of the line through the points, in meters. */
  static double length(List<GeoPoint> points) {
    // Adds the great-circle length of each pair of consecutive points; zero or one point gives 0.
    double length = 0;
    for (int i = 1; i < points.size(); i++) {
      length += points.get(i - 1).distanceToAsDouble(points.get(i));
    }
    return length;
  }

  /** The area in square meters: of a polygon less its holes, a circle or a rectangle. */
  static double area(MapFactory.FeatureBase feature) {
    if (feature instanceof MapFactory.PolygonFeature) {
      MapFactory.PolygonFeature polygon = (MapFactory.PolygonFeature) feature;
      // ringArea always returns a non-negative value, so the outline and the holes count the same
      // whichever way they wind.
      double area = ringArea(polygon.getPoints());
      for (List<GeoPoint> hole : polygon.getHolePoints()) {
        area -= ringArea(hole);
      }
      return area;
    }
    if (feature instanceof MapFactory.CircleFeature) {
      // This is the area of a spherical cap, which is close to πr² for small radii. A 1000 m
      // radius gives about 3.14 million m².
      return 2 * Math.PI * R * R * (1 - Math.cos(((MapFactory.CircleFeature) feature).Radius() / R));
    }
    if (feature instanceof MapFactory.RectangleFeature) {
      MapFactory.RectangleFeature rectangle = (MapFactory.RectangleFeature) feature;
      // The band between two latitudes covers R²·|sin N − sin S| per radian of longitude. A 1°×1°
      // box at the equator gives about 12,391 km².
      return R * R * Math.toRadians(Math.abs(rectangle.EastLongitude() - rectangle.WestLongitude()))
          * Math.abs(Math.sin(Math.toRadians(rectangle.NorthLatitude())) - Math.sin(Math.toRadians(rectangle.SouthLatitude())));
    }
    return 0;
  }

  /** The area of a ring on the sphere (the sum of its edges' trapezoids on sin latitude). */
  private static double ringArea(List<GeoPoint> ring) {
    double sum = 0;
    // The modulo joins the last point back to the first, so the ring need not repeat its first
    // point. A repeated first point adds an edge with dLon 0, which contributes nothing. An empty
    // ring gives 0.
    for (int i = 0; i < ring.size(); i++) {
      GeoPoint p1 = ring.get(i);
      GeoPoint p2 = ring.get((i + 1) % ring.size());
      double dLon = Math.toRadians(p2.getLongitude() - p1.getLongitude());
      sum += dLon * (2 + Math.sin(Math.toRadians(p1.getLatitude())) + Math.sin(Math.toRadians(p2.getLatitude())));
    }
    // The absolute value drops the winding sign, so clockwise and counter-clockwise rings give the
    // same area.
    return Math.abs(sum * R * R / 2);
  }

  /**
   * A marker's point, the middle of a line by its length, the center of a polygon's area (less
   * its holes), a circle's center or the middle of a rectangle.
   */
  static GeoPoint centroid(MapFactory.FeatureBase feature) {
    if (feature instanceof MapFactory.MarkerFeature) {
      return new GeoPoint(((MapFactory.MarkerFeature) feature).Latitude(), ((MapFactory.MarkerFeature) feature).Longitude());
    }
    if (feature instanceof MapFactory.CircleFeature) {
      return new GeoPoint(((MapFactory.CircleFeature) feature).Latitude(), ((MapFactory.CircleFeature) feature).Longitude());
    }
    if (feature instanceof MapFactory.RectangleFeature) {
      MapFactory.RectangleFeature rectangle = (MapFactory.RectangleFeature) feature;
      return new GeoPoint((rectangle.NorthLatitude() + rectangle.SouthLatitude()) / 2,
          (rectangle.EastLongitude() + rectangle.WestLongitude()) / 2);
    }
    // Any feature that is not a marker, circle, rectangle or line is cast to PolygonFeature. An
    // empty point list throws at get(0).
    List<GeoPoint> points = feature instanceof MapFactory.LineStringFeature
        ? ((MapFactory.LineStringFeature) feature).getPoints() : ((MapFactory.PolygonFeature) feature).getPoints();
    // The first point serves as both the projection origin and the fallback result.
    GeoPoint origin = points.get(0);
    double sumX = 0;
    double sumY = 0;
    double weight = 0;
    if (feature instanceof MapFactory.LineStringFeature) {
      double[][] path = project(points, origin);
      for (int i = 1; i < path.length; i++) {
        // Each segment is weighted by its length at its midpoint. For the path
        // (0,0),(10,0),(10,30), the weights are 10 at (5,0) and 30 at (10,15), which gives (8.75,
        // 11.25).
        double length = Math.hypot(path[i][0] - path[i - 1][0], path[i][1] - path[i - 1][1]);
        sumX += length * (path[i][0] + path[i - 1][0]) / 2;
        sumY += length * (path[i][1] + path[i - 1][1]) / 2;
        weight += length;
      }
    } else {
      List<List<GeoPoint>> rings = new ArrayList<>();
      rings.add(points);
      rings.addAll(((MapFactory.PolygonFeature) feature).getHolePoints());
      for (int r = 0; r < rings.size(); r++) {
        double[][] ring = project(rings.get(r), origin);
        double ringArea = 0;
        double ringX = 0;
        double ringY = 0;
        for (int i = 0; i < ring.length; i++) {
          double[] p = ring[i];
          double[] q = ring[(i + 1) % ring.length];
          // Shoelace terms give the signed area and its first moments. For the square
          // (0,0),(2,0),(2,2),(0,2), the area is 4 and ringX is 4, so x = 1.
          double cross = p[0] * q[1] - q[0] * p[1];
          ringArea += cross / 2;
          ringX += (p[0] + q[0]) * cross / 6;
          ringY += (p[1] + q[1]) * cross / 6;
        }
        // The outline counts positive and each hole negative, whichever way they wind.
        double sign = Math.signum(ringArea) * (r == 0 ? 1 : -1);
        // A ring with zero area gets sign 0 and adds nothing to the sums.
        sumX += sign * ringX;
        sumY += sign * ringY;
        weight += sign * ringArea;
      }
    }
    // A weight of 0, from a single point, repeated points or a flat polygon, returns the origin
    // instead of dividing by zero.
    return weight == 0 ? origin : unproject(sumX / weight, sumY / weight, origin);
  }

  /** The smallest latitude/longitude box holding the feature. */
  static BoundingBox bounds(MapFactory.FeatureBase feature) {
    if (feature instanceof MapFactory.CircleFeature) {
      MapFactory.CircleFeature circle = (MapFactory.CircleFeature) feature;
      // The radius becomes an angle at the earth's center, and that angle in degrees is the
      // latitude half-span.
      double angle = circle.Radius() / R;
      double latitude = Math.toRadians(circle.Latitude());
      // The longitude half-span is asin(sin a / cos φ). For a 111,319 m radius at latitude 60°,
      // this is about 2.0° against 1.0° of latitude. The clamp at 1 stops asin from getting an
      // argument above 1 near the poles, and caps the span at 90°.
      double lonSpan = Math.toDegrees(Math.asin(Math.min(1, Math.sin(angle) / Math.cos(latitude))));
      return new BoundingBox(circle.Latitude() + Math.toDegrees(angle), circle.Longitude() + lonSpan,
          circle.Latitude() - Math.toDegrees(angle), circle.Longitude() - lonSpan);
    }
    if (feature instanceof MapFactory.RectangleFeature) {
      MapFactory.RectangleFeature rectangle = (MapFactory.RectangleFeature) feature;
      return new BoundingBox(rectangle.NorthLatitude(), rectangle.EastLongitude(), rectangle.SouthLatitude(),
          rectangle.WestLongitude());
    }
    if (feature instanceof MapFactory.MarkerFeature) {
      // A marker gives a box that collapses to its single point.
      return BoundingBox.fromGeoPoints(Collections.singletonList(centroid(feature)));
    }
    // Lines and polygons are bounded by their own points. Anything that is not a line is cast to
    // PolygonFeature here.
    return BoundingBox.fromGeoPoints(feature instanceof MapFactory.LineStringFeature
        ? ((MapFactory.LineStringFeature) feature).getPoints() : ((MapFactory.PolygonFeature) feature).getPoints());
  }

  // Edges are measured on a plane that touches the sphere between the two features, in meters.

  private static GeoPoint midpoint(GeoPoint a, GeoPoint b) {
    // The latitudes and longitudes are averaged directly.
    return new GeoPoint((a.getLatitude() + b.getLatitude()) / 2, (a.getLongitude() + b.getLongitude()) / 2);
  }

  private static double[][] project(List<GeoPoint> points, GeoPoint origin) {
    // This is an equirectangular projection in meters: x = R·Δlon·cos(origin latitude) and y =
    // R·Δlat. At latitude 60°, a point 0.001° east of the origin lands at x ≈ 55.7 m.
    double cos = Math.cos(Math.toRadians(origin.getLatitude()));
    double[][] xy = new double[points.size()][];
    for (int i = 0; i < xy.length; i++) {
      xy[i] = new double[] {R * Math.toRadians(points.get(i).getLongitude() - origin.getLongitude()) * cos,
          R * Math.toRadians(points.get(i).getLatitude() - origin.getLatitude())};
    }
    return xy;
  }

  private static GeoPoint unproject(double x, double y, GeoPoint origin) {
    double cos = Math.cos(Math.toRadians(origin.getLatitude()));
    // This reverses project() with the same cosine of the origin latitude.
    return new GeoPoint(origin.getLatitude() + Math.toDegrees(y / R), origin.getLongitude() + Math.toDegrees(x / R / cos));
  }

  /** A feature's outline on the plane: its paths, closed when it has an inside. */
  private static final class Shape {
    /**
     * Each entry is one projected path. For a polygon, the outline comes first and the holes after
     * it.
     */
    final List<double[][]> paths = new ArrayList<>();
    /**
     * When true, the paths are closed rings, and a point inside them counts as distance 0.
     */
    final boolean area;

    Shape(boolean area) {
      this.area = area;
    }
  }

  /** Circles are their centers here; their radii are taken off the distance. */
  private static Shape shape(MapFactory.FeatureBase feature, GeoPoint origin) {
    List<List<GeoPoint>> paths = new ArrayList<>();
    // Lines, markers and circles are not areas, so only their edges or points are measured.
    boolean area = feature instanceof MapFactory.PolygonFeature || feature instanceof MapFactory.RectangleFeature;
    if (feature instanceof MapFactory.LineStringFeature) {
      paths.add(((MapFactory.LineStringFeature) feature).getPoints());
    } else if (feature instanceof MapFactory.PolygonFeature) {
      paths.add(((MapFactory.PolygonFeature) feature).getPoints());
      paths.addAll(((MapFactory.PolygonFeature) feature).getHolePoints());
    } else if (feature instanceof MapFactory.RectangleFeature) {
      BoundingBox box = bounds(feature);
      // The rectangle becomes its four corners, taken from its bounding box.
      paths.add(org.osmdroid.views.overlay.Polygon.pointsAsRect(box));
    } else {
      // Markers, and any other remaining feature, become the single point that centroid() gives.
      paths.add(Collections.singletonList(centroid(feature)));
    }
    Shape shape = new Shape(area);
    for (List<GeoPoint> path : paths) {
      double[][] xy = project(path, origin);
      // Repeating the first point at the end makes the segment loop include the closing edge. A
      // single point is left as it is.
      if (area && xy.length > 1) {
        double[][] closed = new double[xy.length + 1][];
        System.arraycopy(xy, 0, closed, 0, xy.length);
        closed[xy.length] = xy[0];
        xy = closed;
      }
      shape.paths.add(xy);
    }
    return shape;
  }

  private static double edgeDistance(Shape a, Shape b) {
    // Only the first point of the other shape's first path is tested. If that point is outside but
    // part of the shape lies inside, the edges must cross, and the loop below then finds 0.
    if (a.area && b.paths.get(0).length > 0 && inside(a, b.paths.get(0)[0])
        || b.area && a.paths.get(0).length > 0 && inside(b, a.paths.get(0)[0])) {
      return 0;
    }
    double min = Double.MAX_VALUE;
    for (double[][] p : a.paths) {
      for (double[][] q : b.paths) {
        // Math.max(1, length − 1) lets a one-point path still give one segment, from the point to
        // itself, because the index is clamped.
        for (int i = 0; i < Math.max(1, p.length - 1); i++) {
          for (int j = 0; j < Math.max(1, q.length - 1); j++) {
            min = Math.min(min, segmentDistance(p[i], p[Math.min(i + 1, p.length - 1)], q[j], q[Math.min(j + 1, q.length - 1)]));
          }
        }
      }
    }
    return min;
  }

  /** Inside the outline and outside its holes (even-odd rule over all rings). */
  private static boolean inside(Shape shape, double[] point) {
    // Every ring is crossed in turn, so a point inside a hole flips twice and ends outside. Each
    // edge runs from ring[j] to ring[i]. The zero-length closing edge never flips, because its two
    // y values are equal.
    boolean inside = false;
    for (double[][] ring : shape.paths) {
      for (int i = 0, j = ring.length - 1; i < ring.length; j = i++) {
        if ((ring[i][1] > point[1]) != (ring[j][1] > point[1])
            && point[0] < (ring[j][0] - ring[i][0]) * (point[1] - ring[i][1]) / (ring[j][1] - ring[i][1]) + ring[i][0]) {
          inside = !inside;
        }
      }
    }
    return inside;
  }

  private static double segmentDistance(double[] a, double[] b, double[] c, double[] d) {
    // If the segments do not cross, the closest pair in the plane always includes an endpoint. The
    // smallest of the four endpoint-to-segment distances is therefore exact.
    if (crosses(a, b, c, d)) {
      return 0;
    }
    return Math.min(Math.min(pointToSegment(a, c, d), pointToSegment(b, c, d)),
        Math.min(pointToSegment(c, a, b), pointToSegment(d, a, b)));
  }

  private static double pointToSegment(double[] p, double[] a, double[] b) {
    double dx = b[0] - a[0];
    double dy = b[1] - a[1];
    double lengthSquared = dx * dx + dy * dy;
    // t is the position along the segment nearest to p, clamped to [0,1]. A zero-length segment
    // uses t = 0. For p = (1,1) on the segment from (0,0) to (2,0), t = 0.5 and the distance is 1.
    double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / lengthSquared));
    return Math.hypot(p[0] - (a[0] + t * dx), p[1] - (a[1] + t * dy));
  }

  private static boolean crosses(double[] a, double[] b, double[] c, double[] d) {
    double d1 = cross(c, d, a);
    double d2 = cross(c, d, b);
    double d3 = cross(a, b, c);
    double d4 = cross(a, b, d);
    // A zero means touching or collinear, which is not counted as a crossing here. In that case
    // the endpoint distances give the result, including 0 when an endpoint lies on the other
    // segment.
    return (d1 > 0) != (d2 > 0) && (d3 > 0) != (d4 > 0) && d1 != 0 && d2 != 0 && d3 != 0 && d4 != 0;
  }

  private static double cross(double[] o, double[] a, double[] b) {
    // The sign tells which side of the line from o through a the point b lies on.
    return (a[0] - o[0]) * (b[1] - o[1]) - (a[1] - o[1]) * (b[0] - o[0]);
  }
}
