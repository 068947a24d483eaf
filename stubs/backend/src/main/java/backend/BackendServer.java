/*
 * The app's backend stand-in: a small working replacement of the app's server, which can't be
 * had. It serves, on 127.0.0.1, every path the app calls (REST and the websocket), keeps per
 * device what it is sent and gives it back, and answers only from what it holds and from the
 * bundles folder it is given; everything is in memory and gone when it stops.
 *
 * Start:   java -cp <classes and jars> backend.BackendServer --port 8080 --bundles <dir> [--quiet]
 *          (--port 0 takes a free port; the address is printed on start)
 * In tests: BackendServer server = new BackendServer(bundlesDir).start(0); ... server.stop();
 * The app: set its ApiServerUrl preference to server.getApiUrl(), i.e. http://127.0.0.1:<port>/api/
 *
 * Paths the app calls (under /api/; "OTP" = <androidId>/<sha256 hex of androidId+SecretKey>/<TOTP>,
 * checked against the SecretKey handed out, 403 when it doesn't match):
 *   PUT registrationGcm/<id>/getSecretKey  -> {"response":"OK","secretKey":...} (one key per device)
 *   PUT registrationGcm/<id>, instantMessage/<id>, calendarListImport/<id>, addLog/<id> (gzip) -> recorded
 *   PUT callLogImport|contactImport|calendarImport|userContextImport|scenarioContextImport|
 *       schedulerImport|timelineImport/<id>  -> rows held per device
 *   GET scenarioContextExport|schedulerExport|timelineExport/OTP/<cursor> -> held rows stored after
 *       the cursor, 100 a page, with lastSyncUpdateTime and moreDataAvailable
 *   GET scenarioList/<id>/<since>[?scope=s], filesExport/OTP/<since>, filesExport/OTP/<name>/<ts> (zip),
 *       mlExport/... the same -> from the bundles folder (see Bundles for its layout)
 *   GET getCredentials/OTP/S3/<since>, speechAuthExport/OTP/<since> -> credentials made per device
 *   PUT tempCsr/<id>, csr/<id> {"csr":base64 DER} -> {"response":"OK","cert":PEM} signed by its own CA
 *   PUT imapCheck/<id> -> "OK" for an account of mail-accounts.json or addMailAccount, else "NOK"
 *   PUT autoComplete/<id> -> items of autocomplete/<dataType>.json matching the query
 *   GET connectionCheck/<id>; websocket at websocket/<id> (messages recorded as "websocket")
 *   GET status (what a scenario's requestApi asks) -> {"response":"OK","devices":<devices it holds>}
 * At the origin: PUT /assistant-files/<key> (S3 PutObject, path style, with a handed-out access key)
 *   and GET /qrLogin/<session>/<id>/<hash>/<otp> (what a login QR code points at: its text is
 *   qrLoginUrl(session), the app fills in _1_/_2_/_3_) -> 200, or 403 when the OTP doesn't match.
 *
 * For a test or an operator:
 *   POST /push/<androidId>  body: a conversation item (ConversationItem JSON, which may carry meta
 *        commands), or a whole websocket message {"sender","gcmTo","msgId","data":{item}}. Sent as
 *        {"sender":"server","gcmTo":<id>,"msgId":...,"data":item} over the device's websocket, or
 *        queued until it next sends a message there. Answer {"response":"OK","msgId",...,"delivered":n}.
 *   POST /push/<androidId>?via=fcm  same body -> answer carries "fcmData": the data map
 *        ({"msgId","params":"cui-<item>"}) to hand to the app's FCM service as FCM would.
 *   GET /inspect                       devices, connected devices, S3 objects, the CA certificate
 *   GET /inspect/<androidId>           all held for the device
 *   GET /inspect/<androidId>/<kind>    records: registrations, instantMessages, calendarList, logs,
 *        certificates, imapChecks, autoComplete, qrLogins, websocket, pushes; synced rows: callLog,
 *        contacts, calendar, userContext, scenarioContext, scheduler, timeline
 *   GET /inspect/s3/<bucket>/<key>     an uploaded object's bytes
 * The same is at hand in-process: records, entries, push, pushFcm, s3Object, secretKey, ...
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * One port for HTTP and the websocket: a small front reads each connection's request head; a
 * websocket upgrade is answered here, anything else is relayed to the JDK's HttpServer on a
 * loopback port of its own.
 */
