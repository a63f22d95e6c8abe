/*
 * Presents four buttons that each start one screen, wired through open. It replaces the default
 * back action with starting a new-task intent whose action and category come from StringDecoder.g.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import app.util.StringDecoder;

import com.jallezo.holahola.R;

public class HomeScreen extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        open(R.id.create_meeting, CreateMeetingScreen.class);
        open(R.id.join_meeting, JoinMeetScreen.class);
        open(R.id.host, HostScreen.class);
        open(R.id.profile, ProfileScreen.class);
    }

    /**
     * screen is final so the anonymous listener can capture it; each call fixes its own target
     * class, and an id missing from the layout would make findViewById return null here.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreen.this.startActivity(new Intent(HomeScreen.this, screen));
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(StringDecoder.g("", 118));
        if (Integer.parseInt("0") == 0) {
            intent.addCategory(StringDecoder.g("", 45));
        }
        // Start as a new task
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
