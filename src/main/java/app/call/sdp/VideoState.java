package app.call.sdp;

import app.api.MediaType;

/** Video of a call: what is sent (enabled, type, layers) and whether video is received. */
public class VideoState {
    public MediaType mediaType = MediaType.VIDEO;
    public boolean enabled;
    public boolean simulcast;
    public boolean lowRes;
    public boolean receiving;

    public VideoState(boolean enabled, boolean receiving) {
        this.enabled = enabled;
        this.receiving = receiving;
    }
}
