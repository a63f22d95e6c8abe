package c.i.a.a;

/** Video flags of a call: receive and send. */
public class VideoFlags {
    public final boolean receiveVideo;
    public final boolean sendVideo;

    public VideoFlags(boolean receiveVideo, boolean sendVideo) {
        this.receiveVideo = receiveVideo;
        this.sendVideo = sendVideo;
    }
}
