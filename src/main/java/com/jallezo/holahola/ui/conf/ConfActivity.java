package com.jallezo.holahola.ui.conf;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import b.t.a_2;

import com.jallezo.holahola.R;

/**
 * The conference screen: call status, the remote and local video, and the call buttons, for the
 * user ConnectingActivity opened it for.
 */
public class ConfActivity extends AppCompatActivity {
    public String username;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conf);
        username = getIntent().getStringExtra(a_2.f(9, ""));
        ((TextView) findViewById(R.id.user_name)).setText(username);
    }
}
