package com.google.appinventor.components.runtime;

/**
 * Reports a malformed URL to the container as a load error with code -1.
 */
class MalformedUrlError implements Runnable {

    final MapFeatureContainerBase owner;

    final String val$url;

    MalformedUrlError(MapFeatureContainerBase mapfeaturecontainerbase, String s) {
        owner = mapfeaturecontainerbase;
        val$url = s;
    }

    @Override
    public void run() {
        owner.LoadError(val$url, -1, "The URL is malformed");
    }
}
