/*
 * Orders values by their natural order, or in reverse when reversed is set. Values that cannot be
 * compared as Comparables, such as an Integer against a String, fall back to comparing their
 * toString forms.
 */
package com.google.appinventor.components.runtime;

import java.util.Comparator;

public final class ReversibleComparator implements Comparator {
  final boolean reversed;

  public ReversibleComparator(boolean reversed) {
    this.reversed = reversed;
  }

  @Override
  public int compare(Object o1, Object o2) {
    try {
      return this.reversed ? ((Comparable) o2).compareTo(o1) : ((Comparable) o1).compareTo(o2);
    } catch (ClassCastException unused) {
      String valueAsString = o1.toString();
      String valueAsString2 = o2.toString();
      return this.reversed ? valueAsString2.compareTo(valueAsString) : valueAsString.compareTo(valueAsString2);
    }
  }
}
