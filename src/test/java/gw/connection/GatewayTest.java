package gw.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.call.Client;
import app.call.sdp.SocketClient;
import c.i.a.d.signaling.AddCandidateCommand;
import c.i.a.d.signaling.CallEvent;
import c.i.a.d.signaling.LoginFailedCommand;
import c.i.a.d.signaling.LoginWithCredentialsCommand;
import c.i.a.d.signaling.PendingRequestImpl;
import c.i.a.d.signaling.PingCommand;
import c.i.a.d.signaling.PongCommand;
import com.calls.android.sdk.signaling.transport.Transport;
import com.calls.android.sdk.signaling.transport.TransportErrorListener;
import com.calls.android.sdk.signaling.transport.TransportListener;
import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.IceCandidate;

import signaling.ConnectionState;
import signaling.OpenGatewayRunnable;
import signaling.ReconnectRunnable;
import signaling.SignalingListener;
import signaling.SignalingManager;
import standin.CallServiceStandIn;

/** The gateway transport against the call-service stand-in, then its bookkeeping rules. */
@RunWith(RobolectricTestRunner.class)
public class GatewayTest {
    private CallServiceStandIn standIn;
    private SignalingManager manager;
    private final BlockingQueue<String> notices = new LinkedBlockingQueue<>();
    private final BlockingQueue<CallEvent> messages = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        standIn = new CallServiceStandIn("alice:secret");
        standIn.start(0);
        standIn.useSettings();
        SignalingManager.instance = null;
        manager = SignalingManager.getInstance();
        manager.listeners.add(new SignalingListener() {
            public void onClosed(String reason) {
                notices.add("closed: " + reason);
            }

            public void onConnected() {
                notices.add("connected");
            }

            public void onReconnected() {
                notices.add("reconnected");
            }

            public void onReconnecting() {
                notices.add("reconnecting");
            }
        });
        manager.addMessageListener(message -> messages.add((CallEvent) message));
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    private void open(String... servers) {
        manager.executor.execute(new OpenGatewayRunnable(manager, new SocketClient(), false, new ArrayList<>(Arrays.asList(servers)), false));
    }

    private String notice() throws InterruptedException {
        return notices.poll(10, TimeUnit.SECONDS);
    }

    private CallServiceStandIn.Session session() throws InterruptedException {
        for (int i = 0; i < 100 && standIn.opened.isEmpty(); i++) {
            Thread.sleep(20);
        }
        return standIn.opened.get(0);
    }

