/*
 * Sorts YailList rows by the string each row returns from getString(0). String.compareTo makes
 * this order case-sensitive and based on character codes.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailList;

import java.util.Comparator;

class FileTitleComparator implements Comparator {

    final File owner;

    FileTitleComparator(File file) {
        owner = file;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareFirstStrings((YailList)first, (YailList)second);
    }

    public int compareFirstStrings(YailList first, YailList second) {
        return first.getString(0).compareTo(second.getString(0));
    }
}
