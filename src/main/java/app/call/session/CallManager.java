/*
 * CallManager places an outgoing video call to one user through the session client, then turns
 * call, endpoint, media and audio device callbacks into updates on a CallView that it holds only
 * weakly. The constructor opens the camera and audio managers. startCall creates the call only
 * while the client is logged in, registers this object as call and audio listener, and stores the
 * call in the call field. hangUp, toggleVideo, toggleAudio and onEndpointRemoved read that field
 * and do nothing while it is null. endpointNames links each known video stream to a name, filled
 * by the stream-added events and read by showVideoFor; disconnect and failure undo the
 * registrations and disconnect the session.
 */
package app.call.session;

import android.app.Activity;
import android.util.Log;

import app.core.AppHolder;
import net.session.SessionManager;

import app.client.sdk.media.VideoCodec;
import c.i.a.a.VideoFlags;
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
import app.call.sdp.SendAudioRefusedTask;
import app.call.sdp.AddCallListenerTask;
import app.util.StringDecoder;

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

public class CallManager implements CallEventListener, c.i.a.a.CallListener, c.i.a.a.EndpointListener, c.i.a.c.AudioDeviceListener {

    /**
     * Every callback re-reads this reference and skips the view updates once the view has been
     * collected, so a closed screen is never touched.
     */
    public final WeakReference<CallView> listenerRef; // weak reference to our callview, avoid memory leaks
    public final SessionManager sessionManager = AppHolder.getInstance().session; // our session manager
    /**
     * Holds both the local stream and remote streams; entries are added on the stream-added events
     * and dropped on the matching removal events, and showVideoFor searches the values.
     */
    public final HashMap<c.i.a.a.CallVideoStream, String> endpointNames = new HashMap<>(); // attach endpoint names to endpoint instances
    public final String userName; // name to call
    /**
     * Stays null until startCall runs while logged in; startCall overwrites it, setting it to null
     * when no call could be created.
     */
    public c.i.a.a.CallHandle call; // the call currently being handled

    /**
     * Passed to setCamera together with cameraIndex in the constructor.
     */
    public final c.i.a.c.VideoQuality videoQuality = c.i.a.c.VideoQuality.VIDEO_QUALITY_LOW; // video quality

    /* Media resources */
    public final c.i.a.c.CameraManager cameraManager; // camera
    public final c.i.a.c.AudioDeviceManager audioManager; // audio media
    /**
     * Set to 1 by the constructor and handed to setCamera; nothing here changes it afterwards.
     */
    public int cameraIndex; // camera used for the video session
    /**
     * Starts true and is flipped by toggleVideo before the new value is sent.
     */
    public boolean videoSending; // is video enabled
    /**
     * Starts true; toggleAudio flips it only on the branch where the send task is actually queued,
     * so refused requests leave it unchanged.
     */
    public boolean audioEnabled; // is audio enabled

    /**
     * Call Manager constructor
     *
     * @param owner callback and view (us)
     * @param userName name to call
     */
    public CallManager(CallView owner, String userName) {

        /* Save weak pointer reference to callback */
        listenerRef = new WeakReference<>(owner);

        /* Our outgoing call */
        this.userName = userName;

        /* Init video and audio */
        videoSending = true;
        audioEnabled = true;
        // The next lines cast the owner to Activity and the managers to implementation classes, so
        // the CallView passed in must also be an Activity or a ClassCastException is thrown.
        cameraIndex = 1;

        /* Init Camera */
        cameraManager = Voximplant.getCameraManager((Activity) listenerRef.get());
        ((c.i.a.d.f0.CameraManagerImpl) cameraManager).setCamera(cameraIndex, videoQuality);

        /* Init Audio manager */
        audioManager = Voximplant.getAudioDeviceManager();
    }

