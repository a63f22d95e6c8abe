/*
 * Builds the "__muteLocal" connection command with the call id and the mute flag as params.
 */
package c.i.a.d.signaling;

public class MuteLocalCommand extends ConnectionCommand {
    public MuteLocalCommand(String callId, boolean mute) {
        this.name = "__muteLocal";
        this.params.add(callId);
        this.params.add(Boolean.valueOf(mute));
    }
}
