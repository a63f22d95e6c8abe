package com.voximplant.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the calling SDK's facade (not served here): only the members the app calls.
 * getMissingPermissions reads the app's real permission state.
 */
public class Voximplant {
    // Appended to the client version sent to the gateway when it has the form "name-1.2.3".
    public static String subVersion;

    // The application context the SDK's managers work with.
    private static Context context;

    public static c.i.a.c.CameraManager getCameraManager(Context appContext) {
        context = appContext.getApplicationContext();
        return c.i.a.d.f0.CameraManagerImpl.getInstance();
    }

    /** The audio device manager, over the context given to getCameraManager. */
    public static c.i.a.c.AudioDeviceManager getAudioDeviceManager() {
        return c.i.a.d.f0.AudioDeviceManagerImpl.getInstance(context);
    }

    public static List<String> getMissingPermissions(Context context, boolean video) {
        List<String> missing = new ArrayList<>();
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.RECORD_AUDIO);
        }
        if (video && context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CAMERA);
        }
        return missing;
    }
}
