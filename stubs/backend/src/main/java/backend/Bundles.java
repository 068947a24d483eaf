/*
 * Part of the app's backend stand-in (a small working replacement of the app's server, which
 * can't be had): serves the scenario, template, file, model and autocomplete data of the bundles
 * folder it is given.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Layout of the bundles folder (each part optional; a file's time is its modification time in ms):
 * <pre>
 *   scenarios/&lt;name&gt;            a scenario (a JSON object), name as the app stores it
 *   scenarios/&lt;scope&gt;/&lt;name&gt;    scenarios for scenarioList?scope=&lt;scope&gt;
 *   messagesTemplates/...          message templates, the same way
 *   files/&lt;name&gt;/ or &lt;name&gt;.zip  a files bundle: a folder is zipped on request
 *   models/&lt;name&gt;/ or &lt;name&gt;.zip an ML model bundle, the same way
 *   autocomplete/&lt;dataType&gt;.json  [{"id":..,"name":..}, ...] for autoComplete
 *   mail-accounts.json             {"&lt;email&gt;":"&lt;password&gt;", ...} that imapCheck accepts
 * </pre>
 */
final class Bundles {

    private final Path root;
    private final Consumer<String> log;

    Bundles(Path root, Consumer<String> log) {
        this.root = root;
        this.log = log;
    }

    /**
     * A single path segment, no "..", no separators.
     */
    static boolean isPlainName(String name) {
        return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
                && !name.contains("/") && !name.contains("\\");
    }

    /**
     * {"response":"OK","templates":{name:{...}},"scenarios":{name:{...}},"lastSyncUpdateTime":n}:
     * without a scope the top-level files changed after since, with one every file of that scope's
     * folders. lastSyncUpdateTime is the newest time given, else since.
     */
    JsonObject scenarioList(long since, String scope) throws IOException {
        long[] newest = {since};
        JsonObject answer = new JsonObject();
        answer.addProperty("response", "OK");
        answer.add("templates", jsonFiles(folder("messagesTemplates", scope), scope == null ? since : Long.MIN_VALUE, newest));
        answer.add("scenarios", jsonFiles(folder("scenarios", scope), scope == null ? since : Long.MIN_VALUE, newest));
        answer.addProperty("lastSyncUpdateTime", newest[0]);
        return answer;
    }

    private Path folder(String name, String scope) {
        Path dir = root == null ? null : root.resolve(name);
        return dir == null || scope == null ? dir : dir.resolve(scope);
    }

    private JsonObject jsonFiles(Path dir, long since, long[] newest) throws IOException {
        JsonObject files = new JsonObject();
        if (dir == null || !Files.isDirectory(dir)) {
            return files;
        }
        for (Path file : sorted(dir)) {
            if (!Files.isRegularFile(file)) {
                continue;
            }
            long time = Files.getLastModifiedTime(file).toMillis();
            if (time <= since) {
                continue;
            }
            try {
                JsonElement json = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
                if (!json.isJsonObject()) {
                    log.accept("Not a JSON object, skipped: " + file);
                    continue;
                }
                files.add(file.getFileName().toString(), json);
                newest[0] = Math.max(newest[0], time);
            } catch (RuntimeException e) {
                log.accept("Not JSON, skipped: " + file + " (" + e.getMessage() + ")");
            }
        }
        return files;
    }

    /**
     * {name: time} of the bundles in files/ or models/ changed after since.
     */
    JsonObject bundleTimes(String kind, long since) throws IOException {
        JsonObject times = new JsonObject();
        Path dir = root == null ? null : root.resolve(kind);
        if (dir == null || !Files.isDirectory(dir)) {
            return times;
        }
        for (Path path : sorted(dir)) {
            String fileName = path.getFileName().toString();
            String name;
            if (Files.isDirectory(path)) {
                name = fileName;
            } else if (fileName.toLowerCase(Locale.ROOT).endsWith(".zip")) {
                name = fileName.substring(0, fileName.length() - 4);
            } else {
                continue;
            }
            long time = newestTime(path);
            if (time > since) {
                times.addProperty(name, time);
            }
        }
        return times;
    }

    /**
     * The bundle's zip (a folder zipped now, or the .zip file as it is); null when there is none.
     */
    byte[] bundleZip(String kind, String name) throws IOException {
        if (root == null || !isPlainName(name)) {
            return null;
        }
        Path dir = root.resolve(kind).resolve(name);
        if (Files.isDirectory(dir)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(dir)) {
                // Folders get entries of their own before their files: the app's unzip makes only
                // the folders it is given.
                for (Path file : (Iterable<Path>) walk.sorted()::iterator) {
                    if (Files.isDirectory(file) && !file.equals(dir)) {
                        zip.putNextEntry(new ZipEntry(dir.relativize(file).toString().replace('\\', '/') + "/"));
                        zip.closeEntry();
                    } else if (Files.isRegularFile(file)) {
                        zip.putNextEntry(new ZipEntry(dir.relativize(file).toString().replace('\\', '/')));
                        zip.write(Files.readAllBytes(file));
                        zip.closeEntry();
                    }
                }
            }
            return bytes.toByteArray();
        }
        Path zipFile = root.resolve(kind).resolve(name + ".zip");
        return Files.isRegularFile(zipFile) ? Files.readAllBytes(zipFile) : null;
    }

    /**
     * Items of autocomplete/&lt;dataType&gt;.json whose name contains the query (case ignored).
     */
    JsonArray autoComplete(String dataType, String query) throws IOException {
        JsonArray found = new JsonArray();
        if (root == null || !isPlainName(dataType)) {
            return found;
        }
        Path file = root.resolve("autocomplete").resolve(dataType + ".json");
        if (!Files.isRegularFile(file)) {
            return found;
        }
        String needle = query.toLowerCase(Locale.ROOT);
        for (JsonElement item : JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject object = item.getAsJsonObject();
            if (object.has("name") && object.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(object.deepCopy());
            }
        }
        return found;
    }

    /**
     * mail-accounts.json as {email: password}; empty when absent.
     */
    JsonObject mailAccounts() throws IOException {
        Path file = root == null ? null : root.resolve("mail-accounts.json");
        if (file == null || !Files.isRegularFile(file)) {
            return new JsonObject();
        }
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static List<Path> sorted(Path dir) throws IOException {
        try (Stream<Path> list = Files.list(dir)) {
            List<Path> paths = new ArrayList<>(list.sorted().toList());
            return paths;
        }
    }

    private static long newestTime(Path path) throws IOException {
        if (!Files.isDirectory(path)) {
            return Files.getLastModifiedTime(path).toMillis();
        }
        long newest = 0;
        try (Stream<Path> walk = Files.walk(path)) {
            for (Path file : (Iterable<Path>) walk::iterator) {
                if (Files.isRegularFile(file)) {
                    newest = Math.max(newest, Files.getLastModifiedTime(file).toMillis());
                }
            }
        }
        return newest;
    }
}
