package com.google.appinventor.components.runtime.util;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Symbol;

import java.util.List;

/**
 * A YAIL list: a Kawa list whose first pair holds the symbol *list*, followed by the items. Item
 * indices below are 0-based and do not count the header.
 */
public class YailList extends Pair {
  static final Symbol LIST_HEADER = Symbol.valueOf("*list*");

  /** Makes a YAIL list whose items are the Kawa list items (LList.Empty for none). */
  public YailList(Object items) {
    super(LIST_HEADER, items);
  }

  public static YailList makeEmptyList() {
    return new YailList(LList.Empty);
  }

  public static YailList makeList(Object[] items) {
    return new YailList(LList.makeList(items, 0));
  }

  public static YailList makeList(List items) {
    return makeList(items.toArray());
  }

  /** The number of items. */
  @Override
  public int size() {
    return super.size() - 1;
  }

  /** The items (Pair's own toArray would count on size() including the header). */
  @Override
  public Object[] toArray() {
    return ((LList) getCdr()).toArray();
  }

  public Object getObject(int index) {
    return get(index + 1);
  }

  public String getString(int index) {
    return String.valueOf(getObject(index));
  }

  public String[] toStringArray() {
    String[] strings = new String[size()];
    for (int i = 0; i < strings.length; i++) {
      strings[i] = getString(i);
    }
    return strings;
  }

  /** The items as bytes: numbers (or number texts) from -128 to 255, e.g. 255 gives -1. */
  public byte[] toByteArray() {
    byte[] bytes = new byte[size()];
    for (int i = 0; i < bytes.length; i++) {
      Object item = getObject(i);
      bytes[i] = item instanceof Number ? ((Number) item).byteValue() : (byte) Integer.parseInt(item.toString().trim());
    }
    return bytes;
  }
}
