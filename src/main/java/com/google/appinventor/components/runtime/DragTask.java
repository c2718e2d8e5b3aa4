package com.google.appinventor.components.runtime;

/**
 * Runnable that calls Drag on the stored map feature when it runs.
 */
class DragTask implements Runnable {
    final MapFactory.FeatureBase feature;
    final Map map;

    DragTask(Map map, MapFactory.FeatureBase feature) {
        this.map = map;
        this.feature = feature;
    }


    @Override
    public void run() {
        this.feature.Drag();
    }
}
