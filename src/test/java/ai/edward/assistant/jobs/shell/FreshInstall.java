package ai.edward.assistant.jobs.shell;


import ai.assistant.helper.StandInHelper;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.syncadapter.SyncAdapterPerformer;
import ai.edward.assistant.testsupport.AndroidSystem;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * A freshly installed app in a new process, for each test. Robolectric keeps the app's classes,
 * and with them their static state (AppState, the database and scenario-context caches, the event
 * bus, the key store...), from one test to the next; on a device a new process starts without it
 * and a new install has no keys. Also the launcher, as the user taps the app's icon.
 */
public final class FreshInstall {

    private FreshInstall() {
    }

    /** Clears what a new process and a new install would not have, then plays the device. */
    static AndroidSystem start(Application app) throws Exception {
        return start(app, false);
    }

    /** With helperInstalled, the stand-in helper app is installed on the device as well. */
    static AndroidSystem start(Application app, boolean helperInstalled) throws Exception {
        forget();
        // A phone that has been on for a while: elapsedRealtime counts from boot, not from 0.1 s.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        if (helperInstalled) {
            StandInHelper.install(app);
        }
        return new AndroidSystem(app, helperInstalled);
    }

    /** The app's static state as a new process has it: nothing left from an earlier test. */
    public static void forget() throws Exception {
        // The old process ends: its running sync is cancelled, and the work its threads still do
        // is waited for, so that none of it reaches into the next test's state.
        SyncAdapterPerformer.setSyncCanceled(true);
        for (int waited = 0; waited < 20000 && appWorkRunning(); waited += 50) {
            Thread.sleep(50);
        }
        for (String name : new String[]{"databaseError", "appInitError", "isInitialized", "isReonboarding", "isInitialImportCompleted"}) {
            set(AppState.class, name, false);
        }
        set("ai.edward.assistant.services.InitService", "initPerformed", false);
        Object database = get("ai.edward.assistant.persistence.AssistantDatabase", "INSTANCE");
        if (database != null) {
            ((androidx.room.RoomDatabase) database).close();
            set("ai.edward.assistant.persistence.AssistantDatabase", "INSTANCE", null);
        }
        ((Map<?, ?>) get("ai.edward.assistant.scenariocontext.ScenarioContextUtils", "scenarioContextSQLCache")).clear();
        ((Map<?, ?>) get("ai.edward.assistant.scenariocontext.ScenarioContextUtils", "scenarioContextMap")).clear();
        set("ai.edward.assistant.scenariocontext.ScenarioContextUtils", "isScenarioContextCacheUpdated", false);
        set("ai.edward.assistant.crypto.EncryptionKey", "key", null);
        set("ai.edward.assistant.crypto.EncryptionKey", "defaultRsaKeyGenerated", false);
        set("ai.edward.assistant.crypto.EncryptionKey", "defaultAesKeyGenerated", false);
        ((Map<?, ?>) get("ai.edward.assistant.testsupport.AndroidKeyStoreProvider", "ENTRIES")).clear();
        set(SyncAdapterPerformer.class, "instance", null);
        SyncAdapterPerformer.setSyncCanceled(false);
        set(SyncAdapterPerformer.class, "currentSyncStatus",
                ai.edward.assistant.eventbus.SyncStatus.UNKNOWN);
        set("ai.edward.assistant.usercontext.UserContext", "trackingStarted", false);
        set("ai.edward.assistant.usercontext.UserContext", "lastHasNetwork", null);
        set("ai.edward.assistant.ui.biometric.BiometricActivity", "lastBiometricUserAuthTime", 0L);
        set(AssistantService.class, "isHelperAidlConnected", false);
        set("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
    }

    /** Runs the app's init (InitService, started by the Application) until it ends either way. */
    static void init(AndroidSystem android) throws InterruptedException {
        waitFor(android, () -> android.service(AssistantService.class) != null || AppState.INSTANCE.getDatabaseError()
                || AppState.INSTANCE.getAppInitError(), 20000);
        android.settle(100);
    }

    /** Taps the app's icon: the manifest's launcher activity, up to resumed. */
    static <T extends Activity> ActivityController<T> tapIcon(Application app, AndroidSystem android) throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        return android.launch(launch.setClassName(app, launcher.activityInfo.name));
    }

    /** Onboarded, and the first import done: the state in which the splash opens the main screen. */
    static void onboardedAndImported(Application app) {
        AssistantService.setOnboardingCompleted(app);
        AppState.INSTANCE.updateInitialImportCompleted(true); // as a successful first sync does
    }

    /** Taps the icon and opens the screen the splash routes to. */
    static <T extends Activity> ActivityController<T> openFromIcon(Application app, AndroidSystem android) throws Exception {
        tapIcon(app, android);
        return android.launch(android.waitForStartedActivity(10000));
    }

    /** Runs the main looper and the started services until the condition holds. */
    static void waitFor(AndroidSystem android, BooleanSupplier condition, long millis) throws InterruptedException {
        android.waitFor(condition, millis);
    }

    private static boolean appWorkRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() != Thread.currentThread()) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().startsWith("ai.edward.assistant.")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void set(String type, String name, Object value) throws Exception {
        set(Class.forName(type), name, value);
    }

    private static Object get(String type, String name) throws Exception {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
