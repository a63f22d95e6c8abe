/*
 * Shows the edit-profile layout with a title from StringDecoder.g and a back arrow that finishes
 * the activity. It also reads today's date from a Calendar without storing it, so nothing on
 * screen depends on those reads.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import app.util.StringDecoder;

import com.jallezo.holahola.R;

import java.util.Calendar;

public class EditProfileScreen extends AppCompatActivity {
    public ImageView backButton;
    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parse yields 0, so the layout is set before the views below are looked up; without
        // it findViewById would return null.
        if (Integer.parseInt("0") == 0) {
            setContentView(R.layout.activity_edit_profile_screen);
        }
        this.titleText = (TextView) findViewById(com.appsflyer.R.id.title);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.titleText.setText(StringDecoder.g("", -13));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditProfileScreen.this.finish();
            }
        });
        // The date fields are read but not used
        Calendar calen = Calendar.getInstance();
        calen.get(Calendar.YEAR);
        calen.get(Calendar.MONTH);
        calen.get(Calendar.DAY_OF_MONTH);
    }
}
