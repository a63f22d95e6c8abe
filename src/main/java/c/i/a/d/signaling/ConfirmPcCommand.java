/*
 * Builds the "__confirmPC" connection command from a call id and SDP text.
 */
package c.i.a.d.signaling;

public class ConfirmPcCommand extends ConnectionCommand {
    public ConfirmPcCommand(String callId, String sdp) {
        this.name = "__confirmPC";
        this.params.add(callId);
        this.params.add(sdp);
    }
}
