package com.google.appinventor.components.runtime.util;

import com.google.appinventor.components.runtime.LengthDescendingComparator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Text operations of the blocks that Java does better than Scheme.
 */
public final class JavaStringUtils {
  private JavaStringUtils() {
  }

  /**
   * An order of the keys of a mapping: longest first, so that a longer key wins over a shorter one
   * that starts the same text.
   */
  public static class LengthOrder {
    public List<String> sort(List<String> keys) {
      Collections.sort(keys, new LengthDescendingComparator(this));
      return keys;
    }
  }

  /**
   * Replaces, in one pass over text, each key of mappings by its value, trying the longer keys
   * first at each place; replaced text is not looked at again.
   */
  public static String replaceAllMappingsLongestStringOrder(String text, Map<?, ?> mappings) {
    List<String> keys = new ArrayList<>();
    for (Object key : mappings.keySet()) {
      if (!key.toString().isEmpty()) {
        keys.add(key.toString());
      }
    }
    new LengthOrder().sort(keys);
    StringBuilder result = new StringBuilder();
    int at = 0;
    outer:
    while (at < text.length()) {
      for (String key : keys) {
        if (text.startsWith(key, at)) {
          result.append(mappings.get(key));
          at += key.length();
          continue outer;
        }
      }
      result.append(text.charAt(at++));
    }
    return result.toString();
  }
}