    /**
     * This method creates an outgoing call and starts it if it is not null
     */
    public void startCall() {

        /* Reference callback */
        CallView owner = listenerRef.get();

        // Without a view nothing is created and the call field keeps its previous value.
        if (owner == null) return;

        /* Switch to the speaker when no headset or bluetooth device is connected */
        List<c.i.a.c.AudioDevice> audioDevices = ((c.i.a.d.f0.AudioDeviceManagerImpl) audioManager).getAudioDevices();
        // The speaker is chosen only when the list holds neither BLUETOOTH nor WIRED_HEADSET; a
        // list with a wired headset leaves the current device alone.
        if (!audioDevices.contains(c.i.a.c.AudioDevice.BLUETOOTH)
                && !audioDevices.contains(c.i.a.c.AudioDevice.WIRED_HEADSET)) {
            ((c.i.a.d.f0.AudioDeviceManagerImpl) audioManager).selectAudioDevice(c.i.a.c.AudioDevice.SPEAKER);
        }

        /* Call settings: video on, VP8 codec */
        c.i.a.a.CallSettings callSettings = new c.i.a.a.CallSettings();
        callSettings.videoFlags = new VideoFlags(true, true);
        callSettings.preferredVideoCodec = VideoCodec.VP8;

        Client client = sessionManager.client;
        // The callee is a prefix from StringDecoder followed by userName.
        String callee = StringDecoder.f(157, "") + userName;

        /* The call can only be created while logged in */
        Call newCall;
        // Any state other than LOGGED_IN logs an error and leaves newCall null, which leads to the
        // error shown in the final else branch.
        if (client.authenticator.state == ConnectionState.LOGGED_IN) {
            app.call.CallManager calls = client.callManager;
            CallLogger.info("" + callee + "" + callSettings + "");
            /* Random 36 character call id */
            StringBuilder callId = new StringBuilder();
            Random random = new Random();
            // Builds 36 characters, each taken from the 62-character alphabet by nextInt(62),
            // which returns 0 to 61 and so always indexes inside the 26 + 26 + 10 letters and
            // digits.
            int remaining = 36;
            while (remaining > 0) {
                remaining--;
                callId.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
                        .charAt(random.nextInt(62)));
            }
            newCall = new Call(calls, callee, callId.toString(), callSettings, true);
            // Registers the call in the client's map under its generated id before it is started.
            calls.calls.put(newCall.callId, newCall);
        } else {
            CallLogger.error(client.logPrefix() + "");
            newCall = null;
        }
        // Assigned even when null, so a failed attempt clears any earlier call reference.
        call = newCall;

