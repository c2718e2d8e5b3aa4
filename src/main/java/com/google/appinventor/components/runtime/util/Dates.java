package com.google.appinventor.components.runtime.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Dates as instants.
 */
public final class Dates {
  private Dates() {
  }

  /**
   * The start of the day; month 1 is January.
   */
  public static Calendar DateInstant(int year, int month, int day) {
    return new GregorianCalendar(year, month - 1, day);
  }
}
