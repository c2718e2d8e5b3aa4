/*
 * A deferred call that, when run, passes the stored x and y coordinates to the map's
 * DoubleTapAtPoint.
 */
package com.google.appinventor.components.runtime;

class DoubleTapTask implements Runnable {
    final Map map;
    final double x;
    final double y;

    DoubleTapTask(Map map, double x, double y) {
        this.map = map;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        map.DoubleTapAtPoint(x, y);
    }
}
