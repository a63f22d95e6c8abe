/*
 * Opens a DatePickerDialog on the meeting screen each time the date row is tapped, preset to the
 * year, month and day captured when the listener was built, and hands the result to
 * DateSetListener.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW;

import android.app.DatePickerDialog;
import android.view.View;

public class DateButtonListener implements View.OnClickListener {
    public final CreateMeetingScreen screen;
    public final int day;
    public final int month;
    public final int year;

    public DateButtonListener(CreateMeetingScreen screen, int year, int month, int day) {
        this.screen = screen;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        new DatePickerDialog(this.screen, new DateSetListener(this), this.year, this.month, this.day).show();
    }
}
