/*
 * Measures the distance from a LineString to any kind of map feature. Each visit overload forwards
 * to the matching calculate overload, which reads args[0] as the LineString and args[1] as a
 * Boolean. True measures between centroids and false between edges, both through PolygonMeasure.
 * For lines and markers the visited feature is passed first; for circles, rectangles and polygons
 * the LineString goes first.
 */
package com.google.appinventor.components.runtime;

final class LineStringLengthCalculator implements MapFactory.FeatureVisitor {
  LineStringLengthCalculator() {
  }
  
  @Override
  public Object visit(MapFactory.LineStringFeature lineStringFeature, Object[] args) {
      return calculate(lineStringFeature, args);
  }
  
  @Override
  public Object visit(MapFactory.CircleFeature circleFeature, Object[] args) {
      return calculate(circleFeature, args);
  }
  
  @Override
  public Object visit(MapFactory.RectangleFeature rectangleFeature, Object[] args) {
      return calculate(rectangleFeature, args);
  }
  
  @Override
  public Object visit(MapFactory.MarkerFeature markerFeature, Object[] args) {
      return calculate(markerFeature, args);
  }
  
  @Override
  public Object visit(MapFactory.PolygonFeature polygonFeature, Object[] args) {
      return calculate(polygonFeature, args);
  }
  
  /**
   * Callers must pass at least two arguments of these types; a shorter array or other types fail
   * with an index or cast exception rather than a result.
   */
  public Double calculate(MapFactory.LineStringFeature lineStringFeature, Object... args) {
      // Example: args {line, Boolean.TRUE} returns distanceBetweenCentroids(feature, line) boxed
      // as a Double, and Boolean.FALSE gives distanceBetweenEdges instead; a null in args[1] fails
      // on unboxing.
      return ((Boolean) args[1]).booleanValue() ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids(lineStringFeature, (LineString) args[0])) : Double.valueOf(PolygonMeasure.distanceBetweenEdges(lineStringFeature, (LineString) args[0]));
  }
  
  public Double calculate(MapFactory.CircleFeature circleFeature, Object... args) {
      return ((Boolean) args[1]).booleanValue() ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids((LineString) args[0], circleFeature)) : Double.valueOf(PolygonMeasure.distanceBetweenEdges((LineString) args[0], circleFeature));
  }
  
  public Double calculate(MapFactory.RectangleFeature rectangleFeature, Object... args) {
      return ((Boolean) args[1]).booleanValue() ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids((LineString) args[0], rectangleFeature)) : Double.valueOf(PolygonMeasure.distanceBetweenEdges((LineString) args[0], rectangleFeature));
  }
  
  public Double calculate(MapFactory.MarkerFeature markerFeature, Object... args) {
      return ((Boolean) args[1]).booleanValue() ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids(markerFeature, (LineString) args[0])) : Double.valueOf(PolygonMeasure.distanceBetweenEdges(markerFeature, (LineString) args[0]));
  }
  
  public Double calculate(MapFactory.PolygonFeature polygonFeature, Object... args) {
      return ((Boolean) args[1]).booleanValue() ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids((LineString) args[0], polygonFeature)) : Double.valueOf(PolygonMeasure.distanceBetweenEdges((LineString) args[0], polygonFeature));
  }
}
