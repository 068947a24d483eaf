/*
 * Part of the app's backend stand-in (a small working replacement of the app's server, which
 * can't be had): the HTTP paths the app calls, plus /push, /inspect and the S3 bucket.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.spongycastle.cert.X509CertificateHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;

/**
 * Routes by the first path segment after an optional "api" (the app's ApiServerUrl is
 * http://127.0.0.1:&lt;port&gt;/api/). Every answer is built from what the store and the bundles
 * folder hold.
 */
final class Api implements HttpHandler {

    /**
     * Rows per export page.
     */
    static final int PAGE_SIZE = 100;

    /**
     * Sending path -> {kind, list name in the body, field that identifies a row}.
     */
    static final Map<String, String[]> IMPORTS = Map.of(
            "callLogImport", new String[]{"callLog", "callLogEntries", "_id"},
            "contactImport", new String[]{"contacts", "contactEntries", "_id"},
            "calendarImport", new String[]{"calendar", "calendarEntries", "_id"},
            "userContextImport", new String[]{"userContext", "userContextEntries", "_id"},
            "scenarioContextImport", new String[]{"scenarioContext", "scenarioContextEntries", "key"},
            "schedulerImport", new String[]{"scheduler", "schedulerEntries", "uuid"},
            "timelineImport", new String[]{"timeline", "timelineEntries", "uuid"});

    /**
     * Receiving path -> {kind, list name in the answer}.
     */
    static final Map<String, String[]> EXPORTS = Map.of(
            "scenarioContextExport", new String[]{"scenarioContext", "scenarioContextEntries"},
            "schedulerExport", new String[]{"scheduler", "schedulerEntries"},
            "timelineExport", new String[]{"timeline", "timelineEntries"});

    private final BackendServer server;
    private final Store store;
    private final Bundles bundles;
    private final CertSigner certSigner;
    private final Consumer<String> log;

    Api(BackendServer server, Store store, Bundles bundles, CertSigner certSigner, Consumer<String> log) {
        this.server = server;
        this.store = store;
        this.bundles = bundles;
        this.certSigner = certSigner;
        this.log = log;
    }

    static String keyFieldOf(String kind) {
        for (String[] info : IMPORTS.values()) {
            if (info[0].equals(kind)) {
                return info[2];
            }
        }
        throw new IllegalArgumentException("Unknown kind: " + kind);
    }

