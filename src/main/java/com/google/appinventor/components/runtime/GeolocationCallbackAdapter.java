package com.google.appinventor.components.runtime;

import android.webkit.GeolocationPermissions;

/**
 * Adapts a WebView geolocation callback to the WebViewer prompt interface.
 */
class GeolocationCallbackAdapter implements WebViewer.GeolocationPrompt {

    final WebViewerChromeClient owner;

    final GeolocationPermissions.Callback callback;

    GeolocationCallbackAdapter(WebViewerChromeClient client, GeolocationPermissions.Callback callback) {
        owner = client;
        this.callback = callback;
    }

    @Override
    public void onPermission(String origin, boolean allow, boolean retain) {
        // Passes origin, allow and retain through unchanged; retain tells WebView whether to keep
        // the answer for that origin.
        callback.invoke(origin, allow, retain);
    }
}
