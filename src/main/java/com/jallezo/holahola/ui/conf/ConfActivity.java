/*
 * Reads the user name from the intent, shows it, and creates a CallManager bound to this screen.
 * It wires the mute, hang-up and video buttons to that manager, then starts the call. CallView
 * callbacks update the status text, the remote name and the two video views. Those that touch
 * views go through runOnUiThread, so the call layer can call them from any thread.
 */
package com.jallezo.holahola.ui.conf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.StringDecoder;

import app.call.session.CallManager;
import app.call.session.CallView;

import com.jallezo.holahola.R;

import org.webrtc.SurfaceViewRenderer;

/**
 * The conference screen: call status, the remote and local video, and the call buttons, for the
 * user ConnectingActivity opened it for.
 */
public class ConfActivity extends AppCompatActivity implements CallView {
    public String username;
    public CallManager callManager;
    public c.i.a.c.AudioDevice audioDevice;
    public boolean videoEnabled = true;
    public boolean ended;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conf);
        // A missing extra gives null, and the name view then shows empty text.
        username = getIntent().getStringExtra(StringDecoder.f(9, ""));
        ((TextView) findViewById(R.id.user_name)).setText(username);
        callManager = new CallManager(this, username);
        findViewById(R.id.mute).setOnClickListener(view -> callManager.toggleAudio());
        findViewById(R.id.hangup).setOnClickListener(view -> callManager.hangUp());
        findViewById(R.id.video).setOnClickListener(view -> callManager.toggleVideo());
        // Called last, so every button and view is in place before call events start arriving.
        callManager.startCall();
    }

    private void status(String text) {
        // runOnUiThread runs at once on the UI thread and posts the update otherwise.
        runOnUiThread(() -> ((TextView) findViewById(R.id.status)).setText(text));
    }

    @Override
    public void showAudioDevice(c.i.a.c.AudioDevice device) {
        audioDevice = device;
    }

    @Override
    public void showError(String message) {
        status(message);
    }

    @Override
    public void showProgress() {
        status("in progress");
    }

    @Override
    public void showStatus(String text) {
        status(text);
    }

    @Override
    public void clearVideoViews() {
        runOnUiThread(() -> {
            ((SurfaceViewRenderer) findViewById(R.id.remote_video_view)).release();
            ((SurfaceViewRenderer) findViewById(R.id.local_video_view)).release();
            findViewById(R.id.remote_video_view).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.remote_name)).setText("");
        });
    }

    @Override
    public void resetControls() {
        // Only the mute button is reset; video visibility is left as it was.
        runOnUiThread(() -> findViewById(R.id.mute).setSelected(false));
    }

    @Override
    public void onCallEnded() {
        ended = true;
        status("ended");
    }

    @Override
    public void addEndpointView(String name, String id) {
        // showVideoFor runs on the caller's thread, and only the visibility change moves to the UI
        // thread. With a single remote view, each new endpoint takes it over.
        callManager.showVideoFor(name, findViewById(R.id.remote_video_view));
        runOnUiThread(() -> findViewById(R.id.remote_video_view).setVisibility(View.VISIBLE));
    }

    @Override
    public void showEndpointName(String name) {
        runOnUiThread(() -> ((TextView) findViewById(R.id.remote_name)).setText(name));
    }

    @Override
    public void removeStreamView(String name, String id) {
        // Hides the one remote view whatever endpoint is being removed.
        runOnUiThread(() -> findViewById(R.id.remote_video_view).setVisibility(View.GONE));
    }

    @Override
    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
        runOnUiThread(() -> findViewById(R.id.local_video_view).setVisibility(enabled ? View.VISIBLE : View.GONE));
    }
}
