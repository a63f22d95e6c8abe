/*
 * Lazily created single instance holding the context, video source, texture helper and capturer
 * used for screen sharing.
 */
package media.capture;

import android.content.Context;

import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSource;

public class ScreenShareSession {
    public static ScreenShareSession screenShareInstance;

    public Context context;
    public VideoSource videoSource;
    public SurfaceTextureHelper surfaceTextureHelper;
    public ScreenCapturerAndroid screenCapturer;

    /**
     * The first call creates the instance, and later calls return the same object. Holding the
     * class lock means concurrent first calls still create only one instance.
     */
    public static synchronized ScreenShareSession getInstance() {
        ScreenShareSession screenShareSession;
        synchronized (ScreenShareSession.class) {
            if (screenShareInstance == null) {
                screenShareInstance = new ScreenShareSession();
            }
            screenShareSession = screenShareInstance;
        }
        return screenShareSession;
    }
}
