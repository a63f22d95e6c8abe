package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the call service, which cannot be had here: one local server that answers the
 * balancer lookup (HTTPS, GET /getNearestHost: the gateway hosts, ";"-separated) and is the
 * gateway (WSS, /platform). It makes its certificate at start and writes it to a trust store
 * for the client (javax.net.ssl.trustStore). Users and passwords come from its own setting
 * (standin.users=user:password,...). The gateway speaks the client's frames (msg/ack/lastrx/
 * id/close), numbers each connection's payloads, acks the client's, resends what the client
 * missed after a reconnect (the id of the connection comes back in the reconnect URL),
 * answers __ping with __pong and login with loginSuccessful or loginFailed.
 */
public class CallServiceStandIn extends Dispatcher {
    /** One client connection; it outlives its socket until the client closes it. */
    public class Session extends WebSocketListener {
        public final String id = UUID.randomUUID().toString();
        public final TreeMap<Integer, String> unacked = new TreeMap<>();
        public final List<JsonObject> received = new CopyOnWriteArrayList<>();
        public WebSocket socket;
        public int seq;
        public int lastClientSeq;
        public int duplicates;
        public boolean closed;
        public boolean resumed;

        public synchronized void send(String name, Object... params) {
            JsonObject payload = new JsonObject();
            payload.addProperty("name", name);
            payload.add("params", JsonParser.parseString(GSON.toJson(params)));
            seq++;
            String frame = "{\"type\":\"msg\",\"seq\":" + seq + ",\"payload\":" + payload + "}";
            unacked.put(seq, frame);
            socket.send(frame);
        }

        public synchronized void onMessage(WebSocket webSocket, String text) {
            JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
            String type = frame.get("type").getAsString();
            int frameSeq = frame.has("seq") ? frame.get("seq").getAsInt() : 0;
            if (type.equals("msg")) {
                webSocket.send("{\"type\":\"ack\",\"seq\":" + frameSeq + "}");
                if (frameSeq <= lastClientSeq) {
                    duplicates++;
                    return;
                }
                lastClientSeq = frameSeq;
                JsonObject payload = frame.getAsJsonObject("payload");
                received.add(payload);
                answer(this, payload);
            } else if (type.equals("ack")) {
                unacked.headMap(frameSeq, true).clear();
            } else if (type.equals("lastrx") && resumed) {
                resumed = false;
                for (String missed : unacked.tailMap(frameSeq, false).values()) {
                    webSocket.send(missed);
                }
            } else if (type.equals("close")) {
                closed = true;
                webSocket.send("{\"type\":\"ack\",\"seq\":" + frameSeq + "}");
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, closed ? "session closed" : "connection closed");
        }

        /** Ends the session from the server's side: a close frame the client acks. */
        public synchronized void close() {
            closed = true;
            socket.send("{\"type\":\"close\",\"seq\":" + (seq + 1) + "}");
        }

        /** Drops the socket (going away) without ending the session. */
        public synchronized void drop() {
            socket.close(1001, "going away");
        }
    }

    private static final com.google.gson.Gson GSON = new com.google.gson.Gson();
    public final MockWebServer server = new MockWebServer();
    public final Map<String, String> users = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public final List<Session> opened = new CopyOnWriteArrayList<>();
    public final File trustStore;
    // Conference sockets: the tokens handed out, and each confirmed socket by its token.
    public final List<String> conferenceTokens = new CopyOnWriteArrayList<>();
    public final Map<String, WebSocket> conferenceSockets = new ConcurrentHashMap<>();
    // The balancer's answer; null: this server.
    public volatile String gateways;
    // The next this many logins are answered loginFailed 503.
    public volatile int serviceErrors;

    public CallServiceStandIn(String userSetting) throws Exception {
        for (String entry : userSetting.split(",")) {
            if (entry.contains(":")) {
                users.put(entry.substring(0, entry.indexOf(':')), entry.substring(entry.indexOf(':') + 1));
            }
        }
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost")
                .build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        server.setDispatcher(this);
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        KeyStore keyStore = KeyStore.getInstance("JKS");
        keyStore.load(null, null);
        keyStore.setCertificateEntry("standin", certificate.certificate());
        trustStore = File.createTempFile("standin", ".jks");
        trustStore.deleteOnExit();
        try (OutputStream out = new FileOutputStream(trustStore)) {
            keyStore.store(out, "changeit".toCharArray());
        }
    }

    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public String hostPort() {
        return "127.0.0.1:" + server.getPort();
    }

