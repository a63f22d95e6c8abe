/*
 * Builds the meeting-creation form: a title, a back arrow, a date row and a time row that open
 * picker dialogs, and a create button that starts PackageScreen. The date picker is seeded with
 * today's date. The time picker reads the hour and minute fields here and its callback writes
 * them, so the chosen time is kept on this activity between dialogs. Chosen values only reach
 * dateText and timeText; the create button passes none of them on.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import androidx.appcompat.app.AppCompatActivity;
import app.util.StringDecoder;

import com.jallezo.holahola.R;

import java.util.Calendar;

public class CreateMeetingScreen extends AppCompatActivity {
    public AppCompatButton createButton;
    public LinearLayout dateLayout;
    public TextView dateText;
    public ImageView backButton;
    /**
     * Starts at 0 and is set by TimeSetListener, so the first time dialog opens at 0:00 rather
     * than its 12:00 default.
     */
    public int hour;
    public int minute;
    public TextView timeText;
    public LinearLayout timeLayout;
    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Integer.parseInt("0") == 0) {
            setContentView(R.layout.activity_create_meeting_screen);
        }
        this.titleText = (TextView) findViewById(com.appsflyer.R.id.title);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.titleText.setText(StringDecoder.f(4, ""));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateMeetingScreen.this.finish();
            }
        });
        this.dateText = (TextView) findViewById(R.id.date);
        this.timeText = (TextView) findViewById(com.appsflyer.R.id.time);
        this.dateLayout = (LinearLayout) findViewById(R.id.meet_date);
        this.timeLayout = (LinearLayout) findViewById(R.id.meet_time);
        this.createButton = (AppCompatButton) findViewById(R.id.create_meet);
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so no
        // adjustment is needed here.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        this.dateLayout.setOnClickListener(new DateButtonListener(this, year, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
        this.timeLayout.setOnClickListener(new TimeButtonListener(this));
        this.createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateMeetingScreen.this.startActivity(new Intent(CreateMeetingScreen.this, PackageScreen.class));
            }
        });
    }
}
