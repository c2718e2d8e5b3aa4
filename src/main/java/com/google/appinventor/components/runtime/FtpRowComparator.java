/*
 * Orders YailList rows by the string in their first column, using String.compareTo, so the order
 * is by character code and case-sensitive.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailList;

import java.util.Comparator;

class FtpRowComparator implements Comparator {
    final FtpClient ftpClient;

    FtpRowComparator(FtpClient ftpClient) {
        this.ftpClient = ftpClient;
    }

    @Override
    public int compare(Object first, Object second) {
        // Elements that are not YailList make this cast throw ClassCastException.
        YailList firstRow = (YailList)first;
        return this.compareFirstColumn(firstRow, (YailList)second);
    }

    public int compareFirstColumn(YailList first, YailList second) {
        String firstValue = first.getString(0);
        return firstValue.compareTo(second.getString(0));
    }
}
