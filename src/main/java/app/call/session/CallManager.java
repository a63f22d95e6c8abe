package app.call.session;

import android.app.Activity;
import android.util.Log;

import app.core.AppHolder;
import net.session.SessionManager;

import app.client.sdk.media.VideoCodec;
import c.i.a.a.z;
import app.api.MediaType;
import app.call.CallLogger;
import app.call.Client;
import app.call.ConnectionState;
import app.call.Dispatch;
import app.call.api.CallError;
import app.call.api.ResultCallback;
import app.call.model.RendererConfig;
import app.call.sdp.Call;
import app.call.sdp.CallState;
import app.call.sdp.ReconnectNotifyTask;
import app.call.sdp.StateUpdateTask;
import app.call.sdp.u;
import app.call.sdp.v;

import com.voximplant.sdk.Voximplant;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.webrtc.SurfaceViewRenderer;

/**
 * Handles call, endpoint and audio device events and controls the media resources of the call.
 */

public class CallManager implements CallEventListener, c.i.a.a.j_2, c.i.a.a.m, c.i.a.c.d_2 {

    public final WeakReference<CallView> listenerRef; // weak reference to our callview, avoid memory leaks
    public final SessionManager clientConfig = AppHolder.getInstance().session; // our session manager
    public final HashMap<c.i.a.a.q, String> endpointNames = new HashMap<>(); // attach endpoint names to endpoint instances
    public final String userName; // name to call
    public c.i.a.a.g_2 call; // the call currently being handled

    public final c.i.a.c.k videoQuality = c.i.a.c.k.VIDEO_QUALITY_LOW; // video quality

    /* Media resources */
    public final c.i.a.c.i_2 cameraManager; // camera
    public final c.i.a.c.e_2 audioManager; // audio media
    public int cameraIndex; // camera used for the video session
    public boolean videoSending; // is video enabled
    public boolean audioEnabled; // is audio enabled

    /**
     * Call Manager constructor
     *
     * @param owner callback and view (us)
     * @param tag   name to call
     */
    public CallManager(CallView owner, String tag) {

        /* Save weak pointer reference to callback */
        listenerRef = new WeakReference<>(owner);

        /* Our outgoing call */
        userName = tag;

        /* Init video and audio */
        videoSending = true;
        audioEnabled = true;
        cameraIndex = 1;

        /* Init Camera */
        cameraManager = Voximplant.getCameraManager((Activity) listenerRef.get());
        ((c.i.a.d.f0.q) cameraManager).d(cameraIndex, videoQuality);

        /* Init Audio manager */
        audioManager = Voximplant.getAudioDeviceManager();
    }

    /**
     * This method creates an outgoing call and starts it if it is not null
     */
    public void startCall() {

        /* Reference callback */
        CallView owner = listenerRef.get();

        if (owner == null) return;

        /* Switch to the speaker when no headset or bluetooth device is connected */
        List<c.i.a.c.a_2> audioDevices = ((c.i.a.d.f0.k) audioManager).a();
        if (!audioDevices.contains(c.i.a.c.a_2.BLUETOOTH)
                && !audioDevices.contains(c.i.a.c.a_2.WIRED_HEADSET)) {
            ((c.i.a.d.f0.k) audioManager).b(c.i.a.c.a_2.SPEAKER);
        }

        /* Call settings: video on, VP8 codec */
        c.i.a.a.c_2 callSettings = new c.i.a.a.c_2();
        callSettings.c_4 = new z(true, true);
        callSettings.d = VideoCodec.VP8;

        Client client = (Client) clientConfig.client;
        String callee = b.t.a_2.f(157, "") + userName;

        /* The call can only be created while logged in */
        Call newCall;
        if (client.authenticator.state == ConnectionState.LOGGED_IN) {
            app.call.CallManager calls = client.callManager;
            CallLogger.info("" + callee + "" + callSettings + "");
            /* Random 36 character call id */
            StringBuilder callId = new StringBuilder();
            Random random = new Random();
            int remaining = 36;
            while (remaining > 0) {
                remaining--;
                callId.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
                        .charAt(random.nextInt(62)));
            }
            newCall = new Call(calls, callee, callId.toString(), callSettings, true);
            calls.calls.put(newCall.callId, newCall);
        } else {
            CallLogger.error(client.logPrefix() + "");
            newCall = null;
        }
        call = newCall;

