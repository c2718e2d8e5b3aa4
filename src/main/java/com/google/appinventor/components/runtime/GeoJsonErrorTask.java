package com.google.appinventor.components.runtime;

class GeoJsonErrorTask implements Runnable {
    final MapFeatureContainerBase owner;
    final String url;

    GeoJsonErrorTask(MapFeatureContainerBase owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        // The stored url is the first argument, while the code and description are fixed.
        owner.LoadError(this.url, -3, "Malformed GeoJSON response." + " Expected FeatureCollection as root element.");
    }
}
