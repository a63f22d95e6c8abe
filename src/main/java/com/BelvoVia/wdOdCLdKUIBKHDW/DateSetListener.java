/*
 * Receives the chosen date from the picker and writes it into the meeting screen's dateText,
 * reaching the screen through the DateButtonListener that created it.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DateButtonListener dateButtonListener;

    public DateSetListener(DateButtonListener dateButtonListener) {
        this.dateButtonListener = dateButtonListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Shown as day/month/year, month being zero-based in the picker
        StringBuilder sb = new StringBuilder();
        sb.append(dayOfMonth);
        sb.append("/");
        // For example, dayOfMonth 7 and month 0 give the text "7/1/" followed by the year.
        sb.append(month + 1);
        sb.append("/");
        sb.append(year);
        this.dateButtonListener.screen.dateText.setText(sb.toString());
    }
}
