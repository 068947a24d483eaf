/*
 * Reads the device's calendars through the Android CalendarContract provider, uploads their
 * descriptions to the API server when they change, and keeps the chosen meetings calendar in the
 * scenario context. sendCalendarListToServer first triggers updateUserCalendarId. It then queries
 * every calendar, serializes the list with Gson and compares its SHA-256 with the hash stored in
 * shared preferences, so an upload happens only when the list differs. The list is kept both in
 * scenario context under profile.calendarList and in a static in-memory cache that getCalendarList
 * reads first. getCalendarIdsToRead, the three-argument getCalendarList and
 * getCalendarListToRender return an empty list when reading calendars is not allowed.
 */
package ai.edward.assistant.calendar;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.models.other.calendar.MyCalendar;
import ai.edward.assistant.permissions.PermissionUtil;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.syncadapter.SyncAdapterPerformer;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.app.Actions;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Instances hold the context-bound resolver and preferences used by sendCalendarListToServer;
 * every other member is static and takes its context per call.
 */
public class MyCalendarImport {
    public static final String TAG = "MyCalendarImport";

    private Context mContext;
    private ContentResolver mContentResolver;
    private SharedPreferences sharedPreferences;
    /**
     * Process-wide cache shared by all instances. The clear-then-addAll replacement and the empty
     * check plus copy in getCalendarList run in synchronized blocks on this list, so those readers
     * never see a half-replaced list.
     */
    private static final List<MyCalendar> calendarList = Collections.synchronizedList(new ArrayList<>());
    // Projection array.
    private static final String[] CALENDAR_PROJECTION = new String[]{
            Calendars._ID,                           // 0
            Calendars.ACCOUNT_NAME,                  // 1
            Calendars.ACCOUNT_TYPE,                  // 2
            Calendars.OWNER_ACCOUNT,                 // 3
            Calendars.IS_PRIMARY,                    // 4
            Calendars.NAME,                          // 5
            Calendars.CALENDAR_DISPLAY_NAME,         // 6
            Calendars.VISIBLE,                       // 7
            Calendars.CALENDAR_LOCATION,             // 8
            Calendars.CALENDAR_TIME_ZONE,            // 9
            Calendars.DELETED                        // 10
    };

    // The indices for the projection array above.
    private static final int PROJECTION_CALENDAR_ID_INDEX = 0;
    /**
     * These indices, like the id index above, are the positions of their columns in
     * CALENDAR_PROJECTION; reordering or adding a column there without updating them makes the
     * setters read the wrong columns.
     */
    private static final int PROJECTION_CALENDAR_ACCOUNT_NAME_INDEX = 1;
    private static final int PROJECTION_CALENDAR_ACCOUNT_TYPE_INDEX = 2;
    private static final int PROJECTION_CALENDAR_OWNER_ACCOUNT_INDEX = 3;
    private static final int PROJECTION_CALENDAR_IS_PRIMARY_INDEX = 4;
    private static final int PROJECTION_CALENDAR_NAME_INDEX = 5;
    private static final int PROJECTION_CALENDAR_DISPLAY_NAME_INDEX = 6;
    private static final int PROJECTION_CALENDAR_VISIBLE_INDEX = 7;
    private static final int PROJECTION_CALENDAR_LOCATION_INDEX = 8;
    private static final int PROJECTION_CALENDAR_TIME_ZONE_INDEX = 9;
    private static final int PROJECTION_CALENDAR_DELETED_INDEX = 10;

