// A stand-in for the app's order socket server ("wss://msg1.shopmsg.example:8498",
// socket/WebSocketManager), which cannot be had here. It listens on 127.0.0.1:8498 with TLS, using
// a certificate for msg1.shopmsg.example made in memory at start (okhttp-tls), and serves web
// sockets through MockWebServer's upgrade. trustCertificate() makes the JVM's default SSLContext
// trust that certificate (on top of the platform's), since the app connects with
// SSLSocketFactory.getDefault(); the test JVM finds the host on loopback through
// stubs/server/hosts (-Djdk.net.hosts.file in surefire's argLine).
//
// It speaks the app's protocol from state. Frames are the JSON of the app's beans: the app sends
// socket/bean/Request {"type","action","seqId","body","needResponse"} and reads
// socket/bean/MessageBean {"type","action","seqId","needResponse","response":[MessageData...]}.
// - AUTH (type 0): accepted when the token in its AuthInfo body is one the test gave to
//   acceptToken (the logged-in token), or one the check given to acceptTokens passes (the API
//   server's live sessions); the reply is a type-0 frame with the same seqId. An unknown
//   token gets no reply: the connection is closed with code 4001.
// - HEARTBEAT (type 1) and SYNC (type 2) from an authenticated connection are answered by seqId
//   with the same type; SYNC's response lists the pushed items whose receipt has not come yet.
// - MESSAGE (type 3) is the app's receipt of a push (same seqId, body {"order_id"}): the push is
//   then acknowledged. PING (type 4) is the app's answer to ping().
// Every frame the app sends is kept (received). push() sends the test's items to the
// authenticated app as a type-5 message; nothing is sent that the test did not push.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.net.ssl.SSLContext;

