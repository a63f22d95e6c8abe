package app.client.sdk.media;

public enum VideoCodec {
    VP8,
    H264
}
