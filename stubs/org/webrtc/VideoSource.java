// Stand-in for the WebRTC library (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

/** Keeps the size and rate of what its capturer delivers (no frames are made here). */
public class VideoSource {
    public final boolean isScreencast;
    int width;
    int height;
    int framerate;
    boolean capturing;

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                capturing = success;
            }

            @Override
            public void onCapturerStopped() {
                capturing = false;
            }

            @Override
            public void onFrameCaptured(VideoFrame frame) {
                width = frame.width;
                height = frame.height;
            }
        };
    }

    public void dispose() {
    }
}
