package ai.edward.assistant.jobs.server;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.authenticator.AuthenticatorService;
import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.fcm.MyFcmSender;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.syncadapter.SyncAdapter;
import ai.edward.assistant.syncadapter.SyncAdapterPerformer;
import ai.edward.assistant.testsupport.AndroidSystem;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Settings;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import backend.BackendServer;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device and its server for the server jobs: the backend stand-in on a free port, the app
 * pointed at it through its ApiServerUrl preference, started as Android starts it (Application,
 * InitService, AssistantService), onboarded unless asked otherwise.
 */
public final class ServerDevice {

    static final String ANDROID_ID = "5e7f1a2b3c4d5e6f";

    public final Application app;
    public final AndroidSystem android;
    public final BackendServer backend;
    public final String androidId;

    private ServerDevice(Application app, AndroidSystem android, BackendServer backend, String androidId) {
        this.app = app;
        this.android = android;
        this.backend = backend;
        this.androidId = androidId;
    }

    /** The backend running; the app pointed at apiUrl (the backend's when null), started and onboarded. */
    public static ServerDevice start(String apiUrl) throws Exception {
        return start(apiUrl, null);
    }

    /** As start(apiUrl), the backend serving the given bundles folder (see backend.Bundles). */
    public static ServerDevice start(String apiUrl, java.nio.file.Path bundles) throws Exception {
        ServerDevice device = install(apiUrl, bundles);
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(device.app, "profile.onboardingCompleted", "Yes", "client");
        return device;
    }

    /** A fresh install pointed at the backend (apiUrl when not null) and started; not onboarded. */
    public static ServerDevice install(String apiUrl, java.nio.file.Path bundles) throws Exception {
        if (System.getProperty("serverLog") != null) {
            org.robolectric.shadows.ShadowLog.stream = new java.io.PrintStream(new java.io.FileOutputStream(System.getProperty("serverLog"), true), true);
        }
        newProcess();
        BackendServer backend = new BackendServer(bundles).start(0);
        Application app = ApplicationProvider.getApplicationContext();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // The app keeps the id of its first read for the whole process.
        String androidId = AssistantApplication.getAndroidId();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(AssistantPreferences.PREF_KEY_API_SERVER_URL, apiUrl != null ? apiUrl : backend.getApiUrl())
                .commit();
        AndroidSystem android = new AndroidSystem(app);
        // AndroidSystem gives the device its own id; the device keeps the one the app read.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        ServerDevice device = new ServerDevice(app, android, backend, androidId);
        android.waitForAppStarted(20000);
        return device;
    }

    /**
     * The app's process-wide singletons that hold the Application of the process, cleared as a new
     * process has them (Robolectric gives each test a new Application in the same JVM).
     */
    private static void newProcess() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[]{SyncAdapterPerformer.class, MyFcmSender.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    public static ServerDevice start() throws Exception {
        return start(null);
    }

    /** Gives the device the SecretKey the server hands out, as the token registration stores it. */
    public String register() {
        String secretKey = backend.registerDevice(androidId);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SecretKey", secretKey).commit();
        return secretKey;
    }

    /** The user taps the app's icon after the first sync imported the data: the main screen opens. */
    public android.app.Activity openMainScreen() throws Exception {
        AppState.INSTANCE.updateInitialImportCompleted(true); // as a successful first sync does
        return ai.edward.assistant.jobs.conversation.Launcher.startOnboarded(android, app);
    }

    /**
     * One whole sync as the system's sync manager runs it, on a sync thread of its own; false when
     * it did not start (another sync was running, or sync is off).
     */
    public boolean runSync() throws InterruptedException {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        long startedBefore = prefs.getLong("LastSyncStartedDate", 0);
        SyncAdapter adapter = new SyncAdapter(app, true);
        Thread syncThread = new Thread(() -> adapter.onPerformSync(AuthenticatorService.GetAccount(), new Bundle(),
                "ai.edward.assistant.provider", null, new SyncResult()));
        syncThread.start();
        while (syncThread.isAlive()) {
            android.settle(50);
        }
        return prefs.getLong("LastSyncStartedDate", 0) != startedBefore;
    }

    /** The syncs the app has reported to the server (a syncStatus instant message each). */
    public long syncsReported() {
        return backend.records(androidId, "instantMessages").stream().filter(m -> m.toString().contains("syncStatus")).count();
    }

    /** Hands an FCM data message to the app's FCM service, as Google Play services does. */
    public void deliverFcm(Map<String, String> data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        data.forEach(intent::putExtra);
        fcmService().handleIntent(intent);
    }

    /** A new FCM token, as Google Play services announces it. */
    void deliverNewToken(String token) {
        fcmService().handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
    }

    private FirebaseMessagingService fcmService() {
        return Robolectric.buildService(ai.edward.assistant.fcm.MyFcmListenerService.class).create().get();
    }

    /** A conversation item pushed by the server: message and options (JSON object text). */
    public static JsonObject item(String message, String optionsJson) {
        JsonObject item = new JsonObject();
        item.addProperty("message", message);
        item.add("options", JsonParser.parseString(optionsJson));
        return item;
    }

    /** Values of one column of the timeline rows with the given trigger id. */
    List<String> timeline(String column, String triggerId) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = AssistantDatabase.Companion.getDatabase(app).getOpenHelper().getReadableDatabase()
                .query("SELECT " + column + " FROM timeline WHERE trigger_id = ?", new Object[]{triggerId})) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    /** The upstream FCM messages the app handed to Google Play services, as their data extras. */
    List<Intent> fcmUpstream() {
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.google.android.gcm.intent.SEND".equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return sent;
    }

    private final List<Intent> startedActivities = new ArrayList<>();

    /** The last activity of the given class the app has started so far, or null. */
    Intent startedActivity(Class<?> type) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            startedActivities.add(next);
        }
        Intent found = null;
        for (Intent intent : startedActivities) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found;
    }

    /** Runs the device (main looper, started services) until the condition holds. */
    public boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        return android.waitFor(condition, millis);
    }

    public void stop() {
        android.shutdown();
        backend.stop();
    }
}
