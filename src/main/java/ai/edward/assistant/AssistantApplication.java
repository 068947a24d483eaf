package ai.edward.assistant;

import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.services.InitService;
import ai.edward.assistant.utils.Utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;

import java.util.UUID;

/**
 * Holds the application context and the device ids for code that has no context of its own.
 * SyncContentProvider sets the context even earlier, since providers are created before onCreate.
 */
public class AssistantApplication extends Application {

    public static final String TAG = "AssistantApplication";

    private static volatile Context appContext;
    private static volatile String androidId;

    @Override
    public void onCreate() {
        super.onCreate();
        setContext(this);
        Utils.initializeXLog(this);

        XLog.Log.d(TAG, "onCreate()");

        // Every process start runs the app's init. From API 26 InitService must call
        // startForeground soon after it starts, as for the other callers that start it.
        ContextCompat.startForegroundService(this, new Intent(this, InitService.class));
    }

    /**
     * The application context is kept, never an activity or service, so nothing short-lived leaks.
     */
    public static void setContext(Context context) {
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        appContext = applicationContext != null ? applicationContext : context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Settings.Secure.ANDROID_ID of this device, read once and then kept.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        if (androidId == null && appContext != null) {
            androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    /**
     * A random id made on first use and stored in the preferences, so it changes only when the
     * app's data is cleared or it is reinstalled.
     */
    public static synchronized String getAppInstanceId() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        String appInstanceId = preferences.getString(AssistantPreferences.PREF_KEY_APP_INSTANCE_ID, null);
        if (TextUtils.isEmpty(appInstanceId)) {
            appInstanceId = UUID.randomUUID().toString();
            preferences.edit().putString(AssistantPreferences.PREF_KEY_APP_INSTANCE_ID, appInstanceId).apply();
        }
        return appInstanceId;
    }
}