    @Override
    public void handle(HttpExchange exchange) {
        try {
            route(exchange);
        } catch (IllegalArgumentException e) {
            log.accept("Bad request " + exchange.getRequestURI() + ": " + e.getMessage());
            try {
                sendJson(exchange, 400, answer("BAD_REQUEST"));
            } catch (IOException ignored) {
            }
        } catch (Exception e) {
            log.accept("Error in " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + ": " + e);
            try {
                sendJson(exchange, 500, answer("SERVER_ERROR"));
            } catch (IOException ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        List<String> all = segments(exchange.getRequestURI().getRawPath());
        List<String> s = !all.isEmpty() && all.get(0).equals("api") ? all.subList(1, all.size()) : all;
        byte[] body = exchange.getRequestBody().readAllBytes();
        log.accept(method + " " + exchange.getRequestURI().getPath() + " (" + body.length + " bytes)");
        String first = s.isEmpty() ? "" : s.get(0);
        String id = s.size() > 1 ? s.get(1) : null;
        boolean put = method.equals("PUT") || method.equals("POST");
        boolean get = method.equals("GET");

        if (IMPORTS.containsKey(first) && put && s.size() == 2) {
            String[] info = IMPORTS.get(first);
            JsonObject json = parseObject(body);
            JsonElement list = json == null ? null : json.get(info[1]);
            if (list == null || !list.isJsonArray()) {
                sendJson(exchange, 400, answer("BAD_REQUEST"));
                return;
            }
            for (JsonElement entry : list.getAsJsonArray()) {
                if (entry.isJsonObject()) {
                    store.hold(id, info[0], info[2], entry.getAsJsonObject());
                }
            }
            sendJson(exchange, 200, answer("OK"));
        } else if (EXPORTS.containsKey(first) && get && s.size() == 5) {
            if (!store.checkOtp(id, s.get(2), s.get(3))) {
                forbidden(exchange);
                return;
            }
            String[] info = EXPORTS.get(first);
            sendJson(exchange, 200, store.exportPage(id, info[0], info[1], parseLong(s.get(4)), PAGE_SIZE));
        } else if (first.equals("connectionCheck") && get && s.size() == 2) {
            sendJson(exchange, 200, answer("OK"));
        } else if (first.equals("status") && get && s.size() == 1) {
            JsonObject answer = answer("OK");
            answer.addProperty("devices", store.deviceIds().size());
            sendJson(exchange, 200, answer);
        } else if (first.equals("registrationGcm") && put && (s.size() == 2 || (s.size() == 3 && s.get(2).equals("getSecretKey")))) {
            JsonObject json = parseObject(body);
            if (json == null) {
                sendJson(exchange, 400, answer("BAD_REQUEST"));
                return;
            }
            store.record(id, "registrations", json);
            JsonObject answer = answer("OK");
            if (s.size() == 3) {
                answer.addProperty("secretKey", store.secretKeyFor(id));
            }
            sendJson(exchange, 200, answer);
        } else if ((first.equals("instantMessage") || first.equals("calendarListImport")) && put && s.size() == 2) {
            JsonObject json = parseObject(body);
            if (json == null) {
                sendJson(exchange, 400, answer("BAD_REQUEST"));
                return;
            }
            store.record(id, first.equals("instantMessage") ? "instantMessages" : "calendarList", json);
            sendJson(exchange, 200, answer("OK"));
        } else if (first.equals("scenarioList") && get && s.size() == 3) {
            String scope = query(exchange, "scope");
            if (scope != null && scope.isEmpty()) {
                scope = null;
            }
            if (scope != null && !Bundles.isPlainName(scope)) {
                sendJson(exchange, 400, answer("BAD_REQUEST"));
                return;
            }
            sendJson(exchange, 200, bundles.scenarioList(parseLong(s.get(2)), scope));
        } else if (first.equals("getCredentials") && get && s.size() == 6) {
            if (!store.checkOtp(id, s.get(2), s.get(3))) {
                forbidden(exchange);
                return;
            }
            if (!s.get(4).equals("S3")) {
                sendJson(exchange, 404, answer("NOT_FOUND"));
                return;
            }
            Store.Device device = store.s3CredentialsFor(id);
            JsonObject credentials = new JsonObject();
            if (device.s3IssuedAt > parseLong(s.get(5))) {
                credentials.addProperty("s3_access_key", device.s3AccessKey);
                credentials.addProperty("s3_secret_key", device.s3SecretKey);
                credentials.addProperty("s3_default_bucket_name", Store.S3_BUCKET);
            }
            JsonObject answer = answer("OK");
            answer.add("credentials", credentials);
            answer.addProperty("lastSyncUpdateTime", device.s3IssuedAt);
            sendJson(exchange, 200, answer);
        } else if (first.equals("speechAuthExport") && get && s.size() == 5) {
            if (!store.checkOtp(id, s.get(2), s.get(3))) {
                forbidden(exchange);
                return;
            }
            Store.Device device = store.speechCredentialsFor(id);
            JsonObject answer = answer("OK");
            if (device.speechIssuedAt > parseLong(s.get(4))) {
                answer.add("credentials", device.speechCredentials.deepCopy());
            }
            answer.addProperty("lastSyncUpdateTime", device.speechIssuedAt);
            sendJson(exchange, 200, answer);
        } else if ((first.equals("filesExport") || first.equals("mlExport")) && get && (s.size() == 5 || s.size() == 6)) {
            if (!store.checkOtp(id, s.get(2), s.get(3))) {
                forbidden(exchange);
                return;
            }
            String kind = first.equals("filesExport") ? "files" : "models";
            if (s.size() == 5) {
                JsonObject answer = answer("OK");
                answer.add(kind, bundles.bundleTimes(kind, parseLong(s.get(4))));
                sendJson(exchange, 200, answer);
            } else {
                byte[] zip = bundles.bundleZip(kind, s.get(4));
                if (zip == null) {
                    sendJson(exchange, 404, answer("NOT_FOUND"));
                } else {
                    send(exchange, 200, "application/zip", zip);
                }
            }
        } else if (first.equals("addLog") && put && s.size() == 2) {
            JsonObject record = new JsonObject();
            record.addProperty("size", body.length);
            record.addProperty("text", new String(gunzipIfGzip(body), StandardCharsets.UTF_8));
            store.record(id, "logs", record);
            sendJson(exchange, 200, answer("OK"));
        } else if ((first.equals("csr") || first.equals("tempCsr")) && put && s.size() == 2) {
            handleCsr(exchange, id, first.equals("tempCsr"), body);
        } else if (first.equals("imapCheck") && put && s.size() == 2) {
            JsonObject json = parseObject(body);
            if (json == null) {
                sendJson(exchange, 400, answer("BAD_REQUEST"));
                return;
            }
            String email = string(json, "email");
            String password = string(json, "password");
            JsonElement bundled = email == null ? null : bundles.mailAccounts().get(email.trim());
            boolean ok = store.checkMailAccount(email, password)
                    || (bundled != null && password != null && password.equals(bundled.getAsString()));
            JsonObject record = new JsonObject();
            record.addProperty("email", email);
            record.addProperty("accountType", string(json, "accountType"));
            record.addProperty("response", ok ? "OK" : "NOK");
            store.record(id, "imapChecks", record);
            sendJson(exchange, 200, answer(ok ? "OK" : "NOK"));
        } else if (first.equals("autoComplete") && put && s.size() == 2) {
            JsonObject json = parseObject(body);
            if (json == null) {
                sendJson(exchange, 400, answer("BAD_REQUEST"));
                return;
            }
            String base64Query = string(json, "base64Query");
            String query = base64Query == null ? "" : new String(Base64.getMimeDecoder().decode(base64Query), StandardCharsets.UTF_8).trim();
            store.record(id, "autoComplete", json);
            JsonObject answer = answer("OK");
            answer.add("autoCompleteList", bundles.autoComplete(string(json, "dataType"), query));
            answer.add("requestTimestamp", json.has("requestTimestamp") ? json.get("requestTimestamp") : JsonParser.parseString("0"));
            sendJson(exchange, 200, answer);
        } else if (first.equals("qrLogin") && get && s.size() == 5) {
            String deviceId = s.get(2);
            boolean ok = store.checkOtp(deviceId, s.get(3), s.get(4));
            JsonObject record = new JsonObject();
            record.addProperty("session", s.get(1));
            record.addProperty("ok", ok);
            store.record(deviceId, "qrLogins", record);
            if (ok) {
                JsonObject answer = answer("OK");
                answer.addProperty("session", s.get(1));
                sendJson(exchange, 200, answer);
            } else {
                forbidden(exchange);
            }
        } else if (first.equals("push") && put && s.size() == 2) {
            JsonObject json = parseObject(body);
            if (json == null) {
                sendJson(exchange, 400, answer("BAD_REQUEST"));
                return;
            }
            if ("fcm".equals(query(exchange, "via"))) {
                Map<String, String> data = server.pushFcm(id, json);
                JsonObject answer = answer("OK");
                answer.addProperty("msgId", data.get("msgId"));
                JsonObject fcmData = new JsonObject();
                data.forEach(fcmData::addProperty);
                answer.add("fcmData", fcmData);
                sendJson(exchange, 200, answer);
            } else {
                sendJson(exchange, 200, server.push(id, json));
            }
        } else if (first.equals("inspect") && get) {
            inspect(exchange, s);
        } else if (first.equals(Store.S3_BUCKET) && s.size() > 1) {
            handleS3Put(exchange, method, String.join("/", s.subList(1, s.size())), body);
        } else {
            sendJson(exchange, 404, answer("NOT_FOUND"));
        }
    }

    private void handleCsr(HttpExchange exchange, String androidId, boolean temporary, byte[] body) throws IOException {
        JsonObject json = parseObject(body);
        String csr = json == null ? null : string(json, "csr");
        if (csr == null) {
            sendJson(exchange, 400, answer("BAD_REQUEST"));
            return;
        }
        JsonObject record = new JsonObject();
        record.addProperty("temporary", temporary);
        try {
            X509CertificateHolder cert = certSigner.sign(Base64.getMimeDecoder().decode(csr), androidId, temporary);
            record.addProperty("subject", cert.getSubject().toString());
            record.addProperty("serial", cert.getSerialNumber().toString());
            record.addProperty("notAfter", cert.getNotAfter().getTime());
            store.record(androidId, "certificates", record);
            JsonObject answer = answer("OK");
            answer.addProperty("cert", CertSigner.pem(cert.getEncoded()));
            sendJson(exchange, 200, answer);
        } catch (CertSigner.BadRequestException | IllegalArgumentException e) {
            int code = e instanceof CertSigner.BadRequestException ? ((CertSigner.BadRequestException) e).code : 400;
            record.addProperty("error", e.getMessage());
            store.record(androidId, "certificates", record);
            sendJson(exchange, code, answer(code == 403 ? "FORBIDDEN" : "BAD_REQUEST"));
        }
    }

    /**
     * PutObject, path-style, as the AWS SDK sends it: the access key of the Authorization header
     * must be one handed out; an aws-chunked body is unwrapped; the ETag is the content's MD5,
     * which the SDK checks.
     */
    private void handleS3Put(HttpExchange exchange, String method, String key, byte[] body) throws Exception {
        // In this stub only PUT is served on the bucket path, and any other method, GET and DELETE
        // included, gets 405, unlike S3, which also serves reads and deletes of objects at the
        // same path.
        if (!method.equals("PUT")) {
            send(exchange, 405, "application/xml", s3Error("MethodNotAllowed"));
            return;
        }
        // Only the access key named in the Authorization header is checked, against those the
        // store handed out, and the request signature is never verified, unlike S3, which rejects
        // a request whose signature doesn't match the secret key.
        if (!store.isS3AccessKey(accessKeyOf(exchange))) {
            send(exchange, 403, "application/xml", s3Error("InvalidAccessKeyId"));
            return;
        }
        String sha256 = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        // The x-amz-content-sha256 header is used only to detect a streaming body and is never
        // compared with the payload's hash, unlike S3, which rejects a request whose content hash
        // doesn't match.
        byte[] data = (sha256 != null && sha256.startsWith("STREAMING-")) || (encoding != null && encoding.contains("aws-chunked"))
                ? decodeAwsChunked(body) : body;
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            md5.append(String.format("%02x", b & 0xff));
        }
        store.putS3Object(new Store.S3Object(Store.S3_BUCKET, key, data, md5.toString(),
                exchange.getRequestHeaders().getFirst("Content-Type"), Otp.now()));
        exchange.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
        exchange.sendResponseHeaders(200, -1);
    }

    private static String accessKeyOf(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null) {
            return null;
        }
        int at = authorization.indexOf("Credential=");
        if (at >= 0) {
            String rest = authorization.substring(at + "Credential=".length());
            int slash = rest.indexOf('/');
            return slash < 0 ? rest : rest.substring(0, slash);
        }
        // Signature version 2: "AWS <accessKey>:<signature>"
        if (authorization.startsWith("AWS ") && authorization.contains(":")) {
            return authorization.substring(4, authorization.indexOf(':')).trim();
        }
        return null;
    }

