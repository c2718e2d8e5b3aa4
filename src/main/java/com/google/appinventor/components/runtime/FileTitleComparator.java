package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailList;

import java.util.Comparator;

/**
 * Orders lists by their first element.
 */
class FileTitleComparator implements Comparator {

    final File owner;

    FileTitleComparator(File file1) {
        owner = file1;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        // Both arguments must be YailLists whose first item is a string.
        return compareFirstStrings((YailList)obj, (YailList)obj1);
    }

    public int compareFirstStrings(YailList yaillist, YailList yaillist1) {
        // Case-sensitive comparison, so "Zeta" sorts before "alpha".
        return yaillist.getString(0).compareTo(yaillist1.getString(0));
    }
}
