package com.google.appinventor.components.runtime;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * The system engine's prompts of a WebViewer page: a request for the location asks the user.
 */
class WebViewerChromeClient extends WebChromeClient {
  final WebViewer viewer;

  WebViewerChromeClient(WebViewer viewer) {
    this.viewer = viewer;
  }

  @Override
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    viewer.showGeolocationPrompt(origin, new GeolocationCallbackAdapter(this, callback));
  }
}
