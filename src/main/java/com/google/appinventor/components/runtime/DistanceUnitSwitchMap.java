package com.google.appinventor.components.runtime;

class DistanceUnitSwitchMap {
    static final int[] $SwitchMap$com$google$appinventor$components$runtime$MapFactory$MapDistanceUnit = new int[MapFactory.MapDistanceUnit.values().length];

    static {
        try {
            $SwitchMap$com$google$appinventor$components$runtime$MapFactory$MapDistanceUnit[MapFactory.MapDistanceUnit.METRIC.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$google$appinventor$components$runtime$MapFactory$MapDistanceUnit[MapFactory.MapDistanceUnit.IMPERIAL.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
