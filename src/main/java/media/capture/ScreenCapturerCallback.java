package media.capture;

import android.media.projection.MediaProjection;

import app.call.CallLogger;

/**
 * Screen-projection callback that writes a log line when Android reports the projection has
 * stopped.
 */
public class ScreenCapturerCallback extends MediaProjection.Callback {
    public ScreenCapturerCallback(ScreenShareSession screenShareSession) {
    }

    @Override // android.media.projection.MediaProjection.Callback
    public void onStop() {
        CallLogger.info("VoxScreenCapturer: onStop");
    }
}
