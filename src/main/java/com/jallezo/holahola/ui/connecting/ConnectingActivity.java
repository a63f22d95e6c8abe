/*
 * Screen shown while the user logs in and camera and microphone access is checked. onCreate builds
 * the presenter, routes session callbacks to it, reads the credentials from the intent extras and
 * starts the login. proceedToConference asks for any missing permissions, or opens ConfActivity
 * with the username and closes this screen. Permission results set two flags, and onResume calls
 * proceedToConference again once both are set.
 */
package com.jallezo.holahola.ui.connecting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.core.net.ui.connect.ConnectPresenter;
import app.core.net.ui.connect.ConnectView;
import app.core.net.ui.connect.ShowMessageRunnable;

import net.session.LoginFailureHandler;
import net.session.SessionManager;

import app.util.StringDecoder;

import com.jallezo.holahola.R;
import com.jallezo.holahola.ui.conf.ConfActivity;
import com.voximplant.sdk.Voximplant;

import java.util.List;

public class ConnectingActivity extends AppCompatActivity implements ConnectView {
    public String username;
    public String password;

    public ConnectPresenter presenter;
    /**
     * Set only to true by permission results, and set from the missing list in
     * proceedToConference.
     */
    public boolean cameraGranted;
    public boolean audioGranted;

    @Override
    public void showMessage(String message) {
        // runOnUiThread lets this be called from any thread, since the message is shown by a
        // runnable on the UI thread.
        runOnUiThread(new ShowMessageRunnable(ConnectingActivity.this, message));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connecting);
        presenter = new ConnectPresenter(this);
        // Wired before login starts so the presenter receives the session's callbacks for this
        // attempt.
        presenter.sessionManager.listener = presenter;
        Bundle incomingBundle = this.getIntent().getExtras();

        // Without extras, username and password stay null and are passed to login as null.
        if (incomingBundle != null) {
            username = incomingBundle.getString(StringDecoder.f(119, ""));
            password = incomingBundle.getString(StringDecoder.f(1485, ""));
        }

        SessionManager sessionManager = presenter.sessionManager;
        sessionManager.password = password;
        sessionManager.loginClient.login(username, password, new LoginFailureHandler(sessionManager));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Android delivers empty results when the permission request is cancelled, and then
        // neither flag changes.
        if (grantResults.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(StringDecoder.f(19, "")) &&
                        grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    cameraGranted = true;
                }
                if (permissions[i].equals(StringDecoder.f(230, "")) &&
                        grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    audioGranted = true;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again after the permission dialog closes, so the conference opens once both
        // permissions are granted.
        if (cameraGranted && audioGranted) {
            proceedToConference();
        }
    }

    @Override
    public void proceedToConference() {
        List<String> permissions = Voximplant.getMissingPermissions(getApplicationContext(), true);
        boolean permissionsGranted = (permissions.size() == 0 ? true : false);
        if (permissionsGranted) {
            cameraGranted = true;
            audioGranted = true;
        } else {
            // Each flag is true only if its permission is absent from the missing list.
            cameraGranted = !permissions.contains(StringDecoder.g("", 2867));
            audioGranted = !permissions.contains(StringDecoder.g("", 5));
            // Request code 0; the answer arrives in onRequestPermissionsResult and, through
            // onResume, can lead back here.
            ActivityCompat.requestPermissions(this, (Integer.parseInt("0") != 0 ? null : permissions.toArray(new String[permissions.size()])), 0);
        }

        // Leaves only when nothing was missing; otherwise this screen stays until permissions are
        // granted.
        if (permissionsGranted) {
            Intent intent = new Intent(getApplicationContext(), ConfActivity.class);
            intent.putExtra(StringDecoder.f(9, ""), username);
            startActivity(Integer.parseInt("0") == 0 ? intent : null);
            // Finishing removes this screen from the back stack, so going back from the conference
            // does not return here.
            finish();
        }
    }

    /**
     * Back presses are ignored, so the user cannot leave this screen while connecting.
     */
    @Override
    public void onBackPressed() {
        // nothing to do here
    }

}
