// Stand-in for the WebRTC library (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

public class VideoFrame {
    public final int width;
    public final int height;

    public VideoFrame(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