    /**
     * Uses the default shared preferences, where the hash of the last acknowledged upload is kept.
     */
    public MyCalendarImport(Context context) {
        this.mContext = context;
        this.mContentResolver = mContext.getContentResolver();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Returns true when there is nothing to upload or the server acknowledged the upload. Returns
     * false on a missing runtime grant, no URL, a non-OK reply or an exception.
     */
    public boolean sendCalendarListToServer() {
        if (!PermissionUtil.isAllowedToReadCalendar(mContext)) {
            XLog.Log.d(TAG, "Not allowed to read calendar - not sending list");
            // Returns true here, the same result as having no calendars at all.
            return true;
        }
        Cursor cursor = null;
        try {
            XLog.Log.d(TAG, "Started sendCalendarListToServer()");

            // Separate from the check above: this one tests the runtime READ_CALENDAR grant and
            // reports failure when it is missing.
            if (!PermissionUtil.checkIfPermissionGranted(mContext, Manifest.permission.READ_CALENDAR)) {
                XLog.Log.e(TAG, "No permission to send calendar list to server!");
                return false;
            }

            // Refreshes the meetings calendar selection before the list is queried; see
            // updateUserCalendarId.
            updateUserCalendarId(mContext);

            // All calendars are queried with a null selection and ordered by id, so the same set
            // of calendars serializes to the same JSON and therefore the same hash.
            cursor = mContentResolver.query(Calendars.CONTENT_URI, CALENDAR_PROJECTION, null, null, Calendars._ID + " ASC");
            // Make sure we have calendars on the device to check
            if (cursor != null && cursor.getCount() > 0) {
                JSONObject json = new JSONObject();
                List<MyCalendar> calendars = new ArrayList<>();
                while (cursor.moveToNext()) {
                    MyCalendar calendar = new MyCalendar(cursor.getInt(PROJECTION_CALENDAR_ID_INDEX));

                    calendar.setAccountName(cursor.getString(PROJECTION_CALENDAR_ACCOUNT_NAME_INDEX));
                    calendar.setAccountType(cursor.getString(PROJECTION_CALENDAR_ACCOUNT_TYPE_INDEX));
                    calendar.setOwnerAccount(cursor.getString(PROJECTION_CALENDAR_OWNER_ACCOUNT_INDEX));
                    // IS_PRIMARY, VISIBLE and DELETED are integer columns; only the value 1 maps
                    // to true, and any other value becomes false.
                    calendar.setPrimary(cursor.getInt(PROJECTION_CALENDAR_IS_PRIMARY_INDEX) == 1 ? true : false);
                    calendar.setName(cursor.getString(PROJECTION_CALENDAR_NAME_INDEX));
                    calendar.setDisplayName(cursor.getString(PROJECTION_CALENDAR_DISPLAY_NAME_INDEX));
                    calendar.setVisible(cursor.getInt(PROJECTION_CALENDAR_VISIBLE_INDEX) == 1 ? true : false);
                    calendar.setLocation(cursor.getString(PROJECTION_CALENDAR_LOCATION_INDEX));
                    calendar.setTimeZone(cursor.getString(PROJECTION_CALENDAR_TIME_ZONE_INDEX));
                    calendar.setDeleted(cursor.getInt(PROJECTION_CALENDAR_DELETED_INDEX) == 1 ? true : false);
                    calendars.add(calendar);
                }
                Gson gson = new Gson();
                String calendarListJson = gson.toJson(calendars);
                // The list goes in as one string value, so the request body carries the JSON array
                // encoded inside a string rather than as a nested array.
                json.put("calendarList", calendarListJson);

                // The stored hash is written only after the server answers OK, so a failed upload
                // leaves the old hash and the list is sent again on the next call.
                String newCalendarListSHA256 = Utils.generateSHA256(calendarListJson);
                String oldCalendarListSHA256 = sharedPreferences.getString("CalendarsJsonSHA256", "");

                if (!newCalendarListSHA256.equals(oldCalendarListSHA256)) {
                    // calendar list has been updated
                    saveCalendarList(mContext, calendars);
                    String url = ConnectionUtils.getApiServerUrl(mContext, "calendarListImport/" + AssistantApplication.getAndroidId());
                    if (url != null) {
                        JSONObject response = SyncAdapterPerformer.putJsonToAPI(mContext, url, json);
                        // Success requires a "response" key whose string value is exactly "OK";
                        // any other reply is logged and reported as failure.
                        if (response.has("response") && response.getString("response").equals("OK")) {
                            // send OK
                            sharedPreferences.edit().putString("CalendarsJsonSHA256", newCalendarListSHA256).apply();
                            XLog.Log.d(TAG, "Calendar list successfully sent to Assistant Server!");
                            return true;
                        } else {
                            // send error
                            XLog.Log.e(TAG, "Error sending calendar list! (" + response.toString() + ")");
                            return false;
                        }
                    } else {
                        XLog.Log.e(TAG, "No url to send calendar list!");
                        return false;
                    }
                } else {
                    // do not send - the calendar list has not been updated
                    updateCalendarListCache(calendars);
                    XLog.Log.d(TAG, "Calendar list did not change. No need to send it.");
                    return true;
                }
            } else {
                XLog.Log.i(TAG, "No calendars to list.");
                return true;
            }
        } catch (Exception e) {
            String errorMsg = "Exception in Calendar Import: " + XLog.Log.getStackTraceString(e);
            XLog.Log.d(TAG, errorMsg);
            Utils.sendErrorReport(errorMsg);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Tells whether the user has manually selected the user meetings calendar.
     */
    public static boolean isManualSelectUserCalendarId(Context context) {
        if (context != null) {
            String manualSelectUserMeetingsCalendar = ScenarioContextUtils.INSTANCE.getValue(context, "profile.manualSelectUserMeetingsCalendar");
            // Only the exact value "Yes" counts as a manual choice; anything else lets
            // updateUserCalendarId pick the calendar automatically.
            return manualSelectUserMeetingsCalendar.equals("Yes");
        } else {
            XLog.Log.e(TAG, "Null context passed to method isManualSelectUserCalendarId!");
            return false;
        }
    }

    /**
     * Builds the ids from profile.userCalendarIdsToRead, a JSON array of strings, and skips
     * entries that Utils.safeParseInt turns into null. When that yields nothing, including after a
     * parse error, the single profile.userMeetingsCalendarId is used instead, and the result can
     * still be empty.
     */
    public static ArrayList<Integer> getCalendarIdsToRead(Context context) {
        ArrayList<Integer> calendars = new ArrayList<>();
        if (!PermissionUtil.isAllowedToReadCalendar(context)) {
            return calendars;
        }
        Gson gson = new Gson();
        try {
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            ArrayList<String> calendarIds = gson.fromJson(
                    ScenarioContextUtils.INSTANCE.getValue(context, "profile.userCalendarIdsToRead"),
                    listType);
            if (calendarIds != null) {
                for (int i = 0; i < calendarIds.size(); i++) {
                    Integer calendarId = Utils.safeParseInt(calendarIds.get(i));
                    if (null != calendarId) {
                        calendars.add(calendarId);
                    }
                }
            }
        } catch (Exception ex) {
            XLog.Log.e(TAG, "Error in getting calendars to read from: " + XLog.Log.getStackTraceString(ex));
        }

        if (calendars.isEmpty()) {
            Integer userCalendarId = Utils.safeParseInt(ScenarioContextUtils.INSTANCE.getValue(context, "profile.userMeetingsCalendarId"));
            if (null != userCalendarId)
                calendars.add(userCalendarId);
        }
        return calendars;
    }

    /**
     * Saves to both the cache and scenario context under profile.calendarList, with the "client"
     * argument; a null list changes neither.
     */
    private static void saveCalendarList(Context context, List<MyCalendar> list) {
        if (list == null) return;
        updateCalendarListCache(list);
        Gson gson = new Gson();
        String json = gson.toJson(list);
        ScenarioContextUtils.INSTANCE.save(context, "profile.calendarList", json, "client");
    }

    /**
     * Replaces the whole cache under its lock; a null list leaves the previous contents in place.
     */
    private static void updateCalendarListCache(List<MyCalendar> list) {
        if (list == null) return;
        synchronized (calendarList) {
            calendarList.clear();
            calendarList.addAll(list);
        }
    }

    /**
     * When the in-memory cache is non-empty, returns a copy of it, so callers may modify the
     * result; otherwise parses profile.calendarList and fills the cache. A missing or empty stored
     * value returns an empty list without touching the cache. An empty parsed list leaves the
     * cache empty, so later calls read storage again.
     */
    public static List<MyCalendar> getCalendarList(Context context) {
        synchronized (calendarList) {
            if (!calendarList.isEmpty()) {
                return new ArrayList<>(calendarList);
            }
        }
        List<MyCalendar> cachedList = new ArrayList<>();
        String calendarListJson = ScenarioContextUtils.INSTANCE.getValue(context, "profile.calendarList");
        if (TextUtils.isEmpty(calendarListJson)) {
            return cachedList;
        }
        // Guava's TypeToken supplies the generic ArrayList<MyCalendar> type that Gson needs to
        // build MyCalendar objects rather than maps.
        Type listType = new com.google.common.reflect.TypeToken<ArrayList<MyCalendar>>() {
        }.getType();
        List<MyCalendar> list = new Gson().fromJson(calendarListJson, listType);
        if (list != null) {
            cachedList = list;
        }
        updateCalendarListCache(cachedList);
        return cachedList;
    }

    /**
     * Picks the user's meetings calendar and stores its name and id under
     * profile.userMeetingsCalendarName and profile.userMeetingsCalendarId, unless
     * isManualSelectUserCalendarId reports a manual choice. With no Google email, it uses the IMAP
     * account's primary calendar when that account has a calendar displayed under the email
     * itself; otherwise it creates and selects the local calendar. With a Google email, it takes
     * that account's primary calendar. If no row matched, a fallback picks a calendar of either
     * account whose display name equals one of the two emails.
     */
    public static void updateUserCalendarId(final Context context) {
        Utils.checkThreadAndRunInBackground(new Runnable() {
            @Override
            public void run() {
                if(!isManualSelectUserCalendarId(context)) {
                    XLog.Log.d(TAG, "updateUserCalendarId");
                    Cursor cursor = null;
                    try {
                        // Run query
                        if (!PermissionUtil.isAllowedToReadCalendar(context)) {
                            XLog.Log.e(TAG, "No permission to update user calendar ID!");
                            return;
                        }
                        ContentResolver cr = context.getContentResolver();
                        String googleEmail = ScenarioContextUtils.INSTANCE.getValue(context, "profile.googleAuthEmail");
                        String imapEmail = ScenarioContextUtils.INSTANCE.getValue(context, "profile.email");
                        HashMap<Integer, String> googleCalendarIdsAndNames = new HashMap<>();
                        // first cycle to check wrong imap email
                        boolean foundImapCalendarAccount = false;
                        // The first pass runs only without a Google email: it lists display names
                        // of calendars whose account name is the IMAP email and looks for one
                        // equal to that email.
                        if ("".equals(googleEmail)) {
                            ArrayList<String> imapCalendarAccounts =
                                    MyCalendarImport.getCalendarList(context, imapEmail, "calendar_displayName");
                            for (String account : imapCalendarAccounts) {
                                if (imapEmail.equals(account)) {
                                    XLog.Log.d(TAG, "Found IMAP calendar!");
                                    foundImapCalendarAccount = true;
                                }
                            }
                        }

                        // Runs before the second query so that the query can see the new
                        // calendar's row.
                        if ("".equals(googleEmail) && !foundImapCalendarAccount)
                            createLocalCalendar(context);

                        // second cycle to assign primary user calendar id
                        cursor = cr.query(Calendars.CONTENT_URI, new String[]{
                                        Calendars._ID, Calendars.ACCOUNT_NAME,
                                        Calendars.CALENDAR_DISPLAY_NAME, Calendars.IS_PRIMARY},
                                null, null, Calendars._ID + " ASC");
                        // Use the cursor to step through the returned records
                        if (cursor != null && cursor.getCount() > 0) {
                            boolean userCalendarUpdated = false;
                            while (cursor.moveToNext()) {
                                String calendarId = cursor.getString(0);
                                String accountName = cursor.getString(1);
                                String displayName = cursor.getString(2);
                                int isPrimary = cursor.getInt(3);

                                // When several rows match a branch, each match overwrites the
                                // saved values, so the last matching row in id order wins.
                                if ("".equals(googleEmail) && foundImapCalendarAccount) {
                                    if (imapEmail.equals(accountName) && isPrimary == 1) {
                                        XLog.Log.d(TAG, "updatedUserCalendar (IMAP): id: " + calendarId +
                                                ", accountName: " + accountName + ", calendarName: " + displayName);
                                        ScenarioContextUtils.INSTANCE.save(context, "profile.userMeetingsCalendarName", displayName, "client");
                                        ScenarioContextUtils.INSTANCE.save(context, "profile.userMeetingsCalendarId", calendarId, "client");
                                        userCalendarUpdated = true;
                                    }
                                } else if ("".equals(googleEmail) && !foundImapCalendarAccount) {
                                    // Matches the calendar made by createLocalCalendar through the
                                    // same account and display name strings.
                                    if ("Edward".equals(accountName) && "Edward.ai".equals(displayName)) {
                                        XLog.Log.d(TAG, "updatedUserCalendar (local): id: " + calendarId +
                                                ", accountName: " + accountName + ", calendarName: " + displayName);
                                        ScenarioContextUtils.INSTANCE.save(context, "profile.userMeetingsCalendarName", displayName, "client");
                                        ScenarioContextUtils.INSTANCE.save(context, "profile.userMeetingsCalendarId", calendarId, "client");
                                        userCalendarUpdated = true;
                                    }
                                } else if (googleEmail.equals(accountName) && isPrimary == 1) {
                                    XLog.Log.d(TAG, "updatedUserCalendar (Google): id: " + calendarId +
                                            ", accountName: " + accountName + ", calendarName: " + displayName);
                                    ScenarioContextUtils.INSTANCE.save(context, "profile.userMeetingsCalendarName", displayName, "client");
                                    ScenarioContextUtils.INSTANCE.save(context, "profile.userMeetingsCalendarId", calendarId, "client");
                                    userCalendarUpdated = true;
                                }

                                // Collects calendars of either account, keyed by numeric id, for
                                // the fallback below.
                                if (googleEmail.equals(accountName) || imapEmail.equals(accountName))
                                    googleCalendarIdsAndNames.put(Integer.parseInt(calendarId), displayName);
                            }

                            // fix of wrong email
                            if (!userCalendarUpdated) {
                                for (Map.Entry<Integer, String> entry : googleCalendarIdsAndNames.entrySet()) {
                                    if (null != entry.getValue() && (entry.getValue().equals(imapEmail) || entry.getValue().equals(googleEmail))) {
                                        XLog.Log.d(TAG, "updatedUserCalendar (FIX): id: " + entry.getKey() +
                                                ", accountName: " + imapEmail + ", calendarName: " + entry.getValue());
                                        ScenarioContextUtils.INSTANCE.save(context, "profile.userMeetingsCalendarName", entry.getValue(), "client");
                                        ScenarioContextUtils.INSTANCE.save(context, "profile.userMeetingsCalendarId", String.valueOf(entry.getKey()), "client");
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Errors are logged and reported; the finally block closes the cursor
                        // whether or not the query ran.
                        String errorMsg = "Exception in updateUserCalendarId: " + XLog.Log.getStackTraceString(e);
                        XLog.Log.d(TAG, errorMsg);
                        Utils.sendErrorReport(errorMsg);
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                }
                else {
                    XLog.Log.d(TAG, "No need to perform updateUserCalendarId - calendarId chosen manually.");
                }
            }
        });
    }

    /**
     * Creates a local-type calendar whose account name and display name are exactly the values the
     * local branch of updateUserCalendarId searches for.
     */
    private static void createLocalCalendar(Context context) {
        Actions.createCalendar(context, "Edward",
                CalendarContract.ACCOUNT_TYPE_LOCAL,
                "ai.edward.assistant", "Edward.ai", "-15505491");
    }

    /**
     * @param context                         context
     * @param emailAccount                    when null or empty is passed, will list all calendars
     * @param calendarContractfieldToReturn   which field of calendar to return (e.g. "calendar_displayName")
     */
    public static ArrayList<String> getCalendarList(Context context, String emailAccount, String calendarContractfieldToReturn) {
        ArrayList<String> calendars = new ArrayList<>();

        if (PermissionUtil.isAllowedToReadCalendar(context)) {
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = null;
            // The email is bound as a selection argument, not concatenated into the SQL. The
            // requested field is used both as a projection column and in the sort clause, so rows
            // come back ordered by it.
            if (emailAccount == null || emailAccount.equals("")) {
                cursor = cr.query(Calendars.CONTENT_URI, new String[]{"account_name", calendarContractfieldToReturn},
                        null, null, calendarContractfieldToReturn + " ASC");
            } else {
                cursor = cr.query(Calendars.CONTENT_URI, new String[]{"account_name", calendarContractfieldToReturn}, "account_name = ?",
                        new String[]{emailAccount}, calendarContractfieldToReturn + " ASC");
            }

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Column 1 holds the requested field.
                    calendars.add(cursor.getString(1));
                }
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } else {
            XLog.Log.e(TAG, "No permission to get calendar list!");
        }

        return calendars;
    }

    /**
     * Lists primary calendars as id and display-name pairs. When the primary query returns no
     * cursor or no rows, it queries all calendars and keeps only those whose display name equals
     * their account name. Without read permission, the result is empty.
     */
    public static ArrayList<CalendarEntry> getCalendarListToRender(Context context) {
        ArrayList<CalendarEntry> calendars = new ArrayList<>();

        if (PermissionUtil.isAllowedToReadCalendar(context)) {
            String selection = Calendars.IS_PRIMARY + " = ?";
            // args for the where clause
            String[] selectionArgs = new String[]{"1"};

            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(Calendars.CONTENT_URI, CALENDAR_PROJECTION, selection,
                    selectionArgs, Calendars._ID + " ASC");

            // Use the cursor to step through the returned records
            boolean showError = false;
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(PROJECTION_CALENDAR_ID_INDEX);
                    String name = cursor.getString(PROJECTION_CALENDAR_DISPLAY_NAME_INDEX);
                    calendars.add(new CalendarEntry(id, name));
                }
            } else
                showError = true;

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            if (showError) {
                // No primary calendars, let's list all calendars
                cursor = cr.query(Calendars.CONTENT_URI, CALENDAR_PROJECTION, null,
                        null, Calendars._ID + " ASC");
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(PROJECTION_CALENDAR_ID_INDEX);
                        String accountName = cursor.getString(PROJECTION_CALENDAR_ACCOUNT_NAME_INDEX);
                        String displayName = cursor.getString(PROJECTION_CALENDAR_DISPLAY_NAME_INDEX);
                        if (accountName != null && accountName.equals(displayName))// keep calendars whose display name equals the account name
                            calendars.add(new CalendarEntry(id, displayName));
                    }
                }

                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } else {
            XLog.Log.e(TAG, "No permission to get calendar list!");
        }

        return calendars;
    }

    /**
     * Read-only pair of id and display name built by getCalendarListToRender; the id keeps the
     * string form read from Calendars._ID.
     */
    public static class CalendarEntry{
        private String id;
        private String displayName;

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }

        public CalendarEntry(String id, String displayName) {

            this.id = id;
            this.displayName = displayName;
        }
    }
}
