package com.google.appinventor.components.runtime;

final class LineStringLengthCalculator implements MapFactory.FeatureVisitor {
  LineStringLengthCalculator() {
  }
  
  @Override
  public Object visit(MapFactory.LineStringFeature lineStringFeature, Object[] objArr) {
      return calculate(lineStringFeature, objArr);
  }
  
  @Override
  public Object visit(MapFactory.CircleFeature circleFeature, Object[] objArr) {
      return calculate(circleFeature, objArr);
  }
  
  @Override
  public Object visit(MapFactory.RectangleFeature rectangleFeature, Object[] objArr) {
      return calculate(rectangleFeature, objArr);
  }
  
  @Override
  public Object visit(MapFactory.MarkerFeature markerFeature, Object[] objArr) {
      return calculate(markerFeature, objArr);
  }
  
  @Override
  public Object visit(MapFactory.PolygonFeature polygonFeature, Object[] objArr) {
      return calculate(polygonFeature, objArr);
  }
  
  public Double calculate(MapFactory.LineStringFeature lineStringFeature, Object... objArr) {
      return ((Boolean) objArr[1]).booleanValue() ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids(lineStringFeature, (LineString) objArr[0])) : Double.valueOf(PolygonMeasure.distanceBetweenEdges(lineStringFeature, (LineString) objArr[0]));
  }
  
  public Double calculate(MapFactory.CircleFeature circleFeature, Object... objArr) {
      return ((Boolean) objArr[1]).booleanValue() ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids((LineString) objArr[0], circleFeature)) : Double.valueOf(PolygonMeasure.distanceBetweenEdges((LineString) objArr[0], circleFeature));
  }
  
  public Double calculate(MapFactory.RectangleFeature rectangleFeature, Object... objArr) {
      return ((Boolean) objArr[1]).booleanValue() ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids((LineString) objArr[0], rectangleFeature)) : Double.valueOf(PolygonMeasure.distanceBetweenEdges((LineString) objArr[0], rectangleFeature));
  }
  
  public Double calculate(MapFactory.MarkerFeature markerFeature, Object... objArr) {
      return ((Boolean) objArr[1]).booleanValue() ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids(markerFeature, (LineString) objArr[0])) : Double.valueOf(PolygonMeasure.distanceBetweenEdges(markerFeature, (LineString) objArr[0]));
  }
  
  public Double calculate(MapFactory.PolygonFeature polygonFeature, Object... objArr) {
      return ((Boolean) objArr[1]).booleanValue() ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids((LineString) objArr[0], polygonFeature)) : Double.valueOf(PolygonMeasure.distanceBetweenEdges((LineString) objArr[0], polygonFeature));
  }
}
