/*
 * Builds the "sendSIPInfo" call command in two forms: one from a service, content type and body
 * given by the caller, and one that packs ICE candidates into an "sdpfrag" body string.
 */
package c.i.a.d.signaling;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.webrtc.IceCandidate;

public class SendSipInfoCommand extends CallCommand {
    public SendSipInfoCommand(String callId, String service, String contentType, String body, Map<String, String> customData) {
        this.name = "sendSIPInfo";
        this.params.add(callId);
        this.params.add(service);
        this.params.add(contentType);
        this.params.add(body);
        this.params.add(null);
    }

    // Sends the local ICE candidates as a JSON list of [mLineIndex, "a=..."] pairs.
    public SendSipInfoCommand(String callId, List<IceCandidate> sendCandidates) {
        this.name = "sendSIPInfo";
        this.params.add(callId);
        this.params.add("voximplant");
        this.params.add("sdpfrag");
        // Example: one candidate with index 0 and SDP "candidate:1 x" produces the body
        // [[0,"a=candidate:1 x"]], and an empty list produces [].
        JSONArray candidates = new JSONArray();
        for (IceCandidate iceCandidate : sendCandidates) {
            JSONArray pair = new JSONArray();
            pair.put(iceCandidate.sdpMLineIndex);
            pair.put("a=" + iceCandidate.sdp);
            candidates.put(pair);
        }
        this.params.add(candidates.toString());
        // The fifth param is an empty LinkedHashMap here, where the other constructor puts null.
        this.params.add(new LinkedHashMap());
    }
}
