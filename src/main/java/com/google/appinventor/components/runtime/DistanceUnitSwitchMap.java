/*
 * Maps MapDistanceUnit ordinals to fixed ints, METRIC to 1 and IMPERIAL to 2, and other constants
 * to 0; a NoSuchFieldError while filling a slot also leaves it 0.
 */
package com.google.appinventor.components.runtime;

class DistanceUnitSwitchMap {
    static final int[] DISTANCE_UNIT = new int[MapFactory.MapDistanceUnit.values().length];

    static {
        try {
            DISTANCE_UNIT[MapFactory.MapDistanceUnit.METRIC.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            DISTANCE_UNIT[MapFactory.MapDistanceUnit.IMPERIAL.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
