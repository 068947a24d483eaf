/*
 * Records app events into the scenario context store when event logging is on. Each public log
 * method first checks isEventLoggingEnabled, which needs both the Config build flag and the
 * "events_logging_enabled" preference, then fills a fresh Bundle with FirebaseConstants keys and
 * hands it to logEvent. logEvent checks again, takes the current millisecond time on the caller's
 * thread and posts the rest to WorkerHandler, where the time is added to the Bundle, the Bundle is
 * turned into JSON and saved under logEvent.<id>.<time> with the tag "client". Most string fields
 * are built with "" + value, so a null argument is stored as the text "null".
 */
package ai.edward.assistant.fcm;

import ai.edward.assistant.config.Config;
import ai.edward.assistant.mjson.MJSONObject;
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.usercontext.UserContext;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.WorkerHandler;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import java.util.HashMap;

import static ai.edward.assistant.fcm.FirebaseConstants.*;

/**
 * Utility class that records logging events into the scenario context
 */

public class FirebaseUtils {

    /**
     * Joins the prefix, the event id and the time with dots; id scenario_start at time 123456
     * gives logEvent.scenario_start.123456. Two events with the same id in the same millisecond
     * get the same path.
     */
    private static String createLogEventPath(String event_id, long currentTime) {
        return LOG_EVENT_PATH_STARTER + "." + event_id + "." + String.valueOf(currentTime);
    }

    /**
     * Returns false when the Config flag is off or the context is null; otherwise returns the
     * stored preference, which counts as on until it has been set to false.
     */
    public static boolean isEventLoggingEnabled(Context appContext) {
        if (!Config.EVENTS_LOGGING_ENABLED) {
            return false;
        }
        if (appContext != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
            return pref.getBoolean("events_logging_enabled", true);
        }
        return false;
    }

    /**
     * Does nothing for a null context or id or when logging is off. A null eventData is replaced
     * with an empty Bundle, so that record holds only device_time. The Bundle passed in is the one
     * the worker later writes device_time into, after this method has returned.
     */
    public static void logEvent(final Context context, final String event_id, Bundle eventData) {
        if (context == null || event_id == null || !isEventLoggingEnabled(context)) {
            return;
        }
        if (eventData == null) {
            eventData = new Bundle();
        }
        // Taken here, before posting, so the time reflects when the event was logged rather than
        // when the worker runs, and one value serves both the path and device_time.
        long currentTime = System.currentTimeMillis();
        // A separate final variable is needed because eventData may be reassigned above, and the
        // anonymous Runnable can only capture final or effectively final locals.
        final Bundle eventDataToSend = eventData;
        WorkerHandler.run(new Runnable() {
            @Override
            public void run() {
                eventDataToSend.putLong(CONSTANT_PARAM_DEVICE_TIME, currentTime);
                MJSONObject params = Utils.convertBundleToMJSONObject(eventDataToSend);
                ScenarioContextUtils.INSTANCE.save(
                        context.getApplicationContext(),
                        createLogEventPath(event_id, currentTime),
                        params.toString(),
                        "client");
            }
        }, "FirebaseEventsWorker");
    }


    /* Activity events */
    public static void logActivityCreate(Activity activity, boolean user_present) {
        // The Activity itself serves as the Context for the preference check, while the record
        // stores only its simple class name.
        if (activity == null || !isEventLoggingEnabled(activity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_ACTIVITY_NAME, "" + activity.getClass().getSimpleName());
        bundle.putBoolean(PARAM_USER_PRESENT, user_present);
        logEvent(activity.getApplicationContext(), EVENT_ACTIVITY_ON_CREATE, bundle);
    }

    /**
     * activityCreated is a millisecond timestamp; with activityCreated 1000 and the clock at 6000
     * the display duration is 5000.
     */
    public static void logActivityDestroy(Activity activity, boolean user_present, long activityCreated) {
        if (activity == null || !isEventLoggingEnabled(activity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_ACTIVITY_NAME, "" + activity.getClass().getSimpleName());
        bundle.putLong(PARAM_ACTIVITY_DISPLAY_DURATION, System.currentTimeMillis() - activityCreated);
        bundle.putBoolean(PARAM_USER_PRESENT, user_present);
        logEvent(activity.getApplicationContext(), EVENT_ACTIVITY_ON_DESTROY, bundle);
    }

    public static void logScenarioStart(Context context, String scenarioName, long scenarioId) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_SCENARIO_NAME, "" + scenarioName);
        bundle.putString(PARAM_SCENARIO_ID, "" + scenarioId);
        logEvent(context, EVENT_SCENARIO_START, bundle);
    }

