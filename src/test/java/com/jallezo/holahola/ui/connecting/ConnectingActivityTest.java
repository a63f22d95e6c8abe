package com.jallezo.holahola.ui.connecting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.call.Authenticator;
import app.call.Client;
import app.call.ConnectionState;
import app.call.Dispatch;
import app.call.MessageTask;
import app.call.ReconnectRunnable;
import app.client.sdk.api.ErrorCode;
import app.client.sdk.api.RequestCallback;
import app.client.sdk.call.events.LoginEvent;
import app.client.sdk.call.events.LoginFailedEvent;
import app.client.sdk.call.events.ResetEvent;
import app.core.AppHolder;
import c.i.a.d.signaling.CallEvent;
import c.i.a.d.signaling.LoginFailedCommand;
import c.i.a.d.signaling.LoginSuccessfulCommand;

import com.jallezo.holahola.R;
import com.jallezo.holahola.ui.conf.ConfActivity;
import com.jallezo.holahola.ui.conf.PercentFrameLayout;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import signaling.SignalingManager;
import standin.CallServiceStandIn;

/** Logging in from ConnectingActivity against the call-service stand-in, then the login rules. */
@RunWith(RobolectricTestRunner.class)
public class ConnectingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CallServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new CallServiceStandIn("alice:secret");
        standIn.start(0);
        standIn.useSettings();
        SignalingManager.instance = null;
        AppHolder.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    private ActivityController<ConnectingActivity> start(String password) {
        Intent intent = new Intent(app, ConnectingActivity.class);
        // the extras' keys are hidden strings: the decoder stand-in gives their numbers
        intent.putExtra("119", "alice");
        intent.putExtra("1485", password);
        return Robolectric.buildActivity(ConnectingActivity.class, intent).setup();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static String message(ConnectingActivity activity) {
        return ((TextView) activity.findViewById(R.id.message)).getText().toString();
    }

    private Client client() {
        return AppHolder.getInstance().session.client;
    }

    @Test
    public void logsInAsksForPermissionsThenOpensTheConferenceScreen() throws Exception {
        ActivityController<ConnectingActivity> controller = start("secret");
        await(() -> shadowOf(controller.get()).getLastRequestedPermission() != null);
        assertEquals(ConnectionState.LOGGED_IN, client().authenticator.state);
        assertEquals("login", standIn.opened.get(0).received.get(0).get("name").getAsString());
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        controller.pause().resume();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());

        ConfActivity conf = Robolectric.buildActivity(ConfActivity.class, next).setup().get();
        assertEquals("alice", ((TextView) conf.findViewById(R.id.user_name)).getText().toString());
        assertTrue(conf.findViewById(R.id.remote_video_layout) instanceof PercentFrameLayout);
        assertTrue(conf.findViewById(R.id.local_video_layout) instanceof PercentFrameLayout);
        assertNotNull(conf.findViewById(R.id.status));
        assertNotNull(conf.findViewById(R.id.hangup));
        assertNotNull(conf.findViewById(R.id.mute));
        assertNotNull(conf.findViewById(R.id.video));
    }

    @Test
    public void showsAWrongPasswordAndStays() throws Exception {
        ConnectingActivity activity = start("wrong").get();
        await(() -> !message(activity).isEmpty());
        assertEquals("Login failed: 401", message(activity));
        assertFalse(activity.isFinishing());
        assertEquals(ConnectionState.CONNECTED, client().authenticator.state);
        assertFalse(client().authenticator.reconnectScheduled);
    }

    @Test
    public void showsThatTheServiceIsUnreachable() throws Exception {
        standIn.stop();
        ConnectingActivity activity = start("secret").get();
        await(() -> !message(activity).isEmpty());
        assertEquals("Connection failed: request to balancer is failed", message(activity));
        assertEquals(ConnectionState.DISCONNECTED, client().authenticator.state);
    }

    @Test
    public void reconnectsAndLogsInAgainAfterAServiceError() throws Exception {
        standIn.serviceErrors = 1;
        ConnectingActivity activity = start("secret").get();
        await(() -> !message(activity).isEmpty());
        assertEquals("Login failed: 503", message(activity));
        Authenticator authenticator = client().authenticator;
        assertTrue(authenticator.reconnectScheduled);
        assertEquals(5, authenticator.reconnectTimer.getDelay(TimeUnit.SECONDS), 1);
        // the reconnect is due now rather than in 5 s
        authenticator.reconnectTimer.cancel(false);
        authenticator.scheduler.executor.execute(new ReconnectRunnable(authenticator));
        await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(ConnectionState.LOGGED_IN, authenticator.state);
        assertEquals(2, standIn.opened.size());
    }

    @Test
    public void clearsTheSessionAndFailsPendingRequestsWhenTheConnectionCloses() throws Exception {
        ConnectingActivity activity = start("secret").get();
        await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        Client client = client();
        assertEquals("alice", client.session);
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        client.eventDispatcher.listeners.add(results::add);
        client.pendingCallbacks.put("request", new RequestCallback() {
            public void onSuccess() {
                results.add("success");
            }

            public void onError(ErrorCode code) {
                results.add(code);
            }
        });
        standIn.opened.get(0).close();
        await(() -> client.authenticator.state == ConnectionState.DISCONNECTED && client.session == null);
        assertEquals(ErrorCode.CONNECTION_CLOSED, results.poll(5, TimeUnit.SECONDS));
        assertTrue(results.poll(5, TimeUnit.SECONDS) instanceof ResetEvent);
        assertTrue(client.pendingCallbacks.isEmpty());
        assertNull(Dispatch.session);
    }

    private static CallEvent reply(CallEvent event, Object... params) {
        for (Object param : params) {
            event.params.add(param);
        }
        return event;
    }

    @Test
    public void actsOnLoginRepliesOnlyWhileTryingToLogIn() throws Exception {
        Client client = new Client();
        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        client.eventDispatcher.listeners.add(events::add);
        client.authenticator.state = ConnectionState.CONNECTED;
        new MessageTask(client, reply(new LoginSuccessfulCommand(), "alice")).run();
        assertEquals(ConnectionState.CONNECTED, client.authenticator.state);

        client.authenticator.state = ConnectionState.TRY_LOGIN;
        new MessageTask(client, reply(new LoginFailedCommand(), 403.0)).run();
        assertEquals(ConnectionState.CONNECTED, client.authenticator.state);
        assertFalse(client.authenticator.reconnectScheduled);
        assertEquals(403, ((LoginFailedEvent) events.poll(5, TimeUnit.SECONDS)).code);

        client.authenticator.state = ConnectionState.TRY_LOGIN;
        new MessageTask(client, reply(new LoginFailedCommand(), 500.0)).run();
        assertTrue(client.authenticator.reconnectScheduled);
        assertEquals(500, ((LoginFailedEvent) events.poll(5, TimeUnit.SECONDS)).code);
        client.authenticator.reconnectTimer.cancel(false);

        client.authenticator.state = ConnectionState.TRY_LOGIN;
        new MessageTask(client, reply(new LoginSuccessfulCommand(), "alice")).run();
        assertEquals(ConnectionState.LOGGED_IN, client.authenticator.state);
        assertEquals("alice", ((LoginEvent) events.poll(5, TimeUnit.SECONDS)).displayName);
        assertNull(events.poll(200, TimeUnit.MILLISECONDS));
    }
}
