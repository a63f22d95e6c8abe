/*
 * Stores the picked hour and minute on the meeting screen, then rebuilds them as text. That text
 * is parsed with one SimpleDateFormat pattern and the result is formatted with a second pattern
 * into timeText; both patterns come from StringDecoder.g.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.util.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final TimeButtonListener timeButtonListener;

    public TimeSetListener(TimeButtonListener timeButtonListener) {
        this.timeButtonListener = timeButtonListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        TimeButtonListener timeButtonListener = this.timeButtonListener;
        String guard = "0";
        if (Integer.parseInt(guard) == 0) {
            timeButtonListener.screen.hour = hourOfDay;
        }
        timeButtonListener.screen.minute = minute;
        StringBuilder sb = new StringBuilder().append(timeButtonListener.screen.hour);
        // The separator is empty, so hour 14 with minute 5 gives "145", and hour 1 with minute 45
        // also gives "145"; the parse pattern decides how that text is split.
        sb.append("");
        sb.append(timeButtonListener.screen.minute);
        String time = sb.toString();
        SimpleDateFormat displayFormat = null;
        SimpleDateFormat parseFormat = new SimpleDateFormat(StringDecoder.g("", 4));
        try {
            Date date = parseFormat.parse(time);
            if (Integer.parseInt(guard) != 0) {
                date = null;
            } else {
                displayFormat = new SimpleDateFormat(StringDecoder.g("", 116));
            }
            this.timeButtonListener.screen.timeText.setText(displayFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
