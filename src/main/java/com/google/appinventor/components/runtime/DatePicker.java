/*
 * A button that shows a date dialog built once in the constructor with today's date. Year, Month
 * and Day report the fields read from the Calendar at that time; Month counts from 1.
 */
package com.google.appinventor.components.runtime;

import android.app.DatePickerDialog;

import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleProperty;

import java.util.Calendar;

/**
 * A button that opens a date dialog; it starts at today's date.
 */
public class DatePicker extends ButtonBase {
  int year;
  // 0 for January, as the dialog counts.
  int monthIndex;
  // 1 for January.
  int month;
  int day;
  /**
   * Instant() returns this same Calendar object, not a copy.
   */
  Calendar instant;
  final DatePickerDialog datePickerDialog;
  final Form uiHandler;

  public DatePicker(ComponentContainer container) {
    super(container);
    uiHandler = container.$form();
    instant = Calendar.getInstance();
    year = instant.get(Calendar.YEAR);
    monthIndex = instant.get(Calendar.MONTH);
    // For example, March gives monthIndex 2 and month 3.
    month = monthIndex + 1;
    day = instant.get(Calendar.DAY_OF_MONTH);
    // monthIndex is passed because the dialog counts months from 0.
    datePickerDialog = new DatePickerDialog(container.$context(), new DatePickerListener(this), year,
        monthIndex, day);
  }

  @Override
  public void click() {
    // The same dialog object is shown on every click.
    datePickerDialog.show();
  }

  @SimpleEvent
  public void AfterDateSet() {
    EventDispatcher.dispatchEvent(this, "AfterDateSet");
  }

  @SimpleProperty
  public int Year() {
    return year;
  }

  @SimpleProperty
  public int Month() {
    return month;
  }

  @SimpleProperty
  public int Day() {
    return day;
  }

  @SimpleProperty
  public Calendar Instant() {
    return instant;
  }
}