    public static void logScenarioEnd(Context context, String scenarioName, long scenarioId) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_SCENARIO_NAME, "" + scenarioName);
        bundle.putString(PARAM_SCENARIO_ID, "" + scenarioId);
        // The duration treats scenarioId as the scenario's start time in milliseconds: id 100000
        // with the clock at 130000 gives 30000.
        bundle.putLong(PARAM_SCENARIO_DURATION, System.currentTimeMillis() - scenarioId);
        logEvent(context, EVENT_SCENARIO_END, bundle);
    }

    /**
     * The caller supplies eventName, so one method serves several notification actions;
     * notificationDisplayTime is stored as given under the display-duration key.
     */
    public static void logSystemNotificationAction(Context context, String eventName, long notificationDisplayTime,
                                                   int notificationId, String message, String scenarioName,
                                                   long scenarioId, String groupingKey) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        // Unlike the other methods, user presence here is read from UserContext rather than passed
        // in and stored as the string "true" or "false".
        bundle.putString(PARAM_USER_PRESENT, "" + UserContext.isUserPresent());
        bundle.putLong(PARAM_SYSTEM_NOTIFICATION_DISPLAY_DURATION, notificationDisplayTime);
        bundle.putString(PARAM_SYSTEM_NOTIFICATION_ID, "" + notificationId);
        bundle.putString(PARAM_MESSAGE, "" + message);
        bundle.putString(PARAM_SCENARIO_NAME, "" + scenarioName);
        bundle.putString(PARAM_SCENARIO_ID, "" + scenarioId);
        bundle.putString(PARAM_GROUPING_KEY, "" + groupingKey);
        logEvent(context, eventName, bundle);
    }

    /**
     * Copies its arguments one to one into the record; booleans stay booleans, while the
     * notification id and scenario id become strings.
     */
    public static void logNewNotificationReceived(Context context, boolean user_present, String message, String key,
                                                  String channel, boolean isDown, long notificationId,
                                                  boolean isNotification, boolean playSound, boolean comesFromStatusBar,
                                                  boolean willShowNotification, boolean callActive, boolean inMeeting,
                                                  String scenarioName, long scenarioId) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_USER_PRESENT, user_present);
        bundle.putString(PARAM_MESSAGE, "" + message);
        bundle.putString(PARAM_KEY, "" + key);
        bundle.putString(PARAM_CHANNEL, "" + channel);
        bundle.putBoolean(PARAM_IS_DOWN, isDown);
        bundle.putString(PARAM_SYSTEM_NOTIFICATION_ID, "" + notificationId);
        bundle.putBoolean(PARAM_IS_NOTIFICATION, isNotification);
        bundle.putBoolean(PARAM_PLAY_SOUND, playSound);
        bundle.putBoolean(PARAM_COMES_FROM_STATUS_BAR, comesFromStatusBar);
        bundle.putBoolean(PARAM_WILL_SHOW_NOTIFICATION_WINDOW, willShowNotification);
        bundle.putBoolean(PARAM_CALL_ACTIVE, callActive);
        bundle.putBoolean(PARAM_IN_MEETING, inMeeting);
        bundle.putString(PARAM_SCENARIO_NAME, "" + scenarioName);
        bundle.putString(PARAM_SCENARIO_ID, "" + scenarioId);
        logEvent(context, EVENT_NEW_NOTIFICATION_RECEIVED, bundle);
    }

    public static void logHideWindowEvent(
            Context context, String eventName, long startTime, int notificationId,
            ConversationItem conversationEntry) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        // The window duration is the current time minus startTime; start 2000 with the clock at
        // 9000 gives 7000.
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        // These defaults stand when conversationEntry is null: zero click times and null strings,
        // which end up in the record as the text "null".
        long clickTime = 0;
        long clickTimeSinceCreated = 0;
        String lastMessage = null;
        String lastMessageKey = null;
        String scenarioName = null;
        String scenarioId = null;
        String groupingKey = null;
        if (conversationEntry != null) {
            clickTime = conversationEntry.getAnswerTime();
            clickTimeSinceCreated = conversationEntry.getAnswerTime() -
                    conversationEntry.getCreatedTime();
            // A negative difference, for example an answer time of 0 against a created time of
            // 5000 giving -5000, is clamped so the stored value is never below zero.
            if (clickTimeSinceCreated <= 0) {
                clickTimeSinceCreated = 0;
            }
            lastMessage = conversationEntry.getMessage();
            lastMessageKey = conversationEntry.getKey();
            scenarioName = conversationEntry.getOptions().getScenarioName();
            // The scenario id is turned into a string here so it fits the String variable and
            // matches the string form other methods store.
            scenarioId = "" + conversationEntry.getOptions().getScenarioId();
            groupingKey = conversationEntry.getOptions().getGroupingKey();
        }
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_SYSTEM_NOTIFICATION_ID, "" + notificationId);
        bundle.putBoolean(PARAM_USER_PRESENT, UserContext.isUserPresent());
        bundle.putLong(PARAM_START_TIME, startTime);
        bundle.putLong(PARAM_END_TIME, endTime);
        bundle.putLong(PARAM_TOTAL_DURATION, duration);
        bundle.putLong(PARAM_CLICK_TIME, clickTime);
        bundle.putLong(PARAM_CLICK_DURATION_SINCE_CREATED, clickTimeSinceCreated);
        bundle.putString(PARAM_LAST_MESSAGE, "" + lastMessage);
        bundle.putString(PARAM_LAST_MESSAGE_KEY, "" + lastMessageKey);
        bundle.putString(PARAM_SCENARIO_NAME, "" + scenarioName);
        bundle.putString(PARAM_SCENARIO_ID, "" + scenarioId);
        bundle.putString(PARAM_GROUPING_KEY, "" + groupingKey);
        logEvent(context, eventName, bundle);
    }

    /**
     * createdTime and wakeUpTime are kept as strings, while their difference is stored as a long;
     * created 10000 and wake-up 70000 give 60000.
     */
    public static void logScheduleScenarioEvent(Context context, long createdTime, String scenarioName,
                                                long wakeUpTime, HashMap<String, String> parameters) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_CREATED_TIME, "" + createdTime);
        bundle.putString(PARAM_SCENARIO_NAME, "" + scenarioName);
        bundle.putString(PARAM_WAKE_UP_TIME, "" + wakeUpTime);
        bundle.putLong(PARAM_TIME_TO_WAKE_UP, wakeUpTime - createdTime);
        // The map is stored through its toString form, such as {a=b}, or as "null" when it is
        // absent.
        bundle.putString(PARAM_PARAMETERS, "" + parameters);

        // Only a createdTime whose decimal text is longer than four characters, such as 10000 or
        // above, goes through Utils.cutTimeToIntIdentifier; shorter values are logged with request
        // code 0.
        if (String.valueOf(createdTime).length() > 4) {
            bundle.putString(PARAM_REQUEST_CODE, "" + Utils.cutTimeToIntIdentifier(createdTime));
        } else {
            //something wrong with createdTime
            bundle.putString(PARAM_REQUEST_CODE, "" + 0);
        }
        logEvent(context, EVENT_USER_SCHEDULE_SCENARIO, bundle);
    }

    public static void logCancelPreviousCallReminder(Context context, String phoneNumber, long reminderDate) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_PHONE_NUMBER, "" + phoneNumber);
        // The reminder date is stored as text under the request_code key.
        bundle.putString(PARAM_REQUEST_CODE, "" + reminderDate);
        logEvent(context, EVENT_CANCEL_PREVIOUS_CALL_REMINDER, bundle);
    }

    public static void logAddCalendarEvent(Context context, String eventName, String calendarId, String eventId,
                                           String title, String description, String location, String availability,
                                           String allDay, long startTime, long endTime) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        // Calendar and event ids are left out entirely when null, unlike the other fields, which
        // become "null".
        if (calendarId != null) {
            bundle.putString(PARAM_CALENDAR_ID, "" + calendarId);
        }
        if (eventId != null) {
            bundle.putString(PARAM_EVENT_ID, "" + eventId);
        }
        bundle.putString(PARAM_TITLE, "" + title);
        bundle.putString(PARAM_DESCRIPTION, "" + description);
        bundle.putString(PARAM_LOCATION, "" + location);
        bundle.putString(PARAM_AVAILABILITY, "" + availability);
        bundle.putString(PARAM_ALL_DAY, "" + allDay);
        bundle.putLong(PARAM_START_DATE, startTime);
        bundle.putLong(PARAM_END_TIME, endTime);
        logEvent(context, eventName, bundle);
    }

    public static void logAddOrUpdateContactEvent(Context context, String eventName,
                                                  String phoneNumber, String displayName,
                                                  String email, String organization) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_PHONE_NUMBER, "" + phoneNumber);
        bundle.putString(PARAM_DISPLAY_NAME, "" + displayName);
        bundle.putString(PARAM_EMAIL, "" + email);
        bundle.putString(PARAM_ORGANIZATION, "" + organization);
        logEvent(context, eventName, bundle);
    }

    public static void logAddContactIntentEvent(Context context, String phoneNumber) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_PHONE_NUMBER, "" + phoneNumber);
        logEvent(context, EVENT_USER_ADD_CONTACT_INTENT, bundle);
    }

    public static void logCallOrDialPhoneEvent(Context context, String eventName, String phoneNumber) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_PHONE_NUMBER, "" + phoneNumber);
        logEvent(context, eventName, bundle);
    }

    /**
     * Passes no Bundle; logEvent substitutes an empty one, so the record carries only device_time.
     */
    public static void logOnboardingCompletedEvent(Context context) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        logEvent(context, EVENT_ONBOARDING_COMPLETED, null);
    }

    public static void logSyncEvent(Context context, String eventName, long syncTime) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        // Network status is checked at logging time on the calling thread, not later on the
        // worker.
        bundle.putBoolean(PARAM_INTERNET_AVAILABLE, Utils.checkNetworkStatus(context));
        // A syncTime of 0 leaves out the sync_duration field, so such records carry only the
        // network flag.
        if (syncTime != 0) {
            bundle.putLong(PARAM_SYNC_DURATION, syncTime);
        }
        logEvent(context, eventName, bundle);
    }

    /**
     * Differs from logNetworkDisconnectedEvent only in the event id and in storing durationOff
     * under duration_off instead of durationOn under duration_on.
     */
    public static void logNetworkConnectedEvent(Context context, boolean mobileNetworkAvailable,
                                                boolean wifiNetworkAvailable, long durationOff) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_MOBILE_CONNECTED, mobileNetworkAvailable);
        bundle.putBoolean(PARAM_WIFI_CONNECTED, wifiNetworkAvailable);
        bundle.putLong(PARAM_DURATION_OFF, durationOff);
        logEvent(context, EVENT_INTERNET_ON, bundle);
    }

    public static void logNetworkDisconnectedEvent(Context context, boolean mobileNetworkAvailable,
                                            boolean wifiNetworkAvailable, long durationOn) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_MOBILE_CONNECTED, mobileNetworkAvailable);
        bundle.putBoolean(PARAM_WIFI_CONNECTED, wifiNetworkAvailable);
        bundle.putLong(PARAM_DURATION_ON, durationOn);
        logEvent(context, EVENT_INTERNET_OFF, bundle);
    }

    /**
     * A null ssid ends up as the text "null", while the disconnected duration is stored as a long.
     */
    public static void logWifiConnectedEvent(Context context, String ssid, long durationDisconnected) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_WIFI_SSID, "" + ssid);
        bundle.putLong(PARAM_DURATION_DISCONNECTED, durationDisconnected);
        logEvent(context, EVENT_WIFI_CONNECTED, bundle);
    }

    public static void logWifiDisconnectedEvent(Context context, long durationConnected) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong(PARAM_DURATION_CONNECTED, durationConnected);
        logEvent(context, EVENT_WIFI_DISCONNECTED, bundle);
    }

    /**
     * The duration argument is filed under duration_off here, while logScreenOffEvent files its
     * own under duration_on.
     */
    public static void logScreenOnEvent(Context context, long duration) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong(PARAM_DURATION_OFF, duration);
        logEvent(context, EVENT_SCREEN_ON, bundle);
    }

    public static void logScreenOffEvent(Context context, long duration) {
        if (context == null || !isEventLoggingEnabled(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong(PARAM_DURATION_ON, duration);
        logEvent(context, EVENT_SCREEN_OFF, bundle);
    }

}
