// Stand-in for the Tencent X5 browser engine's geolocation answer (the engine is not served).
package com.tencent.smtt.export.external.interfaces;

/** Told whether a page's origin may use the location, and whether to remember that. */
public interface GeolocationPermissionsCallback {
  void invoke(String origin, boolean allow, boolean retain);
}
