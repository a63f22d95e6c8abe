package app.call.api;

/** What the local participant asked for when the call started (video flags). */
public class CallRequest {
    public final boolean receiveVideo;
    public final boolean sendVideo;

    public CallRequest(boolean receiveVideo, boolean sendVideo) {
        this.receiveVideo = receiveVideo;
        this.sendVideo = sendVideo;
    }
}
