package c.i.a.a;

/** Video flags of a call: receive and send. */
public class z {
    public final boolean a;
    public final boolean b;

    public z(boolean receiveVideo, boolean sendVideo) {
        this.a = receiveVideo;
        this.b = sendVideo;
    }
}