    /** Points the client at this server: its balancer host and the trust store. */
    public void useSettings() {
        System.setProperty("balancer.host", hostPort());
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if (path.startsWith("/getNearestHost")) {
            return new MockResponse().setBody(gateways != null ? gateways : hostPort());
        }
        if (path.startsWith("/platform")) {
            String id = request.getRequestUrl().queryParameter("id");
            // A zclient connection is checked first: the gateway offers a peer connection to answer.
            boolean check = "zclient".equals(request.getRequestUrl().queryParameter("client"));
            Session session = id != null ? sessions.get(id) : null;
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                Session current = session;

                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    if (current != null) {
                        synchronized (current) {
                            current.socket = webSocket;
                            current.resumed = true;
                            webSocket.send("{\"type\":\"lastrx\",\"seq\":" + current.lastClientSeq + "}");
                        }
                        return;
                    }
                    current = new Session();
                    sessions.put(current.id, current);
                    opened.add(current);
                    synchronized (current) {
                        current.socket = webSocket;
                        webSocket.send("{\"type\":\"lastrx\",\"seq\":0}");
                        webSocket.send("{\"type\":\"id\",\"id\":\"" + current.id + "\"}");
                        if (check) {
                            current.send("__createPC", "check-" + current.id, SdpAnswer.offer());
                        } else {
                            current.send("__createConnection");
                        }
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    current.onMessage(webSocket, text);
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    current.onClosing(webSocket, code, reason);
                }
            });
        }
        if (path.startsWith("/conference")) {
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                String token;

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    if (token == null && conferenceTokens.contains(text)) {
                        token = text;
                        conferenceSockets.put(token, webSocket);
                        webSocket.send("{\"name\":\"hello\",\"params\":[]}");
                    }
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    webSocket.close(1000, null);
                    if (token != null) {
                        conferenceSockets.remove(token);
                    }
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    if (token != null) {
                        conferenceSockets.remove(token);
                    }
                }
            });
        }
        return new MockResponse().setResponseCode(404);
    }

    /**
     * Gives a call a conference socket (handleSIPInfo with its address and a token); the socket
     * confirms the token with hello, then carries service messages. Returns the token.
     */
    public String openConference(Session session, String callId) {
        String token = UUID.randomUUID().toString();
        conferenceTokens.add(token);
        String body = "{\"url\":\"wss://" + hostPort() + "/conference\",\"rand\":\"" + token + "\"}";
        session.send("handleSIPInfo", callId, "voximplant", "application/json", body);
        return token;
    }

    public void answer(Session session, JsonObject payload) {
        String name = payload.get("name").getAsString();
        JsonArray params = payload.getAsJsonArray("params");
        if (name.equals("__ping")) {
            session.send("__pong");
        } else if (name.equals("login")) {
            String user = params.get(0).getAsString();
            String password = params.get(1).getAsString();
            if (serviceErrors > 0) {
                serviceErrors--;
                session.send("loginFailed", 503);
            } else if (password.equals(users.get(user))) {
                Map<String, Object> oAuth = new TreeMap<>();
                oAuth.put("accessToken", UUID.randomUUID().toString());
                oAuth.put("accessExpire", 3600);
                oAuth.put("refreshToken", UUID.randomUUID().toString());
                oAuth.put("refreshExpire", 86400);
                Map<String, Object> iceConfig = new TreeMap<>();
                iceConfig.put("iceServers", new ArrayList<>());
                Map<String, Object> details = new TreeMap<>();
                details.put("OAuth", oAuth);
                details.put("iceConfig", iceConfig);
                session.send("loginSuccessful", user, details);
            } else {
                session.send("loginFailed", 401);
            }
        } else if (name.equals("__confirmPC")) {
            if (SdpAnswer.answers(params.get(1).getAsString())) {
                session.send("__connectionSuccessful");
                session.send("__destroyPC", params.get(0).getAsString());
            } else {
                session.send("__connectionFailed");
            }
        } else if (name.equals("createCall")) {
            // The far end rings, then answers the offer.
            String callId = params.get(3).getAsString();
            session.send("handleRingOut", callId);
            session.send("handleConnectionConnected", callId, new TreeMap<>(), SdpAnswer.answer(params.get(8).getAsString()));
        } else if (name.equals("ReInvite")) {
            session.send("handleAcceptReinvite", params.get(0).getAsString(), new TreeMap<>(), SdpAnswer.answer(params.get(2).getAsString()));
        } else if (name.equals("disconnectCall")) {
            session.send("handleConnectionDisconnected", params.get(0).getAsString(), new TreeMap<>());
        }
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** Start: see README ("Call-service stand-in"). */
    public static void main(String[] args) throws Exception {
        CallServiceStandIn standIn = new CallServiceStandIn(System.getProperty("standin.users", ""));
        standIn.start(Integer.getInteger("standin.port", 0));
        System.out.println("balancer and gateway: https://" + standIn.hostPort() + " (client: -Dbalancer.host=" + standIn.hostPort() + ")");
        System.out.println("trust store: -Djavax.net.ssl.trustStore=" + standIn.trustStore + " -Djavax.net.ssl.trustStorePassword=changeit");
        Thread.currentThread().join();
    }
}
