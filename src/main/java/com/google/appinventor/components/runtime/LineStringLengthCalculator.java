package com.google.appinventor.components.runtime;

final class LineStringLengthCalculator implements MapFactory.FeatureEventListener {
  LineStringLengthCalculator() {
  }
  
  @Override
  public Object visit(MapFactory.CircleOperandA circleOperandA, Object[] objArr) {
      return calculate(circleOperandA, objArr);
  }
  
  @Override
  public Object visit(MapFactory.CircleFeature circleFeature, Object[] objArr) {
      return calculate(circleFeature, objArr);
  }
  
  @Override
  public Object visit(MapFactory.CircleOperandC circleOperandC, Object[] objArr) {
      return calculate(circleOperandC, objArr);
  }
  
  @Override
  public Object visit(MapFactory.CircleOperandD circleOperandD, Object[] objArr) {
      return calculate(circleOperandD, objArr);
  }
  
  @Override
  public Object visit(MapFactory.CircleOperandE circleOperandE, Object[] objArr) {
      return calculate(circleOperandE, objArr);
  }
  
  public Double calculate(MapFactory.CircleOperandA circleOperandA, Object... objArr) {
      return ((Boolean) objArr[1]).booleanValue() ? Double.valueOf(PolygonMeasure.measureGeodesic(circleOperandA, (LineString) objArr[0])) : Double.valueOf(PolygonMeasure.measurePlanar(circleOperandA, (LineString) objArr[0]));
  }
  
  public Double calculate(MapFactory.CircleFeature circleFeature, Object... objArr) {
      return ((Boolean) objArr[1]).booleanValue() ? Double.valueOf(PolygonMeasure.measureGeodesic((LineString) objArr[0], circleFeature)) : Double.valueOf(PolygonMeasure.measurePlanar((LineString) objArr[0], circleFeature));
  }
  
  public Double calculate(MapFactory.CircleOperandC circleOperandC, Object... objArr) {
      return ((Boolean) objArr[1]).booleanValue() ? Double.valueOf(PolygonMeasure.measureGeodesic((LineString) objArr[0], circleOperandC)) : Double.valueOf(PolygonMeasure.measurePlanar((LineString) objArr[0], circleOperandC));
  }
  
  public Double calculate(MapFactory.CircleOperandD circleOperandD, Object... objArr) {
      return ((Boolean) objArr[1]).booleanValue() ? Double.valueOf(PolygonMeasure.measureGeodesic(circleOperandD, (LineString) objArr[0])) : Double.valueOf(PolygonMeasure.measurePlanar(circleOperandD, (LineString) objArr[0]));
  }
  
  public Double calculate(MapFactory.CircleOperandE circleOperandE, Object... objArr) {
      return ((Boolean) objArr[1]).booleanValue() ? Double.valueOf(PolygonMeasure.measureGeodesic((LineString) objArr[0], circleOperandE)) : Double.valueOf(PolygonMeasure.measurePlanar((LineString) objArr[0], circleOperandE));
  }
}
