package app.call.sdp;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import app.api.MediaType;
import app.call.model.RendererConfig;
import org.webrtc.EglBase;
import org.webrtc.MediaStreamTrack;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/** A video track of the call (local with its source and capturer, or remote) and its renderers. */
public class VideoStream implements c.i.a.a.LocalVideoStream {
    public final String id = UUID.randomUUID().toString();
    public final EglBase eglBase;
    public boolean created;
    public MediaStreamTrack track;
    public MediaType mediaType = MediaType.VIDEO;
    public VideoSource source;
    public VideoCapturer capturer;

    public VideoStream(EglBase eglBase) {
        this.eglBase = eglBase;
    }

    public String getTag() {
        return "VideoStream [" + id + "] ";
    }

    public RendererCommon.ScalingType getScalingType(RendererConfig config) {
        return config == RendererConfig.SCALE_FILL ? RendererCommon.ScalingType.SCALE_ASPECT_FILL
                : RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    }

    /** Adds a renderer: it is initialised on the main thread, then receives the track's frames. */
    @Override
    public void addVideoRenderer(SurfaceViewRenderer renderer, RendererConfig config) {
        new Handler(Looper.getMainLooper()).post(new RendererInitTask(this, renderer, null, config));
        if (track instanceof VideoTrack) {
            ((VideoTrack) track).addSink(renderer);
        }
    }
}
