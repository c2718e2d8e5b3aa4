/*
 * Deferred call that raises LoadError on a map feature container, passing on unchanged the URL,
 * numeric code and message captured at construction.
 */
package com.google.appinventor.components.runtime;

class LoadErrorRunnable implements Runnable {
    final MapFeatureContainerBase container;
    final String url;
    final int code;
    final String message;

    LoadErrorRunnable(MapFeatureContainerBase container, String url, int code, String message) {
        this.container = container;
        this.url = url;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        container.LoadError(this.url, this.code, this.message);
    }
}
