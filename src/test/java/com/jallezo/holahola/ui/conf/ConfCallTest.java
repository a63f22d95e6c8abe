package com.jallezo.holahola.ui.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.call.sdp.Call;
import app.call.sdp.CallState;
import b.t.a_2;
import standin.CallServiceStandIn;

/** A video call placed from the conference screen, against the call-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConfCallTest {
    private static CallServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        if (standIn == null) {
            standIn = new CallServiceStandIn("bob:secret");
            standIn.start(0);
            standIn.useSettings();
        }
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        app.core.AppHolder.getInstance().session.disconnect();
        await(() -> app.core.AppHolder.getInstance().session.client.authenticator.state == app.call.ConnectionState.DISCONNECTED);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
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
        return standIn.opened.get(standIn.opened.size() - 1);
    }

    /** The last payload of that name the client sent in this session. */
    private JsonObject received(String name) {
        JsonObject found = null;
        for (JsonObject payload : session().received) {
            if (payload.get("name").getAsString().equals(name)) {
                found = payload;
            }
        }
        return found;
    }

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
        login.putExtra(a_2.f(119, ""), "bob");
        login.putExtra(a_2.f(1485, ""), "secret");
        ConnectingActivity connecting = Robolectric.buildActivity(ConnectingActivity.class, login).setup().get();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(connecting).getNextStartedActivity()) != null);
        ConfActivity conf = Robolectric.buildActivity(ConfActivity.class, next[0]).setup().get();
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
        assertEquals(call.callId, createCall.getAsJsonArray("params").get(3).getAsString());
        assertTrue(createCall.getAsJsonArray("params").get(8).getAsString().contains("m=video"));
        AudioManager audio = (AudioManager) conf.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(c.i.a.c.a_2.SPEAKER, conf.audioDevice);
        assertEquals("in progress", text(conf, R.id.status));
        assertEquals(call.user, text(conf, R.id.remote_name));

        audio.setWiredHeadsetOn(true);
        conf.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG));
        await(() -> conf.audioDevice == c.i.a.c.a_2.WIRED_HEADSET);
        assertFalse(audio.isSpeakerphoneOn());
        audio.setWiredHeadsetOn(false);
        conf.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG));
        await(() -> conf.audioDevice == c.i.a.c.a_2.SPEAKER);

        conf.findViewById(R.id.hangup).performClick();
        await(() -> conf.ended);
        assertNotNull(received("disconnectCall"));
        assertEquals(CallState.ENDED, call.state);
        assertEquals("ended", text(conf, R.id.status));
        assertEquals(View.GONE, conf.findViewById(R.id.remote_video_view).getVisibility());
    }

    @Test
    public void theFarEndHangsUp() throws Exception {
        ConfActivity conf = placeCall();
        Call call = (Call) conf.callManager.call;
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
        await(() -> !call.session.localStream.audioTrack.enabled() && count("__muteLocal") == 1);
        assertFalse(conf.callManager.audioEnabled);
        conf.findViewById(R.id.mute).performClick();
        await(() -> call.session.localStream.audioTrack.enabled() && count("__muteLocal") == 2);
        assertTrue(conf.callManager.audioEnabled);

        conf.findViewById(R.id.video).performClick();
        await(() -> !call.session.activeVideoStream.track.enabled());
        assertFalse(conf.videoEnabled);
        conf.findViewById(R.id.video).performClick();
        await(() -> call.session.activeVideoStream.track.enabled());
        assertTrue(conf.videoEnabled);
    }

    @Test
    public void aCallWhileNotLoggedInShowsTheError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfActivity.class);
        intent.putExtra(a_2.f(9, ""), "alice");
        ConfActivity conf = Robolectric.buildActivity(ConfActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, conf.callManager.call);
        assertEquals(a_2.f(65, ""), text(conf, R.id.status));
    }
}
