/*
 * Runs one-time data migrations and schedules follow-up scenarios when the app version or device
 * OS version changes. performNeededMigration compares the previously installed app version code
 * against ascending thresholds and runs every migration step whose threshold lies above it. Each
 * step rewrites default SharedPreferences keys, scenario-context profile entries, keystore entries
 * or timeline rows. The two schedule methods build SchedulerEntry objects with a start time from
 * getScenarioSafeStartTime and hand them to ScenarioUtils. A previous version of zero or below
 * marks a fresh install, and several steps return early on it.
 */
package ai.edward.assistant.config;

import ai.edward.assistant.api.TimelineEvent;
import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.calendar.CalendarSchedulerUtils;
import ai.edward.assistant.models.other.workinghours.AssistantWorkingHours;
import ai.edward.assistant.models.other.workinghours.AssistantWorkingHoursUnit;
import ai.edward.assistant.models.room.SchedulerEntry;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.persistence.dao.TimelineDao;
import ai.edward.assistant.repositories.TimelineRepository;
import ai.edward.assistant.repositories.utils.TimelineRepoUtils;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scenarios.Scenario;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.utils.MigrationUtils;
import ai.edward.assistant.utils.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AppConfigMigrations {
    public static final String TAG = "AppConfigMigrations";

    /**
     * App version codes that trigger the m-afterupdate scenario when an update crosses them; a
     * code counts when previous < code <= current.
     */
    private static final ArrayList<Integer> AFTER_UPDATE_SCENARIO_NEEDED = new ArrayList<Integer>() {
        {
            add(141);
            add(170);
            add(189);
        }
    };

    /**
     * Picks a start time inside 09:00–16:59 local time. Only the hour field is changed, so minutes
     * and seconds carry over. For example, 07:42 becomes 09:42 today and 17:05 becomes 09:05
     * tomorrow. An hour from 9 to 16 falls through to now plus one minute.
     */
    private static long getScenarioSafeStartTime() {
        long scenarioStartTime;
        final Calendar now = Calendar.getInstance();
        if (now.get(Calendar.HOUR_OF_DAY) < 9) {
            now.set(Calendar.HOUR_OF_DAY, 9);
            scenarioStartTime = now.getTimeInMillis();
        } else if (now.get(Calendar.HOUR_OF_DAY) > 16) {
            final Calendar scenarioTime = Calendar.getInstance();
            scenarioTime.add(Calendar.DATE, 1);
            scenarioTime.set(Calendar.HOUR_OF_DAY, 9);
            scenarioStartTime = scenarioTime.getTimeInMillis();
        } else {
            scenarioStartTime = System.currentTimeMillis() + 60000L;
        }
        return scenarioStartTime;
    }

    public static void scheduleAfterUpdateScenario(Context context, int previousAppVersion, int currentAppVersion) {
        // Zero or below means no known earlier install, so there is nothing to announce.
        if (previousAppVersion <= 0 || previousAppVersion == currentAppVersion) return;

        boolean isScenarioAfterUpdateNeeded = false;
        // For example, previous 150 and current 190: 141 is not above 150, but 170 is in (150,
        // 190], so the scenario is scheduled. Previous 190 and current 200 matches none of the
        // codes.
        for (Integer needed : AFTER_UPDATE_SCENARIO_NEEDED) {
            if (needed > previousAppVersion && needed <= currentAppVersion) {
                isScenarioAfterUpdateNeeded = true;
                break;
            }
        }

        if (isScenarioAfterUpdateNeeded) {
            XLog.Log.i(TAG, "Will show m-afterupdate scenario.");

            final long scenarioStartTime = getScenarioSafeStartTime();
            final String triggerId = Utils.generateRandomTriggerId();
            // Each call gets a fresh random trigger id, so two calls schedule two separate
            // entries.
            SchedulerEntry afterUpdateScenario = new SchedulerEntry.Builder()
                    .alarmCreatedTime(System.currentTimeMillis())
                    .scenarioName("m-afterupdate")
                    .alarmWakeUpTime(scenarioStartTime)
                    .source("client")
                    .triggerId(triggerId)
                    .build();
            ScenarioUtils.scheduleScenarioStart(context, afterUpdateScenario);
        }
    }

    public static void scheduleOnDeviceOsUpgradeScenario(Context context, int previousOsVersion, int currentOsVersion) {
        // Don't schedule this scenario if previous OS version is unknown (previous = 0) or unchanged (previous = current)
        if (previousOsVersion == 0 || previousOsVersion == currentOsVersion) return;

        // Scenario parameters are keyed with a "params." prefix and carry both OS versions as
        // decimal strings.
        HashMap<String, String> scenarioParams = new HashMap<>();
        scenarioParams.put("params." + "previousOsVersion",
                String.valueOf(previousOsVersion));
        scenarioParams.put("params." + "currentOsVersion",
                String.valueOf(currentOsVersion));

        final String triggerId = Utils.generateRandomTriggerId();
        final long scenarioStartTime = getScenarioSafeStartTime();

        XLog.Log.i(TAG, "Will show m-ondeviceosupgrade scenario: " + new Date(scenarioStartTime));

        SchedulerEntry scheduleEntry = new SchedulerEntry.Builder()
                .alarmCreatedTime(System.currentTimeMillis())
                .scenarioName("m-ondeviceosupgrade")
                .alarmWakeUpTime(scenarioStartTime)
                .scenarioParameters(scenarioParams)
                .source("client")
                .triggerId(triggerId)
                .build();
        ScenarioUtils.scheduleScenarioStart(context, scheduleEntry);
    }

    /**
     * Steps run in ascending version order, and the order matters: the v183 step writes
     * AssistantSSLCertReceived and AllowedRequestingFinalCert, which the v236 step then reads. For
     * example, previous 200 skips everything up to v198 and runs v209 onward. Previous 0 runs
     * every step, and the steps that check previousVersion <= 0 then return at once.
     */
    public static void performNeededMigration(Context context, int previousAppVersion) {
        if (previousAppVersion < 81) {
            migrateSharedPreferencesTov81(PreferenceManager.getDefaultSharedPreferences(context));
        }
        if (previousAppVersion < 108) {
            migrateAfterCallInteractionsTriggerTov108(context);
        }
        if (previousAppVersion < 110) {
            migrateConfigToV110(context);
        }
        if (previousAppVersion < 113) {
            migrateConfigToV113(context);
        }
        if (previousAppVersion < 120) {
            migrateConfigToV120(context);
        }
        if (previousAppVersion < 130) {
            migrateConfigToV130(context);
        }
        if (previousAppVersion < 170) {
            migrateConfigToV170(context);
        }
        if (previousAppVersion < 183) {
            migrateConfigToV183(context, previousAppVersion);
        }
        if (previousAppVersion < 189) {
            migrateConfigToV189(context);
        }
        if (previousAppVersion < 196) {
            migrateConfigToV196(context, previousAppVersion);
        }
        if (previousAppVersion < 198) {
            migrateConfigToV198(context, previousAppVersion);
        }
        if (previousAppVersion < 209) {
            migrateConfigTo209(context, previousAppVersion);
        }
        if (previousAppVersion < 216) {
            migrateConfigTo216(context, previousAppVersion);
        }
        if (previousAppVersion < 228) {
            migrateConfigTo228(context, previousAppVersion);
        }
        if (previousAppVersion < 236) {
            migrateConfigTo236(context, previousAppVersion);
        }
        if (previousAppVersion < 246) {
            migrateConfigTo246(context, previousAppVersion);
        }
        if (previousAppVersion < 256) {
            migrateConfigToV256(context);
        }
        if (previousAppVersion < 263) {
            migrateConfigToV263(context, previousAppVersion);
        }
        if (previousAppVersion < 267) {
            migrateConfigToV267(context);
        }
        if (previousAppVersion < 283) {
            migrateConfigToV283(context, previousAppVersion);
        }
    }

    private static void migrateSharedPreferencesTov81(SharedPreferences preferences) {
        // Resets both render markers to 0. Each key is applied in its own edit.
        preferences.edit().putLong("last_rendered_id", 0L).apply();
        preferences.edit().putLong("should_not_render_below_id", 0L).apply();
    }

    private static void migrateAfterCallInteractionsTriggerTov108(Context context) {
        ScenarioContextUtils.INSTANCE.save(context.getApplicationContext(),
                "profile.afterCallByCallLogObserver",
                "Yes", "client");
    }

    private static void migrateConfigToV110(Context context) {
        // Stored unconditionally, while the feedback scenario below is only scheduled for users
        // who finished onboarding.
        ScenarioContextUtils.INSTANCE.save(context.getApplicationContext(),
                "profile.voiceNoteAfterCall",
                "Yes", "client");

        boolean onBoardingCompleted = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("onBoardingCompleted", false);
        if (onBoardingCompleted) {
            Calendar scheduledTime = Scenario.handleRandomDateFromRangeAction(
                    context.getApplicationContext(),
                    "randomDateFromRange|startWeek=2,endWeek=2,weekDays=2;3;4;5;6,startHour=16,endHour=17",
                    0L, false);
            String triggerId = Utils.generateRandomTriggerId();
            // A null result from the range action falls back to tomorrow at 09:30, with seconds
            // carried over from now.
            if (scheduledTime == null) {
                // fallback in case parsing went wrong
                scheduledTime = Calendar.getInstance();
                scheduledTime.add(Calendar.DAY_OF_MONTH, 1);
                scheduledTime.set(Calendar.HOUR_OF_DAY, 9);
                scheduledTime.set(Calendar.MINUTE, 30);
            }
            SchedulerEntry schedulerEntry =
                    new SchedulerEntry.Builder()
                            .alarmCreatedTime(System.currentTimeMillis())
                            .scenarioName("m-userfeedback")
                            .alarmWakeUpTime(scheduledTime.getTimeInMillis()).source("client")
                            .triggerId(triggerId)
                            .build();

            ScenarioUtils.scheduleScenarioStart(context.getApplicationContext(), schedulerEntry);
        }
    }

    /**
     * Unlike the v110 step, this schedules the reminder whether or not onboarding is complete. The
     * fallback is tomorrow at 12:15.
     */
    private static void migrateConfigToV113(Context context) {
        // Schedule m-updatereminder scenario
        Calendar scheduledTime = Scenario.handleRandomDateFromRangeAction(
                context.getApplicationContext(),
                "randomDateFromRange|startWeek=1,endWeek=1,weekDays=6,startHour=12,endHour=15",
                0L, false);
        String triggerId = Utils.generateRandomTriggerId();
        if (scheduledTime == null) {
            // fallback in case parsing went wrong
            scheduledTime = Calendar.getInstance();
            scheduledTime.add(Calendar.DAY_OF_MONTH, 1);
            scheduledTime.set(Calendar.HOUR_OF_DAY, 12);
            scheduledTime.set(Calendar.MINUTE, 15);
        }
        SchedulerEntry schedulerEntry =
                new SchedulerEntry.Builder()
                        .alarmCreatedTime(System.currentTimeMillis())
                        .scenarioName("m-updatereminder")
                        .alarmWakeUpTime(scheduledTime.getTimeInMillis())
                        .source("client")
                        .triggerId(triggerId)
                        .build();
        ScenarioUtils.scheduleScenarioStart(context.getApplicationContext(), schedulerEntry);
    }

    private static void migrateConfigToV120(Context context) {
        // Mirrors the onboarding preference into the scenario context as "Yes" or "No". A missing
        // key counts as false and stores "No".
        boolean onBoardingCompleted = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("onBoardingCompleted", false);

        if (onBoardingCompleted) {
            ScenarioContextUtils.INSTANCE.save(context,
                    "profile.onboardingCompleted",
                    "Yes", "client");
        } else {
            ScenarioContextUtils.INSTANCE.save(context,
                    "profile.onboardingCompleted",
                    "No", "client");
        }
    }

    private static void migrateConfigToV130(Context context) {
        // All seven weekdays with hours 0 to 24 form a single unit that covers the whole week
        // round the clock.
        ArrayList<Integer> weekdays = new ArrayList<>();
        weekdays.add(Calendar.MONDAY);
        weekdays.add(Calendar.TUESDAY);
        weekdays.add(Calendar.WEDNESDAY);
        weekdays.add(Calendar.THURSDAY);
        weekdays.add(Calendar.FRIDAY);
        weekdays.add(Calendar.SATURDAY);
        weekdays.add(Calendar.SUNDAY);

        AssistantWorkingHoursUnit unit = new AssistantWorkingHoursUnit(weekdays, 0, 24);
        ArrayList<AssistantWorkingHoursUnit> units = new ArrayList<>();
        units.add(unit);
        AssistantWorkingHours workingHours = new AssistantWorkingHours(units);

        ScenarioContextUtils.INSTANCE.save(context,
                "profile.assistantWorkingHours",
                workingHours.toJson(), "client");
    }

    private static void migrateConfigToV170(Context context) {
        ScenarioContextUtils.INSTANCE.save(context,
                "profile.businessCardsLinesClassifierModelName",
                "business_cards_line_classifier",
                "client");
    }

    private static void migrateConfigToV183(Context context, int previousVersion) {
        // Fresh installs have no old key to rename.
        if (previousVersion <= 0) return;

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Moves the flag from the old snake_case key to the new key. The value is copied even when
        // false, and the old key is removed afterwards.
        final boolean isAssistantSSLCertReceived =
                settings.getBoolean("assistant_ssl_cert_received", false);
        settings.edit()
                .putBoolean("AssistantSSLCertReceived", isAssistantSSLCertReceived)
                .apply();
        // Final-cert requests are only allowed for installs that already held the certificate.
        if (isAssistantSSLCertReceived) {
            settings.edit()
                    .putBoolean("AllowedRequestingFinalCert", true)
                    .apply();
        }
        settings.edit().remove("assistant_ssl_cert_received").apply();
    }

    private static void migrateConfigToV189(Context context) {
        ScenarioContextUtils.INSTANCE.save(context,
                "profile.sensitivePermissionsIfDeviceAssistant",
                "No",
                "client");
    }

    private static void migrateConfigToV196(Context context, int previousVersion) {
        if (previousVersion <= 0) return;

        Gson gson = new Gson();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Migrate static preference LAST_USER_MEETINGS_CALENDAR_ID to list of calendar ids
        int lastUserMeetingsCalendarId = preferences.getInt(
                "LAST_USER_MEETINGS_CALENDAR_ID",
                -432162
        );
        preferences.edit().remove("LAST_USER_MEETINGS_CALENDAR_ID").apply();

        if (lastUserMeetingsCalendarId != -432162) {
            ArrayList<Integer> calendarIds = new ArrayList<>();
            calendarIds.add(lastUserMeetingsCalendarId);
            // A single stored id becomes a one-element JSON list, e.g. 5 becomes "[5]".
            preferences.edit().putString("LAST_CALENDAR_ID_LIST_TO_READ",
                    gson.toJson(calendarIds)).apply();
        } else {
            XLog.Log.d(TAG, "Old LAST_USER_MEETINGS_CALENDAR_ID value" +
                    " is invalid.");
        }

        // Migrate calendar id stored in scenario context to list of calendar ids
        final String userMeetingsCalendarId = ScenarioContextUtils.INSTANCE.getValue(context,
                "profile.userMeetingsCalendarId");
        // A null or empty context value is skipped. Otherwise the string id is wrapped into a JSON
        // list, e.g. "7" becomes ["7"].
        if (!TextUtils.isEmpty(userMeetingsCalendarId)) {
            ArrayList<String> calendarIds = new ArrayList<>();
            calendarIds.add(userMeetingsCalendarId);
            ScenarioContextUtils.INSTANCE.save(context,
                    "profile.userCalendarIdsToRead",
                    gson.toJson(calendarIds),
                    "client");
        }
    }

    private static void migrateConfigToV198(Context context, int previousVersion) {
        if (previousVersion <= 0) return;

        // Overwrites the stored API domain with the constant from AssistantPreferences for
        // upgraded installs.
        ConnectionUtils.saveApiServerDomain(context, AssistantPreferences.API_DOMAIN);
    }

    private static void migrateConfigTo209(Context context, int previousVersion) {
        if (previousVersion <= 0) return;

        final long startTime = System.currentTimeMillis();
        // Search for timeline events for meetings and check if they are deleted
        try {
            // The whole step runs inside try/catch, so a database failure is only logged and the
            // later migrations still run.
            final TimelineDao timelineDao =
                    AssistantDatabase.Companion.getDatabase(context).getTimelineDao();
            final TimelineRepository timelineRepository = new TimelineRepository(timelineDao);

            final List<ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent> allMeetingTimelineEvents =
                    TimelineRepoUtils.INSTANCE.getTimelineEventsByEventType(timelineRepository,
                            TimelineEvent.EventType.MEETING.name());

            XLog.Log.d(TAG, "migrateConfigTo209: Found " + allMeetingTimelineEvents.size() + " " +
                    "meetings in timeline.");

            // If meeting is deleted, collect its indexId
            ArrayList<Long> ids = new ArrayList<>();
            for (ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent meetingEvent : allMeetingTimelineEvents) {
                // Events without a meeting or without an index id are skipped, because only an
                // index id can be marked deleted.
                if (meetingEvent.getMeeting() != null && meetingEvent.getMeeting().getDeleted() &&
                        meetingEvent.getIndexId() != null) {
                    ids.add(meetingEvent.getIndexId());
                }
            }

            XLog.Log.d(TAG, "migrateConfigTo209: Found " + ids.size() + " deleted meetings in " +
                    "timeline.");
            // Mark timeline events of meetings which no longer exist as deleted
            XLog.Log.d(TAG, "migrateConfigTo209: Timeline events marked as deleted: " +
                    TimelineRepoUtils.INSTANCE.markTimelineEventsAsDeleted(context, ids));
        } catch (Exception ex) {
            XLog.Log.e(TAG, "migrateConfigTo209: Error in migration: " + XLog.Log.getStackTraceString(ex));
        } finally {
            // Logs the elapsed milliseconds whether the migration succeeded or failed.
            XLog.Log.d(TAG, "Deletion of old timeline meeting took: " +
                    (System.currentTimeMillis() - startTime));
        }
    }

    private static void migrateConfigTo216(Context context, int previousVersion) {
        // Only upgraded installs that finished onboarding get calendar alarms.
        if (previousVersion <= 0 || !Utils.isOnboardingCompleted(context)) return;

        // Runs on a new background thread, so performNeededMigration returns before the alarms are
        // scheduled.
        new Thread(() -> {
            CalendarSchedulerUtils.INSTANCE.scheduleCalendarAlarmsForNextDay(context);
        }).start();
    }

    private static void migrateConfigTo228(Context context, int previousVersion) {
        // A previous version of zero or below is treated as a first launch, and the current time
        // is stored as the install date.
        if (previousVersion <= 0) {
            // Save app install date in milliseconds for first time opened app
            long installDateTime = System.currentTimeMillis();
            ScenarioContextUtils.INSTANCE.save(context,
                    "profile.appInstallDate",
                    String.valueOf(installDateTime),
                    "client");
            XLog.Log.i(TAG, "First time open app, set app install date");
            return;
        }

        try {
            //if previous version of app installed, use the first interaction created time
            //as the app install date
            Long userProfileCreatedTimeMillis =
                    TimelineRepoUtils.INSTANCE.getFirstInteractionCreatedTime(context);
            // A null result leaves profile.appInstallDate unset. Exceptions are logged and do not
            // stop later steps.
            if (userProfileCreatedTimeMillis != null) {
                XLog.Log.i(TAG, "migrateConfigTo228: Set app install date to " +
                        userProfileCreatedTimeMillis);
                ScenarioContextUtils.INSTANCE.save(context,
                        "profile.appInstallDate",
                        String.valueOf(userProfileCreatedTimeMillis),
                        "client");
            }
        } catch (Exception ex) {
            XLog.Log.e(TAG,"migrateConfigTo228: Error migration: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private static void migrateConfigTo236(Context context, int previousVersion) {
        if (previousVersion <= 0) return;
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // These keys come from the v183 step, so that step has to run first.
        boolean renewCertReceived = preferences.getBoolean("AssistantSSLCertReceived", false);
        boolean allowedRequestingFinalCert = preferences.getBoolean("AllowedRequestingFinalCert", false);
        boolean initialSetupCompleted = preferences.getBoolean("INITIAL_TIMELINE_EXPORT_COMPLETED", false);

        // Installs holding the renewed cert get the fixed keystore alias. Otherwise, an install
        // allowed to request the final cert with its initial export done is flagged for
        // re-authentication and loses the permission.
        if (renewCertReceived) {
            preferences.edit().putString("AssistantSSLCertAlias", "AssistantKeyEntry").apply();
            XLog.Log.d(TAG, "Migrated cert alias successfully!");
        } else if (allowedRequestingFinalCert && initialSetupCompleted) {
            // Certificate renewal problem: user has to authenticate again
            preferences.edit().putBoolean("AllowedRequestingFinalCert", false).apply();
            Utils.saveSettingState(context, "profile.shouldReAuthUser",
                    true);
            XLog.Log.d(TAG, "Detected renew cert problem! Will have to auth user again!");
        }
    }

    private static void migrateConfigTo246(Context context, int previousVersion) {
        if (previousVersion <= 0) return;

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        preferences.edit().remove("VoiceCipherKey").apply();

        try {
            // AndroidKeyStore must be loaded before entries can be deleted.
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            // Remove old entries
            keyStore.deleteEntry("VoiceCipher");
            // If deleting the first entry throws, the second is not attempted. The exception is
            // caught, so the S3 preference keys below are still removed.
            keyStore.deleteEntry("DatabaseKeyAlias");
            XLog.Log.d(TAG, "Removed VoiceCipher and DatabaseKeyAlias from keystore.");
        } catch (Exception ex) {
            XLog.Log.e(TAG, "Exception while removing old entry from KeyStore: " +
                    XLog.Log.getStackTraceString(ex));
        }

        preferences.edit().remove("S3AccessKey").apply();
        preferences.edit().remove("S3SecretKey").apply();
        preferences.edit().remove("S3DefaultBucketName").apply();
        preferences.edit().remove("LastFetchedS3CredentialsTimestamp").apply();
        XLog.Log.d(TAG, "Cleared S3 credentials - will fetch it again.");
    }

    /**
     * This step has no previousVersion guard, so a fresh install also writes 0L here.
     */
    private static void migrateConfigToV256(Context context) {
        try {
            final SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(context);
            // Rewrites the value under the same key as a long. If the key already holds a long,
            // getInt throws ClassCastException, which the catch block logs.
            int lastImportedCalendarEventId = preferences.getInt("LastImportedCalendarEventId", 0);
            preferences.edit()
                    .putLong("LastImportedCalendarEventId", lastImportedCalendarEventId)
                    .apply();
            XLog.Log.d(TAG, "Migrated LAST_IMPORTED_CALENDAR_EVENT_ID" +
                    " (int -> long).");
        } catch (Exception ex) {
            XLog.Log.e(TAG, "Couldn't migrate LAST_IMPORTED_CALENDAR_EVENT_ID"
                    + " variable: " + XLog.Log.getStackTraceString(ex));
        }
    }

    /**
     * Migrate stored files for target API 29.
     *
     */
    private static void migrateConfigToV263(Context context, int previousVersion) {
        // Fresh installs have no previously stored files to move.
        if (previousVersion <= 0) return;

        MigrationUtils.INSTANCE.performFilesMigrationForTargetApi29(context);
    }

    /**
     * Store "No" for profile.stopScenarioIfAlreadyFinished when the setting is not enabled.
     *
     */
    private static void migrateConfigToV267(Context context) {
        // Runs on fresh installs too, since no previousVersion check is made.
        if (!Utils.isSettingEnabled(context, "profile.stopScenarioIfAlreadyFinished")) {
            ScenarioContextUtils.INSTANCE.save(context,
                    "profile.stopScenarioIfAlreadyFinished",
                    "No",
                    "client");
        }
    }

    private static void migrateConfigToV283(Context context, int previousVersion) {
        // Written for every install that reaches this step, including fresh ones.
        ScenarioContextUtils.INSTANCE.save(context,
                "profile.realm.useSourceId",
                "Yes", "client");

        // Only upgrades from versions 279 through 282 inclusive also turn off the deduplication
        // switch and set a preference flag recording that origin.
        if (previousVersion >= 279 && previousVersion <= 282) {
            ScenarioContextUtils.INSTANCE.save(context,
                    "profile.realm.disableDataDeduplication",
                    "No", "client");

            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            preferences.edit()
                    .putBoolean("APP_MIGRATE_FROM_VERSION_BETWEEN_279_AND_282", true)
                    .apply();
        }
    }
}