public final class BackendServer {

    private static final int MAX_HEAD = 64 * 1024;

    private final Store store = new Store();
    private final Bundles bundles;
    private final CertSigner certSigner = new CertSigner();
    private final Consumer<String> log;
    private final Map<String, Set<WebSocketConnection>> sockets = new ConcurrentHashMap<>();
    private final Set<Socket> openSockets = ConcurrentHashMap.newKeySet();
    private final AtomicLong pushCounter = new AtomicLong();

    private ServerSocket front;
    private HttpServer http;
    private ExecutorService pool;
    private volatile boolean running;

    /**
     * bundlesDir may be null (no scenarios, templates, files or models to serve).
     */
    public BackendServer(Path bundlesDir) {
        this(bundlesDir, message -> {
        });
    }

    public BackendServer(Path bundlesDir, Consumer<String> log) {
        this.log = log;
        this.bundles = new Bundles(bundlesDir, log);
    }

    /**
     * Listens on 127.0.0.1:port (0 = a free port); returns this.
     */
    public synchronized BackendServer start(int port) throws IOException {
        if (running) {
            throw new IllegalStateException("Already started");
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        pool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        http.createContext("/", new Api(this, store, bundles, certSigner, log));
        http.setExecutor(pool);
        http.start();
        front = new ServerSocket(port, 50, loopback);
        running = true;
        Thread acceptor = new Thread(this::acceptLoop, "backend-stand-in-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        log.accept("Backend stand-in listening on " + getApiUrl());
        return this;
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        try {
            front.close();
        } catch (IOException ignored) {
        }
        sockets.values().forEach(set -> set.forEach(WebSocketConnection::close));
        sockets.clear();
        for (Socket socket : openSockets) {
            closeQuietly(socket);
        }
        http.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return front.getLocalPort();
    }

    /**
     * What the app's ApiServerUrl preference is set to.
     */
    public String getApiUrl() {
        return getServerUrl() + "/api/";
    }

    public String getServerUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    // ------------------------------------------------------------------------------------------
    // What it holds, for tests
    // ------------------------------------------------------------------------------------------

    /**
     * The SecretKey handed out to the device, or null.
     */
    public String secretKey(String androidId) {
        return store.secretKey(androidId);
    }

    /**
     * Makes (or returns) the device's SecretKey, as registrationGcm/&lt;id&gt;/getSecretKey does.
     */
    public String registerDevice(String androidId) {
        return store.secretKeyFor(androidId);
    }

    /**
     * What arrived of one kind (see the top of this file), oldest first, each with "receivedAt".
     */
    public List<JsonObject> records(String androidId, String kind) {
        return store.records(androidId, kind);
    }

    /**
     * The synced rows held of one kind (callLog, contacts, calendar, userContext, scenarioContext,
     * scheduler, timeline), in the order they were stored.
     */
    public List<JsonObject> entries(String androidId, String kind) {
        return store.entries(androidId, kind);
    }

    /**
     * Holds a row as if the device had sent it, so the device receives it on its next export.
     */
    public void putEntry(String androidId, String kind, JsonObject entry) {
        store.hold(androidId, kind, Api.keyFieldOf(kind), entry);
    }

    public void addMailAccount(String email, String password) {
        store.putMailAccount(email, password);
    }

    /**
     * The uploaded object's bytes, or null.
     */
    public byte[] s3Object(String bucket, String key) {
        Store.S3Object object = store.s3Object(bucket, key);
        return object == null ? null : object.data.clone();
    }

    /**
     * "&lt;bucket&gt;/&lt;key&gt;" of every uploaded object.
     */
    public List<String> s3Keys() {
        List<String> keys = new ArrayList<>();
        store.s3Objects().forEach(o -> keys.add(o.bucket + "/" + o.key));
        return keys;
    }

    public String s3Bucket() {
        return Store.S3_BUCKET;
    }

    public String caCertificatePem() {
        return certSigner.caCertificatePem();
    }

    /**
     * The text of a login QR code for this server.
     */
    public String qrLoginUrl(String session) {
        return getServerUrl() + "/qrLogin/" + session + "/_1_/_2_/_3_";
    }

    public boolean isConnected(String androidId) {
        Set<WebSocketConnection> set = sockets.get(androidId);
        return set != null && !set.isEmpty();
    }

    // ------------------------------------------------------------------------------------------
    // Pushes
    // ------------------------------------------------------------------------------------------

    /**
     * Sends a conversation item (or a whole websocket message) over the device's websocket, or
     * queues it until the device next sends a message there. Answer: response, msgId, delivered
     * (connections it went to), queued.
     */
    public JsonObject push(String androidId, JsonObject itemOrMessage) {
        JsonObject message = envelope(androidId, itemOrMessage);
        String text = message.toString();
        int delivered = 0;
        for (WebSocketConnection connection : connections(androidId)) {
            try {
                connection.sendText(text);
                delivered++;
            } catch (IOException e) {
                log.accept("Push to " + androidId + " failed: " + e.getMessage());
                connection.close();
            }
        }
        if (delivered == 0) {
            store.addPendingPush(androidId, text);
        }
        JsonObject record = new JsonObject();
        record.addProperty("via", "websocket");
        record.addProperty("delivered", delivered);
        record.add("message", message.deepCopy());
        store.record(androidId, "pushes", record);

        JsonObject answer = Api.answer("OK");
        answer.addProperty("msgId", message.get("msgId").getAsString());
        answer.addProperty("delivered", delivered);
        answer.addProperty("queued", delivered == 0);
        return answer;
    }

    /**
     * The FCM data message for a conversation item, as the app's FCM service reads it: "msgId" and
     * "params" = "cui-" + the item's JSON. Recorded as a push; the caller hands it to the app.
     */
    public Map<String, String> pushFcm(String androidId, JsonObject itemOrMessage) {
        JsonObject message = envelope(androidId, itemOrMessage);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("msgId", message.get("msgId").getAsString());
        data.put("params", "cui-" + message.get("data"));
        JsonObject record = new JsonObject();
        record.addProperty("via", "fcm");
        record.add("message", message.deepCopy());
        store.record(androidId, "pushes", record);
        return data;
    }

    private JsonObject envelope(String androidId, JsonObject itemOrMessage) {
        JsonObject message;
        if (itemOrMessage.has("data") && itemOrMessage.get("data").isJsonObject()) {
            message = itemOrMessage.deepCopy();
        } else {
            message = new JsonObject();
            message.add("data", itemOrMessage.deepCopy());
        }
        JsonObject item = message.getAsJsonObject("data");
        if (!message.has("sender")) {
            message.addProperty("sender", "server");
        }
        if (!message.has("gcmTo")) {
            message.addProperty("gcmTo", androidId);
        }
        if (!message.has("msgId") || message.get("msgId").getAsString().isEmpty()) {
            String msgId = item.has("msgId") && !item.get("msgId").getAsString().isEmpty()
                    ? item.get("msgId").getAsString()
                    : "srv-" + Otp.now() + "-" + pushCounter.incrementAndGet();
            message.addProperty("msgId", msgId);
        }
        return message;
    }

    private List<WebSocketConnection> connections(String androidId) {
        Set<WebSocketConnection> set = sockets.get(androidId);
        return set == null ? List.of() : new ArrayList<>(set);
    }

    // ------------------------------------------------------------------------------------------
    // The front: websocket here, the rest to the HttpServer
    // ------------------------------------------------------------------------------------------

    private void acceptLoop() {
        while (running) {
            try {
                Socket client = front.accept();
                openSockets.add(client);
                pool.execute(() -> serve(client));
            } catch (IOException e) {
                if (running) {
                    log.accept("Accept failed: " + e.getMessage());
                }
            } catch (RuntimeException e) {
                // the pool is shut down: stopping
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            byte[] head = readHead(in);
            if (head == null) {
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            String[] lines = new String(head, StandardCharsets.ISO_8859_1).split("\r\n");
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
                }
            }
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                String[] requestLine = lines[0].split(" ");
                serveWebSocket(client, in, requestLine.length > 1 ? requestLine[1] : "", headers.get("sec-websocket-key"));
            } else {
                relay(client, in, head);
            }
        } catch (IOException e) {
            // the peer went away
        } finally {
            openSockets.remove(client);
            closeQuietly(client);
        }
    }

    /**
     * The request head up to and including the blank line; null when the peer closed first.
     */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int b = in.read();
            if (b < 0) {
                return null;
            }
            head.write(b);
            if (head.size() > MAX_HEAD) {
                throw new IOException("Request head too large");
            }
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toByteArray();
    }

