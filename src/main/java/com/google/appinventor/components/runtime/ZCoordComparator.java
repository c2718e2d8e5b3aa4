/*
 * Orders view components by ascending ZCoord using Float.compare, so lower values sort first. Any
 * object that is not an AndroidViewComponent fails the cast with ClassCastException.
 */
package com.google.appinventor.components.runtime;

import java.util.Comparator;

final class ZCoordComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return this.compareZ((AndroidViewComponent) first, (AndroidViewComponent) second);
    }

    public int compareZ(AndroidViewComponent first, AndroidViewComponent second) {
        return Float.compare(first.ZCoord(), second.ZCoord());
    }
}
