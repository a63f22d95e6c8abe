package c.i.a.a;

/** Settings of a new call: video flags and the preferred codec. */
public class CallSettings {
    public VideoFlags videoFlags;
    public app.client.sdk.media.VideoCodec preferredVideoCodec;
}
