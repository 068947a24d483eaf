/*
 * Shows a conversation notification as a full-screen window, which can also appear over the lock
 * screen, and dismisses it when asked. onCreate reads the trigger and notification ids from the
 * intent or the saved state. It then adds or reattaches NotificationWindowFragment and registers
 * two local broadcast receivers that close the window. Both hide paths slide the fragment out, set
 * the "notificationDisabled" preference back to false and finish after HIDE_WINDOW_ANIM_DELAY.
 * When the window is shown over the lock screen without the user present, a one-second proximity
 * check runs and withdraws show-when-locked unless the sensor reports far. The companion flags
 * isFinishing and currentTriggerId are shared by every instance.
 */
package ai.edward.assistant.ui.notification

import ai.edward.assistant.R
import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.fcm.FirebaseUtils
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem
import ai.edward.assistant.services.AssistantService
import ai.edward.assistant.ui.conversation.ConversationActivity
import ai.edward.assistant.usercontext.LastMessageState
import ai.edward.assistant.usercontext.UserContext
import ai.edward.assistant.utils.Utils
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.elvishew.xlog.XLog
import kotlinx.coroutines.delay

/**
 * Adds a notification-window lifecycle, hide handling and a proximity check on top of
 * ConversationActivity, and listens to the proximity sensor itself.
 */
class NotificationWindowActivity: ConversationActivity(), SensorEventListener {
    init {
        setLogTag(TAG)
    }

    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Status bar notification shown with this window; NOTIFICATION_ID_DEFAULT_VALUE means none. It
     * is replaced by whatever updateSystemNotification returns and reset after removal.
     */
    private var notificationId: Int = 0
    private var savedInstanceState: Bundle? = null
    private var notificationWindowFragment: NotificationWindowFragment? = null
    private var activityWasPaused = false
    private var showActivityWhenLocked = false
    /**
     * Decides, together with showActivityWhenLocked, whether the lock screen flags and proximity
     * check are applied.
     */
    private var userPresent = false
    private var startTime: Long = 0

    private var proximityCounter: CountDownTimer? = null
    private var sensorManager: SensorManager? = null
    private var proximitySensor:Sensor? = null
    /**
     * Set to true when a proximity check starts and cleared only by a far reading, so a check that
     * gets no reading counts as near.
     */
    private var isProximityNear = false

    private var decorView: View? = null

    /** Indicates that after this activity we should start activity, that will require biometric auth */
    var nextLayerRequiresBiometricAuth = false
        private set

    private var performedProximityFirstCheck = false

    companion object {
        private const val TAG = "NotificationWindow"
        const val NOTIFICATION_ID_DEFAULT_VALUE = -1
        var isInBeforeStartState = false
        /**
         * Set true by performFinishTask and reset to false in onDestroy. Being in the companion,
         * it is shared across instances.
         */
        var isFinishing = false

        /** Provide current trigger ID, which intent is being processed (or displayed) */
        var currentTriggerId: String? = null
            private set

        /**
         * Used as both the total time and the tick interval, so the timer fires onFinish once
         * after 1000 ms and does nothing on ticks.
         */
        const val PROXIMITY_CHECK_DELAY_MS: Long = 1000
        /**
         * Gives the slide_out_bottom animation time to play before finish() is called.
         */
        const val HIDE_WINDOW_ANIM_DELAY: Long = 300

        /** Tag of the notification window fragment. */
        const val NOTIFICATION_FRAGMENT_TAG = "notificationFragment"
    }



    /**
     * The notification id defaults to 0 when absent and is widened to Long. Example: a window
     * holding id 7 hides for id 7 or -2, or when the trigger ids match, and ignores id 8.
     */
    override val hideWindowReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val notificationIdFromIntent = intent.getIntExtra("notification_id", 0).toLong()
            val triggerIdFromIntent = intent.getStringExtra("trigger_id_extra")

            XLog.Log.d(TAG, "Received hideWindow action! notificationIdFromIntent: $notificationIdFromIntent")

