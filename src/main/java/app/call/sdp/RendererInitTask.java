/*
 * Initialises a SurfaceViewRenderer for a video stream with the stream's EGL context. If the first
 * attempt throws, it releases the renderer and retries once, and it applies the scaling type from
 * the config afterwards in every case.
 */
package app.call.sdp;

import java.util.Objects;

import app.call.CallLogger;
import app.call.model.RendererConfig;
import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;

public final class RendererInitTask implements Runnable {

    public final VideoStream track;
    public final VideoSink renderer;
    public final RendererCommon.RendererEvents rendererEvents;
    public final RendererConfig config;

    /**
     * Nothing is checked here: a null track fails only when run is called, and renderer must be a
     * SurfaceViewRenderer because run casts it.
     */
    public RendererInitTask(VideoStream track, VideoSink renderer, RendererCommon.RendererEvents rendererEvents, RendererConfig config) {
        this.track = track;
        this.renderer = renderer;
        this.rendererEvents = rendererEvents;
        this.config = config;
    }

    @Override
    public final void run() {
            VideoStream track = this.track;
            VideoSink renderer = this.renderer;
            RendererCommon.RendererEvents events = this.rendererEvents;
            // Throws NullPointerException before the try, so a null track gets neither init nor
            // scaling.
            Objects.requireNonNull(track);
            try {
                EglBase eglBase = track.eglBase;
                // Without an EGL base, the renderer is initialised with a null context and the
                // case is logged.
                if (eglBase == null) {
                    CallLogger.log(track.getTag() + "addVideoRenderer: eglBase is invalid");
                    ((SurfaceViewRenderer)renderer).init((EglBase.Context)null, events);
                } else {
                    ((SurfaceViewRenderer)renderer).init(eglBase.getEglBaseContext(), events);
                }
            } catch (RuntimeException initError) {
                // The renderer is released before the single retry. A second failure is only
                // logged, and the finally step still sets the scaling type.
                try {
                    ((SurfaceViewRenderer)renderer).release();
                    EglBase eglBase = track.eglBase;
                    if (eglBase == null) {
                        CallLogger.log(track.getTag() + "addVideoRenderer: eglBase is invalid");
                        ((SurfaceViewRenderer)renderer).init((EglBase.Context)null, events);
                    } else {
                        ((SurfaceViewRenderer)renderer).init(eglBase.getEglBaseContext(), events);
                    }
                } catch (RuntimeException retryError) {
                    CallLogger.error(track.getTag() + "addVideoRenderer: failed to init SurfaceViewRenderer");
                }
            } finally {
                ((SurfaceViewRenderer)renderer).setScalingType(track.getScalingType(config));
            }
        }
}
