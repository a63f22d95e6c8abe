// Stand-in for the WebRTC library (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

public class AudioSource {
    final MediaConstraints constraints;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }

    public void dispose() {
    }
}