import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class SocketServer {

    /** The host and port of the app's socket URL. */
    public static final String HOST = "msg1.shopmsg.example";
    public static final int PORT = 8498;

    private static final int AUTH_FAILED = 4001;

    // ---- state ----
    private final List<String> tokens = new ArrayList<>();                  // tokens AUTH accepts
    private Predicate<String> tokenCheck = token -> false;                  // and those this passes
    private final List<JsonObject> received = new ArrayList<>();            // every frame the app sent
    private final Map<String, List<Map<String, Object>>> unacknowledged = new LinkedHashMap<>(); // push seqId -> items
    private final Map<String, JsonObject> receipts = new LinkedHashMap<>(); // push seqId -> the app's receipt
    private WebSocket app;  // the connection that passed AUTH last, until it closes
    private long nextSeq = 1;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final MockWebServer server = new MockWebServer();

    private static HeldCertificate certificate;

    /**
     * Makes the certificate for msg1.shopmsg.example (once a JVM) and the default SSLContext trust
     * it. The app's SSLSocketFactory.getDefault() keeps the first factory it gets, so call this
     * before the app first connects (the test harness does, as it starts).
     */
    public static synchronized void trustCertificate() {
        if (certificate != null) return;
        certificate = new HeldCertificate.Builder()
                .commonName(HOST)
                .addSubjectAlternativeName(HOST)
                .build();
        SSLContext.setDefault(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate())
                .addPlatformTrustedCertificates()
                .build().sslContext());
    }

    /**
     * Starts the server on 127.0.0.1:8498 with the certificate for msg1.shopmsg.example, which the
     * default SSLContext trusts.
     */
    public static SocketServer start() throws IOException {
        trustCertificate();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate)
                .build();

        SocketServer s = new SocketServer();
        s.server.useHttps(serverCertificates.sslSocketFactory(), false);
        s.server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!"websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().withWebSocketUpgrade(s.new Connection());
            }
        });
        // The port is fixed (the app's URL names it): while another test run on this machine holds
        // it, wait for it to be free, for up to two minutes.
        for (long end = System.currentTimeMillis() + 120000; ; ) {
            try (ServerSocket probe = new ServerSocket()) {
                probe.setReuseAddress(true);
                probe.bind(new InetSocketAddress("127.0.0.1", PORT));
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
        s.server.start(InetAddress.getByName("127.0.0.1"), PORT);
        return s;
    }

    public String url() { return "wss://" + HOST + ":" + PORT; }

    /** Closes the connections and stops listening. */
    public void stop() throws IOException {
        server.shutdown();
    }

    public static void main(String[] args) throws IOException {
        SocketServer s = start();
        System.out.println("SocketServer listening on " + s.url() + " (127.0.0.1)");
    }

    // ---- seeding and reading state (for tests) ----

    /** Lets AUTH pass with that token (the token of the logged-in session). */
    public synchronized void acceptToken(String token) { tokens.add(token); }

    /** Lets AUTH pass with every token the check passes (e.g. the API server's live sessions). */
    public synchronized void acceptTokens(Predicate<String> check) { tokenCheck = check; }

    /** True while a connection that passed AUTH is open. */
    public synchronized boolean authenticated() { return app != null; }

    /** The frames the app sent with that action ("auth", "heartbeat", "sync", "message", "ping"), in order. */
    public synchronized List<JsonObject> received(String action) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject frame : received) {
            if (action.equals(str(frame, "action"))) list.add(frame.deepCopy());
        }
        return list;
    }

    /** The app's receipt of the push with that seqId, or null while none came. */
    public synchronized JsonObject receipt(String seqId) {
        JsonObject frame = receipts.get(seqId);
        return frame == null ? null : frame.deepCopy();
    }

    /**
     * One pushed item with the fields the app's MessageData reads first; put more (msg_uid,
     * pay_type, start_time, model, suid, is_youpin, is_play, ways) into the returned map.
     */
    public static Map<String, Object> item(String orderId, int mold, String voiceMsg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_id", orderId);
        m.put("mold", mold);
        m.put("voice_msg", voiceMsg);
        return m;
    }

    /**
     * Pushes the items to the authenticated app as one message (type 5); each gets a msg_id and a
     * create_time when it has none. Returns the message's seqId, which the app's receipt carries.
     */
    @SafeVarargs
    public final synchronized String push(Map<String, Object>... items) {
        if (app == null) throw new IllegalStateException("no authenticated connection to push to");
        String seqId = seq();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> m = new LinkedHashMap<>(item);
            m.putIfAbsent("msg_id", seqId + "-" + (list.size() + 1));
            m.putIfAbsent("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            list.add(m);
        }
        unacknowledged.put(seqId, list);
        app.send(gson.toJson(frame(5, "message", seqId, true, list)));
        return seqId;
    }

    /** Sends a server ping (type 4) to the authenticated app; returns its seqId. */
    public synchronized String ping() {
        if (app == null) throw new IllegalStateException("no authenticated connection to ping");
        String seqId = seq();
        app.send(gson.toJson(frame(4, "ping", seqId, true, null)));
        return seqId;
    }

    // ---- the socket ----

    /** One connection from the app. */
    private final class Connection extends WebSocketListener {
        private boolean authed;

        @Override
        public void onMessage(WebSocket socket, String text) {
            synchronized (SocketServer.this) {
                JsonObject frame;
                try {
                    frame = new JsonParser().parse(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    return; // not a frame of the app's protocol
                }
                received.add(frame);
                String action = str(frame, "action");
                String seqId = str(frame, "seqId");
                if ("auth".equals(action)) {
                    JsonElement body = frame.get("body");
                    String token = body != null && body.isJsonObject() ? str(body.getAsJsonObject(), "token") : "";
                    if (token.isEmpty() || !(tokens.contains(token) || tokenCheck.test(token))) {
                        socket.close(AUTH_FAILED, "auth failed");
                        return;
                    }
                    authed = true;
                    app = socket;
                    reply(socket, frame, null);
                } else if (!authed) {
                    socket.close(AUTH_FAILED, "not authenticated");
                } else if ("heartbeat".equals(action)) {
                    reply(socket, frame, null);
                } else if ("sync".equals(action)) {
                    List<Map<String, Object>> pending = new ArrayList<>();
                    for (List<Map<String, Object>> items : unacknowledged.values()) pending.addAll(items);
                    reply(socket, frame, pending);
                } else if ("message".equals(action)) {
                    if (unacknowledged.remove(seqId) != null) receipts.put(seqId, frame);
                }
                // "ping" is the app's answer to ping(): kept in received, nothing to answer.
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
            closed(socket);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            closed(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            closed(socket);
        }

        private void closed(WebSocket socket) {
            synchronized (SocketServer.this) {
                authed = false;
                if (app == socket) app = null;
            }
        }
    }

    /** Answers a request with its own type, action and seqId. */
    private void reply(WebSocket socket, JsonObject request, Object response) {
        int type = request.has("type") ? request.get("type").getAsInt() : 0;
        socket.send(gson.toJson(frame(type, str(request, "action"), str(request, "seqId"), false, response)));
    }

    private static Map<String, Object> frame(int type, String action, String seqId, boolean needResponse, Object response) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("action", action);
        m.put("seqId", seqId);
        m.put("needResponse", needResponse);
        if (response != null) m.put("response", response);
        return m;
    }

    private String seq() { return "s" + nextSeq++; }

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
