package com.google.appinventor.components.runtime;

import java.util.Comparator;

final class ZCoordComparator implements Comparator {
    @Override
    public int compare(Object object, Object object2) {
        return this.compareZ((AndroidViewComponent) object, (AndroidViewComponent) object2);
    }

    /**
     * Orders by ascending ZCoord using Float.compare. Non-component arguments throw
     * ClassCastException in compare.
     */
    public int compareZ(AndroidViewComponent androidViewComponent, AndroidViewComponent androidViewComponent2) {
        return Float.compare(androidViewComponent.ZCoord(), androidViewComponent2.ZCoord());
    }
}
