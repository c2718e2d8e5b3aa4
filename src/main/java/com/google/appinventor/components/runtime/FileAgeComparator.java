package com.google.appinventor.components.runtime;

import java.util.Comparator;

/**
 * Orders files by last-modified time, oldest first.
 */
class FileAgeComparator implements Comparator {

    final ImagePicker picker;

    FileAgeComparator(ImagePicker imagepicker) {
        picker = imagepicker;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        // Qualified as java.io.File because this package has its own File class.
        return compareModified((java.io.File)obj, (java.io.File)obj1);
    }

    public int compareModified(java.io.File file, java.io.File file1) {
        // A missing file reports 0 and so sorts first.
        return Long.valueOf(file.lastModified()).compareTo(Long.valueOf(file1.lastModified()));
    }
}
