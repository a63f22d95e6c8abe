/*
 * Builds the audio constraints for a call. Four audio processing options are each added as
 * mandatory with the value true through CallLog.addConstraint.
 */
package app.call.sdp;

import app.common.log.util.CallLog;

import org.webrtc.MediaConstraints;

public class AudioConstraints {

    /**
     * When the local stream is created, this is combined with the session's mute flag, so false
     * keeps the local audio off whatever the mute state.
     */
    public boolean enabled = true;

    /// Audio processing constraints, all enabled by default.
    public MediaConstraints constraints;

    public AudioConstraints() {
        constraints = new MediaConstraints();
        CallLog.addConstraint("googEchoCancellation", "true", constraints.mandatory);
        CallLog.addConstraint("googAutoGainControl", "true", constraints.mandatory);
        CallLog.addConstraint("googHighpassFilter", "true", constraints.mandatory);
        CallLog.addConstraint("googNoiseSuppression", "true", constraints.mandatory);
    }
}
