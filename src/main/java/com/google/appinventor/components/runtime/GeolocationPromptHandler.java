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
  public void onPermission(String str, boolean z, boolean z2) {
      this.callback.invoke(str, z, z2);
  }
}
