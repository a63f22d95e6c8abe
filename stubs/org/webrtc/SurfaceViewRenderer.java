// Stand-in for the WebRTC library (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    public boolean initialized;
    public RendererCommon.ScalingType scalingType;
    public int framesRendered;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        initialized = true;
    }

    public void release() {
        initialized = false;
    }

    public void setScalingType(RendererCommon.ScalingType type) {
        scalingType = type;
    }

    public void setMirror(boolean mirror) {
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        super.setZOrderMediaOverlay(isMediaOverlay);
    }

    /**
     * This only counts frames and draws nothing, unlike WebRTC, which renders each frame to the
     * surface.
     */
    @Override
    public void onFrame(VideoFrame frame) {
        framesRendered++;
    }
}
