/*
 * A video stream built on an EglBase that reports its public enabled flag, which starts as true,
 * as the answer to isEnabled.
 */
package app.call.sdp;

import java.util.concurrent.CopyOnWriteArrayList;

import app.api.VideoStateProvider;
import org.webrtc.EglBase;

public class EnabledVideoStream extends VideoStream implements VideoStateProvider, c.i.a.a.RemoteVideoStream {
    public boolean enabled = true;

    public EnabledVideoStream(EglBase eglBase, String name) {
        super(eglBase);
        new CopyOnWriteArrayList<>();
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }
}
