// Stand-in for the WebRTC library (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

import android.content.Context;

/** Camera capture: reports the start and the frame size to its observer; no camera is opened. */
public class CameraVideoCapturer implements VideoCapturer {
    public final String deviceName;
    private CapturerObserver observer;

    public CameraVideoCapturer(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver capturerObserver) {
        observer = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        observer.onCapturerStarted(true);
        observer.onFrameCaptured(new VideoFrame(width, height));
    }

    @Override
    public void stopCapture() {
        observer.onCapturerStopped();
    }

    @Override
    public void dispose() {
    }
}
