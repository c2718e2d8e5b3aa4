/*
 * Copies the given elements, in order, into a new ArrayList.
 */
package com.google.appinventor.components.runtime.collect;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Makes lists.
 */
public final class Lists {
  private Lists() {
  }

  @SafeVarargs
  public static <E> ArrayList<E> newArrayList(E... elements) {
    // The capacity equals the element count, so adding them never grows the list.
    ArrayList<E> list = new ArrayList<>(elements.length);
    Collections.addAll(list, elements);
    return list;
  }
}
