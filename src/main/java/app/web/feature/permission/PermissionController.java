/*
 * On Android 13 and later, asks through the view for the notification permission unless it is
 * already granted; earlier versions have no such runtime permission.
 */
package app.web.feature.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

/** Asks for the permission the web shell's notifications need. */
public class PermissionController {
    public final PermissionView view;

    public PermissionController(PermissionView view) {
        this.view = view;
    }

    public void start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && view.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is what the host's permission result callback receives.
            view.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
    }
}
