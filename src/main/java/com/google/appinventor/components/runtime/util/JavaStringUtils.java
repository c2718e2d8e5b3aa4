package com.google.appinventor.components.runtime.util;

/**
 * Text operations of the blocks that Java does better than Scheme.
 */
public final class JavaStringUtils {
  private JavaStringUtils() {
  }

  /**
   * The longest-first order of strings that LengthDescendingComparator belongs to.
   */
  public static class LengthOrder {
  }
}
