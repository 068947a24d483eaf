/*
 * Runs the app's Android sync adapter for the account from AuthenticatorService.GetAccount() and
 * the "ai.edward.assistant.provider" authority. When the framework triggers a sync, onPerformSync
 * hands it to the SyncAdapterPerformer singleton, but only once AppState reports the app
 * initialized. Static helpers register the account and its periodic sync, queue sync work through
 * SyncPerformerService or ContentResolver, and drive reonboarding. Reonboarding rewinds the
 * last-imported timestamps in default shared preferences, notifies the server and forces a sync.
 * The integer method codes map to preference keys, and every mapped key falls in exactly one of
 * the import or export lists.
 */
package ai.edward.assistant.syncadapter;

import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.authenticator.AuthenticatorService;
import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.usercontext.UserContext;
import ai.edward.assistant.utils.Utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The framework runs onPerformSync on a worker thread of its own, so the blocking performSync call
 * does not run on the main thread.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    public static final String TAG = "SyncAdapter";

    // Sync methods constants
    public static int IMPORT_CALL_LOG_VALUE = 1;
    public static int IMPORT_CONTACTS_VALUE = 2;
    public static int SEND_CALENDAR_LIST_VALUE = 3;
    public static int IMPORT_EVENTS_FROM_CALENDAR_VALUE = 4;
    public static int EXPORT_CALL_LOG_VALUE = 5;
    public static int EXPORT_CONTACTS_VALUE = 6;
    public static int EXPORT_CALENDAR_VALUE = 7;
    public static int EXPORT_TIMELINE_VALUE = 8;
    public static int EXPORT_USER_CONTEXT_VALUE = 9;
    public static int EXPORT_SCENARIO_CONTEXT_VALUE = 10;
    public static int EXPORT_SCHEDULER_VALUE = 11;
    public static int RECEIVE_SCENARIO_CONTEXT_VALUE = 12;
    public static int RECEIVE_SCHEDULER_VALUE = 13;
    @Deprecated
    public static int RECEIVE_EMAILS_VALUE = 14;
    public static int RECEIVE_TIMELINE_VALUE = 15;
    public static int SYNC_ML_MODELS_VALUE = 16;
    public static int FETCH_FILES_VALUE = 17;
    public static int EXPORT_REALM_DATA_VALUE = 18;
    public static int RECEIVE_REALM_DATA_VALUE = 19;
    public static int IMPORT_MESSAGES_VALUE = 20;
    public static int MESSAGES_INVENTORY_VALUE = 21;
    public static int TRANSFER_FILES_VALUE = 22;
    public static int SCHEDULE_CALENDAR_ALARMS_VALUE = 23;

    // Sync methods keys
    public static String IMPORT_CALL_LOG_PREF_KEY = "IMPORT_CALL_LOG_PREF_KEY";
    public static String IMPORT_CONTACTS_PREF_KEY = "IMPORT_CONTACTS_PREF_KEY";
    public static String SEND_CALENDAR_LIST_PREF_KEY = "SEND_CALENDAR_LIST_PREF_KEY";
    public static String IMPORT_EVENTS_FROM_CALENDAR_PREF_KEY = "IMPORT_EVENTS_FROM_CALENDAR_PREF_KEY";
    public static String EXPORT_CALL_LOG_PREF_KEY = "EXPORT_CALL_LOG_PREF_KEY";
    public static String EXPORT_CONTACTS_PREF_KEY = "EXPORT_CONTACTS_PREF_KEY";
    public static String EXPORT_CALENDAR_PREF_KEY = "EXPORT_CALENDAR_PREF_KEY";
    public static String EXPORT_TIMELINE_PREF_KEY = "EXPORT_TIMELINE_PREF_KEY";
    public static String EXPORT_USER_CONTEXT_PREF_KEY = "EXPORT_USER_CONTEXT_PREF_KEY";
    public static String EXPORT_SCENARIO_CONTEXT_PREF_KEY = "EXPORT_SCENARIO_CONTEXT_PREF_KEY";
    public static String EXPORT_SCHEDULER_PREF_KEY = "EXPORT_SCHEDULER_PREF_KEY";
    public static String RECEIVE_SCENARIO_CONTEXT_PREF_KEY = "RECEIVE_SCENARIO_CONTEXT_PREF_KEY";
    public static String RECEIVE_SCHEDULER_PREF_KEY = "RECEIVE_SCHEDULER_PREF_KEY";
    @Deprecated
    public static String RECEIVE_EMAILS_PREF_KEY = "RECEIVE_EMAILS_PREF_KEY";
    public static String RECEIVE_TIMELINE_PREF_KEY = "RECEIVE_TIMELINE_PREF_KEY";
    public static String SYNC_ML_MODELS_PREF_KEY = "SYNC_ML_MODELS_PREF_KEY";
    public static String FETCH_FILES_PREF_KEY = "FETCH_FILES_PREF_KEY";
    public static String EXPORT_REALM_DATA_PREF_KEY = "EXPORT_REALM_DATA_PREF_KEY";
    public static String RECEIVE_REALM_DATA_PREF_KEY = "RECEIVE_REALM_DATA_PREF_KEY";
    public static String IMPORT_MESSAGES_PREF_KEY = "IMPORT_MESSAGES_PREF_KEY";
    public static String MESSAGES_INVENTORY_PREF_KEY = "MESSAGES_INVENTORY_PREF_KEY";
    public static String TRANSFER_FILES_PREF_KEY = "TRANSFER_FILES_PREF_KEY";
    public static String SCHEDULE_CALENDAR_ALARMS_PREF_KEY = "SCHEDULE_CALENDAR_ALARMS_PREF_KEY";

    /**
     * Command names sent to the server by startReonboarding and finishReonboarding. Both commands
     * carry the current epoch milliseconds under the "date" parameter.
     */
    private static final String COMMAND_REONBOARDING_FINISHED = "reonboardingFinished";
    private static final String COMMAND_REONBOARDING_STARTED = "reonboardingStarted";
    private static final String COMMAND_REONBOARDING_PARAM_DATE = "date";

    /**
     * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. This exceeds the int maximum of 2,147,483,647,
     * so the 30L literal is needed to keep the product in long arithmetic.
     */
    private static final long DEFAULT_REONBOARDING_IMPORT_TIMELINE_PERIOD = 30L * 24 * 60 * 60 * 1000; // 30 days
    /**
     * A value of -1 fails the "> 0" checks in startReonboarding, so by default the scheduler and
     * scenario-context start times stay 0.
     */
    private static final long DEFAULT_REONBOARDING_IMPORT_SCHEDULER_PERIOD = -1L;
    private static final long DEFAULT_REONBOARDING_IMPORT_SCENARIO_CONTEXT_PERIOD = -1L;

    /**
     * Uses a double-brace initializer, which builds an anonymous HashMap subclass filled at class
     * load. There are 22 entries, covering codes 1 to 23 except 14.
     */
    public static final Map<Integer, String> syncMethodsMap = new HashMap<Integer, String>() {{
        put(IMPORT_CALL_LOG_VALUE, IMPORT_CALL_LOG_PREF_KEY);
        put(IMPORT_CONTACTS_VALUE, IMPORT_CONTACTS_PREF_KEY);
        put(SEND_CALENDAR_LIST_VALUE, SEND_CALENDAR_LIST_PREF_KEY);
        put(IMPORT_EVENTS_FROM_CALENDAR_VALUE, IMPORT_EVENTS_FROM_CALENDAR_PREF_KEY);
        put(EXPORT_CALL_LOG_VALUE, EXPORT_CALL_LOG_PREF_KEY);
        put(EXPORT_CONTACTS_VALUE, EXPORT_CONTACTS_PREF_KEY);
        put(EXPORT_CALENDAR_VALUE, EXPORT_CALENDAR_PREF_KEY);
        put(EXPORT_TIMELINE_VALUE, EXPORT_TIMELINE_PREF_KEY);
        put(EXPORT_USER_CONTEXT_VALUE, EXPORT_USER_CONTEXT_PREF_KEY);
        put(EXPORT_SCENARIO_CONTEXT_VALUE, EXPORT_SCENARIO_CONTEXT_PREF_KEY);
        put(RECEIVE_SCHEDULER_VALUE, RECEIVE_SCHEDULER_PREF_KEY);
        put(EXPORT_SCHEDULER_VALUE, EXPORT_SCHEDULER_PREF_KEY);
        put(RECEIVE_SCENARIO_CONTEXT_VALUE, RECEIVE_SCENARIO_CONTEXT_PREF_KEY);
        put(RECEIVE_TIMELINE_VALUE, RECEIVE_TIMELINE_PREF_KEY);
        put(SYNC_ML_MODELS_VALUE, SYNC_ML_MODELS_PREF_KEY);
        put(FETCH_FILES_VALUE, FETCH_FILES_PREF_KEY);
        put(EXPORT_REALM_DATA_VALUE, EXPORT_REALM_DATA_PREF_KEY);
        put(RECEIVE_REALM_DATA_VALUE, RECEIVE_REALM_DATA_PREF_KEY);
        put(IMPORT_MESSAGES_VALUE, IMPORT_MESSAGES_PREF_KEY);
        put(MESSAGES_INVENTORY_VALUE, MESSAGES_INVENTORY_PREF_KEY);
        put(TRANSFER_FILES_VALUE, TRANSFER_FILES_PREF_KEY);
        put(SCHEDULE_CALENDAR_ALARMS_VALUE, SCHEDULE_CALENDAR_ALARMS_PREF_KEY);
    }};

    /**
     * Holds the keys of the import group. Together with syncExportMethodsList it covers every
     * value of syncMethodsMap exactly once.
     */
    public static final List<String> syncImportMethodsList = new ArrayList<String>() {{
        add(IMPORT_CALL_LOG_PREF_KEY);
        add(IMPORT_CONTACTS_PREF_KEY);
        add(IMPORT_EVENTS_FROM_CALENDAR_PREF_KEY);
        add(IMPORT_MESSAGES_PREF_KEY);
        add(MESSAGES_INVENTORY_PREF_KEY);
        add(SCHEDULE_CALENDAR_ALARMS_PREF_KEY);
    }};

    /**
     * Despite the name, this group also holds the receive, fetch, transfer and calendar-list keys,
     * which means every mapped key that is not in the import list.
     */
    public static final List<String> syncExportMethodsList = new ArrayList<String>() {{
        add(EXPORT_CALL_LOG_PREF_KEY);
        add(EXPORT_CONTACTS_PREF_KEY);
        add(SEND_CALENDAR_LIST_PREF_KEY);
        add(EXPORT_CALENDAR_PREF_KEY);
        add(EXPORT_USER_CONTEXT_PREF_KEY);
        add(RECEIVE_SCHEDULER_PREF_KEY);
        add(EXPORT_SCHEDULER_PREF_KEY);
        add(RECEIVE_SCENARIO_CONTEXT_PREF_KEY);
        add(EXPORT_SCENARIO_CONTEXT_PREF_KEY);
        add(RECEIVE_TIMELINE_PREF_KEY);
        add(EXPORT_TIMELINE_PREF_KEY);
        add(SYNC_ML_MODELS_PREF_KEY);
        add(FETCH_FILES_PREF_KEY);
        add(EXPORT_REALM_DATA_PREF_KEY);
        add(RECEIVE_REALM_DATA_PREF_KEY);
        add(TRANSFER_FILES_PREF_KEY);
    }};

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {

        // If the app is not initialized, the method returns before any work and leaves syncResult
        // untouched, so the framework sees an empty, error-free sync.
        if (!AppState.INSTANCE.isInitialized()) {
            XLog.Log.w(TAG, "Cannot perform sync! App is not initialized yet!");
            return;
        }

        XLog.Log.d(TAG, "onPerformSync");
        // Passes the application context rather than the adapter's own context to the singleton
        // performer.
        SyncAdapterPerformer.getInstance(getContext().getApplicationContext()).performSync();
    }

    /**
     * Notifies the performer through its static cancel flag, then re-registers the periodic sync.
     * That call also re-adds the account and its sync settings if the account has gone missing.
     */
    @Override
    public void onSyncCanceled() {
        XLog.Log.d(TAG, "onSyncCanceled");
        super.onSyncCanceled();
        // The returned instance is discarded; this call only runs getInstance before the static
        // setSyncCanceled below.
        SyncAdapterPerformer.getInstance(getContext().getApplicationContext());
        SyncAdapterPerformer.setSyncCanceled(true);
        addPeriodicSync(getContext(), AuthenticatorService.GetAccount());
    }

    /**
     * Adds the account if it is absent and sets up its periodic sync, then queues an immediate
     * sync. The same account is returned whether or not it already existed.
     */
    public static Account createSyncAccount(Context context) {
        XLog.Log.d(TAG, "createSyncAccount");
        Account newAccount = AuthenticatorService.GetAccount();

        addPeriodicSync(context, newAccount);
        requestSync(context);

        return newAccount;
    }

    /**
     * removeAccountExplicitly needs API 22 (LOLLIPOP_MR1). After a successful removal the account
     * is recreated through createSyncAccount, which also restores its syncable, automatic and
     * periodic settings and queues a sync. If removal fails, nothing is recreated. A null context
     * only logs an error.
     */
    public static void deleteSyncAccount(final Context context) {
        if (context != null) {
            XLog.Log.d(TAG, "deleteSyncAccount");
            Account account = AuthenticatorService.GetAccount();
            AccountManager mAccountManager = AccountManager.get(context);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                final boolean accountDeleted = mAccountManager.removeAccountExplicitly(account);
                XLog.Log.d(TAG, "accountDeleted: " + accountDeleted);
                if (accountDeleted) {
                    createSyncAccount(context);
                }
            } else {
                XLog.Log.e(TAG, "Current API Version is lower than 22 - cannot delete sync account");
            }
        } else {
            XLog.Log.e(TAG, "deleteSyncAccount error - context is null");
        }
    }

    /**
     * Queues sync work directly through SyncPerformerService instead of going through the
     * framework sync manager.
     */
    public static void requestSync(Context context) {
        XLog.Log.d(TAG, "requestSync");
        SyncPerformerService.enqueueWork(context);
    }

    @SuppressWarnings("SameParameterValue")
    public static void forceSyncMethod(Context context, String syncMethodName) {
        XLog.Log.d(TAG, "forceSyncMethod: " + syncMethodName);
        SyncPerformerService.enqueueWork(context, syncMethodName);
    }

    /**
     * With a network, this queues SyncPerformerService work under job id 1007, with an expiry
     * 20,000 ms ahead. For example, a current time of 1,000,000 gives 1,020,000. Without a
     * network, it falls back to a framework request, which the system holds until it can run.
     */
    public static void forceSync(final Context context) {
        XLog.Log.d(TAG, "forceSync");

        if (UserContext.hasNetwork()) {
            long expireTime = System.currentTimeMillis() + (20 * 1000);
            Intent intent = new Intent(context, SyncPerformerService.class);
            intent.putExtra("ai.edward.assistant.EXPIRE_TIME", expireTime);
            SyncPerformerService.enqueueWork(context, SyncPerformerService.class,
                    1007, intent);
        } else {
            XLog.Log.d(TAG, "No internet connection!");
            requestSyncAdapterForImmediateSync();
        }
    }

    public static void requestSyncAdapterForImmediateSync() {
        XLog.Log.d(TAG, "requestSyncAdapterForImmediateSync");

        // The manual flag makes the framework ignore sync settings and backoff for this request,
        // and the expedited flag moves it ahead of other queued syncs.
        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

        Account account = AuthenticatorService.GetAccount();

        ContentResolver.requestSync(account, "ai.edward.assistant.provider", settingsBundle);
    }

    /**
     * Each of the three periods is read from the scenario context and turned into a start time the
     * same way: now minus the period when it is positive, otherwise 0. With the defaults and a
     * current time of T, the timeline start is T − 2,592,000,000 and the other two are 0.
     */
    public static void startReonboarding(Context context) {
        XLog.Log.d(TAG, "startReonboarding");

        long importTimelinePeriod = Utils.getLongSettingFromScenarioContext(context,
                "profile.reonboarding.importTimelinePeriod", DEFAULT_REONBOARDING_IMPORT_TIMELINE_PERIOD);
        long importTimelineStartTime = 0;
        if (importTimelinePeriod > 0) {
            importTimelineStartTime = System.currentTimeMillis() - importTimelinePeriod;
        }

        long importSchedulerPeriod = Utils.getLongSettingFromScenarioContext(context,
                "profile.reonboarding.importSchedulerPeriod", DEFAULT_REONBOARDING_IMPORT_SCHEDULER_PERIOD);
        long importSchedulerStartTime = 0;
        if (importSchedulerPeriod > 0) {
            importSchedulerStartTime = System.currentTimeMillis() - importSchedulerPeriod;
        }

        long importScenarioContextPeriod = Utils.getLongSettingFromScenarioContext(context,
                "profile.reonboarding.importScenarioContextPeriod", DEFAULT_REONBOARDING_IMPORT_SCENARIO_CONTEXT_PERIOD);
        long importScenarioContextStartTime = 0;
        if (importScenarioContextPeriod > 0) {
            importScenarioContextStartTime = System.currentTimeMillis() - importScenarioContextPeriod;
        }

        XLog.Log.d(TAG, "importTimelineStartTime: " + importTimelineStartTime
                + ", importSchedulerStartTime: " + importSchedulerStartTime
                + ", importScenarioContextStartTime: " + importScenarioContextStartTime);

        // Overwrites the three last-imported timestamps with the start times above. apply updates
        // the in-memory preferences at once, so these values are already visible when forceSync
        // runs at the end.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putLong("LastImportedTimelineTimestamp", importTimelineStartTime).apply();
        sp.edit().putLong("LastImportedSchedulerTimestamp", importSchedulerStartTime).apply();
        sp.edit().putLong("LastImportedScenarioContextTimestamp", importScenarioContextStartTime).apply();

        // Reonboarding state is raised before the server command and the sync, so both run with
        // the flag already set.
        AppState.INSTANCE.updateReonboardingState(true);

        HashMap<String, String> data = new HashMap<>();
        data.put(COMMAND_REONBOARDING_PARAM_DATE, String.valueOf(System.currentTimeMillis()));
        // Each command gets a fresh random trigger id.
        ConnectionUtils.sendCommandToServer(context, COMMAND_REONBOARDING_STARTED, Utils.generateRandomTriggerId(), data);

        forceSync(context);
    }

    /**
     * Clears the reonboarding state, marks onboarding completed and notifies the server. Unlike
     * startReonboarding, it does not force a sync.
     */
    public static void finishReonboarding(Context context) {
        XLog.Log.d(TAG, "finishReonboarding");

        AppState.INSTANCE.updateReonboardingState(false);
        AssistantService.setOnboardingCompleted(context);

        HashMap<String, String> data = new HashMap<>();
        data.put(COMMAND_REONBOARDING_PARAM_DATE, String.valueOf(System.currentTimeMillis()));
        ConnectionUtils.sendCommandToServer(context, COMMAND_REONBOARDING_FINISHED, Utils.generateRandomTriggerId(), data);
    }

    /**
     * Cancels framework syncs for the account and authority; an adapter already running is told
     * through onSyncCanceled.
     */
    public static void cancelSync() {
        ContentResolver.cancelSync(AuthenticatorService.GetAccount(), "ai.edward.assistant.provider");
    }

    /**
     * addAccountExplicitly returns true only when the account was newly added. In that case the
     * account is made syncable, set to sync automatically, and given a periodic sync. For an
     * existing account, only the periodic sync is re-added; with the same empty extras, this
     * replaces any earlier period. The method returns true only for a newly added account.
     * SYNC_FREQUENCY is passed here as seconds.
     */
    public static boolean addPeriodicSync(Context context, Account account) {
        XLog.Log.d(TAG, "addPeriodicSync");
        boolean wasDontExist = false;
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        if (accountManager.addAccountExplicitly(account, null, null)) {
            XLog.Log.d(TAG, "Authenticator account doesn't exist");

            ContentResolver.setIsSyncable(account, "ai.edward.assistant.provider", 1);
            ContentResolver.setSyncAutomatically(account, "ai.edward.assistant.provider", true);
            ContentResolver.addPeriodicSync(account, "ai.edward.assistant.provider", new Bundle(),
                    AssistantPreferences.SYNC_FREQUENCY);

            wasDontExist = true;
        } else {
            XLog.Log.d(TAG, "Authenticator account exists");
            ContentResolver.addPeriodicSync(account, "ai.edward.assistant.provider", new Bundle(),
                    AssistantPreferences.SYNC_FREQUENCY);
        }

        return wasDontExist;
    }

    /**
     * If "LastSyncEndedDate" was never stored, it reads as 0, so the difference is the whole epoch
     * time and a sync is queued. SYNC_FREQUENCY is in seconds and is scaled to milliseconds before
     * the strict comparison. With a frequency of 3600, a sync that ended 2 hours ago gives a
     * difference of 7,200,000 > 3,600,000, so sync work is queued. A difference of exactly
     * 3,600,000 would not trigger it.
     */
    public static void syncManuallyIfNeeded(Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long lastSyncDate = sharedPreferences.getLong("LastSyncEndedDate", 0);
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastSyncDate;
        if (diff > AssistantPreferences.SYNC_FREQUENCY * 1000L) {
            XLog.Log.d(TAG, "Manual sync: lastSyncDate (" + lastSyncDate
                    + "), currentTime (" + currentTime + "), diff (" + diff + ")");
            requestSync(context);
        } else {
            XLog.Log.d(TAG, "No need to sync manually now: diff (" + diff + ")");
        }
    }
}
