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
        StringBuilder append = new StringBuilder().append(timeButtonListener.screen.hour);
        append.append("");
        append.append(timeButtonListener.screen.minute);
        String str = append.toString();
        SimpleDateFormat simpleDateFormat = null;
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(StringDecoder.g("", 4));
        try {
            Date parse = simpleDateFormat2.parse(str);
            if (Integer.parseInt(guard) != 0) {
                parse = null;
            } else {
                simpleDateFormat = new SimpleDateFormat(StringDecoder.g("", 116));
            }
            this.timeButtonListener.screen.timeText.setText(simpleDateFormat.format(parse));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
