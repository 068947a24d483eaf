package ai.edward.assistant.jobs.device;

import static org.junit.Assert.assertTrue;

import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scenarios.Scenario;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.services.InitService;
import ai.edward.assistant.syncadapter.SyncAdapterPerformer;
import ai.edward.assistant.testsupport.AndroidSystem;

import android.app.Application;
import android.database.Cursor;

import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app started on the device for a device-data job: the Application's InitService has run and
 * the foreground AssistantService is up. Static state of the app (its database, scenario context
 * cache, AppState) lives on between tests in one JVM, so tests read only rows they made.
 */
public final class DeviceApp {

    private DeviceApp() {
    }

    public static AndroidSystem start(Application app, boolean helperInstalled) throws Exception {
        newProcess();
        if (!helperInstalled) {
            helperGone();
        }
        AndroidSystem android = new AndroidSystem(app, helperInstalled);
        if (!android.waitForAppStarted(20000)) {
            throw new AssertionError("The app's init and hub service were not up in 20000 ms");
        }
        return android;
    }

    /**
     * The app's services end with the test, and with them the helper connection (no process end
     * clears its flag here, and unbinding reports no disconnect).
     */
    public static void stop(AndroidSystem android) throws ReflectiveOperationException {
        android.shutdown();
        helperGone();
    }

    private static void helperGone() throws ReflectiveOperationException {
        Field connected = AssistantService.class.getDeclaredField("isHelperAidlConnected");
        connected.setAccessible(true);
        connected.set(null, false);
    }

    static String scenarioValue(Application app, String key) {
        return ScenarioContextUtils.INSTANCE.getValue(app, key);
    }

    /**
     * The app's next start runs in a new process (after a reboot, or as a fresh install on each
     * test's own data dir), so InitService initializes it again.
     */
    static void newProcess() throws ReflectiveOperationException {
        Field initPerformed = InitService.class.getDeclaredField("initPerformed");
        initPerformed.setAccessible(true);
        initPerformed.set(null, false);
    }

    /** The user has finished onboarding and the first import has run. */
    public static void onboarded(Application app, boolean onboarded) {
        ScenarioContextUtils.INSTANCE.save(app, "profile.onboardingCompleted", onboarded ? "Yes" : "No", "client");
        AppState.INSTANCE.updateInitialImportCompleted(onboarded);
    }

    /** Working hours every day around the clock, or none at all. */
    public static void workingHoursAlways(Application app, boolean always) {
        ScenarioContextUtils.INSTANCE.save(app, "profile.assistantWorkingHours", always
                ? "{\"assistantWorkingHoursList\":[{\"days\":[1,2,3,4,5,6,7],\"startTime\":0,\"endTime\":24}]}"
                : "{\"assistantWorkingHoursList\":[]}", "client");
    }

    /** The user has snoozed the assistant for an hour (as the setSnooze function records it); returns its key. */
    public static String snooze(Application app) {
        String key = "timeInterval.3600000." + (System.currentTimeMillis() - 1000) + ".assistantSnooze";
        ScenarioContextUtils.INSTANCE.save(app, key, "Yes", "client");
        return key;
    }

    /** Runs the device (main looper, started services) until the condition holds; fails after millis. */
    static void waitFor(AndroidSystem android, long millis, Callable<Boolean> condition) throws Exception {
        if (!android.waitFor(() -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, millis)) {
            throw new AssertionError("Condition not met in " + millis + " ms");
        }
    }

    /** One value from the app's database (null when no row matches). */
    static String query(Application app, String sql, Object... args) {
        try (Cursor c = AssistantDatabase.Companion.getDatabase(app).getOpenHelper().getReadableDatabase().query(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * A parameter of the newest running scenario of that name ("callback" reads i_<id>.callback),
     * or null while no such scenario runs.
     */
    static String scenarioParam(Application app, String scenario, String param) {
        long newest = -1;
        synchronized (ScenarioUtils.runningScenarios) {
            for (Map.Entry<Long, Scenario> running : ScenarioUtils.runningScenarios.entrySet()) {
                if (scenario.equals(running.getValue().getScenarioName()) && running.getKey() > newest) {
                    newest = running.getKey();
                }
            }
        }
        return newest < 0 ? null : ScenarioContextUtils.INSTANCE.getValue(app, "i_" + newest + "." + param);
    }

    /** Whether a scenario has shown this message (its INTERACTION row on the timeline). */
    public static boolean shown(Application app, String message) {
        return count(app, "SELECT * FROM timeline WHERE event_type = 'INTERACTION' AND extracted_keywords LIKE ?", message + "%") > 0;
    }

    public static int count(Application app, String sql, Object... args) {
        return Integer.parseInt(query(app, "SELECT COUNT(*) FROM (" + sql + ")", args));
    }

    /** A server that answers OK to each body put under the path, which it keeps; the app is pointed at it. */
    static HttpServer serverReceiving(Application app, String path, List<String> received) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] ok = "{\"response\":\"OK\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        server.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(AssistantPreferences.PREF_KEY_API_SERVER_URL,
                "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/api/").commit();
        return server;
    }

    /** One export step of the sync, two items a page, to a server that answers OK: each text must reach it. */
    static void exportReachesTheServer(Application app, String path, String exportKey, String... texts) throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        HttpServer server = serverReceiving(app, path, received);
        try {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(AssistantPreferences.SYNC_MAX_ITEMS_AT_ONCE, 2).commit();
            SyncAdapterPerformer.getInstance(app).performSyncMethod(exportKey);
            for (String text : texts) {
                assertTrue(text, String.join("", received).contains(text));
            }
        } finally {
            server.stop(0);
        }
    }
}
