/*
 * Gathers the device model, OS release and default-locale language into a new DeviceInfo on each
 * call.
 */
package app.web.feature.device;

import android.os.Build;

import java.util.Locale;

public class DeviceInfoProvider {

    public DeviceInfo provide() {
        return new DeviceInfo(Build.MODEL, Build.VERSION.RELEASE, Locale.getDefault().getLanguage());
    }
}
