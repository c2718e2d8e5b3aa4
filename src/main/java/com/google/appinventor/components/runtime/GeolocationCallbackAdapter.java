package com.google.appinventor.components.runtime;

import android.webkit.GeolocationPermissions;

/**
 * Adapts a WebView geolocation callback to the viewer's permission callback interface.
 */
class GeolocationCallbackAdapter implements WebViewer.GeolocationPrompt {

    final WebViewerChromeClient owner;

    final GeolocationPermissions.Callback val$callback;

    GeolocationCallbackAdapter(WebViewerChromeClient client, GeolocationPermissions.Callback callback) {
        owner = client;
        val$callback = callback;
    }

    @Override
    public void onPermission(String s, boolean flag, boolean flag1) {
        // Forwards origin, allow and retain unchanged.
        val$callback.invoke(s, flag, flag1);
    }
}
