package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.JavaStringUtils;

import java.util.Comparator;

/**
 * Orders strings by length, longest first.
 */
public class LengthDescendingComparator implements Comparator {

    final JavaStringUtils.LengthOrder order;

    public LengthDescendingComparator(JavaStringUtils.LengthOrder lengthorder) {
        order = lengthorder;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareLengths((String)obj, (String)obj1);
    }

    public int compareLengths(String s, String s1) {
        // Arguments are swapped to sort descending: "abc" sorts before "a". Equal lengths compare
        // as 0.
        return Integer.compare(s1.length(), s.length());
    }
}
