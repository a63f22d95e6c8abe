package c.i.a.a;

/** Video codecs a call can prefer. */
public enum y {
    VP8, H264
}
