package com.google.appinventor.components.runtime;

/**
 * A Runnable that dispatches bounds change events to the associated Map component.
 */
class MapBoundsRunnable implements Runnable {
    final Map owner;

    /**
     * Constructs a new MapBoundsRunnable.
     * @param owner the Map component to notify of bounds changes
     */
    MapBoundsRunnable(Map owner) {
        this.owner = owner;
    }

    /**
     * Dispatches the bounds change event to the Map component.
     */
    @Override
    public void run() {
        owner.BoundsChange();
    }
}