    private void awaitReceived(CallServiceStandIn.Session session, int count) throws InterruptedException {
        for (int i = 0; i < 250 && session.received.size() < count; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void connectsThroughTheBalancerAndNotifiesConnectedOnce() throws Exception {
        new Client().connect(false, null);
        assertEquals("connected", notice());
        assertEquals(ConnectionState.CONNECTED, manager.gateway.state);
        assertNull(notices.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void sendsSequencedPayloadsAndDispatchesParsedReplies() throws Exception {
        open(standIn.hostPort());
        assertEquals("connected", notice());
        manager.sendMessage(new LoginWithCredentialsCommand("alice", "wrong", null));
        manager.sendMessage(new LoginWithCredentialsCommand("alice", "secret", null));
        CallServiceStandIn.Session session = session();
        awaitReceived(session, 2);
        assertEquals(2, session.lastClientSeq);
        assertEquals("login", session.received.get(0).get("name").getAsString());
        assertEquals("wrong", session.received.get(0).getAsJsonArray("params").get(1).getAsString());
        CallEvent failed = messages.poll(5, TimeUnit.SECONDS);
        assertEquals(LoginFailedCommand.class, failed.getClass());
        assertEquals(401.0, failed.params.get(0));
        assertEquals("loginSuccessful", messages.poll(5, TimeUnit.SECONDS).name);
        // the stand-in's acks emptied the queue
        assertTrue(manager.gateway.sendQueue.isEmpty());
    }

    @Test
    public void pingsAndReconnectsWithTheGivenIdResendingWhatWasNotReceived() throws Exception {
        open(standIn.hostPort());
        assertEquals("connected", notice());
        GwConnection gateway = manager.gateway;
        assertEquals(30, gateway.pingFuture.getDelay(TimeUnit.SECONDS), 1);
        manager.executor.execute(new PingTask(gateway));
        assertEquals(PongCommand.class, messages.poll(5, TimeUnit.SECONDS).getClass());

        CallServiceStandIn.Session session = session();
        session.drop();
        assertEquals("reconnecting", notice());
        manager.sendMessage(new PingCommand());
        manager.sendMessage(new LoginWithCredentialsCommand("alice", "secret", null));
        assertEquals("reconnected", notice());
        awaitReceived(session, 3);
        assertEquals(1, standIn.opened.size());
        assertEquals(3, session.received.size());
        assertEquals("login", session.received.get(2).get("name").getAsString());
        assertEquals(0, session.duplicates);
        assertEquals("__pong", messages.poll(5, TimeUnit.SECONDS).name);
        assertEquals("loginSuccessful", messages.poll(5, TimeUnit.SECONDS).name);
    }

    @Test
    public void closesFromEitherSideAndFailsOverDeadHosts() throws Exception {
        open(standIn.hostPort());
        assertEquals("connected", notice());
        long start = System.currentTimeMillis();
        manager.executor.execute(new ReconnectRunnable(manager));
        assertEquals("closed: session closed", notice());
        assertTrue(System.currentTimeMillis() - start < 4000);
        assertNull(manager.gateway);

        open(standIn.hostPort());
        assertEquals("connected", notice());
        standIn.opened.get(1).close();
        String closed = notice();
        assertTrue(closed, closed.startsWith("closed: "));

        open("127.0.0.1:" + freePort(), "127.0.0.1:" + freePort());
        closed = notice();
        assertTrue(closed, closed.startsWith("closed: ") && !closed.equals("closed: null"));
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** A transport that keeps what is sent. */
    static class FakeTransport implements Transport {
        final List<String> sent = new ArrayList<>();

        public void connect(Request request) {
        }

        public boolean send(String text) {
            sent.add(text);
            return true;
        }

        public void close() {
        }

        public void setListener(TransportListener listener) {
        }

        public void setErrorListener(TransportErrorListener listener) {
        }

        public String getUrl() {
            return null;
        }

        public String getEndpoint() {
            return "127.0.0.1:1";
        }
    }

    private GwConnection connection(FakeTransport transport) {
        GwConnection connection = new GwConnection(Executors.newSingleThreadScheduledExecutor());
        connection.listener = manager;
        connection.transport = transport;
        connection.state = ConnectionState.CONNECTED;
        return connection;
    }

    @Test
    public void keepsRequestsUntilAckedAndResendsAfterLastRx() {
        FakeTransport transport = new FakeTransport();
        GwConnection connection = connection(transport);
        connection.enqueueRequest(new PingCommand());
        assertTrue(transport.sent.isEmpty());
        new MessageHandlerTask(connection, "{\"type\":\"lastrx\",\"seq\":0}").run();
        assertEquals("{\"type\":\"lastrx\",\"seq\":0}", transport.sent.get(0));
        connection.enqueueRequest(new AddCandidateCommand("call-1", new IceCandidate("0", 0, "candidate:1 1 udp 1 127.0.0.1 9 typ host")));
        connection.enqueueRequest(new PingCommand());
        assertEquals("{\"type\":\"msg\",\"seq\":2,\"payload\":{\"name\":\"__addCandidate\",\"params\":[\"call-1\",\"a\\u003dcandidate:1 1 udp 1 127.0.0.1 9 typ host\",0]}}",
                transport.sent.get(1));
        assertEquals("{\"type\":\"msg\",\"seq\":3,\"payload\":{\"name\":\"__ping\",\"params\":[]}}", transport.sent.get(2));
        new MessageHandlerTask(connection, "{\"type\":\"ack\",\"seq\":1}").run();
        assertEquals(2, connection.sendQueue.size());

        transport.sent.clear();
        connection.state = ConnectionState.RECONNECTING;
        new MessageHandlerTask(connection, "{\"type\":\"lastrx\",\"seq\":2}").run();
        assertEquals(Arrays.asList("{\"type\":\"lastrx\",\"seq\":0}", "{\"type\":\"msg\",\"seq\":3,\"payload\":{\"name\":\"__ping\",\"params\":[]}}"), transport.sent);
        assertEquals(ConnectionState.CONNECTED, connection.state);
        assertEquals(1, connection.sendQueue.size());

        new MessageHandlerTask(connection, "{\"type\":\"id\",\"id\":\"abc\"}").run();
        assertTrue(connection.reconnector.buildRequest().url().toString().endsWith("&id=abc"));
    }

    @Test
    public void acksReceivedPayloadsAndParsesThemThroughTheRegistries() throws Exception {
        FakeTransport transport = new FakeTransport();
        GwConnection connection = connection(transport);
        new MessageHandlerTask(connection, "{\"type\":\"msg\",\"seq\":1,\"payload\":{\"name\":\"loginFailed\",\"params\":[401]}}").run();
        new MessageHandlerTask(connection, "{\"type\":\"msg\",\"seq\":2,\"payload\":{\"name\":\"somethingNew\",\"params\":[]}}").run();
        assertNotNull(connection.ackTimer);
        new SeqUpdateTask(connection).run();
        new SeqUpdateTask(connection).run();
        assertEquals(Arrays.asList("{\"type\":\"ack\",\"seq\":2}"), transport.sent);

        CallEvent known = messages.poll(5, TimeUnit.SECONDS);
        assertTrue(known instanceof LoginFailedCommand);
        assertEquals("loginFailed", known.name);
        CallEvent unknown = messages.poll(5, TimeUnit.SECONDS);
        assertTrue(unknown instanceof PendingRequestImpl);
        assertEquals("somethingNew", unknown.name);
    }
}
