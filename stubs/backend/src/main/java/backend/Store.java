/*
 * Part of the app's backend stand-in (a small working replacement of the app's server, which
 * can't be had): what the stand-in holds, in memory, per device.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per device: the secret key and credentials handed out, the synced rows it holds (each with the
 * server time it was stored at, which is the export cursor), what arrived (records by kind) and
 * the pushes waiting for its websocket. Besides: the S3 objects and the mail accounts.
 */
final class Store {

    static final String S3_BUCKET = "assistant-files";

    /**
     * Fields that change on every save or differ by side; an entry equal in all else is already
     * held and keeps its server time (so what a device receives and sends back does not loop).
     */
    private static final Set<String> VOLATILE_FIELDS = Set.of("_id", "timestamp", "androidId", "deviceId", "source");

    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    static final class Held {
        final long time;
        final String key;
        final JsonObject entry;

        Held(long time, String key, JsonObject entry) {
            this.time = time;
            this.key = key;
            this.entry = entry;
        }
    }

    static final class Device {
        final String id;
        String secretKey;
        String s3AccessKey;
        String s3SecretKey;
        long s3IssuedAt;
        JsonObject speechCredentials;
        long speechIssuedAt;
        final Map<String, List<JsonObject>> records = new LinkedHashMap<>();
        final Map<String, List<Held>> entries = new LinkedHashMap<>();
        final List<String> pendingPushes = new ArrayList<>();

        Device(String id) {
            this.id = id;
        }
    }

    static final class S3Object {
        final String bucket;
        final String key;
        final byte[] data;
        final String md5;
        final String contentType;
        final long time;

        S3Object(String bucket, String key, byte[] data, String md5, String contentType, long time) {
            this.bucket = bucket;
            this.key = key;
            this.data = data;
            this.md5 = md5;
            this.contentType = contentType;
            this.time = time;
        }
    }

    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, S3Object> s3Objects = new LinkedHashMap<>();
    private final Map<String, String> mailAccounts = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastTime;

    /**
     * Now in ms, strictly increasing, so every stored row has its own cursor value.
     */
    synchronized long nextTime() {
        lastTime = Math.max(Otp.now(), lastTime + 1);
        return lastTime;
    }

