/*
 * Sorts files for an ImagePicker by last-modified time, oldest first; files with equal times
 * compare as equal.
 */
package com.google.appinventor.components.runtime;

import java.util.Comparator;

class FileAgeComparator implements Comparator {

    final ImagePicker picker;

    FileAgeComparator(ImagePicker picker) {
        this.picker = picker;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareModified((java.io.File)first, (java.io.File)second);
    }

    public int compareModified(java.io.File first, java.io.File second) {
        // lastModified returns 0 for a file that does not exist, so such files sort first.
        return Long.valueOf(first.lastModified()).compareTo(Long.valueOf(second.lastModified()));
    }
}
