/*
 * Copies the date chosen in the dialog into the DatePicker's year, month, day and instant, then
 * posts a DatePickerSetRunnable to the picker's UI handler.
 */
package com.google.appinventor.components.runtime;

import android.app.DatePickerDialog;

import com.google.appinventor.components.runtime.util.Dates;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    final DatePicker owner;

    DatePickerListener(DatePicker picker) {
        owner = picker;
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int monthIndex, int day) {
        // Callbacks from a dialog that is not shown change nothing.
        if(view.isShown()) {
            owner.year = year;
            owner.monthIndex = monthIndex;
            // the dialog reports a zero-based month
            owner.month = 1 + owner.monthIndex;
            owner.day = day;
            // Writes the stored date back to the dialog, so that the dialog and the fields stay in
            // step.
            owner.datePickerDialog.updateDate(owner.year, owner.monthIndex, owner.day);
            owner.instant = Dates.DateInstant(owner.year, owner.month, owner.day);
            owner.uiHandler.handlerPost(new DatePickerSetRunnable(this));
        }
    }
}
