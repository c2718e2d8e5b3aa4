/*
 * Runnable that reports a malformed URL through the map container's LoadError event, with code -1
 * and a fixed message.
 */
package com.google.appinventor.components.runtime;

class MalformedUrlError implements Runnable {

    final MapFeatureContainerBase owner;

    final String url;

    MalformedUrlError(MapFeatureContainerBase owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        owner.LoadError(url, -1, "The URL is malformed");
    }
}
