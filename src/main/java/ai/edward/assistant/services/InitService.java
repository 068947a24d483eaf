package ai.edward.assistant.services;

import ai.edward.assistant.authenticator.AuthenticatorService;
import ai.edward.assistant.calendar.CalendarEventChangeReceiver;
import ai.edward.assistant.config.AppConfigMigrations;
import ai.edward.assistant.crypto.EncryptionKey;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.persistence.realm.RealmDbHelper;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scenarios.CopyAssetToInternalStorage;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.scheduler.SchedulerUtils;
import ai.edward.assistant.syncadapter.FetchScenariosUtils;
import ai.edward.assistant.syncadapter.SyncAdapter;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.app.ForegroundNotification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;

/**
 * Runs the app's initialization once per process, off the main thread: encryption keys, the
 * databases, settings migrations for the installed version, the bundled scenarios and templates,
 * then marks AppState initialized (the splash screen waits for this), starts the foreground
 * AssistantService and sets the scheduler alarms again (alarms do not survive a reboot). Started
 * by the Application, by RebootReceiver, by AssistantAidlService on bind and by Utils.restartApp.
 * It runs in the foreground while it works, since it may be started from the background.
 */
public class InitService extends Service {

    public static final String TAG = "InitService";

    /**
     * Holds the app version whose bundled scenarios and templates were copied to the files dir.
     */
    private static final String PREF_KEY_BUNDLED_ASSETS_VERSION = "BundledAssetsCopiedVersion";

    private static final Object INIT_LOCK = new Object();

    /**
     * Set once the one-time work of this process has run, whatever its outcome.
     */
    private static boolean initPerformed = false;

    @Override
    public void onCreate() {
        super.onCreate();
        XLog.Log.d(TAG, "onCreate");
        // A service started with startForegroundService must call startForeground promptly.
        startForeground(ForegroundNotification.getNotificationId(), ForegroundNotification.getNotification(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XLog.Log.d(TAG, "onStartCommand");
        final Context context = getApplicationContext();
        new Thread(() -> {
            init(context);
            stopSelf(startId);
        }, "InitServiceWorker").start();
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        XLog.Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Later calls in the same process only make sure AssistantService runs.
     */
    private static void init(Context context) {
        synchronized (INIT_LOCK) {
            if (!initPerformed) {
                initPerformed = true;
                performInit(context);
            }
        }
        if (AppState.INSTANCE.isInitialized()) {
            startAssistantService(context);
        }
    }

    private static void performInit(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            AppState.INSTANCE.init(context);
            EncryptionKey.INSTANCE.init();

            // Both set AppState's database error themselves; the splash screen then shows it.
            AssistantDatabase.Companion.initDatabase(context);
            RealmDbHelper.INSTANCE.initDefaultRealmDb(context);
            if (AppState.INSTANCE.getDatabaseError()) {
                XLog.Log.e(TAG, "Database error - app not initialized!");
                return;
            }
            // From here on scenario context reads come from the cache, not the database.
            ScenarioContextUtils.INSTANCE.loadDbRowsToCache(context);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int currentAppVersion = getAppVersionCode(context);
            int previousAppVersion = prefs.getInt("APP_BUILD_VERSION", 0);
            XLog.Log.i(TAG, "App version: " + currentAppVersion + ", previous: " + previousAppVersion);
            if (previousAppVersion != currentAppVersion) {
                AppConfigMigrations.performNeededMigration(context, previousAppVersion);
                AppConfigMigrations.scheduleAfterUpdateScenario(context, previousAppVersion, currentAppVersion);
                prefs.edit().putInt("APP_BUILD_VERSION", currentAppVersion).apply();
            }

            int currentOsVersion = Build.VERSION.SDK_INT;
            int previousOsVersion = prefs.getInt("DeviceOsVersion", 0);
            if (previousOsVersion != currentOsVersion) {
                AppConfigMigrations.scheduleOnDeviceOsUpgradeScenario(context, previousOsVersion, currentOsVersion);
                prefs.edit().putInt("DeviceOsVersion", currentOsVersion).apply();
            }

            copyBundledAssetsIfNeeded(context, prefs, currentAppVersion);
            // Parses the scenarios in the files dir once per process, so typed text finds them by
            // their intents before any of them has run.
            ScenarioUtils.loadScenariosToCache(context);

            AppState.INSTANCE.setInitialized();
            XLog.Log.i(TAG, "App initialized in " + (System.currentTimeMillis() - startTime) + " ms");
        } catch (Exception e) {
            String message = "App init error: " + XLog.Log.getStackTraceString(e);
            XLog.Log.e(TAG, message);
            Utils.sendCriticalErrorReport(message);
            AppState.INSTANCE.setAppInitError();
            return;
        }

        startAssistantService(context);

        // Alarms are gone after a reboot and alarms that came while the app was not initialized
        // were skipped, so every not-fired entry is set again; a past wake-up time fires at once.
        try {
            SchedulerUtils.INSTANCE.rescheduleNotFiredAlarms(context);
            CalendarEventChangeReceiver.rescheduleCalendarAlarmsOncePerDay(context);
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error setting scheduler alarms: " + XLog.Log.getStackTraceString(e));
        }

        if (Utils.isOnboardingCompleted(context)) {
            // Makes sure the sync account and its periodic sync exist.
            SyncAdapter.createSyncAccount(context);
        }
    }

    /**
     * Copies the scenarios and templates shipped in the assets after an install or update. The
     * scenario sync then starts over, so newer server versions replace the copied files again.
     */
    private static void copyBundledAssetsIfNeeded(Context context, SharedPreferences prefs, int currentAppVersion) {
        if (prefs.getInt(PREF_KEY_BUNDLED_ASSETS_VERSION, 0) == currentAppVersion) {
            return;
        }
        boolean copied = CopyAssetToInternalStorage.copyTemplatesAndScenariosToInternalStorage(context);
        XLog.Log.i(TAG, "Bundled scenarios and templates copied: " + copied);
        if (copied) {
            prefs.edit().putInt(PREF_KEY_BUNDLED_ASSETS_VERSION, currentAppVersion).apply();
            FetchScenariosUtils.INSTANCE.resetSync(prefs);
        }
    }

    private static int getAppVersionCode(Context context) {
        try {
            return (int) PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            XLog.Log.e(TAG, "Cannot read app version: " + e);
            return 0;
        }
    }

    private static void startAssistantService(Context context) {
        try {
            ContextCompat.startForegroundService(context, new Intent(context, AssistantService.class));
        } catch (Exception e) {
            XLog.Log.e(TAG, "Cannot start AssistantService: " + XLog.Log.getStackTraceString(e));
        }
    }
}
