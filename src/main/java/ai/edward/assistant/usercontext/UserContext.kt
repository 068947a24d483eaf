/*
 * Records changes in the device and user state as timestamped entries for the sync.
 * startTrackingContext registers one receiver for system broadcasts and one for in-process meeting
 * broadcasts; their handlers keep the last seen network, call and meeting state in volatile fields
 * and log only when that state really changes. sendUserContextChange takes a snapshot of every
 * getter into a UserContextEntry on the calling thread and inserts it on an IO coroutine. Getters
 * ask the system services through the application context and fall back to false, -1, an empty
 * string or the cached value when the context or service is missing. Location tracking is
 * optional, runs only while a listener is set, and feeds lastLocation into later snapshots.
 */
package ai.edward.assistant.usercontext

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.api.UserContextRequest.UserContextAction
import ai.edward.assistant.config.AssistantPreferences
import ai.edward.assistant.eventbus.NetworkState
import ai.edward.assistant.eventbus.SyncStatus
import ai.edward.assistant.models.room.UserContextEntry
import ai.edward.assistant.permissions.PermissionUtil
import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.UserContextRepository
import ai.edward.assistant.utils.PhoneNumbersUtils
import ai.edward.assistant.utils.Utils

import android.Manifest
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Bundle
import android.os.Looper
import android.os.PowerManager
import android.telephony.TelephonyManager

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import com.elvishew.xlog.XLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The device and user state the assistant works with: network, screen, charging, calls, meetings,
 * location and what happened to the last message. Getters read the live state from the system
 * services through the application context. Changes are written to the user context log
 * (UserContextEntry), which the sync sends to the server.
 */
object UserContext {
    const val TAG = "UserContext"

    /**
     * Holds LastMessageState.description; with a renamed key the stored state is no longer found
     * and the state reads as NOT_CLICKED.
     */
    private const val PREF_LAST_MESSAGE_STATE = "LastMessageState"
    /**
     * Both location settings are read with getInt, so they must be stored as ints, or
     * SharedPreferences throws ClassCastException.
     */
    private const val PREF_LOCATION_MIN_TIME_INTERVAL = "location_min_time_interval"
    private const val PREF_LOCATION_MIN_DISTANCE_CHANGE = "location_min_distance_change"
    // The defaults AssistantService logs for the two location settings.
    private const val DEFAULT_LOCATION_MIN_TIME_INTERVAL = 180000
    private const val DEFAULT_LOCATION_MIN_DISTANCE_CHANGE = 100
    /**
     * Inclusive bound, compared with the whole-number percent in isBatteryLow.
     */
    private const val LOW_BATTERY_PERCENT = 15

    /**
     * SupervisorJob keeps one failed child from cancelling the scope for later inserts; the scope
     * is never cancelled and lives with the process.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * null means not loaded from the preferences yet. These fields are written by receivers and
     * the location listener and read by getters that may run on other threads, hence volatile.
     */
    @Volatile
    private var lastMessageState: LastMessageState? = null
    /**
     * Starts false, so a first MEETING_FINISHED after start logs nothing, while a first
     * MEETING_STARTED does.
     */
    @Volatile
    private var inMeeting = false
    /**
     * Seeded before the receiver is registered, so the first connectivity broadcast counts as
     * connect or disconnect only if the state really differs.
     */
    @Volatile
    private var lastHasNetwork: Boolean? = null
    /**
     * Changed only by phone state broadcasts; getCallState falls back to it when the live query is
     * not possible.
     */
    @Volatile
    private var lastCallState = TelephonyManager.CALL_STATE_IDLE
    /**
     * Snapshots include coordinates only while this is set.
     */
    @Volatile
    private var lastLocation: Location? = null

    private var trackingStarted = false
    /**
     * Non-null exactly while updates are requested; it is the guard for enable and disable.
     */
    private var locationListener: LocationListener? = null

    /**
     * May be null, which is why each getter has a fallback value.
     */
    private val appContext: Context?
        get() = AssistantApplication.getAppContext()