            // -2 matches every notification window
            if (notificationIdFromIntent == notificationId.toLong() ||
                notificationIdFromIntent == -2L ||
                Utils.checkForStringNull(triggerIdFromIntent) == triggerId) {

                tryWindowHide()
            }
        }
    }

    /**
     * Any broadcast with this action closes the window without checking ids, and the status bar
     * notification is kept.
     */
    private val hideWindowLeaveNotifReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            hideWindowWithoutNotificationCancel()
        }
    }

    private fun notifyFragmentScenarioDetails(scenarioId: Long, triggerId: String) {
        notificationWindowFragment?.updateScenarioDetails(scenarioId, triggerId, true)
    }

    /**
     * A new intent with a different non-empty trigger id closes this window and is relaunched with
     * NEW_TASK|CLEAR_TASK, so a fresh instance reads the new ids. An intent with the same or an
     * empty trigger id is otherwise ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        NotificationWindowActivity.isInBeforeStartState = false
        if (intent == null) return

        val triggerIdFromNewIntent = intent.getStringExtra("trigger_id_extra")
        XLog.Log.d(TAG, "onNewIntent received.")

        if (!triggerIdFromNewIntent.isNullOrEmpty() &&
            triggerIdFromNewIntent != triggerId) {

            hideWindowWithoutNotificationCancel()

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

            XLog.Log.d(TAG, "Starting new activity because trigger ID differs")
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bails out before any other state is read; the return keeps the rest of onCreate from
        // running.
        if (!AppState.isInitialized) {
            XLog.Log.e(TAG, "App is not initialized! Finishing!")
            finish()
            return
        }

        XLog.Log.d(TAG, "onCreate")

        startTime = System.currentTimeMillis()

        this.savedInstanceState = savedInstanceState

        showActivityWhenLocked = intent.getBooleanExtra("notification_window_show_when_locked", false)

        // In most cases user will be present
        userPresent = intent.getBooleanExtra("notification_window_user_present", true)
        nextLayerRequiresBiometricAuth = intent.getBooleanExtra("notification_window_next_layer_requires_biometric_auth", false)

        XLog.Log.d(TAG, "onCreate: showWhenLocked: $showActivityWhenLocked, userPresent: $userPresent," +
                "nextLayerRequiresBiometricAuth: $nextLayerRequiresBiometricAuth")

        FirebaseUtils.logActivityCreate(this, userPresent)

        // Must run before the fragment arguments are built below, because those copy scenarioId
        // and triggerId.
        readScenarioAndTriggerId(savedInstanceState)
        currentTriggerId = triggerId

        // On recreation the saved id wins, so an id that was replaced or reset to -1 before the
        // restart is not read again from the old intent.
        if (savedInstanceState == null) {
            notificationId = intent.getIntExtra("notification_id", NOTIFICATION_ID_DEFAULT_VALUE)
        } else {
            notificationId = savedInstanceState.getInt("notification_id", NOTIFICATION_ID_DEFAULT_VALUE)
        }

        // Lock screen display is applied only when requested and the user is not present. API 27+
        // uses the activity methods, and older versions use window flags.
        if (showActivityWhenLocked && !userPresent) {
            // Works on all android versions
            val win = window
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true)
                setTurnScreenOn(true)
            } else {
                win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
                win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            }

            // The proximity check runs only on first creation, not when the activity is recreated.
            if (savedInstanceState == null) {
                startProximityCounter()
            }
        }

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Stays true while the window is alive; tryWindowHide and
        // hideWindowWithoutNotificationCancel write it back to false.
        sharedPreferences.edit().putBoolean("notificationDisabled", true).apply()

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        findAllConversationFragments()

        // The window feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        decorView = this.window.decorView
        // Re-hides the bars whenever the system makes them visible again, for example after an
        // edge swipe.
        decorView?.setOnSystemUiVisibilityChangeListener { visibility ->
            XLog.Log.d(TAG, "Changed system UI visibility = $visibility")
            if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                hideNavBar()
            }
        }
        hideNavBar()

        setContentView(R.layout.notification_window)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Fresh start: the fragment is created and added with a delayed slide-in. On recreation,
        // the FragmentManager has already restored the fragment under NOTIFICATION_FRAGMENT_TAG,
        // so it is looked up without animations and given arguments rebuilt from the current ids.
        if (savedInstanceState == null && notificationWindowFragment == null) {
            NotificationWindowFragment.disableFragmentAnimations = false

            notificationWindowFragment = NotificationWindowFragment()

            val args = Bundle()
            args.putLong("scenario_id_extra", scenarioId)
            args.putString("trigger_id_extra", triggerId)
            notificationWindowFragment!!.arguments = args

            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.slide_in_bottom_delayed,
                    R.anim.slide_out_bottom)

                add(android.R.id.content, notificationWindowFragment!!, NOTIFICATION_FRAGMENT_TAG)

                commit()
            }
        } else {
            NotificationWindowFragment.disableFragmentAnimations = true

            notificationWindowFragment = supportFragmentManager
                .findFragmentByTag(NOTIFICATION_FRAGMENT_TAG) as NotificationWindowFragment?

            val args = Bundle()
            args.putLong("scenario_id_extra", scenarioId)
            args.putString("trigger_id_extra", triggerId)
            notificationWindowFragment!!.arguments = args
        }

        // Registered last and unregistered in onDestroy.
        registerHideWindowReceiver()
        registerHideWindowLeaveNotifReceiver()

        isInBeforeStartState = false
    }

    fun registerHideWindowLeaveNotifReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            hideWindowLeaveNotifReceiver,
            IntentFilter("ai.edward.assistant.hideWindowLeaveNotif")
        )
    }

    fun unregisterHideWindowLeaveNotifReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(hideWindowLeaveNotifReceiver)
    }

    override fun onBackPressed() {
        this.performOnBackPressed()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        XLog.Log.d(TAG, "onWindowFocusChanged, hasFocus: $hasFocus")

        hideNavBar()
    }

    /**
     * Sticky immersive mode lets a swipe show the bars for a moment without leaving fullscreen.
     */
    private fun hideNavBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hide navigation bar using flags
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
        } else {
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
        }
    }

    /**
     * The id is written before super so that onCreate can read it back from the same bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        this.performOnSaveInstanceState(outState)

        outState.putInt("notification_id", notificationId)

        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XLog.Log.d(TAG, "onActivityResult, requestCode: $requestCode, resultCode: $resultCode")
    }

    override fun onResume() {
        XLog.Log.d(TAG, "onResume()")
        super.onResume()

        currentTriggerId = triggerId

        performFullOnResume()
    }

    /**
     * Auto-hide is cancelled, the system notification is refreshed with the latest item, and
     * currentTriggerId is cleared because the window is no longer in front. The refresh may remove
     * the notification and return -1.
     */
    override fun onPause() {
        XLog.Log.d(TAG, "onPause: is finishing: $isFinishing")

        if (isFinishing) {
            performFinishTask()
        }

        super.onPause()

        activityWasPaused = true

        cancelAutoHide()

        if (notificationId != NOTIFICATION_ID_DEFAULT_VALUE) {
            notificationId = updateSystemNotification(notificationId)
        }

        currentTriggerId = null

        performFullOnPause()
    }

    /**
     * Routes view-ready callbacks to the fragment by tag; other tags are ignored.
     */
    override fun onFragmentViewReady(tag: String, view: View) {
        super.onFragmentViewReady(tag, view)
        if (tag == "Notification") {
            notificationWindowFragment?.onConversationFragmentViewReady()
        } else if (tag == "NotificationSwipeUp") {
            notificationWindowFragment?.onSwipeUpFragmentViewReady()
        }
    }

    override fun onStop() {
        XLog.Log.d(TAG, "onStop()")
        super.onStop()
    }

    override fun onStart() {
        XLog.Log.d(TAG, "onStart()")
        super.onStart()
    }

    /**
     * Clears the shared finishing flag so the next instance starts clean, and drops both
     * receivers.
     */
    override fun onDestroy() {
        XLog.Log.d(TAG, "onDestroy()")
        super.onDestroy()

        NotificationWindowActivity.isFinishing = false

        unregisterHideWindowReceiver()
        unregisterHideWindowLeaveNotifReceiver()

        FirebaseUtils.logActivityDestroy(this, UserContext.isUserPresent(), startTime)
    }



    /**
     * Marks the shared flag so that updateSystemNotification removes an answered notification
     * instead of leaving it.
     */
    private fun performFinishTask() {
        XLog.Log.d(TAG, "performFinishTask")

        NotificationWindowActivity.isFinishing = true
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun setAutoHideNotificationSec(sec: Long) {
        notificationWindowFragment?.setAutoHideNotificationSec(sec)
    }

    fun cancelAutoHide(): Boolean {
        return notificationWindowFragment?.cancelAutoHideAnimation() == true
    }

    fun setPreventAutoHide(preventAutoHide: Boolean) {
        notificationWindowFragment?.setPreventAutoHide(preventAutoHide)
    }

    fun startAutoHide() {
        notificationWindowFragment?.startAutoHideAnimation()
    }

    /**
     * Unlike tryWindowHide, this path marks the last message as NOT_CLICKED and refreshes the
     * status bar notification rather than removing it. The finish is posted on a Handler, so it
     * runs even if the lifecycle ends first.
     */
    fun hideWindowWithoutNotificationCancel() {
        XLog.Log.d(TAG, "hideWindowWithoutNotificationCancel")

        UserContext.setLastMessageState(getApplicationContext(), LastMessageState.NOT_CLICKED)

        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(
            "notificationDisabled", false).apply()

        if (notificationId != NOTIFICATION_ID_DEFAULT_VALUE) {
            notificationId = updateSystemNotification(notificationId)
        }

        // Committing after state has been saved throws IllegalStateException; catching it lets the
        // event still be logged and the activity finish.
        try {
            NotificationWindowFragment.disableFragmentAnimations = false

            val fm = supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom
            )
            fragmentTransaction.hide(notificationWindowFragment!!)
            fragmentTransaction.commit()
        } catch (e: Exception) {
            XLog.Log.e(TAG, "tryWindowHide FragmentTransaction error: " + e.message)
        }

        FirebaseUtils.logHideWindowEvent(
            getApplicationContext(), "user_hide_window_without_notif_cancel",
            startTime, notificationId, lastConversationItem)

        Handler().postDelayed({
            finish()
        }, HIDE_WINDOW_ANIM_DELAY)
    }

    /**
     * Closes the window and removes its status bar notification. The delayed finish runs in
     * lifecycleScope, so it is dropped if the activity is destroyed before the delay ends.
     */
    override fun tryWindowHide() {
        XLog.Log.d(TAG, "tryWindowHide")

        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(
            "notificationDisabled", false).apply()

        try {
            NotificationWindowFragment.disableFragmentAnimations = false

            val fm = supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom
            )
            fragmentTransaction.hide(notificationWindowFragment!!)
            fragmentTransaction.commit()
        } catch (e: Exception) {
            XLog.Log.e(TAG, "tryWindowHide FragmentTransaction error: " + e.message)
        }

        removeSystemNotification()

        FirebaseUtils.logHideWindowEvent(
            getApplicationContext(), "user_hide_window", startTime, notificationId,
            lastConversationItem)

        lifecycleScope.launchWhenCreated {
            delay(HIDE_WINDOW_ANIM_DELAY)
            finish()
        }
    }

    /**
     * Removes the notification by id and by the last item's grouping key, then resets the id so
     * later calls do nothing.
     */
    private fun removeSystemNotification() {
        if (notificationId != NOTIFICATION_ID_DEFAULT_VALUE) {
            val last = lastConversationItem
            val groupKey = last?.options?.groupingKey

            Utils.removeFromStatusBarNotifications(applicationContext, notificationId, groupKey)

            notificationId = NOTIFICATION_ID_DEFAULT_VALUE
        }
    }

    /**
     * Runs when a new conversation item arrives: the fragment gets the ids, the notification is
     * refreshed and this window becomes the current trigger.
     */
    override fun updateScenarioDetails(scenarioId: Long, triggerId: String, lastConversationItem: ConversationItem) {
        super.updateScenarioDetails(scenarioId, triggerId, lastConversationItem)

        notifyFragmentScenarioDetails(scenarioId, triggerId)

        if (notificationId != NOTIFICATION_ID_DEFAULT_VALUE) {
            notificationId = updateSystemNotification(notificationId)
        }

        currentTriggerId = triggerId
    }

    /**
     * values[0] is the distance in centimetres. Example: with maximumRange 5.0, a reading of 0.0
     * is near and 5.0 is far. Every reading applies the verdict at once rather than waiting for
     * the timer.
     */
    override fun onSensorChanged(event: SensorEvent) {
        val distance = event.values[0]
        if (distance < proximitySensor!!.maximumRange) {
            XLog.Log.d(TAG, "proximity is near")
        } else {
            XLog.Log.e(TAG, "proximity is far")
            isProximityNear = false
        }

        onProximityCheckDone()
        performedProximityFirstCheck = true

        XLog.Log.d(TAG, "Proximity sensor distance = $distance")
    }

    /**
     * Near: show-when-locked is withdrawn (API 27+ leaves turn-screen-on set). Far: the timer and
     * listener are stopped, and the window stays over the lock screen.
     */
    private fun onProximityCheckDone() {
        if (isProximityNear) {
            // Works on all android versions
            val win = window
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(false)
            } else {
                win.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                win.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            }
        } else {
            cancelProximityCounter()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Do nothing as we are not interested in accuracy changes
    }

    /**
     * Restarts any pending check and assumes near until a far reading arrives. The one-shot timer
     * then applies whatever verdict stands and unregisters the sensor listener.
     */
    fun startProximityCounter() {
        if (proximityCounter != null) {
            XLog.Log.e(TAG, "Cancelling previous counter because it didn't finished yet!")
            cancelProximityCounter()
        }

        XLog.Log.d(TAG, "Start proximity counter")

        // Sensor callback will set this to false if needed
        isProximityNear = true

        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        proximitySensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        sensorManager!!.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_FASTEST)

        proximityCounter = object : CountDownTimer(PROXIMITY_CHECK_DELAY_MS, PROXIMITY_CHECK_DELAY_MS) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                XLog.Log.d(TAG, "proximityNear: $isProximityNear, performedProximityFirstCheck: $performedProximityFirstCheck")

                onProximityCheckDone()
                proximityCounter = null

                sensorManager!!.unregisterListener(this@NotificationWindowActivity)
            }
        }.start()
    }

    /**
     * Acts only while a timer is pending; after onFinish has run it does nothing.
     */
    fun cancelProximityCounter() {
        if (proximityCounter != null) {
            XLog.Log.d(TAG, "Cancel proximity counter")

            proximityCounter!!.cancel()
            proximityCounter = null

            sensorManager!!.unregisterListener(this)
        }
    }

    /**
     * Returns the id the caller should store. It is unchanged when there is no trigger id or item
     * yet. For an answered item, the notification is removed (-1) if finishing and otherwise left
     * alone; in all other cases AssistantService decides the id.
     */
    fun updateSystemNotification(notificationId: Int): Int {
        XLog.Log.d(TAG, "updateSystemNotification, notificationId: $notificationId, triggerId (length): ${triggerId?.length}")

        if (triggerId.isNullOrEmpty()) {
            XLog.Log.e(TAG, "Cannot update system notification! Trigger id is empty!")
            return notificationId
        }

        val lastConversationItem = this.lastConversationItem
        if (lastConversationItem == null) {
            XLog.Log.e(TAG, "No conversationItem yet - cannot update system notification! TriggerId length: ${triggerId?.length}")
            return notificationId
        }

        // It's not possible to update non-ongoing notification
        // Android is automatically making these notifications non-ongoing after closing notification window
        if (lastConversationItem.interaction.hasAnswer) {
            if (isFinishing) {
                XLog.Log.d(TAG, "Activity is finishing - removing system notification, answerTime is: ${lastConversationItem?.answerTime}")
                removeSystemNotification()
                // -1 equals NOTIFICATION_ID_DEFAULT_VALUE, matching the reset that
                // removeSystemNotification already made to the field.
                return -1
            } else {
                XLog.Log.d(TAG, "Cannot update system notification - answerTime is: ${lastConversationItem?.answerTime}")
                return notificationId
            }
        }

        return AssistantService.updateSystemNotification(
            applicationContext,
            notificationId,
            lastConversationItem,
            triggerId!!
        )
    }

}
