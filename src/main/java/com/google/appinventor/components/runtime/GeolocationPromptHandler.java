/*
 * Passes the user's geolocation decision for an origin straight to the web view's permission
 * callback, where allow grants or denies access and retain asks for the decision to be remembered.
 */
package com.google.appinventor.components.runtime;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

class GeolocationPromptHandler implements WebViewer.GeolocationPrompt {
  final WebChromeClientImpl viewer;
  final GeolocationPermissionsCallback callback;

  GeolocationPromptHandler(WebChromeClientImpl webChromeClientImpl, GeolocationPermissionsCallback geolocationPermissionsCallback) {
      this.viewer = webChromeClientImpl;
      this.callback = geolocationPermissionsCallback;
  }
  
  @Override
  public void onPermission(String origin, boolean allow, boolean retain) {
      this.callback.invoke(origin, allow, retain);
  }
}
