package com.google.appinventor.components.runtime;

class GeoJsonErrorTask implements Runnable {
    final MapFeatureContainerBase owner;
    final String message;

    GeoJsonErrorTask(MapFeatureContainerBase owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // The stored message is the first argument, while the code and description are fixed.
        owner.LoadError(this.message, -3, "Malformed GeoJSON response." + " Expected FeatureCollection as root element.");
    }
}
