package app.call.sdp;

import app.call.CallLogger;
import org.webrtc.CapturerObserver;
import org.webrtc.VideoFrame;

/** Logs the capture resolution of the local video when it changes. */
public class ResolutionObserver implements CapturerObserver {
    public final PeerSession session;
    public int width;
    public int height;

    public ResolutionObserver(PeerSession session) {
        this.session = session;
    }

    @Override
    public void onCapturerStarted(boolean success) {
    }

    @Override
    public void onCapturerStopped() {
    }

    @Override
    public void onFrameCaptured(VideoFrame frame) {
        if (frame.width != width || frame.height != height) {
            width = frame.width;
            height = frame.height;
            CallLogger.info(session.logPrefix() + "capture resolution: " + width + "x" + height);
        }
    }
}
