package com.google.appinventor.components.runtime;

final class LineStringLengthCalculator implements MapFactory.FeatureVisitor {
  LineStringLengthCalculator() {
  }
  
  @Override
  public Object visit(MapFactory.LineStringFeature circleOperandA, Object[] objArr) {
      return calculate(circleOperandA, objArr);
  }
  
  @Override
  public Object visit(MapFactory.CircleFeature circleFeature, Object[] objArr) {
      return calculate(circleFeature, objArr);
  }
  
  @Override
  public Object visit(MapFactory.RectangleFeature circleOperandC, Object[] objArr) {
      return calculate(circleOperandC, objArr);
  }
  
  @Override
  public Object visit(MapFactory.MarkerFeature circleOperandD, Object[] objArr) {
      return calculate(circleOperandD, objArr);
  }
  
  @Override
  public Object visit(MapFactory.PolygonFeature circleOperandE, Object[] objArr) {
      return calculate(circleOperandE, objArr);
  }
  
  public Double calculate(MapFactory.LineStringFeature circleOperandA, Object... objArr) {
      return ((Boolean) objArr[1]).booleanValue() ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids(circleOperandA, (LineString) objArr[0])) : Double.valueOf(PolygonMeasure.distanceBetweenEdges(circleOperandA, (LineString) objArr[0]));
  }
  
  public Double calculate(MapFactory.CircleFeature circleFeature, Object... objArr) {
      return ((Boolean) objArr[1]).booleanValue() ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids((LineString) objArr[0], circleFeature)) : Double.valueOf(PolygonMeasure.distanceBetweenEdges((LineString) objArr[0], circleFeature));
  }
  
  public Double calculate(MapFactory.RectangleFeature circleOperandC, Object... objArr) {
      return ((Boolean) objArr[1]).booleanValue() ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids((LineString) objArr[0], circleOperandC)) : Double.valueOf(PolygonMeasure.distanceBetweenEdges((LineString) objArr[0], circleOperandC));
  }
  
  public Double calculate(MapFactory.MarkerFeature circleOperandD, Object... objArr) {
      return ((Boolean) objArr[1]).booleanValue() ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids(circleOperandD, (LineString) objArr[0])) : Double.valueOf(PolygonMeasure.distanceBetweenEdges(circleOperandD, (LineString) objArr[0]));
  }
  
  public Double calculate(MapFactory.PolygonFeature circleOperandE, Object... objArr) {
      return ((Boolean) objArr[1]).booleanValue() ? Double.valueOf(PolygonMeasure.distanceBetweenCentroids((LineString) objArr[0], circleOperandE)) : Double.valueOf(PolygonMeasure.distanceBetweenEdges((LineString) objArr[0], circleOperandE));
  }
}
