package c.i.a.a;

/** Settings of a new call: video flags and the preferred codec. */
public class c_2 {
    public z c_4;
    public app.client.sdk.media.VideoCodec d;
}
