package com.google.appinventor.components.runtime;

import java.util.Map;

/**
 * Runnable that calls Drag on the given feature when it runs.
 */
class DragTask implements Runnable {
    final ExpressionVisitor.FeatureBase feature;
    final Map map;

    DragTask(Map map, ExpressionVisitor.FeatureBase feature) {
        this.map = map;
        this.feature = feature;
    }


    @Override
    public void run() {
        this.feature.Drag();
    }
}
