package app.api;

/** What a local video stream carries. */
public enum MediaType {
    VIDEO, SCREEN_SHARING
}
