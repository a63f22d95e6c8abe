/*
 * Opens a Holo-styled 12-hour TimePickerDialog from the meeting screen's time row, with a
 * transparent window background and preset to the screen's stored hour and minute, and routes the
 * choice to TimeSetListener.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW;

import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

public class TimeButtonListener implements View.OnClickListener {
    public final CreateMeetingScreen screen;

    public TimeButtonListener(CreateMeetingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        int rest;
        String guard = "0";
        TimePickerDialog timePickerDialog = new TimePickerDialog(this.screen, android.R.style.Theme_Holo_Dialog_MinWidth, new TimeSetListener(this), 12, 0, false);
        Window window = null;
        // The parse yields 0, so the else branch runs: window is fetched and rest becomes 12,
        // which makes the next test true.
        if (Integer.parseInt("0") != 0) {
            rest = 6;
        } else {
            window = timePickerDialog.getWindow();
            rest = 12;
        }
        if (rest != 0) {
            // Transparent dialog background
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (Integer.parseInt(guard) == 0) {
            // Overrides the 12:00 given to the constructor; before any time is chosen, hour and
            // minute are 0, so the picker shows 12:00 AM.
            timePickerDialog.updateTime(this.screen.hour, this.screen.minute);
            timePickerDialog.show();
        }
    }
}
