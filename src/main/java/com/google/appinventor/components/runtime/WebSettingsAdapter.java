/*
 * Adapts WebViewer's settings interface to a WebView's WebSettings. Each method hands its argument
 * straight to the matching WebSettings setter without checking it.
 */
package com.google.appinventor.components.runtime;

import android.webkit.WebSettings;

class WebSettingsAdapter implements WebViewer.SettingsSetter {
    final WebViewer viewer;
    /**
     * All setters act on this object.
     */
    final WebSettings settings;

    WebSettingsAdapter(WebViewer viewer,
                       WebSettings settings)
    {
        this.viewer = viewer;
        this.settings = settings;
    }

    @Override
    public void setMixedContentMode(int mode) {
        // The mode is passed unchanged, so its meaning comes from the WebSettings constants.
        settings.setMixedContentMode(mode);
    }

    @Override
    public void setDatabasePath(String path) {
        settings.setDatabasePath(path);
    }

    @Override
    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    @Override
    public void setSupportZoom(boolean enabled) {
        settings.setSupportZoom(enabled);
    }

    @Override
    public void setAllowFileAccess(boolean enabled) {
        settings.setAllowFileAccess(enabled);
    }

    @Override
    public void setLoadWithOverviewMode(boolean enabled) {
        settings.setLoadWithOverviewMode(enabled);
    }

    @Override
    public void setDatabaseEnabled(boolean enabled) {
        settings.setDatabaseEnabled(enabled);
    }

    @Override
    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    @Override
    public void setUseWideViewPort(boolean enabled) {
        settings.setUseWideViewPort(enabled);
    }


    @Override
    public void setPluginStateOnDemand() {
        // Takes no argument and always selects ON_DEMAND.
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
    }

    @Override
    public void setCacheMode(int mode) {
        // Any mode value is forwarded as is, with no check against the WebSettings cache-mode
        // constants.
        settings.setCacheMode(mode);
    }

    @Override
    public void setAppCacheMaxSize(long size) {
        // The size is forwarded in bytes, and no bound is checked.
        settings.setAppCacheMaxSize(size);
    }

    @Override
    public void setGeolocationDatabasePath(String path) {
        settings.setGeolocationDatabasePath(path);
    }

    @Override
    public void setSavePassword(boolean enabled) {
        settings.setSavePassword(enabled);
    }

    @Override
    public void setGeolocationEnabled(boolean enabled) {
        settings.setGeolocationEnabled(enabled);
    }

    @Override
    public void setAppCacheEnabled(boolean enabled) {
        settings.setAppCacheEnabled(enabled);
    }

    @Override
    public void setAppCachePath(String path) {
        settings.setAppCachePath(path);
    }

    @Override
    public void setSupportMultipleWindows(boolean enabled) {
        settings.setSupportMultipleWindows(enabled);
    }

    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) {
        settings.setJavaScriptCanOpenWindowsAutomatically(enabled);
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }
}
