package ai.edward.assistant.permissions;

import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.R;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.utils.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.elvishew.xlog.XLog;
import com.google.android.material.snackbar.Snackbar;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility class that provides permission methods and checking for permissions.
 */
public class PermissionUtil {

    public static final String TAG = "PermissionUtil";

    /**
     * Each suffix is appended to a mapped value to form a scenario context key. For example,
     * CAMERA is stored under "profile.permission.camera.state" and
     * "profile.permission.camera.askedUser". Only permissions that are keys of
     * SCENARIO_CONTEXT_PERMISSION_SUFIX_MAP have proper keys, so only those should be passed to
     * the state and asked-user helpers.
     */
    private static final String SUFIX_STATE = ".state";
    private static final String SUFIX_ASKED_USER = ".askedUser";

    /**
     * All scenario profile permissions, mapped from Android 6.0 permission name to suffix used in
     * scenarioContext JSON.
     */
    public static final Map<String, String> SCENARIO_CONTEXT_PERMISSION_SUFIX_MAP = new HashMap<String, String>() {{
        //PHONE_STATE
        put(Manifest.permission.READ_PHONE_STATE, "profile.permission.readPhoneState");
        put(Manifest.permission.PROCESS_OUTGOING_CALLS, "profile.permission.processOutgoingCalls");
        put(Manifest.permission.READ_CALL_LOG, "profile.permission.readCallLog");
        // ALERT WINDOW
        put(Manifest.permission.SYSTEM_ALERT_WINDOW, "profile.permission.systemAlertWindow");
        // NETWORK COMMUNICATION
        put(Manifest.permission.INTERNET, "profile.permission.internet");
        put(Manifest.permission.ACCESS_NETWORK_STATE, "profile.permission.accessNetworkState");
        put(Manifest.permission.ACCESS_WIFI_STATE, "profile.permission.accessWifiState");
        // ACCOUNTS
        put(Manifest.permission.READ_SYNC_SETTINGS, "profile.permission.readSyncSettings");
        put(Manifest.permission.WRITE_SYNC_SETTINGS, "profile.permission.writeSyncSettings");
        put(Manifest.permission.READ_CONTACTS, "profile.permission.readContacts");
        put(Manifest.permission.READ_CALENDAR, "profile.permission.readCalendar");
        put(Manifest.permission.GET_ACCOUNTS, "profile.permission.getAccounts");
        // OTHER DEVICE PERMISSIONS
        put(Manifest.permission.RECEIVE_BOOT_COMPLETED, "profile.permission.receiveBootCompleted");
        put(Manifest.permission.WAKE_LOCK, "profile.permission.wakeLock");
        put(Manifest.permission.VIBRATE, "profile.permission.vibrate");
        // CONTACTS & CALENDAR WRITE
        put(Manifest.permission.WRITE_CONTACTS, "profile.permission.writeContacts");
        put(Manifest.permission.WRITE_CALENDAR, "profile.permission.writeCalendar");
        // LOCATION
        put(Manifest.permission.ACCESS_COARSE_LOCATION, "profile.permission.accessCoarseLocation");
        put(Manifest.permission.ACCESS_FINE_LOCATION, "profile.permission.accessFineLocation");
        // PHONE
        put(Manifest.permission.CALL_PHONE, "profile.permission.callPhone");
        // MICROPHONE
        put(Manifest.permission.RECORD_AUDIO, "profile.permission.recordAudio");
        // EXTERNAL STORAGE
        put(Manifest.permission.READ_EXTERNAL_STORAGE, "profile.permission.readExternalStorage");
        put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "profile.permission.writeExternalStorage");
        // CAMERA
        put(Manifest.permission.CAMERA, "profile.permission.camera");
        // SMS
        put(Manifest.permission.SEND_SMS, "profile.permission.sendSms");
    }};

    /**
     * Helper scenario profile permissions, mapped from Android 6.0 permission name to suffix used in
     * scenarioContext JSON.
     */
    public static final Map<String, String> SCENARIO_CONTEXT_HELPER_PERMISSION_SUFIX_MAP = new HashMap<String, String>() {{
        //PHONE_STATE
        put(Manifest.permission.READ_PHONE_STATE, "profile.helperPermission.readPhoneState");
        put(Manifest.permission.PROCESS_OUTGOING_CALLS, "profile.helperPermission.processOutgoingCalls");
        put(Manifest.permission.READ_CALL_LOG, "profile.helperPermission.readCallLog");
        // SMS
        put(Manifest.permission.SEND_SMS, "profile.helperPermission.sendSms");
        put(Manifest.permission.READ_SMS, "profile.helperPermission.readSms");
    }};

    /**
     * State of a requested permission.
     */
    public enum PermissionState {
        /**
         * GRANTED is also returned below API 23. NEED_PERMISSION means this is the first ask.
         * PREVIOUSLY_DENIED means the system says a rationale should be shown. DISABLED means the
         * permission was asked before and no rationale is offered.
         */
        GRANTED(0),
        DISABLED(1),
        PREVIOUSLY_DENIED(2),
        NEED_PERMISSION(3);

        private int value;

        PermissionState(int value) {
            this.value = value;
        }
    }

    /**
     * Runtime permission requests exist only from API 23 (M). Below that, permissions are granted
     * at install time.
     */
    private static boolean shouldAskPermission() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    private static boolean shouldAskPermission(Context context, String permission) {
        // This is true only where runtime requests apply and the permission is not granted yet.
        return (shouldAskPermission() && ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Checks if permission granted and updates state in scenario context. Works also for
     * {@link Manifest.permission#SYSTEM_ALERT_WINDOW} permission.
     *
     * @param context    the context interface.
     * @param permission the permission to check.
     *
     * @return true if permission if granted, false otherwise.
     */
    public static boolean checkIfPermissionGranted(Context context, String permission) {
        int status;

        // Overlay access is granted from a settings screen, not through the runtime dialog, so
        // checkSelfPermission is not used for it; a missing overlay grant is stored as "denied".
        if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            // overlay permission is checked through Utils
            status = Utils.checkDrawOverlayPermission(context) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        } else {
            status = ActivityCompat.checkSelfPermission(context, permission);
        }

        // Every check also persists the state, so callers that only want a boolean still update
        // the scenario context.
        updatePermissionStateInScenarioContext(context, permission, status);

        return status == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Make couple of permission check in one, considering READ_CALENDAR permission and
     * "profile.disableDeviceCalendarIntegration" setting, which disables
     * reading from device calendar. Conditions that must all be met to be true:
     *
     * <ul>
     * <li> {@link Manifest.permission#READ_CALENDAR} must be granted
     * <li> "profile.disableDeviceCalendarIntegration" must be set to false
     * </ul>
     *
     * @param context the context interface.
     *
     * @return true if calendars can be read from device's calendars, false otherwise.
     */
    public static boolean isAllowedToReadCalendar(Context context) {
        boolean readCalendarAllowed = checkIfPermissionGranted(context, Manifest.permission.READ_CALENDAR);
        // This setting being enabled means the integration is off. It defaults to false when the
        // setting is unset.
        boolean isCalendarIntegrationDisabled = Utils.isSettingEnabled(context, "profile.disableDeviceCalendarIntegration", false);

        return readCalendarAllowed && !isCalendarIntegrationDisabled;
    }

    /**
     * Make couple of permission check in one, considering READ_CALENDAR and WRITE_CALENDAR permission
     * and "profile.disableDeviceCalendarIntegration" setting, which disables
     * reading from device calendar. Conditions that must all be met to be true:
     *
     * <ul>
     * <li> {@link Manifest.permission#READ_CALENDAR} must be granted
     * <li> {@link Manifest.permission#WRITE_CALENDAR} must be granted
     * <li> "profile.disableDeviceCalendarIntegration" must be set to false
     * </ul>
     *
     * @param context the context interface.
     *
     * @return true if device's calendars can be read and written, false otherwise.
     */
    public static boolean isAllowedToReadWriteCalendar(Context context) {
        // && short-circuits, so WRITE_CALENDAR is neither checked nor stored when READ_CALENDAR is
        // denied.
        boolean readCalendarAllowed =
                checkIfPermissionGranted(context, Manifest.permission.READ_CALENDAR) &&
                        checkIfPermissionGranted(context, Manifest.permission.WRITE_CALENDAR);
        boolean isCalendarIntegrationDisabled = Utils.isSettingEnabled(context, "profile.disableDeviceCalendarIntegration", false);

        return readCalendarAllowed && !isCalendarIntegrationDisabled;
    }

    /**
     * Use to check if assistant is default device assistant and update its state in scenario
     * context.
     *
     * @param context the context interface.
     *
     * @return true if assistant is default device assistant.
     */
    public static boolean isMyAppDeviceAssistant(Context context) {
        // The old value is read first so that a save happens only when the state actually changes.
        // This key is not in the permission map, so it is written only here.
        String oldState = ScenarioContextUtils.INSTANCE.getValue(context, "profile.permission.deviceAssistant" + SUFIX_STATE);
        boolean isMyAppDeviceAssistant = getDeviceAssistantState(context);

        if (isMyAppDeviceAssistant) {
            if (!("granted").equals(oldState)) {
                XLog.Log.d(TAG, "App is now default device assistant!");
                ScenarioContextUtils.INSTANCE.save(context, "profile.permission.deviceAssistant" + SUFIX_STATE, "granted", "client");
            }
        } else {
            if (!("denied").equals(oldState)) {
                XLog.Log.d(TAG, "App is no longer default device assistant!");
                ScenarioContextUtils.INSTANCE.save(context, "profile.permission.deviceAssistant" + SUFIX_STATE, "denied", "client");
            }
        }

        return isMyAppDeviceAssistant;
    }

    /**
     * Checks and updates all mapped permissions in scenario context.
     *
     * @param context the context interface.
     */
    public static void refreshPermissionsStateInScenarioContext(Context context) {
        long startTime = SystemClock.elapsedRealtime();
        // HashMap key order is unspecified, so permissions are checked in no fixed order. Each
        // check saves its state when that state changed.
        for (String permission : SCENARIO_CONTEXT_PERMISSION_SUFIX_MAP.keySet()) {
            checkIfPermissionGranted(context, permission);
        }

        PermissionUtil.isMyAppDeviceAssistant(context);
        // The elapsed time is logged in milliseconds.
        XLog.Log.d(TAG, "Checking all permissions took: " + (SystemClock.elapsedRealtime() - startTime));
    }

    /**
     * Updates all permissions to correct state, either 'granted or 'denied'.
     *
     * @param context                  the context interface.
     * @param permission               the permission to update.
     * @param packageManagerPermStatus the permission status to update in scenario: received from
     *                                 PackageManager. Can be 0 - for granted and -1 for denied.
     */
    private static void updatePermissionStateInScenarioContext(
            Context context, String permission, int packageManagerPermStatus) {

        // The key is the mapped value plus ".state". Precondition: permission must be a key of
        // SCENARIO_CONTEXT_PERMISSION_SUFIX_MAP.
        String permSuffixState = SCENARIO_CONTEXT_PERMISSION_SUFIX_MAP.get(permission) + SUFIX_STATE;
        String scenarioContextPermState = ScenarioContextUtils.INSTANCE.getValue(context, permSuffixState);

        // Only 0 (granted) and -1 (denied) are handled. Any other status leaves the stored state
        // unchanged.
        switch (packageManagerPermStatus) {
            case PackageManager.PERMISSION_GRANTED:
                if (!("granted").equals(scenarioContextPermState)) {
                    ScenarioContextUtils.INSTANCE.save(context, permSuffixState, "granted", "client");
                }
                break;
            case PackageManager.PERMISSION_DENIED:
                if (!("denied").equals(scenarioContextPermState)) {
                    ScenarioContextUtils.INSTANCE.save(context, permSuffixState, "denied", "client");
                }
        }
    }

    /**
     * Checks if first time asking for each permission individually and returns state.
     *
     * @param context     the context interface.
     * @param permissions array containing permissions to check.
     *
     * @return map containing permission state for each permission.
     */
    private static HashMap<PermissionState, List<String>> checkPermissionsState(
            AppCompatActivity context, String[] permissions) {

        // Permissions are grouped by state, and only states that occur become keys. The map's size
        // therefore counts distinct states, not permissions. A null or empty array gives an empty
        // map.
        HashMap<PermissionState, List<String>> map = new HashMap<>();

        if (permissions != null) {
            for (String permission : permissions) {
                PermissionState permissionState = checkPermission(context, permission);
                // Within each list, the input order is kept and duplicates are kept.
                List<String> list = map.get(permissionState);

                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(permission);
                map.put(permissionState, list);
            }
        }

        return map;
    }

    /**
     * Checks if specific permission is granted and returns its state.
     *
     * @param context    the context interface.
     * @param permission the permission to check.
     *
     * @return PermissionState instance,
     */
    private static PermissionState checkPermission(AppCompatActivity context, String permission) {

        // Below API 23, or when already granted, GRANTED is returned without touching the scenario
        // context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                !shouldAskPermission(context, permission)) {
            return PermissionState.GRANTED;
        }

        // This is reached only when the permission is not granted, so it records "denied". The
        // return value is not needed.
        checkIfPermissionGranted(context, permission);

        // shouldShowRequestPermissionRationale is also false before the first request, so the
        // stored "askedUser" flag separates a first ask from DISABLED. The flag is set here,
        // before the system dialog appears. The next call therefore falls to the rationale check
        // even if this request is never answered.
        if (isFirstTimeAskingPermission(context, permission)) {
            markPermissionAsAsked(context, permission);
            return PermissionState.NEED_PERMISSION;
        } else {
            if (context.shouldShowRequestPermissionRationale(permission)) {
                return PermissionState.PREVIOUSLY_DENIED;
            } else {
                return PermissionState.DISABLED;
            }
        }
    }

    /**
     * Marks input permission as asked, in aim to know if permission has been asked before or not.
     *
     * @param context    the context interface.
     * @param permission the permission key.
     */
    private static void markPermissionAsAsked(Context context, String permission) {
        String askedUserKey = SCENARIO_CONTEXT_PERMISSION_SUFIX_MAP.get(permission) + SUFIX_ASKED_USER;
        ScenarioContextUtils.INSTANCE.save(context, askedUserKey, "Yes", "client");
    }

    /**
     * Checks if permission has been asked the first time or not.
     *
     * @param context    the context interface.
     * @param permission the permission key.
     *
     * @return true if permission is asked first time, false otherwise.
     */
    private static boolean isFirstTimeAskingPermission(Context context, String permission) {
        String askedUserKey = SCENARIO_CONTEXT_PERMISSION_SUFIX_MAP.get(permission) + SUFIX_ASKED_USER;

        return !ScenarioContextUtils.INSTANCE.getValue(context, askedUserKey).equals("Yes");
    }

    /**
     * Ask permission for {@link Manifest.permission#SYSTEM_ALERT_WINDOW} permission. The task passed
     * is handed to the permission interface to be run on the activity result, or run right away if
     * the permission doesn't need to be asked.
     *
     * @param context Context used for getting applicationContext and packageName
     * @param fragment Fragment on which activity result should be called
     * @param taskToRunOnPermissionResult The actual task that should be run in calling class.
     * @param permissionInterface interface from where permission is called
     */
    public static void askForSystemAlertWindowInFragment(Context context, Fragment fragment, Runnable taskToRunOnPermissionResult,
                                                         PermissionInterface permissionInterface) {
        // The overlay grant comes back through the fragment's activity result with request code
        // 192. The task is registered under that same code so the caller can match the result. If
        // permissionInterface is null, the task is not kept for that result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Utils.checkDrawOverlayPermission(context)) {
            XLog.Log.i(TAG, "askForSystemAlertWindowInFragment");
            if (permissionInterface != null) {
                permissionInterface.setTaskToRunOnSystemAlertWindowResult(taskToRunOnPermissionResult, AssistantPreferences.PERMISSIONS_REQUEST_CODE);
            }
            fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())), AssistantPreferences.PERMISSIONS_REQUEST_CODE);
        } else {
            // Below API 23, or when overlay access is already granted, the task runs at once.
            if (taskToRunOnPermissionResult != null) {
                taskToRunOnPermissionResult.run();
            }
        }
    }

    /**
     * Ask permission for {@link Manifest.permission#SYSTEM_ALERT_WINDOW} permission in the given
     * activity.
     *
     * @param activity   Activity used for getting applicationContext and packageName
     * @param requestCode reqCode
     *
     * @return true if SAW permission is not granted, false if it is already granted
     */
    public static boolean askForSystemAlertWindow(Activity activity, int requestCode) {
        // Returns true only when the settings screen was launched. The result then arrives with
        // requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Utils.checkDrawOverlayPermission(activity.getApplicationContext())) {
            XLog.Log.i(TAG, "askForSystemAlertWindow");
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), requestCode);

            return true;
        }

        return false;
    }

    /**
     * Ask for permissions in specific fragment that belongs to activity; required to correctly
     * call onRequestPermissionsResult(int, String[], int[]) in fragment.
     *
     * @param activity The activity used for determining device's SDK and for getting permission
     *                 state.
     * @param fragment Fragment on which callback should be called on.
     * @param permissions permissions to check.
     * @param permissionRationale permission rationale map that holds permission texts, that will
     *                                be shown in dialog if permission has previously been denied.
     * @param taskToRunOnPermissionResult The actual task that should be run in calling class.
     * @param permissionInterface The actual interface containing methods which that should be called back from calling class
     * @param showRationale true if dialog should be shown with rationale of app permissions.
     */
    public static void askForPermissionsInFragment(Activity activity, Fragment fragment, String[] permissions,
                                                   HashMap<String, String> permissionRationale, Runnable taskToRunOnPermissionResult,
                                                   PermissionInterface permissionInterface, boolean showRationale) {

        // Below API 23 nothing is asked and the task is not run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            askForPermissions(activity, fragment, permissions, permissionRationale, taskToRunOnPermissionResult,
                    permissionInterface, showRationale);
        }
    }

    /**
     * In given AppCompatActivity asks for permission.
     *
     * @param activity The activity used for determining device's SDK and for getting permission
     *                 state.
     * @param permissions permissions to check.
     * @param permissionRationale permission rationale map that holds permission texts, that will
     *                           be shown in dialog if permission has previously been denied.
     * @param taskToRunOnPermissionResult The actual task that should be run in calling class.
     * @param permissionInterface The actual interface containing methods which that should be called back from calling class
     * @param showRationale true if dialog should be shown with rationale of app permissions.
     */
    public static void askForPermissionsInActivity(Activity activity, String[] permissions,
                                                   HashMap<String, String> permissionRationale, Runnable taskToRunOnPermissionResult,
                                                   PermissionInterface permissionInterface, boolean showRationale) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            askForPermissions(activity, null, permissions, permissionRationale, taskToRunOnPermissionResult,
                    permissionInterface, showRationale);
        }
    }

    /**
     * Ask for permissions given in permissions array, also performing ordinary checks of state. This
     * method is used for asking for permissions in both context (fragment and activity). In fragment
     * onRequestPermissionsResult(int, String[], int[]) will be called back.
     *
     * @param context The activity used for determining device's SDK and for getting permission
     *                 state.
     * @param fragment Fragment on which callback should be called on.
     * @param permissions permissions to check.
     * @param permissionRationale permission rationale map that holds permission texts, that will
     *                            be shown in dialog if permission has previously been denied.
     * @param taskToRunOnPermissionResult The actual task that should be run in calling class.
     * @param permissionInterface The actual interface containing methods which that should be called back from calling class
     * @param showRationale true if dialog should be shown with rationale of app permissions.
     */
    private static void askForPermissions(Activity context, Fragment fragment, String[] permissions,
                                          HashMap<String, String> permissionRationale, Runnable taskToRunOnPermissionResult,
                                          PermissionInterface permissionInterface, boolean showRationale) {

        if (context == null) {
            XLog.Log.e(TAG, "Null activity - cannot ask permissions.");
            return;
        }

        // The cast requires an AppCompatActivity. A plain Activity throws ClassCastException here.
        HashMap<PermissionState, List<String>> permissionStateMap = checkPermissionsState((AppCompatActivity) context, permissions);

        // These counters count state groups, not permissions, so each is at most 1. For example,
        // three granted permissions give numOfGranted 1 and a map size of 1.
        int numOfGranted = 0;
        int numOfDisabled = 0;
        int numOfPreviouslyDenied = 0;
        for (Map.Entry<PermissionState, List<String>> entry : permissionStateMap.entrySet()) {
            PermissionState state = entry.getKey();
            List<String> permissionsInState = entry.getValue();

            // Each state group is handled once: DISABLED shows a snackbar pointing to app
            // settings, PREVIOUSLY_DENIED may show a rationale dialog, and NEED_PERMISSION
            // requests directly.
            switch (state) {
                case DISABLED:
                    numOfDisabled++;
                    showSnackbarForMissingPermissions(context, permissionsInState.toArray(new String[permissionsInState.size()]));
                    break;
                case PREVIOUSLY_DENIED:
                    numOfPreviouslyDenied++;
                    if (showRationale && permissionRationale != null) {
                        XLog.Log.i(TAG, "Showing dialog because following permissions were previously denied: " + permissionsInState);
                        HashMap<String, String> permissionRationaleInDialog = new HashMap<>();

                        for (String permission : permissionsInState) {
                            // Rationale texts are keyed by permission group name. An unresolved
                            // group looks up "" and a missing entry yields a null text.
                            permissionRationaleInDialog.put(permission, permissionRationale.get(getPermissionGroup(context, permission)));
                        }

                        AlertDialog.Builder permissionDialog = buildMissingPermissionDialog(context, fragment, permissionRationaleInDialog,
                                taskToRunOnPermissionResult, permissionInterface);
                        permissionDialog.show();
                        // With the dialog shown, the task is not registered here. It is handed
                        // over only when the user presses OK.
                        break;
                    }
                    // without rationale dialog, ask for the permissions directly
                case NEED_PERMISSION:
                    XLog.Log.i(TAG, "Asking for following permissions: " + permissionsInState);

                    if (permissionInterface != null) {
                        // The task is registered before the request so the result callback can
                        // find it.
                        permissionInterface.setTaskToRunOnPermissionResult(taskToRunOnPermissionResult);
                    }

                    // The fragment route is used only while the fragment is attached, so the
                    // result reaches the fragment's onRequestPermissionsResult. Otherwise the
                    // activity receives it. Both routes use request code 0.
                    if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
                        fragment.requestPermissions(permissionsInState.toArray(new String[permissionsInState.size()]), 0);
                    } else {
                        ActivityCompat.requestPermissions(context, permissionsInState.toArray(new String[permissionsInState.size()]), 0);
                    }
                    break;
                case GRANTED:
                    numOfGranted++;
            }
        }

        // If all permissions are granted, run the task right away.
        if (numOfGranted == permissionStateMap.size() && taskToRunOnPermissionResult != null) {
            // This also runs for a null or empty permission array, because 0 granted groups equals
            // a map size of 0.
            taskToRunOnPermissionResult.run();
            return;
        }

        // Number of denied and disabled permissions equals total number of checked
        // permissions - clear the task to run on permission result.
        if ((numOfDisabled + numOfPreviouslyDenied == permissionStateMap.size()) &&
                permissionInterface != null && showRationale) {
            // For example, one DISABLED group plus one PREVIOUSLY_DENIED group gives 2, which
            // equals a map size of 2. This clears the task even when a rationale dialog was shown.
            // The dialog's OK button registers the task again.
            permissionInterface.setTaskToRunOnPermissionResult(null);
        }
    }

    /**
     * Get the permission group.
     *
     * @param context appContext
     * @param permissionName permission name.
     *
     * @return name of permissions group.
     */
    public static String getPermissionGroup(Context context, String permissionName) {
        PackageManager pm = context.getPackageManager();

        try {
            PermissionInfo permissionInfo = pm.getPermissionInfo(permissionName, 0);
            // Any lookup failure caught below gives "" instead of a group name.
            PermissionGroupInfo pgi = pm.getPermissionGroupInfo(permissionInfo.group, 0);

            return pgi.name;
        } catch (PackageManager.NameNotFoundException e) {
            XLog.Log.e(TAG, "Permission group name not found! " + permissionName);
            return "";
        }
    }

    /**
     * Get the permission group label.
     *
     * @param context appContext
     * @param permissionName permission name.
     *
     * @return label of permissions group.
     */
    public static String getPermissionLabel(Context context, String permissionName) {
        PackageManager pm = context.getPackageManager();

        try {
            PermissionInfo permissionInfo = pm.getPermissionInfo(permissionName, 0);
            PermissionGroupInfo pgi = pm.getPermissionGroupInfo(permissionInfo.group, 0);

            // The label comes from the system, so it is localized. "" is returned when it can't be
            // found.
            return pgi.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            XLog.Log.e(TAG, "Permission label not found! " + permissionName);
            return "";
        }
    }

    /**
     * Shows snackbar that shows user that app requires new permissions, with an action that opens
     * the app details settings.
     *
     * @param activity    Activity from where permissions are shown.
     * @param permissions permissions that were declined by user.
     */
    private static void showSnackbarForMissingPermissions(final Activity activity, String[] permissions) {
        if (activity == null) return;

        String message = activity.getString(R.string.snackbar_missing_permissions_message) + ": ";
        List<String> permissionNamesList = new ArrayList<>();
        StringBuilder permissionsText = new StringBuilder();

        // main for loop that extracts all labels for all requested permissions
        for (String permission : permissions) {
            String label = getPermissionLabel(activity, permission);
            // Several permissions can share a group label, for example READ_CALENDAR and
            // WRITE_CALENDAR. Each label is listed once, in first-seen order.
            if (!permissionNamesList.contains(label)) {
                permissionNamesList.add(label);
            }
        }

        for (String label : permissionNamesList) {
            if (!TextUtils.isEmpty(permissionsText)) {
                permissionsText.append(", ");
            }

            // Labels are wrapped in HTML bold tags without escaping, because the message is
            // rendered through Html.fromHtml.
            permissionsText.append("<b>" + label + "</b>");
        }
        message += permissionsText.toString();

        String actionLink = activity.getString(R.string.snackbar_missing_permissions_action);

        // The decor view's root is used as the snackbar anchor, so no layout-specific view is
        // needed.
        Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView().getRootView(),
                Html.fromHtml(message), Snackbar.LENGTH_SHORT);

        snackbar.setAction(actionLink, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                // App details settings is where the user can turn a DISABLED permission back on.
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
                activity.startActivity(i);
            }
        });

        snackbar.setActionTextColor(ContextCompat.getColor(activity, R.color.snackbarActionColor));
        snackbar.show();
    }

    /**
     * Builds AlertDialog with text of all missing permissions and explanation why those permission
     * should be given.
     *
     * @param activity                    the context interface.
     * @param fragment                    the fragment in which onRequestPermissionsResult method
     *                                    will be called.
     * @param missingPermissionsRationale missing permissions map: permission, permissionRationale
     * @param taskToRunOnPermissionResult The actual task that should be run in calling class.
     * @param permissionInterface The actual interface containing methods which that should be called back from calling class
     *
     * @return dialog AlertDialog.Builder instance.
     */
    private static AlertDialog.Builder buildMissingPermissionDialog(
            final Activity activity, final Fragment fragment,
            final HashMap<String, String> missingPermissionsRationale,
            final Runnable taskToRunOnPermissionResult, final PermissionInterface permissionInterface) {

        // A null activity gives a null builder. The shown caller has already rejected a null
        // activity.
        if (activity == null) return null;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.dialog_missing_permissions_title);
        StringBuilder message = new StringBuilder();
        Set<String> permissionLabels = new HashSet<>();

        // Entries come in HashMap order. Rationales were looked up per group, so skipping a
        // repeated label drops no distinct text.
        for (Map.Entry<String, String> entry : missingPermissionsRationale.entrySet()) {
            String permissionLabel = getPermissionLabel(activity, entry.getKey());
            if (!permissionLabels.contains(permissionLabel)) {
                // append only if set doesn't contain text
                if (!TextUtils.isEmpty(message)) {
                    message.append("<br/>" + "<br/>");
                }
                // An HTML entity marks the start of each paragraph.
                message.append("<b>&#9658; ");
                message.append(permissionLabel);
                message.append("</b>" + ": ");
                message.append(entry.getValue());
            }

            permissionLabels.add(permissionLabel);
        }

        message.append("<br/>" + "<br/>");

        // The tip resource must contain one %s placeholder, which is filled with the bolded OK
        // button label.
        String tip = String.format(activity.getString(R.string.dialog_missing_permissions_tip),
                "<b>" +
                        activity.getString(android.R.string.ok) +
                        "</b>");
        message.append(tip);

        builder
                .setTitle(title)
                .setMessage(Html.fromHtml(message.toString()))
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (permissionInterface != null) {
                            permissionInterface.setTaskToRunOnPermissionResult(taskToRunOnPermissionResult);
                        }

                        // OK requests every permission listed in the dialog, with the same
                        // fragment or activity routing and request code 0 as a direct request.
                        // Cancel only dismisses, so the task cleared earlier stays unset.
                        if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
                            fragment.requestPermissions(
                                    missingPermissionsRationale.keySet().toArray(
                                            new String[missingPermissionsRationale.size()]), 0);

                        } else {
                            ActivityCompat.requestPermissions(activity,
                                    missingPermissionsRationale.keySet().toArray(
                                            new String[missingPermissionsRationale.size()]), 0);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.mipmap.assistant_head);

        return builder;
    }

    /**
     * Checks if app is assigned as default assistant on device (from system settings).
     *
     * @param context the context interface.
     *
     * @return true if app is assigned as default. false otherwise.
     */
    private static boolean getDeviceAssistantState(Context context) {
        // The secure "assistant" setting is read first. Reflection is the fallback when that
        // setting is unset or can't be parsed.
        ComponentName assistComponentName=getCurrentDeviceAssistant(context);

        if (assistComponentName == null) {
            assistComponentName = getCurrentDeviceAssistantWithReflection(context);
        }

        String packageName = context.getPackageName();

        // Only the package is compared, so any component of this app counts as the assistant.
        return (assistComponentName != null && packageName.equals(assistComponentName.getPackageName()));
    }

    /**
     * Helper method which determine current assistant, using reflection.
     *
     * @param context the context interface.
     *
     * @return ComponentName of current assistant, or null if it can't be determined.
     */
    private static ComponentName getCurrentDeviceAssistantWithReflection(Context context) {
        try {
            // myUserId is a static hidden method, hence invoke(null). Any failure here, such as a
            // missing class or method or a blocked hidden API, is caught and gives null.
            Method mm = UserHandle.class.getDeclaredMethod("myUserId");
            mm.setAccessible(true);
            Integer uid = (Integer) mm.invoke(null);

            if (uid != null) {
                Class<?> assistUtilsClass = Class.forName("com.android.internal.app.AssistUtils");
                Constructor<?> constructor = assistUtilsClass.getConstructor(Context.class);
                Object assistUtils = constructor.newInstance(context);

                Method getAssistComponentForUser = assistUtils.getClass().getDeclaredMethod("getAssistComponentForUser", int.class);
                getAssistComponentForUser.setAccessible(true);
                return (ComponentName) getAssistComponentForUser.invoke(assistUtils, uid);
            }
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error while getting current assist with reflection!" + e.getMessage());
        }

        return null;
    }


    /**
     * Build and return ComponentName of current device assistant.
     *
     * @param context the context interface.
     *
     * @return ComponentName instance of current assistant.
     */
    private static ComponentName getCurrentDeviceAssistant(Context context) {
        String assistantName = Settings.Secure.getString(context.getContentResolver(), "assistant");

        if (assistantName != null) {
            // The setting holds a flattened "package/class" name. A malformed value gives null,
            // which triggers the reflection fallback.
            return ComponentName.unflattenFromString(assistantName);
        }

        return null;
    }

}
