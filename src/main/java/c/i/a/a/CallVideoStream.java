package c.i.a.a;

import app.call.model.RendererConfig;
import org.webrtc.SurfaceViewRenderer;

/** A video stream of a call: renders into a surface. */
public interface CallVideoStream {
    void addVideoRenderer(SurfaceViewRenderer renderer, RendererConfig scaleType);
}