        if (newCall != null) {
            try {
                /* Listen to call events */
                CallLogger.info(newCall.logPrefix() + "" + this);
                // The listener is added through the call's own executor and queued before start,
                // so call events from start are routed to this object.
                newCall.executor.execute(new AddCallListenerTask(newCall, this));
                // start can throw CallException; the audio hub registration below is then skipped,
                // but the call field still holds the created call.
                call.start(); // start
                /* Register to audio manager */
                c.i.a.d.f0.AudioHub.getInstance().listeners.add(this);
                c.i.a.d.f0.AudioHub audioHub = c.i.a.d.f0.AudioHub.getInstance();
                // Shows the device active right after start; later changes reach the view through
                // onAudioDeviceChanged.
                CallLogger.info("" + audioHub.activeDevice);
                owner.showAudioDevice(audioHub.activeDevice);
            } catch (c.i.a.a.CallException e) {
                // Both the log and the error shown to the user carry the exception's reason.
                Log.e(StringDecoder.f(94, ""), StringDecoder.f(1485, "") + e.reason);
                owner.showError(StringDecoder.f(6, "") + e.reason);
            }
        } else {
            owner.showError(StringDecoder.f(65, ""));
        }
    }


    /*
     * This method terminates the call.
     */
    public void hangUp() {
        // Does nothing when no call exists.
        if (call != null) {
            Call activeCall = (Call) call;
            CallLogger.debug(activeCall.logPrefix() + "" + null);
            // The state change with a null argument is queued on the call's executor, so it runs
            // after tasks already queued there instead of on the caller's thread.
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
    public void onAudioDeviceListChanged(List<c.i.a.c.AudioDevice> audioDevices) {
        /* At least one device and no headset or bluetooth connected */
        if (!audioDevices.isEmpty() && !audioDevices.contains(c.i.a.c.AudioDevice.BLUETOOTH) && !audioDevices.contains(c.i.a.c.AudioDevice.WIRED_HEADSET)) {
            /* Force to speaker */
            ((c.i.a.d.f0.AudioDeviceManagerImpl) audioManager).selectAudioDevice(c.i.a.c.AudioDevice.SPEAKER);
        }
    }

    /**
     * Passes each newly active device straight to the view, keeping the display set by startCall
     * current.
     */
    @Override
    public void onAudioDeviceChanged(c.i.a.c.AudioDevice device) {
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
    public void onCallConnected(c.i.a.a.CallHandle call) {
        // Only logs; the view is not changed on connect.
        Log.d(StringDecoder.g("", 38), StringDecoder.g("", 11));
    }

    /* Call is now progressing */
    @Override
    public void onCallRinging(c.i.a.a.CallHandle call, Map<String, String> headers) {
        // Ringing is the only call event that shows progress in the view.
        CallView owner = listenerRef.get();
        if (owner != null) {
            owner.showProgress();
        }
    }

    @Override
    public void onCallAudioStarted(c.i.a.a.CallHandle call) {
        // Only logs.
        Log.d(StringDecoder.g("", 5), StringDecoder.g("", 5));
    }

    /* Call disconnected */
    @Override
    public void onCallDisconnected(c.i.a.a.CallHandle call, Map<String, String> headers, boolean answeredElsewhere) {
        ((Call) this.call).removeCallListener(this);
        // Order of clean-up: stop listening to the call, drop the session's handler and disconnect
        // the session, leave AudioHub so later device events stop arriving, then reset the view if
        // it still exists.
        sessionManager.callHandler = null;
        sessionManager.disconnect();
        /* Unsubscribe from audio manager */
        c.i.a.d.f0.AudioHub.getInstance().listeners.remove(this);

        CallView owner = listenerRef.get();
        if (owner != null) {
            // Video views are cleared and controls reset before the view is told the call ended.
            owner.clearVideoViews();
            owner.resetControls();
            owner.onCallEnded();
        }
    }

    /* Same clean-up as on disconnect */
    @Override
    public void onCallFailed(c.i.a.a.CallHandle call, int code, String reason, Map<String, String> headers) {
        ((Call) this.call).removeCallListener(this);
        // Same steps as onCallDisconnected; a change to the clean-up has to be made in both
        // handlers.
        sessionManager.callHandler = null;
        sessionManager.disconnect();
        /* Unsubscribe from audio manager */
        c.i.a.d.f0.AudioHub.getInstance().listeners.remove(this);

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
    public void onLocalVideoStreamAdded(c.i.a.a.CallHandle call, c.i.a.a.LocalVideoStream stream) {
        // The call id comes from the callback's call argument, cast to Call.
        Log.i(StringDecoder.f(-33, ""), StringDecoder.f(5, "") + ((Call) call).callId);

        CallView owner = listenerRef.get();

        if (owner != null) {
            // The local stream is stored under a fixed name so showVideoFor can find it; the view
            // id is the session token with a suffix appended.
            endpointNames.put(stream, StringDecoder.f(169, ""));
            owner.addEndpointView(StringDecoder.f(16, ""), sessionManager.token + StringDecoder.f(5, ""));
            owner.showEndpointName(StringDecoder.f(3, ""));
        }
    }

    /*
     * Remove the endpoint from the known endpoints
     */
    @Override
    public void onLocalVideoStreamRemoved(c.i.a.a.CallHandle call, c.i.a.a.LocalVideoStream stream) {

        Log.i(StringDecoder.g("", 1353), StringDecoder.g("", -29) + ((Call) call).callId);

        // Dropping the entry stops showVideoFor from attaching renderers to a stream that is gone.
        endpointNames.remove(stream);

        CallView owner = listenerRef.get();

        if (owner != null) {
            owner.showStatus(StringDecoder.g("", 2655));
        }
    }

    @Override
    public void onRemoteVideoStreamAdded(c.i.a.a.Endpoint endpoint, c.i.a.a.RemoteVideoStream stream) {

        // Keyed by the remote user name, so two streams from the same user are both found by one
        // showVideoFor call.
        endpointNames.put(stream, endpoint.getUserName());

        CallView owner = listenerRef.get();

        if (owner != null) {
            owner.addEndpointView(endpoint.getUserName(), endpoint.getId());
            owner.showEndpointName(endpoint.getUserName());
        }
    }

    @Override
    public void onEndpointRemoved(c.i.a.a.Endpoint endpoint) {

        // Removals arriving while no call is held are ignored.
        if (call != null) {

            Log.i(StringDecoder.g("", 77), StringDecoder.g("", 1551) + ((Call) call).callId + " " + endpoint.getUserName());
            CallView owner = listenerRef.get();

            if (owner != null) {
                owner.removeStreamView(endpoint.getUserName(), endpoint.getId());
            }
        }
    }

    @Override
    public void onEndpointAdded(c.i.a.a.CallHandle call, c.i.a.a.Endpoint endpoint) {
        // Null endpoints are skipped, and only endpoints whose user name differs from the call id
        // get this object as listener, so their stream and removal events come back here.
        if (endpoint != null && !endpoint.getUserName().equals(((Call) call).callId)) {
            endpoint.setListener(this);
            Log.i(StringDecoder.f(99, ""), StringDecoder.f(341, "") + endpoint.getUserName());
        }
    }

    @Override
    public void onEndpointLeft(c.i.a.a.Endpoint endpoint) {
        if (endpoint != null) {
            // Detaching the listener stops further events from an endpoint that has left.
            endpoint.setListener(null);
            Log.i(StringDecoder.f(6, ""), StringDecoder.f(23, "") + endpoint.getUserName());

            CallView owner = listenerRef.get();

            if (owner != null) {
                owner.showStatus(endpoint.getUserName());
            }
        }
    }

    @Override
    public void onRemoteVideoStreamRemoved(c.i.a.a.Endpoint endpoint, c.i.a.a.RemoteVideoStream stream) {
        // Unlike onRemoteVideoStreamAdded, the view is only given a status and no view is removed
        // here.
        endpointNames.remove(stream);

        CallView owner = listenerRef.get();
        if (owner != null) {
            owner.showStatus(endpoint.getUserName());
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
            // The flag is flipped and sent with a null callback, so the flag and the view change
            // without waiting for any result from sendVideo.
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
        // Every entry whose value equals the name gets the surface; for example, one user with two
        // streams renders both into the same surface.
        for (Map.Entry<c.i.a.a.CallVideoStream, String> entry : endpointNames.entrySet()) {
            if (entry.getValue().equals(name)) {
                entry.getKey().addVideoRenderer(surface, RendererConfig.SCALE_FIT);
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

            // The new value is computed first and stored in audioEnabled only if the request
            // passes both checks below.
            boolean newStatus = !(audioEnabled);
            // An empty anonymous callback, so the default ResultCallback behaviour handles each
            // outcome.
            ResultCallback callback = new ResultCallback() {
            };
            Call activeCall = (Call) call;
            CallLogger.info(activeCall.logPrefix() + "" + newStatus);
            // A call that is not CONNECTED is not sent audio; the reconnect notice is queued on
            // the shared Dispatch executor instead.
            if (activeCall.state != CallState.CONNECTED) {
                CallLogger.error(activeCall.logPrefix() + "");
                Dispatch.executor.execute(new ReconnectNotifyTask(activeCall, callback));
            } else if (!activeCall.session.audioConstraints.enabled) {
                CallLogger.error(activeCall.logPrefix() + "" + newStatus + "");
                Dispatch.executor.execute(new SendAudioRefusedTask(callback));
            } else {
                audioEnabled = newStatus;
                // Queued on the call's own executor, like the other call actions in this class.
                activeCall.executor.execute(new c.i.a.d.d0.SendAudioTask(activeCall, newStatus, callback));
            }
        }
    }

    /* ***********************
     *  Default listener behaviour
     * ***********************
     */

    @Override
    public void onCallReconnecting(c.i.a.a.CallHandle call) {
        // This and the overrides below pass the event to the shared default handlers without
        // adding any behaviour of their own.
        c.i.a.a.CallListenerDefaults.onCallReconnecting(this, call);
    }

    @Override
    public void onEndpointInfoUpdated(c.i.a.a.Endpoint endpoint) {
        c.i.a.a.EndpointListenerDefaults.onEndpointInfoUpdated(this, endpoint);
    }

    @Override
    public void onVoiceActivity(c.i.a.a.Endpoint endpoint) {
        c.i.a.a.EndpointListenerDefaults.onVoiceActivity(this, endpoint);
    }

    @Override
    public void onActionFailed(c.i.a.a.CallHandle call, CallError callError) {
        c.i.a.a.CallListenerDefaults.onActionFailed(this, call, callError);
    }

    @Override
    public void onIceCompleted(c.i.a.a.CallHandle call) {
        c.i.a.a.CallListenerDefaults.onIceCompleted(this, call);
    }

    @Override
    public void onEndpointsChanged(c.i.a.a.CallHandle call, Map endpoints) {
        c.i.a.a.CallListenerDefaults.onEndpointsChanged(this, call, endpoints);
    }

    @Override
    public void onMessageReceived(c.i.a.a.CallHandle call, String event) {
        c.i.a.a.CallListenerDefaults.onMessageReceived(this, call, event);
    }

    /**
     * Reconnection is not shown in the view; only the default handling runs.
     */
    @Override
    public void onCallReconnected(c.i.a.a.CallHandle call) {
        c.i.a.a.CallListenerDefaults.onCallReconnected(this, call);
    }

    @Override
    public void onSipInfoReceived(c.i.a.a.CallHandle call, String type, String info, Map headers) {
        c.i.a.a.CallListenerDefaults.onSipInfoReceived(this, call, type, info, headers);
    }
}
