package com.jallezo.holahola.ui.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.jallezo.holahola.R;
import com.jallezo.holahola.ui.connecting.ConnectingActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.MediaType;
import app.call.api.CallError;
import app.call.api.IssueLevel;
import app.call.api.ResultCallback;
import app.call.events.IssueEvent;
import app.call.events.PacketLossEvent;
import app.call.events.VideoDegradationEvent;
import app.call.sdp.Call;
import media.capture.ScreenShareSession;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.PeerConnection;
import c.i.a.d.signaling.Refreshable;
import signaling.SignalingManager;
import app.call.sdp.CallState;
import app.util.StringDecoder;
import standin.CallServiceStandIn;

/** A video call placed from the conference screen, against the call-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConfCallTest {
    /**
     * Static and created only while null, so later tests reuse the same instance and its growing
     * list of opened sessions.
     */
    private static CallServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        if (standIn == null) {
            // The argument takes the user:password form, and placeCall logs in with exactly these
            // credentials.
            standIn = new CallServiceStandIn("bob:secret");
            standIn.start(0);
            standIn.useSettings();
        }
        Application application = RuntimeEnvironment.getApplication();
        // CAMERA and RECORD_AUDIO are granted on the shadow application before every test.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        app.core.AppHolder.getInstance().session.disconnect();
        // The next test starts only after the authenticator reports DISCONNECTED.
        await(() -> app.core.AppHolder.getInstance().session.client.authenticator.state == app.call.ConnectionState.DISCONNECTED);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop makes at most 500 checks about 10 ms apart, roughly five seconds, and then
        // fails the test.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    private static CallServiceStandIn.Session session() {
        // Returns the most recently opened session; with no session yet, the get throws.
        return standIn.opened.get(standIn.opened.size() - 1);
    }

    /** The last payload of that name the client sent in this session. */
    private JsonObject received(String name) {
        // The loop keeps overwriting found, so the last matching payload wins; null means the name
        // was never sent.
        JsonObject found = null;
        for (JsonObject payload : session().received) {
            if (payload.get("name").getAsString().equals(name)) {
                found = payload;
            }
        }
        return found;
    }

    /**
     * Counts every payload sent under the name, so two mute toggles give 2.
     */
    private int count(String name) {
        int count = 0;
        for (JsonObject payload : session().received) {
            if (payload.get("name").getAsString().equals(name)) {
                count++;
            }
        }
        return count;
    }

    /** Logs in on the connecting screen, then opens the conference screen it starts. */
    private ConfActivity placeCall() throws InterruptedException {
        Intent login = new Intent(RuntimeEnvironment.getApplication(), ConnectingActivity.class);
        login.putExtra(StringDecoder.f(119, ""), "bob");
        login.putExtra(StringDecoder.f(1485, ""), "secret");
        ConnectingActivity connecting = Robolectric.buildActivity(ConnectingActivity.class, login).setup().get();
        // A one-element array, because the lambda below cannot assign a local variable.
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the started intent; getNextStartedActivity
        // hands it out only once.
        await(() -> (next[0] = shadowOf(connecting).getNextStartedActivity()) != null);
        ConfActivity conf = Robolectric.buildActivity(ConfActivity.class, next[0]).setup().get();
        // All three must hold together: a call exists, its state is CONNECTED, and the remote
        // video view is visible.
        await(() -> conf.callManager.call != null && ((Call) conf.callManager.call).state == CallState.CONNECTED
                && conf.findViewById(R.id.remote_video_view).getVisibility() == View.VISIBLE);
        return conf;
    }

    private static String text(ConfActivity conf, int id) {
        return ((TextView) conf.findViewById(id)).getText().toString();
    }

    @Test
    public void aVideoCallIsPlacedAndShownThenHungUp() throws Exception {
        ConfActivity conf = placeCall();
        Call call = (Call) conf.callManager.call;
        JsonObject createCall = received("createCall");
        assertNotNull(createCall);
        // In createCall's params, index 3 carries the call id and index 8 the SDP, which must
        // include a video media line.
        assertEquals(call.callId, createCall.getAsJsonArray("params").get(3).getAsString());
        assertTrue(createCall.getAsJsonArray("params").get(8).getAsString().contains("m=video"));
        AudioManager audio = (AudioManager) conf.getSystemService(Context.AUDIO_SERVICE);
        // The call begins on the speaker.
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(c.i.a.c.AudioDevice.SPEAKER, conf.audioDevice);
        assertEquals("in progress", text(conf, R.id.status));
        assertEquals(call.user, text(conf, R.id.remote_name));

        // Each headset change is followed by a headset-plug broadcast. The screen switches to the
        // wired headset, turning the speakerphone off, and then back to the speaker.
        audio.setWiredHeadsetOn(true);
        conf.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG));
        await(() -> conf.audioDevice == c.i.a.c.AudioDevice.WIRED_HEADSET);
        assertFalse(audio.isSpeakerphoneOn());
        audio.setWiredHeadsetOn(false);
        conf.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG));
        await(() -> conf.audioDevice == c.i.a.c.AudioDevice.SPEAKER);

        conf.findViewById(R.id.hangup).performClick();
        await(() -> conf.ended);
        // The hangup is reported to the service as disconnectCall.
        assertNotNull(received("disconnectCall"));
        assertEquals(CallState.ENDED, call.state);
        assertEquals("ended", text(conf, R.id.status));
        assertEquals(View.GONE, conf.findViewById(R.id.remote_video_view).getVisibility());
    }

    @Test
    public void theFarEndHangsUp() throws Exception {
        ConfActivity conf = placeCall();
        Call call = (Call) conf.callManager.call;
        // The disconnect comes from the service side, so the client must end the call without
        // sending disconnectCall itself.
        session().send("handleConnectionDisconnected", call.callId, new java.util.HashMap<>());
        await(() -> conf.ended);
        assertEquals(CallState.ENDED, call.state);
        assertEquals(0, count("disconnectCall"));
    }

    @Test
    public void muteAndVideoFollowWhatIsSent() throws Exception {
        ConfActivity conf = placeCall();
        Call call = (Call) conf.callManager.call;
        conf.findViewById(R.id.mute).performClick();
        // Each mute click toggles the audio track and sends one __muteLocal, so the count is 1
        // after muting and 2 after unmuting.
        await(() -> !call.session.localStream.audioTrack.enabled() && count("__muteLocal") == 1);
        assertFalse(conf.callManager.audioEnabled);
        conf.findViewById(R.id.mute).performClick();
        await(() -> call.session.localStream.audioTrack.enabled() && count("__muteLocal") == 2);
        assertTrue(conf.callManager.audioEnabled);

        // Video clicks toggle the enabled state of the active video track.
        conf.findViewById(R.id.video).performClick();
        await(() -> !call.session.activeVideoStream.track.enabled());
        assertFalse(conf.videoEnabled);
        conf.findViewById(R.id.video).performClick();
        await(() -> call.session.activeVideoStream.track.enabled());
        assertTrue(conf.videoEnabled);
    }

    @Test
    public void aCallWhileNotLoggedInShowsTheError() {
        // No login happens here, and tearDown disconnected the previous session. Only the callee
        // extra is set, so no call object is created.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfActivity.class);
        intent.putExtra(StringDecoder.f(9, ""), "alice");
        ConfActivity conf = Robolectric.buildActivity(ConfActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, conf.callManager.call);
        assertEquals(StringDecoder.f(65, ""), text(conf, R.id.status));
    }

    /**
     * The callback stores "ok" on success or the CallError on failure in the shared reference.
     */
    private static ResultCallback recording(AtomicReference<Object> outcome) {
        return new ResultCallback() {
            @Override
            public void onSuccess() {
                outcome.set("ok");
            }

            @Override
            public void onFailure(CallError error) {
                outcome.set(error);
            }
        };
    }

    @Test
    public void theCallSamplesItsStatsAndItsQualityIssuesReachTheListener() throws Exception {
        Call call = (Call) placeCall().callManager.call;
        List<IssueEvent> issues = new CopyOnWriteArrayList<>();
        call.issues.listeners.add(issues::add);
        // The peer connection is set to a 0.25 loss and an encoder scale of 2.0. The assertions
        // expect a 0.2 to 0.3 loss rate and a first layer of 160, which is half the 320 width.
        call.session.peerConnection.packetLoss = 0.25;
        call.session.peerConnection.encoderScale = 2.0;
        for (int sample = 1; sample <= 9; sample++) {
            Object previous = call.lastStats;
            // sampleStats runs on the call's own executor. The await only returns once lastStats
            // refers to a new object.
            call.executor.execute(call::sampleStats);
            await(() -> call.lastStats != previous);
            Thread.sleep(250);
        }
        app.call.model.CallStats stats = call.lastStats;
        app.call.model.VideoSenderStats video = stats.videoSenders.values().iterator().next();
        assertEquals(320, video.width);
        assertEquals(160, video.layers.get(0).width);
        assertEquals(1, stats.peers.get(call.remote).audioTracks.size());
        assertEquals(1, stats.peers.get(call.remote).videoTracks.size());
        assertTrue(stats.totalPacketsReceived > 0 && stats.packetLossRate > 0.2 && stats.packetLossRate < 0.3);
        assertEquals(0.05, stats.currentRoundTripTime, 1e-9);
        // Two issues arrive in order: major video degradation, then major packet loss.
        await(() -> issues.size() == 2);
        assertTrue(issues.get(0) instanceof VideoDegradationEvent && issues.get(0).level == IssueLevel.MAJOR);
        assertTrue(issues.get(1) instanceof PacketLossEvent && issues.get(1).level == IssueLevel.MAJOR);

        // Setting the scale back to 1.0 yields a third event, a video degradation at level NONE.
        call.session.peerConnection.encoderScale = 1.0;
        call.executor.execute(call::sampleStats);
        await(() -> issues.size() == 3);
        assertTrue(issues.get(2) instanceof VideoDegradationEvent && issues.get(2).level == IssueLevel.NONE);
    }

    @Test
    public void afterAReconnectOrAnIceFailureTheCallRestartsIce() throws Exception {
        Call call = (Call) placeCall().callManager.call;
        // The ufrag is the text after "a=ice-ufrag:" in the offer, up to the next CRLF.
        String ufrag = call.offer.description.split("a=ice-ufrag:")[1].split("\r\n")[0];
        // Dropping the connection must lead to one ReInvite and a connected call with no restart
        // pending. The SDP at params index 2 must carry a different ufrag.
        session().drop();
        await(() -> count("ReInvite") == 1 && call.state == CallState.CONNECTED && call.restarting == null);
        String restarted = received("ReInvite").getAsJsonArray("params").get(2).getAsString();
        assertFalse(restarted.contains("a=ice-ufrag:" + ufrag + "\r\n"));

        // A forced ICE failure leads to a second ReInvite and ICE back in CONNECTED.
        call.session.peerConnection.setIceState(PeerConnection.IceConnectionState.FAILED);
        await(() -> count("ReInvite") == 2 && call.restarting == null
                && call.session.peerConnection.iceConnectionState() == PeerConnection.IceConnectionState.CONNECTED);
    }

    @Test
    public void screenSharingReplacesTheCameraUntilTheCameraIsSentAgain() throws Exception {
        Call call = (Call) placeCall().callManager.call;
        AtomicReference<Object> outcome = new AtomicReference<>();
        // Switching to screen sharing swaps the active capturer for the screen capturer and sends
        // a ReInvite mentioning sharing.
        call.sendVideo(true, MediaType.SCREEN_SHARING, recording(outcome));
        await(() -> "ok".equals(outcome.get()));
        assertEquals(MediaType.SCREEN_SHARING, call.session.activeVideoStream.mediaType);
        assertSame(ScreenShareSession.getInstance().screenCapturer, call.session.activeVideoStream.capturer);
        assertTrue(received("ReInvite").toString().contains("sharing"));

        outcome.set(null);
        // Sending video from the camera again brings back a CameraVideoCapturer, making a second
        // ReInvite.
        call.sendVideo(true, MediaType.VIDEO, recording(outcome));
        await(() -> "ok".equals(outcome.get()));
        assertEquals(MediaType.VIDEO, call.session.activeVideoStream.mediaType);
        assertTrue(call.session.activeVideoStream.capturer instanceof CameraVideoCapturer);
        assertEquals(2, count("ReInvite"));
    }

    @Test
    public void aConferenceSocketCarriesServiceMessagesUntilTheCallEnds() throws Exception {
        ConfActivity conf = placeCall();
        Call call = (Call) conf.callManager.call;
        List<Object> messages = new CopyOnWriteArrayList<>();
        SignalingManager.getInstance().addMessageListener(messages::add);
        List<Object> voiceActivity = new CopyOnWriteArrayList<>();
        call.remote.listener = new EndpointListener(voiceActivity);
        // openConference returns the socket's token. The wait holds until the client has connected
        // that socket and its conference has a transport.
        String token = standIn.openConference(session(), call.callId);
        await(() -> standIn.conferenceSockets.containsKey(token)
                && SignalingManager.getInstance().conferences.get(call.callId).transport != null);
        // A vad message for this call id, with true, is sent as JSON over the conference socket.
        standIn.conferenceSockets.get(token).send("{\"name\":\"vad\",\"params\":[\"" + call.callId + "\",true]}");
        // The message must reach the SignalingManager listeners as a Refreshable and the endpoint
        // listener as voice activity from the remote endpoint.
        await(() -> messages.stream().anyMatch(message -> message instanceof Refreshable));
        await(() -> voiceActivity.contains(call.remote));

        conf.findViewById(R.id.hangup).performClick();
        // Hanging up must close the conference socket on the service side and remove the
        // conference from the client.
        await(() -> !standIn.conferenceSockets.containsKey(token) && !SignalingManager.getInstance().conferences.containsKey(call.callId));
    }

    @Test
    public void withTheCheckFlagTheGatewaysOfferIsAnsweredBeforeTheConnectCompletes() throws Exception {
        app.call.Client client = app.core.AppHolder.getInstance().session.client;
        client.connect(true, java.util.Collections.singletonList(standIn.hostPort()));
        await(() -> client.authenticator.state == app.call.ConnectionState.CONNECTED);
        // __confirmPC answers the gateway with "check-" plus the session id and an SDP whose setup
        // is passive.
        JsonObject confirm = received("__confirmPC");
        assertEquals("check-" + session().id, confirm.getAsJsonArray("params").get(0).getAsString());
        assertTrue(confirm.getAsJsonArray("params").get(1).getAsString().contains("a=setup:passive"));
    }

    /** A far-end listener that records voice activity. */
    private static class EndpointListener implements c.i.a.a.EndpointListener {
        private final List<Object> voiceActivity;

        EndpointListener(List<Object> voiceActivity) {
            this.voiceActivity = voiceActivity;
        }

        /**
         * The remaining callbacks do nothing; only voice activity is recorded.
         */
        public void onRemoteVideoStreamAdded(c.i.a.a.Endpoint endpoint, c.i.a.a.RemoteVideoStream stream) { }

        public void onEndpointRemoved(c.i.a.a.Endpoint endpoint) { }

        public void onEndpointLeft(c.i.a.a.Endpoint endpoint) { }

        public void onRemoteVideoStreamRemoved(c.i.a.a.Endpoint endpoint, c.i.a.a.RemoteVideoStream stream) { }

        public void onEndpointInfoUpdated(c.i.a.a.Endpoint endpoint) { }

        /**
         * The endpoint is recorded so the test can look for call.remote in the list.
         */
        public void onVoiceActivity(c.i.a.a.Endpoint endpoint) {
            voiceActivity.add(endpoint);
        }
    }
}