    private void relay(Socket client, InputStream clientIn, byte[] head) throws IOException {
        try (Socket upstream = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
            openSockets.add(upstream);
            OutputStream upstreamOut = upstream.getOutputStream();
            upstreamOut.write(head);
            upstreamOut.flush();
            Future<?> back = pool.submit(() -> {
                try {
                    copy(upstream.getInputStream(), client.getOutputStream());
                } catch (IOException ignored) {
                } finally {
                    closeQuietly(client);
                }
            });
            try {
                copy(clientIn, upstreamOut);
                upstream.shutdownOutput();
                back.get(30, TimeUnit.SECONDS);
            } catch (Exception ignored) {
            } finally {
                openSockets.remove(upstream);
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[16 * 1024];
        int n;
        while ((n = in.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
            out.flush();
        }
    }

    private void serveWebSocket(Socket client, InputStream in, String path, String key) throws IOException {
        List<String> segments = Api.segments(path.contains("?") ? path.substring(0, path.indexOf('?')) : path);
        int at = segments.indexOf("websocket");
        if (key == null || at < 0 || at != segments.size() - 2) {
            client.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                    .getBytes(StandardCharsets.ISO_8859_1));
            return;
        }
        String androidId = segments.get(at + 1);
        WebSocketConnection connection = new WebSocketConnection(androidId, client, in);
        connection.handshake(key);
        sockets.computeIfAbsent(androidId, id -> ConcurrentHashMap.newKeySet()).add(connection);
        log.accept("Websocket open: " + androidId);
        try {
            connection.readLoop(text -> onWebSocketText(connection, text));
        } finally {
            Set<WebSocketConnection> set = sockets.get(androidId);
            if (set != null) {
                set.remove(connection);
            }
            log.accept("Websocket closed: " + androidId);
        }
    }

    /**
     * Records the message; then the pushes queued for the device go out on this connection.
     */
    private void onWebSocketText(WebSocketConnection connection, String text) {
        JsonObject record;
        try {
            JsonElement json = JsonParser.parseString(text);
            record = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            if (!json.isJsonObject()) {
                record.addProperty("text", text);
            }
        } catch (RuntimeException e) {
            record = new JsonObject();
            record.addProperty("text", text);
        }
        store.record(connection.androidId, "websocket", record);
        for (String pending : store.takePendingPushes(connection.androidId)) {
            try {
                connection.sendText(pending);
            } catch (IOException e) {
                store.addPendingPush(connection.androidId, pending);
            }
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    // ------------------------------------------------------------------------------------------
    // Main
    // ------------------------------------------------------------------------------------------

    public static void main(String[] args) throws Exception {
        int port = 8080;
        Path bundlesDir = null;
        boolean quiet = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port":
                    port = Integer.parseInt(args[++i]);
                    break;
                case "--bundles":
                    bundlesDir = Paths.get(args[++i]).toAbsolutePath();
                    break;
                case "--quiet":
                    quiet = true;
                    break;
                default:
                    System.err.println("Usage: BackendServer [--port <port, 0 = free>] [--bundles <dir>] [--quiet]");
                    System.exit(2);
            }
        }
        Consumer<String> log = quiet ? message -> {
        } : message -> System.out.println("[backend] " + message);
        BackendServer server = new BackendServer(bundlesDir, log).start(port);
        System.out.println("Backend stand-in: ApiServerUrl = " + server.getApiUrl()
                + (bundlesDir == null ? " (no bundles folder)" : " (bundles: " + bundlesDir + ")"));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
