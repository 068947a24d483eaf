/*
 * Runs the data sync as queued background work through SyncAdapterPerformer, either as a full sync
 * or as a single named sync method. Both enqueueWork variants stamp the intent with an expiry
 * twenty seconds ahead and pass job id 1007. The variant without a method name first consults
 * verifyIfShouldStart, and when that declines it asks SyncAdapter for an immediate sync instead of
 * queuing a job. onHandleWork rejects work while the app state is not initialized or once the
 * expiry has passed.
 */
package ai.edward.assistant.syncadapter;

import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.usercontext.UserContext;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.MyJobIntentService;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;

import java.util.Calendar;

public class SyncPerformerService extends MyJobIntentService {
    public static final String TAG = "SyncPerformerService";
    public static final String SERVICE_REQUEST_EXPIRE_TIME_MILLIS = "ai.edward.assistant.EXPIRE_TIME";
    public static final String SERVICE_REQUEST_METHOD_NAME = "ai.edward.assistant.METHOD_NAME";
    public static final long DEFAULT_EXPIRE_TIME = 20000L; //20sek

    @Override
    protected void onHandleWork(@Nullable Intent intent) {
        if (!AppState.INSTANCE.isInitialized()) {
            XLog.Log.w(TAG, "Cannot perform sync! App is not initialized!");
            return;
        }

        // These defaults keep a null intent unexpired and route it to a full sync.
        long expireTime = Long.MAX_VALUE;
        String syncMethod = null;
        if (intent != null) {
            expireTime = intent.getLongExtra(SERVICE_REQUEST_EXPIRE_TIME_MILLIS, Long.MAX_VALUE);
            syncMethod = intent.getStringExtra(SERVICE_REQUEST_METHOD_NAME);
        }
        long currentDateMillis = System.currentTimeMillis();
        // Strict comparison: a job starting exactly at the expiry time is dropped.
        if (currentDateMillis < expireTime) {
            SyncAdapterPerformer syncAdapterPerformer = SyncAdapterPerformer.getInstance(getApplicationContext());
            // A missing extra and an empty string both run the full sync.
            if (TextUtils.isEmpty(syncMethod)) {
                syncAdapterPerformer.performSync();
            } else {
                syncAdapterPerformer.performSyncMethod(syncMethod);
            }
        } else {
            XLog.Log.e(TAG, "Request to start service expired!");
        }
    }

    /**
     * Use this method to enqueue work from outside.
     */
    public static void enqueueWork(Context context, String syncMethodName) {
        if (context != null) {
            XLog.Log.d(TAG, "Received start command for method: " + syncMethodName);
            long currentDateMillis = System.currentTimeMillis();
            long expireMillis = currentDateMillis + DEFAULT_EXPIRE_TIME;
            Intent jobIntent = new Intent(context, SyncPerformerService.class);
            jobIntent.putExtra(SERVICE_REQUEST_EXPIRE_TIME_MILLIS, expireMillis);
            jobIntent.putExtra(SERVICE_REQUEST_METHOD_NAME, syncMethodName);
            enqueueWork(context, SyncPerformerService.class, 1007, jobIntent);
        }
    }

    /**
     * Use this method to enqueue work from outside.
     */
    public static void enqueueWork(Context context) {
        if (context != null) {
            XLog.Log.d(TAG, "Received start command!");
            //verify if sync should be forced
            if (verifyIfShouldStart(context)) {
                XLog.Log.e(TAG, "Force sync performer");
                long currentDateMillis = System.currentTimeMillis();
                long expireMillis = currentDateMillis + DEFAULT_EXPIRE_TIME;
                Intent jobIntent = new Intent(context, SyncPerformerService.class);
                jobIntent.putExtra(SERVICE_REQUEST_EXPIRE_TIME_MILLIS, expireMillis);
                enqueueWork(context, SyncPerformerService.class, 1007, jobIntent);
            } else {
                XLog.Log.d(TAG, "Starting regular sync");
                SyncAdapter.requestSyncAdapterForImmediateSync();
            }
        }
    }

    /**
     * Allow sync to be forced if internet connection is on and the last sync method was executed
     * before the current hour, or its stored time lies in the future.
     */
    private static boolean verifyIfShouldStart(Context context) {
        // get SharedPreferences
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The do-while(false) block lets each break jump to the final return false.
        do {
            // get date now, rounded down to the hour
            Calendar calendarNow = Calendar.getInstance();
            // Both times are truncated to the start of their hour in the default time zone: at
            // 14:37 with a last run at 13:59, 14:00 is later than 13:00 and a sync is forced; a
            // last run at 14:05 also rounds to 14:00, so nothing is forced.
            calendarNow.set(Calendar.MINUTE, 0);
            calendarNow.set(Calendar.SECOND, 0);
            calendarNow.set(Calendar.MILLISECOND, 0);
            XLog.Log.d(TAG, "rounded time now: " + calendarNow.getTime());
            // get date from shared preferences
            long lastSyncDone = sharedPrefs.getLong("LastSyncMethodExecutedD", 0);
            Calendar calendarLastSync = Calendar.getInstance();
            calendarLastSync.setTimeInMillis(lastSyncDone);
            calendarLastSync.set(Calendar.MINUTE, 0);
            calendarLastSync.set(Calendar.SECOND, 0);
            calendarLastSync.set(Calendar.MILLISECOND, 0);
            XLog.Log.d(TAG, "rounded time lastSyncExecuted: " + calendarLastSync.getTime());

            // if it is a later hour, start sync
            if (calendarNow.getTimeInMillis() > calendarLastSync.getTimeInMillis()) {
                // Without network the method returns false, and the caller falls back to the
                // SyncAdapter request.
                if (UserContext.hasNetwork()) {
                    return true;
                } else {
                    XLog.Log.d(TAG, "No internet connection!");
                    break;
                }
            } else if (calendarLastSync.getTimeInMillis() > System.currentTimeMillis()) {
                // otherwise check if lastSync is not greater than current time
                XLog.Log.e(TAG, "LAST_SYNC_METHOD_EXECUTED_DATE - is higher than current time! Resetting!");
                sharedPrefs.edit().putLong("LastSyncMethodExecutedD", 0L).apply();
                if (UserContext.hasNetwork()) {
                    return true;
                } else {
                    XLog.Log.d(TAG, "No internet connection!");
                    break;
                }
            }
            // if we are here it means we should not start
        } while (false);
        return false;
    }
}