    /**
     * A null intent or an action not listed here matches no branch and is ignored.
     */
    private val systemReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                ConnectivityManager.CONNECTIVITY_ACTION -> onNetworkChanged(context)
                Intent.ACTION_SCREEN_ON -> sendUserContextChange(context, UserContextAction.SCREEN_ON)
                Intent.ACTION_SCREEN_OFF -> sendUserContextChange(context, UserContextAction.SCREEN_OFF)
                Intent.ACTION_USER_PRESENT -> sendUserContextChange(context, UserContextAction.USER_PRESENT)
                Intent.ACTION_POWER_CONNECTED -> sendUserContextChange(context, UserContextAction.CHARGER_CONNECTED)
                Intent.ACTION_POWER_DISCONNECTED -> sendUserContextChange(context, UserContextAction.CHARGER_DISCONNECTED)
                Intent.ACTION_BATTERY_LOW -> sendUserContextChange(context, UserContextAction.BATTERY_LOW)
                Intent.ACTION_BATTERY_OKAY -> sendUserContextChange(context, UserContextAction.BATTERY_OKAY)
                TelephonyManager.ACTION_PHONE_STATE_CHANGED -> onPhoneStateChanged(context, intent)
            }
        }
    }

    /**
     * CalendarSchedulerUtils sends one of the two broadcasts on every run, so only a change of the
     * meeting state is logged.
     */
    private val meetingReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val nowInMeeting = when (intent?.action) {
                AssistantPreferences.BROADCAST_MEETING_STARTED -> true
                AssistantPreferences.BROADCAST_MEETING_FINISHED -> false
                else -> return
            }
            // Two MEETING_STARTED broadcasts in a row log one MEETING_STARTED.
            if (nowInMeeting != inMeeting) {
                inMeeting = nowInMeeting
                sendUserContextChange(
                    context,
                    if (nowInMeeting) UserContextAction.MEETING_STARTED else UserContextAction.MEETING_FINISHED
                )
            }
        }
    }

    /**
     * Registers the receivers once per process; later calls only start location tracking again if
     * the location_tracking setting is on.
     */
    @JvmStatic
    @Synchronized
    fun startTrackingContext(context: Context) {
        // Receivers are registered on the application context so they do not keep a screen alive.
        val appContext = context.applicationContext
        if (!trackingStarted) {
            lastHasNetwork = Utils.checkNetworkStatus(appContext)

            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            filter.addAction(Intent.ACTION_USER_PRESENT)
            filter.addAction(Intent.ACTION_POWER_CONNECTED)
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
            filter.addAction(Intent.ACTION_BATTERY_LOW)
            filter.addAction(Intent.ACTION_BATTERY_OKAY)
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            appContext.registerReceiver(systemReceiver, filter)

            val meetingFilter = IntentFilter()
            meetingFilter.addAction(AssistantPreferences.BROADCAST_MEETING_STARTED)
            meetingFilter.addAction(AssistantPreferences.BROADCAST_MEETING_FINISHED)
            // Meeting broadcasts are in-process, so they come through LocalBroadcastManager rather
            // than the system.
            LocalBroadcastManager.getInstance(appContext).registerReceiver(meetingReceiver, meetingFilter)

            // Set only after both registrations, so an exception before this lets a later call try
            // again.
            trackingStarted = true
            XLog.Log.d(TAG, "Tracking user context started")
        }

        // Runs on every call; enableLocationTracking returns at once when a listener exists, so
        // repeated calls do not request updates twice.
        if (PreferenceManager.getDefaultSharedPreferences(appContext)
                .getBoolean(AssistantPreferences.LOCATION_TRACKING, false)) {
            enableLocationTracking(appContext)
        }
    }

    /**
     * Writes the current context with the action that caused it to the user context log. The write
     * runs in the background, so this returns at once.
     */
    @JvmStatic
    fun sendUserContextChange(context: Context, action: UserContextAction) {
        val appContext = context.applicationContext
        // The snapshot is taken on the caller's thread, so it shows the state when the event
        // happened; if reading fails, this change is dropped and only logged.
        val entry = try {
            createUserContextEntry(appContext, action)
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Cannot read user context: " + XLog.Log.getStackTraceString(e))
            return
        }
        XLog.Log.d(TAG, "sendUserContextChange: $action")
        // Inserts run in parallel on the IO pool, so they may land out of order; changeDate keeps
        // the real time.
        scope.launch {
            try {
                val repository = UserContextRepository(AssistantDatabase.getDatabase(appContext).userContextDao)
                repository.insert(arrayOf(entry))
            } catch (e: Exception) {
                XLog.Log.e(TAG, "Cannot save user context change: " + XLog.Log.getStackTraceString(e))
            }
        }
    }

    /**
     * The JSON keys are the names reported to the server; network columns go into the entry
     * itself.
     */
    private fun createUserContextEntry(context: Context, action: UserContextAction): UserContextEntry {
        val jsonData = JSONObject()
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        jsonData.put("deviceSecured", keyguardManager?.isDeviceSecure ?: false)
        // With no KeyguardManager the device counts as unlocked.
        jsonData.put("deviceUnlocked", keyguardManager?.isKeyguardLocked?.not() ?: true)
        jsonData.put("deviceScreenOn", isDeviceScreenOn())
        // Read once for the three charging flags; with no battery intent it is 0 and all three are
        // false. USB power gives usbCharging true and the other two false.
        val plugged = getBatteryStatus(context)?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0
        jsonData.put("deviceCharging", isDeviceCharging())
        jsonData.put("usbCharging", plugged == BatteryManager.BATTERY_PLUGGED_USB)
        jsonData.put("acCharging", plugged == BatteryManager.BATTERY_PLUGGED_AC)
        jsonData.put("wirelessCharging", plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS)
        jsonData.put("phoneActive", isPhoneActive())
        jsonData.put("phoneRinging", isPhoneRinging())
        jsonData.put("inMeeting", isInMeeting())
        jsonData.put("userPresent", isUserPresent())
        jsonData.put("batteryLow", isBatteryLow())
        // May read the preferences the first time it is called.
        jsonData.put("lastMessageState", getLastMessageState().description)
        lastLocation?.let {
            jsonData.put("locationLatitude", it.latitude)
            jsonData.put("locationLongitude", it.longitude)
        }
        jsonData.put("mobileSubTypeName", getMobileSubTypeName())
        jsonData.put("mobileNetworkExtra", getMobileNetworkExtra())
        jsonData.put("wifiNetworkExtra", getWifiNetworkExtra())
        jsonData.put("signalLevel", getSignalLevel())

        val entry = UserContextEntry(
            changeDate = System.currentTimeMillis(),
            hasNetwork = hasNetwork(),
            mobileConnected = isMobileConnected(),
            wifiConnected = isWifiConnected(),
            wifiMAC = getWifiBssid(context),
            wifiSSID = getWifiSSID(),
            action = action.number,
            jsonData = jsonData.toString()
        )
        // An empty string stands in when no Android ID is available.
        entry.deviceId = AssistantApplication.getAndroidId() ?: ""
        return entry
    }

    /**
     * Example: wifi lost with no other network gives lastHasNetwork true and hasNetwork false, so
     * NETWORK_DISCONNECTED and NO_CONNECTION; wifi to mobile keeps both true and logs
     * NETWORK_STATE_CHANGED_CONN.
     */
    private fun onNetworkChanged(context: Context) {
        val hasNetwork = Utils.checkNetworkStatus(context)
        if (hasNetwork != lastHasNetwork) {
            lastHasNetwork = hasNetwork
            sendUserContextChange(
                context,
                if (hasNetwork) UserContextAction.NETWORK_CONNECTED else UserContextAction.NETWORK_DISCONNECTED
            )
            // The main screen's sync-status bar shows the connection going and coming back.
            EventBus.getDefault().post(if (hasNetwork) SyncStatus.CONNECTION_ESTABLISHED else SyncStatus.NO_CONNECTION)
            if (hasNetwork) {
                // Messages queued for the websocket while offline can go now.
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent(AssistantPreferences.BROADCAST_ON_SEND_MESSAGES_FROM_QUEUE))
            }
        } else {
            // Same connectivity, other network (for example wifi to mobile).
            sendUserContextChange(
                context,
                if (hasNetwork) UserContextAction.NETWORK_STATE_CHANGED_CONN else UserContextAction.NETWORK_STATE_CHANGED_DISCONN
            )
        }
        // Posted for every connectivity broadcast, changed or not.
        EventBus.getDefault().post(NetworkState())
    }

    /**
     * An unknown or missing state returns before lastCallState is assigned, so the cached state
     * stays as it was.
     */
    private fun onPhoneStateChanged(context: Context, intent: Intent) {
        val previousCallState = lastCallState
        lastCallState = when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
            TelephonyManager.EXTRA_STATE_RINGING -> TelephonyManager.CALL_STATE_RINGING
            TelephonyManager.EXTRA_STATE_OFFHOOK -> TelephonyManager.CALL_STATE_OFFHOOK
            TelephonyManager.EXTRA_STATE_IDLE -> TelephonyManager.CALL_STATE_IDLE
            else -> return
        }
        if (previousCallState == lastCallState) {
            return
        }
        // The end of the old state is logged before the start of the new one. Ringing to answered
        // gives PHONE_NOT_RINGING then PHONE_ACTIVE; a call ending gives PHONE_NOT_ACTIVE only,
        // since idle logs nothing.
        if (previousCallState == TelephonyManager.CALL_STATE_RINGING) {
            sendUserContextChange(context, UserContextAction.PHONE_NOT_RINGING)
        } else if (previousCallState == TelephonyManager.CALL_STATE_OFFHOOK) {
            sendUserContextChange(context, UserContextAction.PHONE_NOT_ACTIVE)
        }
        when (lastCallState) {
            TelephonyManager.CALL_STATE_RINGING -> sendUserContextChange(context, UserContextAction.PHONE_RINGING)
            TelephonyManager.CALL_STATE_OFFHOOK -> sendUserContextChange(context, UserContextAction.PHONE_ACTIVE)
        }
    }

    /*
     * Network
     */

    @JvmStatic
    fun hasNetwork(): Boolean {
        val context = appContext ?: return false
        return Utils.checkNetworkStatus(context)
    }

    @JvmStatic
    fun isMobileConnected(): Boolean {
        // Only the active network is checked, so with wifi and mobile both up just one of the two
        // flags is true.
        return getActiveNetworkInfo()?.let { it.type == ConnectivityManager.TYPE_MOBILE && it.isConnected } ?: false
    }

    @JvmStatic
    fun isWifiConnected(): Boolean {
        return getActiveNetworkInfo()?.let { it.type == ConnectivityManager.TYPE_WIFI && it.isConnected } ?: false
    }

    /**
     * The SSID without its quotes, or null when not on wifi. Without location permission Android
     * reports "<unknown ssid>".
     */
    @JvmStatic
    fun getWifiSSID(): String? {
        // Surrounding quotes are removed: a reported "Home" in quotes becomes Home.
        if (!isWifiConnected()) return null
        val wifiManager = appContext?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        return wifiManager?.connectionInfo?.ssid?.removeSurrounding("\"")
    }

    /**
     * Stored in the wifiMAC column of the entry.
     */
    private fun getWifiBssid(context: Context): String? {
        if (!isWifiConnected()) return null
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        return wifiManager?.connectionInfo?.bssid
    }

    @JvmStatic
    fun getMobileSubTypeName(): String? {
        // Asks for the mobile network by type, not for the active network.
        return getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.subtypeName
    }

    @JvmStatic
    fun getMobileNetworkExtra(): String? {
        return getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.extraInfo
    }

    @JvmStatic
    fun getWifiNetworkExtra(): String? {
        return getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.extraInfo
    }

    /**
     * 0 (none) to 4 (great), or -1 when unknown; see Utils.getSignalStrengthLevel.
     */
    @JvmStatic
    fun getSignalLevel(): Int {
        // -1 also when there is no application context.
        val context = appContext ?: return -1
        return Utils.getSignalStrengthLevel(context)
    }

    @JvmStatic
    fun getSimCountryCode(): String {
        // Empty string when there is no application context.
        val context = appContext ?: return ""
        return PhoneNumbersUtils.getSimCountryCode(context)
    }

    private fun getConnectivityManager(): ConnectivityManager? {
        return appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    @Suppress("DEPRECATION")
    private fun getActiveNetworkInfo(): NetworkInfo? = getConnectivityManager()?.activeNetworkInfo

    @Suppress("DEPRECATION")
    private fun getNetworkInfo(type: Int): NetworkInfo? = getConnectivityManager()?.getNetworkInfo(type)

    /*
     * Screen, user and battery
     */

    @JvmStatic
    fun isDeviceScreenOn(): Boolean {
        // isInteractive is the screen state; no PowerManager counts as screen off.
        val powerManager = appContext?.getSystemService(Context.POWER_SERVICE) as PowerManager? ?: return false
        return powerManager.isInteractive
    }

    /**
     * The user is present when the screen is on and the keyguard is not locked.
     */
    @JvmStatic
    fun isUserPresent(): Boolean {
        if (!isDeviceScreenOn()) return false
        // With the screen on and no KeyguardManager, the user counts as present.
        val keyguardManager = appContext?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager? ?: return true
        return !keyguardManager.isKeyguardLocked
    }

    @JvmStatic
    fun isDeviceCharging(): Boolean {
        val context = appContext ?: return false
        val batteryStatus = getBatteryStatus(context) ?: return false
        // Counts as charging when the status is CHARGING or FULL, or when any power source is
        // plugged, even if the status says otherwise.
        val status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        return status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL
                || batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
    }

    /**
     * Low means at most 15% left.
     */
    @JvmStatic
    fun isBatteryLow(): Boolean {
        val context = appContext ?: return false
        val batteryStatus = getBatteryStatus(context) ?: return false
        // Missing level or scale gives false. Integer division truncates: level 31 of scale 200 is
        // 15.5%, read as 15, so it is low.
        val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        if (level < 0 || scale <= 0) return false
        return level * 100 / scale <= LOW_BATTERY_PERCENT
    }

    /**
     * ACTION_BATTERY_CHANGED is sticky, so registering no receiver just returns its last value.
     */
    private fun getBatteryStatus(context: Context): Intent? {
        // Returns null if the system has no battery intent yet; callers treat that as not charging
        // and not low.
        return context.applicationContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    /*
     * Calls and meetings
     */

    @JvmStatic
    fun isPhoneActive(): Boolean = getCallState() == TelephonyManager.CALL_STATE_OFFHOOK

    @JvmStatic
    fun isPhoneRinging(): Boolean = getCallState() == TelephonyManager.CALL_STATE_RINGING

    /**
     * Without READ_PHONE_STATE newer Android refuses the query, and the last state seen in a
     * phone state broadcast is used.
     */
    @Suppress("DEPRECATION")
    private fun getCallState(): Int {
        // With no TelephonyManager the cached broadcast state is used.
        val telephonyManager = appContext?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            ?: return lastCallState
        return try {
            telephonyManager.callState
        } catch (e: SecurityException) {
            lastCallState
        }
    }

    /**
     * Only meetingReceiver changes this value.
     */
    @JvmStatic
    fun isInMeeting(): Boolean = inMeeting

    /*
     * Last message state
     */

    /**
     * Kept in the preferences, so it survives a restart; NOT_CLICKED until a message arrives.
     */
    @JvmStatic
    fun getLastMessageState(): LastMessageState {
        // The preference is read only until the first successful load; after that the memory copy
        // is used.
        lastMessageState?.let { return it }
        val stored = appContext?.let {
            PreferenceManager.getDefaultSharedPreferences(it).getString(PREF_LAST_MESSAGE_STATE, null)
        }
        // A missing or unknown stored value gives NOT_CLICKED, which is cached but not written
        // back.
        val state = LastMessageState.fromDescription(stored) ?: LastMessageState.NOT_CLICKED
        lastMessageState = state
        return state
    }

    /**
     * Only a change is stored and logged.
     */
    @JvmStatic
    fun setLastMessageState(context: Context, state: LastMessageState) {
        // This also loads the stored state on first use, so a restart does not log an unchanged
        // state again.
        if (getLastMessageState() == state) {
            return
        }
        lastMessageState = state
        // The memory copy is set first; apply writes to disk later, so readers already see the new
        // state.
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            .edit()
            .putString(PREF_LAST_MESSAGE_STATE, state.description)
            .apply()
        // The snapshot is built after the state is set, so it reports the new value.
        sendUserContextChange(context, UserContextAction.LAST_MESSAGE_STATE_CHANGED)
    }

    /*
     * Location
     */

    /**
     * Needs a location permission; without one nothing is tracked. The interval and distance come
     * from the location_min_time_interval (ms) and location_min_distance_change (m) settings.
     */
    @JvmStatic
    @Synchronized
    fun enableLocationTracking(context: Context) {
        // With @Synchronized this guard keeps updates from being requested twice.
        if (locationListener != null) {
            return
        }
        val appContext = context.applicationContext
        val fineGranted = PermissionUtil.checkIfPermissionGranted(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseGranted = PermissionUtil.checkIfPermissionGranted(appContext, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Either permission is enough; fine permission chooses fine accuracy.
        if (!fineGranted && !coarseGranted) {
            XLog.Log.w(TAG, "No location permission - location tracking not started")
            return
        }
        val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (locationManager == null) {
            XLog.Log.e(TAG, "No LocationManager - location tracking not started")
            return
        }
        val criteria = Criteria()
        criteria.accuracy = if (fineGranted) Criteria.ACCURACY_FINE else Criteria.ACCURACY_COARSE
        // Only enabled providers are considered; with none, tracking stays off until
        // enableLocationTracking is called again.
        val provider = locationManager.getBestProvider(criteria, true)
        if (provider == null) {
            XLog.Log.w(TAG, "No location provider enabled - location tracking not started")
            return
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
        // Defaults are 180000 ms, three minutes, and 100 m.
        val minTime = prefs.getInt(PREF_LOCATION_MIN_TIME_INTERVAL, DEFAULT_LOCATION_MIN_TIME_INTERVAL).toLong()
        val minDistance = prefs.getInt(PREF_LOCATION_MIN_DISTANCE_CHANGE, DEFAULT_LOCATION_MIN_DISTANCE_CHANGE).toFloat()

        val listener = object : LocationListener {
            // Runs on the main looper given below; each fix is logged as a LOCATION_UPDATE
            // snapshot.
            override fun onLocationChanged(location: Location) {
                lastLocation = location
                sendUserContextChange(appContext, UserContextAction.LOCATION_UPDATE)
            }

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            }

            override fun onProviderEnabled(provider: String) {
            }

            override fun onProviderDisabled(provider: String) {
            }
        }
        try {
            locationManager.requestLocationUpdates(provider, minTime, minDistance, listener, Looper.getMainLooper())
            // Stored only after the request succeeds, so a failure leaves it null and a later call
            // retries.
            locationListener = listener
            XLog.Log.d(TAG, "Location tracking started: $provider, $minTime ms, $minDistance m")
        } catch (e: SecurityException) {
            XLog.Log.e(TAG, "Cannot start location tracking: " + XLog.Log.getStackTraceString(e))
        } catch (e: IllegalArgumentException) {
            XLog.Log.e(TAG, "Cannot start location tracking: " + XLog.Log.getStackTraceString(e))
        }
    }

    @JvmStatic
    @Synchronized
    fun disableLocationTracking(context: Context) {
        // Nothing to do when tracking is not running.
        val listener = locationListener ?: return
        val locationManager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        locationManager?.removeUpdates(listener)
        locationListener = null
        // Cleared so later snapshots carry no stale coordinates.
        lastLocation = null
        XLog.Log.d(TAG, "Location tracking stopped")
    }

    /**
     * Picks up changed interval and distance settings.
     */
    @JvmStatic
    @Synchronized
    fun restartLocationTracking(context: Context) {
        // If enabling fails, for example because the permission was withdrawn, tracking stays off.
        disableLocationTracking(context)
        enableLocationTracking(context)
    }
}
