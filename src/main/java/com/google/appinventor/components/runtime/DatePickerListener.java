package com.google.appinventor.components.runtime;

import android.app.DatePickerDialog;

import com.google.appinventor.components.runtime.util.Dates;

/**
 * Copies the chosen date into the picker component and then posts its event.
 */
class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    final DatePicker owner;

    DatePickerListener(DatePicker datepicker) {
        owner = datepicker;
    }

    @Override
    public void onDateSet(android.widget.DatePicker datepicker, int i, int j, int k) {
        // Dates set while the picker is not shown are ignored.
        if(datepicker.isShown()) {
            owner.year = i;
            owner.monthIndex = j;
            // the dialog reports a zero-based month
            owner.month = 1 + owner.monthIndex;
            owner.day = k;
            // Keeps the dialog on the same date for its next opening.
            owner.datePickerDialog.updateDate(owner.year, owner.monthIndex, owner.day);
            owner.instant = Dates.DateInstant(owner.year, owner.month, owner.day);
            // The event is posted, not raised directly.
            owner.uiHandler.handlerPost(new DatePickerSetRunnable(this));
        }
    }
}