    private static byte[] s3Error(String code) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code></Error>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /**
     * "&lt;hex size&gt;;chunk-signature=...\r\n&lt;data&gt;\r\n" ... "0;chunk-signature=...\r\n\r\n".
     */
    static byte[] decodeAwsChunked(byte[] body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < body.length) {
            int lineEnd = pos;
            while (lineEnd + 1 < body.length && !(body[lineEnd] == '\r' && body[lineEnd + 1] == '\n')) {
                lineEnd++;
            }
            if (lineEnd + 1 >= body.length) {
                throw new IOException("Broken aws-chunked body");
            }
            String header = new String(body, pos, lineEnd - pos, StandardCharsets.ISO_8859_1);
            // Only the hex size before the first semicolon is read, and the chunk signature after
            // it is ignored, whereas S3 verifies each chunk's signature.
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            pos = lineEnd + 2;
            if (size == 0) {
                break;
            }
            if (pos + size > body.length) {
                throw new IOException("Broken aws-chunked body");
            }
            out.write(body, pos, size);
            pos += size + 2;
        }
        return out.toByteArray();
    }

    /**
     * /inspect: devices, connected devices, S3 objects and the CA; /inspect/s3/&lt;bucket&gt;/&lt;key&gt;:
     * an object's bytes; /inspect/&lt;androidId&gt;: all held for it; /inspect/&lt;androidId&gt;/&lt;kind&gt;:
     * one kind of its records or synced rows.
     */
    private void inspect(HttpExchange exchange, List<String> s) throws IOException {
        if (s.size() == 1) {
            JsonObject out = new JsonObject();
            JsonArray devices = new JsonArray();
            JsonArray connected = new JsonArray();
            for (String deviceId : store.deviceIds()) {
                devices.add(deviceId);
                if (server.isConnected(deviceId)) {
                    connected.add(deviceId);
                }
            }
            out.add("devices", devices);
            out.add("connected", connected);
            JsonArray objects = new JsonArray();
            for (Store.S3Object object : store.s3Objects()) {
                JsonObject o = new JsonObject();
                o.addProperty("bucket", object.bucket);
                o.addProperty("key", object.key);
                o.addProperty("size", object.data.length);
                o.addProperty("md5", object.md5);
                o.addProperty("contentType", object.contentType);
                o.addProperty("receivedAt", object.time);
                objects.add(o);
            }
            out.add("s3", objects);
            out.addProperty("caCertificate", certSigner.caCertificatePem());
            sendJson(exchange, 200, out);
        } else if (s.get(1).equals("s3") && s.size() > 3) {
            Store.S3Object object = store.s3Object(s.get(2), String.join("/", s.subList(3, s.size())));
            if (object == null) {
                sendJson(exchange, 404, answer("NOT_FOUND"));
            } else {
                send(exchange, 200, object.contentType == null ? "application/octet-stream" : object.contentType, object.data);
            }
        } else if (s.size() == 2) {
            JsonObject out = store.describe(s.get(1));
            out.addProperty("connected", server.isConnected(s.get(1)));
            sendJson(exchange, 200, out);
        } else if (s.size() == 3) {
            List<JsonObject> list = new ArrayList<>(store.records(s.get(1), s.get(2)));
            list.addAll(store.entries(s.get(1), s.get(2)));
            sendJson(exchange, 200, Store.toArray(list));
        } else {
            sendJson(exchange, 404, answer("NOT_FOUND"));
        }
    }

    // ------------------------------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------------------------------

    static List<String> segments(String rawPath) {
        List<String> list = new ArrayList<>();
        for (String part : rawPath.split("/")) {
            if (!part.isEmpty()) {
                list.add(URLDecoder.decode(part.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        return list;
    }

    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return null;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            }
        }
        return null;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a number: " + value);
        }
    }

    private static JsonObject parseObject(byte[] body) {
        try {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static byte[] gunzipIfGzip(byte[] body) throws IOException {
        if (body.length < 2 || (body[0] & 0xff) != 0x1f || (body[1] & 0xff) != 0x8b) {
            return body;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            return in.readAllBytes();
        }
    }

    static JsonObject answer(String response) {
        JsonObject json = new JsonObject();
        json.addProperty("response", response);
        return json;
    }

    private static void forbidden(HttpExchange exchange) throws IOException {
        sendJson(exchange, 403, answer("FORBIDDEN"));
    }

    private static void sendJson(HttpExchange exchange, int code, JsonElement json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