    synchronized String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        return sb.toString();
    }

    synchronized Device device(String androidId) {
        return devices.computeIfAbsent(androidId, Device::new);
    }

    synchronized List<String> deviceIds() {
        return new ArrayList<>(devices.keySet());
    }

    synchronized String secretKey(String androidId) {
        Device device = devices.get(androidId);
        return device == null ? null : device.secretKey;
    }

    /**
     * The device's key, made on first request; later requests get the same key.
     */
    synchronized String secretKeyFor(String androidId) {
        Device device = device(androidId);
        if (device.secretKey == null) {
            device.secretKey = randomString(32);
        }
        return device.secretKey;
    }

    synchronized boolean checkOtp(String androidId, String hash, String otp) {
        return Otp.check(androidId, secretKey(androidId), hash, otp);
    }

    synchronized Device s3CredentialsFor(String androidId) {
        Device device = device(androidId);
        if (device.s3AccessKey == null) {
            device.s3AccessKey = "AK" + randomString(18).toUpperCase();
            device.s3SecretKey = randomString(40);
            device.s3IssuedAt = nextTime();
        }
        return device;
    }

    synchronized boolean isS3AccessKey(String accessKey) {
        for (Device device : devices.values()) {
            if (accessKey != null && accessKey.equals(device.s3AccessKey)) {
                return true;
            }
        }
        return false;
    }

    synchronized Device speechCredentialsFor(String androidId) {
        Device device = device(androidId);
        if (device.speechCredentials == null) {
            device.speechCredentials = new JsonObject();
            device.speechCredentials.addProperty("speech_api_key", randomString(39));
            device.speechIssuedAt = nextTime();
        }
        return device;
    }

    // ------------------------------------------------------------------------------------------
    // Records: what arrived, by kind
    // ------------------------------------------------------------------------------------------

    synchronized void record(String androidId, String kind, JsonObject record) {
        record.addProperty("receivedAt", Otp.now());
        device(androidId).records.computeIfAbsent(kind, k -> new ArrayList<>()).add(record);
    }

    synchronized List<JsonObject> records(String androidId, String kind) {
        Device device = devices.get(androidId);
        List<JsonObject> list = device == null ? null : device.records.get(kind);
        List<JsonObject> copy = new ArrayList<>();
        if (list != null) {
            list.forEach(r -> copy.add(r.deepCopy()));
        }
        return copy;
    }

    // ------------------------------------------------------------------------------------------
    // Synced rows
    // ------------------------------------------------------------------------------------------

    /**
     * Stores a row under the next server time. With a key field, a held row with the same key is
     * replaced, unless it is the same row (volatile fields aside), which keeps its time.
     */
    synchronized void hold(String androidId, String kind, String keyField, JsonObject entry) {
        List<Held> list = device(androidId).entries.computeIfAbsent(kind, k -> new ArrayList<>());
        String key = null;
        if (keyField != null && entry.has(keyField) && !entry.get(keyField).isJsonNull()) {
            key = entry.get(keyField).getAsString();
        }
        if (key != null) {
            for (Iterator<Held> it = list.iterator(); it.hasNext(); ) {
                Held held = it.next();
                if (key.equals(held.key)) {
                    if (stripVolatile(held.entry).equals(stripVolatile(entry))) {
                        return;
                    }
                    it.remove();
                    break;
                }
            }
        }
        list.add(new Held(nextTime(), key, entry.deepCopy()));
    }

    private static JsonObject stripVolatile(JsonObject entry) {
        JsonObject copy = entry.deepCopy();
        VOLATILE_FIELDS.forEach(copy::remove);
        return copy;
    }

    synchronized List<JsonObject> entries(String androidId, String kind) {
        Device device = devices.get(androidId);
        List<Held> list = device == null ? null : device.entries.get(kind);
        List<JsonObject> copy = new ArrayList<>();
        if (list != null) {
            list.forEach(h -> copy.add(h.entry.deepCopy()));
        }
        return copy;
    }

    /**
     * {"response":"OK", listName:[rows stored after the cursor, oldest first, at most pageSize],
     * "lastSyncUpdateTime": server time of the last row given (the cursor when none),
     * "moreDataAvailable": whether rows after it remain}.
     */
    synchronized JsonObject exportPage(String androidId, String kind, String listName, long cursor, int pageSize) {
        Device device = devices.get(androidId);
        List<Held> list = device == null ? null : device.entries.get(kind);
        JsonArray rows = new JsonArray();
        long last = cursor;
        boolean more = false;
        if (list != null) {
            for (Held held : list) {
                if (held.time <= cursor) {
                    continue;
                }
                if (rows.size() == pageSize) {
                    more = true;
                    break;
                }
                rows.add(held.entry.deepCopy());
                last = held.time;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("response", "OK");
        answer.add(listName, rows);
        answer.addProperty("lastSyncUpdateTime", last);
        answer.addProperty("moreDataAvailable", more);
        return answer;
    }

    // ------------------------------------------------------------------------------------------
    // Pushes waiting for a websocket
    // ------------------------------------------------------------------------------------------

    synchronized void addPendingPush(String androidId, String message) {
        device(androidId).pendingPushes.add(message);
    }

    synchronized List<String> takePendingPushes(String androidId) {
        Device device = device(androidId);
        List<String> taken = new ArrayList<>(device.pendingPushes);
        device.pendingPushes.clear();
        return taken;
    }

    // ------------------------------------------------------------------------------------------
    // S3 and mail accounts
    // ------------------------------------------------------------------------------------------

    synchronized void putS3Object(S3Object object) {
        s3Objects.put(object.bucket + "/" + object.key, object);
    }

    synchronized S3Object s3Object(String bucket, String key) {
        return s3Objects.get(bucket + "/" + key);
    }

    synchronized List<S3Object> s3Objects() {
        return new ArrayList<>(s3Objects.values());
    }

    synchronized void putMailAccount(String email, String password) {
        mailAccounts.put(email.trim().toLowerCase(), password);
    }

    synchronized boolean checkMailAccount(String email, String password) {
        if (email == null || password == null) {
            return false;
        }
        return password.equals(mailAccounts.get(email.trim().toLowerCase()));
    }

    /**
     * Everything held for one device, for GET /inspect/&lt;androidId&gt;.
     */
    synchronized JsonObject describe(String androidId) {
        Device device = devices.get(androidId);
        JsonObject out = new JsonObject();
        if (device == null) {
            return out;
        }
        out.addProperty("androidId", device.id);
        out.addProperty("secretKey", device.secretKey);
        out.addProperty("s3AccessKey", device.s3AccessKey);
        out.addProperty("pendingPushes", device.pendingPushes.size());
        JsonObject records = new JsonObject();
        device.records.forEach((kind, list) -> records.add(kind, toArray(list)));
        out.add("records", records);
        JsonObject entries = new JsonObject();
        device.entries.forEach((kind, list) -> {
            JsonArray array = new JsonArray();
            list.forEach(h -> array.add(h.entry.deepCopy()));
            entries.add(kind, array);
        });
        out.add("entries", entries);
        return out;
    }

    static JsonArray toArray(List<? extends JsonElement> list) {
        JsonArray array = new JsonArray();
        list.forEach(e -> array.add(e.deepCopy()));
        return array;
    }
}