        if (newCall != null) {
            try {
                /* Listen to call events */
                CallLogger.info(newCall.logPrefix() + "" + this);
                newCall.executor.execute(new v(newCall, this));
                call.start(); // start
                /* Register to audio manager */
                c.i.a.d.f0.n.a().o.add(this);
                c.i.a.d.f0.n audioHub = c.i.a.d.f0.n.a();
                CallLogger.info("" + audioHub.h);
                owner.showAudioDevice(audioHub.h);
            } catch (c.i.a.a.b_2 e) {
                Log.e(b.t.a_2.f(94, ""), b.t.a_2.f(1485, "") + e.k);
                owner.showError(b.t.a_2.f(6, "") + e.k);
            }
        } else {
            owner.showError(b.t.a_2.f(65, ""));
        }
    }


    /*
     * This method terminates the call.
     */
    public void hangUp() {
        if (call != null) {
            Call activeCall = (Call) call;
            CallLogger.debug(activeCall.logPrefix() + "" + null);
            activeCall.executor.execute(new StateUpdateTask(activeCall, null));
        }
    }

    /*
     * ************************
     *  Audio Listener
     *  implementation
     * ***********************
     */

    @Override
    public void o(List<c.i.a.c.a_2> audioDevices) {
        /* At least one device and no headset or bluetooth connected */
        if (!audioDevices.isEmpty() && !audioDevices.contains(c.i.a.c.a_2.BLUETOOTH) && !audioDevices.contains(c.i.a.c.a_2.WIRED_HEADSET)) {
            /* Force to speaker */
            ((c.i.a.d.f0.k) audioManager).b(c.i.a.c.a_2.SPEAKER);
        }
    }

    @Override
    public void h(c.i.a.c.a_2 device) {
        CallView owner = listenerRef.get();
        if (owner != null) {
            owner.showAudioDevice(device);
        }
    }

    /* ***********************
     *      Call Events
     * ***********************
     */

    @Override
    public void n(c.i.a.a.g_2 call) {
        Log.d(b.t.a_2.g("", 38), b.t.a_2.g("", 11));
    }

    /* Call is now progressing */
    @Override
    public void u(c.i.a.a.g_2 call, Map<String, String> headers) {
        CallView owner = listenerRef.get();
        if (owner != null) {
            owner.showProgress();
        }
    }

    @Override
    public void t(c.i.a.a.g_2 call) {
        Log.d(b.t.a_2.g("", 5), b.t.a_2.g("", 5));
    }

    /* Call disconnected */
    @Override
    public void d(c.i.a.a.g_2 call, Map<String, String> headers, boolean answeredElsewhere) {
        ((Call) this.call).removeCallListener(this);
        clientConfig.callHandler = null;
        clientConfig.disconnect();
        /* Unsubscribe from audio manager */
        c.i.a.d.f0.n.a().o.remove(this);

        CallView owner = listenerRef.get();
        if (owner != null) {
            owner.clearVideoViews();
            owner.resetControls();
            owner.onCallEnded();
        }
    }

    /* Same clean-up as on disconnect */
    @Override
    public void q(c.i.a.a.g_2 call, int code, String reason, Map<String, String> headers) {
        ((Call) this.call).removeCallListener(this);
        clientConfig.callHandler = null;
        clientConfig.disconnect();
        /* Unsubscribe from audio manager */
        c.i.a.d.f0.n.a().o.remove(this);

        CallView owner = listenerRef.get();
        if (owner != null) {
            owner.clearVideoViews();
            owner.resetControls();
            owner.onCallEnded();
        }
    }

    /* ***********************
     *      Media Events
     * ***********************
     */

    @Override
    public void a(c.i.a.a.g_2 call, c.i.a.a.n endpoint) {
        Log.i(b.t.a_2.f(-33, ""), b.t.a_2.f(5, "") + ((Call) call).callId);

        CallView owner = listenerRef.get();

        if (owner != null) {
            endpointNames.put(endpoint, b.t.a_2.f(169, ""));
            owner.addEndpointView(b.t.a_2.f(16, ""), clientConfig.token + b.t.a_2.f(5, ""));
            owner.showEndpointName(b.t.a_2.f(3, ""));
        }
    }

    /*
     * Remove the endpoint from the known endpoints
     */
    @Override
    public void l(c.i.a.a.g_2 call, c.i.a.a.n endpoint) {

        Log.i(b.t.a_2.g("", 1353), b.t.a_2.g("", -29) + ((Call) call).callId);

        endpointNames.remove(endpoint);

        CallView owner = listenerRef.get();

        if (owner != null) {
            owner.showStatus(b.t.a_2.g("", 2655));
        }
    }

    @Override
    public void m(c.i.a.a.k stream, c.i.a.a.p parent) {

        endpointNames.put(parent, stream.a());

        CallView owner = listenerRef.get();

        if (owner != null) {
            owner.addEndpointView(stream.a(), stream.b());
            owner.showEndpointName(stream.a());
        }
    }

    @Override
    public void r(c.i.a.a.k stream) {

        if (call != null) {

            Log.i(b.t.a_2.g("", 77), b.t.a_2.g("", 1551) + ((Call) call).callId + " " + stream.a());
            CallView owner = listenerRef.get();

            if (owner != null) {
                owner.removeStreamView(stream.a(), stream.b());
            }
        }
    }

    @Override
    public void j(c.i.a.a.g_2 call, c.i.a.a.k stream) {
        if (stream != null && !stream.a().equals(((Call) call).callId)) {
            stream.c(this);
            Log.i(b.t.a_2.f(99, ""), b.t.a_2.f(341, "") + stream.a());
        }
    }

    @Override
    public void g(c.i.a.a.k stream) {
        if (stream != null) {
            stream.c(null);
            Log.i(b.t.a_2.f(6, ""), b.t.a_2.f(23, "") + stream.a());

            CallView owner = listenerRef.get();

            if (owner != null) {
                owner.showStatus(stream.a());
            }
        }
    }

    @Override
    public void w(c.i.a.a.k stream, c.i.a.a.p parent) {
        endpointNames.remove(parent);

        CallView owner = listenerRef.get();
        if (owner != null) {
            owner.showStatus(stream.a());
        }
    }

    /*
     * *****************
     * Video send toggler
     * *****************
     */

    /*
     * This method toggles the video state of the current call.
     */
    public void toggleVideo() {
        if (call != null) {
            videoSending = !videoSending;
            boolean enable = videoSending;
            Call activeCall = (Call) call;
            CallLogger.info(activeCall.logPrefix() + "" + enable);
            activeCall.sendVideo(enable, MediaType.VIDEO, null);
            CallView owner = listenerRef.get();
            if (owner != null) {
                owner.setVideoEnabled(videoSending);
            }
        }
    }

    /* Renders the video of every endpoint with the given name into the surface */
    public void showVideoFor(String name, SurfaceViewRenderer surface) {
        for (Map.Entry<c.i.a.a.q, String> entry : endpointNames.entrySet()) {
            if (entry.getValue().equals(name)) {
                entry.getKey().a(surface, RendererConfig.SCALE_FIT);
            }
        }
    }


    /*
     * *****************
     *  Audio Send toggler
     * *****************
     */

    public void toggleAudio() {
        if (call != null) {

            boolean newStatus = !(audioEnabled);
            ResultCallback callback = new ResultCallback() {
            };
            Call activeCall = (Call) call;
            CallLogger.info(activeCall.logPrefix() + "" + newStatus);
            if (activeCall.state != CallState.CONNECTED) {
                CallLogger.error(activeCall.logPrefix() + "");
                Dispatch.executor.execute(new ReconnectNotifyTask(activeCall, callback));
            } else if (!activeCall.session.audioConstraints.enabled) {
                CallLogger.error(activeCall.logPrefix() + "" + newStatus + "");
                Dispatch.executor.execute(new u(callback));
            } else {
                audioEnabled = newStatus;
                activeCall.executor.execute(new c.i.a.d.d0.x(activeCall, newStatus, callback));
            }
        }
    }

    /* ***********************
     *  Default listener behaviour
     * ***********************
     */

    @Override
    public void b(c.i.a.a.g_2 call) {
        c.i.a.a.i_2.a(this, call);
    }

    @Override
    public void c(c.i.a.a.k stream) {
        c.i.a.a.l.b(this, stream);
    }

    @Override
    public void e(c.i.a.a.k stream) {
        c.i.a.a.l.a(this, stream);
    }

    @Override
    public void f(c.i.a.a.g_2 call, CallError callError) {
        c.i.a.a.i_2.c(this, call, callError);
    }

    @Override
    public void i(c.i.a.a.g_2 call) {
        c.i.a.a.i_2.e(this, call);
    }

    @Override
    public void k(c.i.a.a.g_2 call, Map endpoints) {
        c.i.a.a.i_2.b(this, call, endpoints);
    }

    @Override
    public void p(c.i.a.a.g_2 call, String event) {
        c.i.a.a.i_2.f(this, call, event);
    }

    @Override
    public void s(c.i.a.a.g_2 call) {
        c.i.a.a.i_2.d(this, call);
    }

    @Override
    public void v(c.i.a.a.g_2 call, String stream, String info, Map headers) {
        c.i.a.a.i_2.g(this, call, stream, info, headers);
    }
}
