/*
 * Sorts strings longest first; strings of equal length compare as equal, so a stable sort keeps
 * their order.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.JavaStringUtils;

import java.util.Comparator;

public class LengthDescendingComparator implements Comparator {

    final JavaStringUtils.LengthOrder order;

    public LengthDescendingComparator(JavaStringUtils.LengthOrder order) {
        this.order = order;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareLengths((String)first, (String)second);
    }

    public int compareLengths(String first, String second) {
        // Example: "abc" against "de" gives Integer.compare(2, 3) = -1, so "abc" comes first.
        return Integer.compare(second.length(), first.length());
    }
}
