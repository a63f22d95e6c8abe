package app.call.sdp;

import app.util.Helpers;

import org.webrtc.MediaConstraints;

public class AudioConstraints {

    public boolean enabled = true;

    /// Audio processing constraints, all enabled by default.
    public MediaConstraints constraints;

    public AudioConstraints() {
        constraints = new MediaConstraints();
        Helpers.addConstraint("googEchoCancellation", "true", constraints.mandatory);
        Helpers.addConstraint("googAutoGainControl", "true", constraints.mandatory);
        Helpers.addConstraint("googHighpassFilter", "true", constraints.mandatory);
        Helpers.addConstraint("googNoiseSuppression", "true", constraints.mandatory);
    }
}
