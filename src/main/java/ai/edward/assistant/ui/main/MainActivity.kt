/*
 * Runs the app's main tabbed screen on top of the conversation base class. A TabLayout drives a
 * ViewPager through MainActivityPager: the assistant and login tabs appear only when settings
 * allow, and the timeline and settings tabs are always added. A collapsible search box sends
 * debounced queries to the timeline fragment, and a sliding top bar shows SyncStatus events
 * received from EventBus. onCreate sets the trigger id and clears stale fragments if the tab set
 * changed, then builds tabs, search and pager in that order. onStart and onStop pair EventBus
 * registration, onResume and onPause pair the websocket connect and disconnect broadcasts and the
 * static currentTriggerId, and the screen hands off to SyncActivity whenever AppState says import
 * is incomplete or reonboarding is under way.
 */
package ai.edward.assistant.ui.main

import ai.edward.assistant.R
import ai.edward.assistant.api.utils.ConnectionUtils
import ai.edward.assistant.calendar.CalendarAlarmsSchedulerService
import ai.edward.assistant.calendar.CheckCalendarChangesService
import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.eventbus.AppStateChange
import ai.edward.assistant.eventbus.SyncStatus
import ai.edward.assistant.fcm.FirebaseUtils
import ai.edward.assistant.fcm.MyFcmListenerService
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem
import ai.edward.assistant.scenariocontext.ScenarioContextUtils
import ai.edward.assistant.syncadapter.SyncAdapter
import ai.edward.assistant.syncadapter.SyncAdapterPerformer
import ai.edward.assistant.ui.conversation.ConversationActivity
import ai.edward.assistant.ui.sync.SyncActivity
import ai.edward.assistant.usercontext.UserContext
import ai.edward.assistant.utils.AndroidBug5497Workaround
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.app.SpeechSynthesizer
import ai.edward.assistant.utils.view.AnimationUtils

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager

import com.arlib.floatingsearchview.FloatingSearchView
import com.elvishew.xlog.XLog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : ConversationActivity(), TabLayout.OnTabSelectedListener,
    FloatingSearchView.OnQueryChangeListener {

    /**
     * Runs at construction, before any lifecycle callback, so the base class already has its log
     * tag and the enableBiometricProtection flag when its own onCreate runs.
     */
    init {
        setLogTag(TAG)
        enableBiometricProtection = true
    }

    /**
     * The no-argument Handler binds to the thread that builds the activity, which is the main
     * thread. It only posts and cancels hideSyncStatusRunnable, and onStop drops everything queued
     * on it.
     */
    private val animationHandler = Handler()
    /**
     * Posted by showSyncSuccessBar to slide the bar out after a timeout. showSyncStatus and
     * hideSyncStatus remove it first, so a newer status is never hidden by an older success
     * message.
     */
    private val hideSyncStatusRunnable = Runnable { hideSyncStatus(true) }
    /**
     * Remembers the status handled last so that CONNECTION_ESTABLISHED shows a bar only right
     * after NO_CONNECTION. The initial-fetch branch of onSyncStatusChanged returns before updating
     * it.
     */
    private var lastSyncStatus = SyncStatus.UNKNOWN
    /**
     * One listener is shared by every slide-out animation, so showSyncStatus can mark a running
     * slide-out cancelled and stop it from setting the bar to GONE.
     */
    private val slideOutAnimListener = SlideOutAnimListener()
    /**
     * After the pager restores its state, the check is posted to the tab layout so it runs once
     * the restored selection is in place. The timeline subscription resumes only when the timeline
     * tab is the one selected.
     */
    private val pagerListener = object : MainActivityPager.PagerListener {
        override fun onStateRestored() {
            tabLayout.post {
                if (tabLayout.selectedTabPosition == timelineTab?.position) {
                    pagerAdapter?.resumeTimelineSubscription()
                }
            }
        }
    }

    /**
     * Milliseconds to wait after starting the search box's width animation before giving it focus.
     */
    private val searchViewRequestFocusDelay = 500L
    /**
     * Debounce window in milliseconds between the last keystroke and the timeline query.
     */
    private val searchViewTypeDelay = 300L

    /**
     * Each tab reference is set by addTabs. assistantTab stays null when assistantTabDisable is
     * true, and loginTab stays null when loginTabDisable is true.
     */
    private var assistantTab: TabLayout.Tab? = null
    private var assistantTabDisable = false
    private var loginTab: TabLayout.Tab? = null
    private var loginTabDisable = false
    /**
     * True when the restored bundle shows a different tab set than the current settings. It is
     * passed to MainActivityPager.
     */
    private var numberOfTabsChanged = false
    var pagerAdapter: MainActivityPager? = null
    /**
     * The last tab left other than the login tab, together with its position. exitQrScan uses it
     * to return after a QR scan.
     */
    private var previousTab: TabLayout.Tab? = null
    private var previousTabNumber = 0
    private var searchQueryChangedJob: Job? = null
    private var settingsTab: TabLayout.Tab? = null
    private var timelineTab: TabLayout.Tab? = null

    /**
     * Set in onCreate and passed to logActivityDestroy in onDestroy to report how long the
     * activity lived.
     */
    private var startTime: Long = 0

    // Views of activity_main
    private val titleText: TextView get() = findViewById(R.id.titleText)
    /**
     * Each of these getters runs findViewById again on every access, so it works only after
     * setContentView in onCreate and repeats the view lookup each time.
     */
    private val searchTimelineButton: FrameLayout get() = findViewById(R.id.searchTimelineButton)
    private val searchIconBadge: View get() = findViewById(R.id.searchIconBadge)
    private val searchView: FloatingSearchView get() = findViewById(R.id.searchView)
    private val tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
    private val viewPager: ViewPager get() = findViewById(R.id.viewPager)
    private val searchViewOutsideClickArea: View get() = findViewById(R.id.searchViewOutsideClickArea)
    private val syncStatusLayout: FrameLayout get() = findViewById(R.id.syncStatusLayout)
    private val syncStatusContainer: LinearLayout get() = findViewById(R.id.syncStatusContainer)
    private val syncStatusIcon: ImageView get() = findViewById(R.id.syncStatusIcon)
    private val syncStatusMessage: TextView get() = findViewById(R.id.syncStatusMessage)
    private val syncProgressBar: ProgressBar get() = findViewById(R.id.syncProgressBar)

    /**
     * Delivered on the main thread only while registered, which is between onStart and onStop. Any
     * app state change re-checks whether to hand off to SyncActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppStateChange) {
        XLog.Log.d(TAG, "Received event: AppStateChange")
        finishActivityIfNeeded()
    }

    /**
     * Mirrors the scenario's trigger id into the static currentTriggerId, so code outside this
     * activity reads the trigger of the latest scenario update.
     */
    override fun updateScenarioDetails(scenarioId: Long, triggerId: String, lastConversationItem: ConversationItem) {
        super.updateScenarioDetails(scenarioId, triggerId, lastConversationItem)
        currentTriggerId = triggerId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an initialized AppState the activity finishes before inflating its layout. The
        // return keeps the view getters below from running against a missing layout.
        if (!AppState.isInitialized) {
            XLog.Log.e(TAG, "App is not initialized! Finishing!")
            finish()
            return
        }
        startTime = System.currentTimeMillis()
        FirebaseUtils.logActivityCreate(this, UserContext.isUserPresent())
        setContentView(R.layout.activity_main)
        // A fresh start gets scenarioId -1 and a new random trigger id. The id is also placed in
        // the intent under the same key that is read back from saved state on recreation. Only its
        // length is logged.
        if (savedInstanceState == null) {
            scenarioId = -1
            triggerId = Utils.generateRandomTriggerId()
            XLog.Log.d(TAG, "Generated new triggerId (length): ${Utils.getStringLength(triggerId)}")
            intent.putExtra("trigger_id_extra", triggerId)
        } else {
            scenarioId = savedInstanceState.getLong("scenario_id_extra")
            triggerId = savedInstanceState.getString("trigger_id_extra")
        }
        // triggerId must be final before performFullOnCreate runs, and the static copy is updated
        // to match.
        currentTriggerId = triggerId
        performFullOnCreate()
        assistantTabDisable = Utils.isAssistantTabDisabled(applicationContext)
        loginTabDisable = Utils.isSettingEnabled(applicationContext, "profile.disableLoginTab")
        // When the saved flags differ from the current settings, the fragments the system restored
        // were built for a different tab layout, so all of them are removed. For example, saved
        // assistant_tab_disable false with the current setting true gives numberOfTabsChanged
        // true. commitAllowingStateLoss lets the removal go through during recreation.
        if (savedInstanceState != null &&
            (savedInstanceState.containsKey(BUNDLE_ASSISTANT_TAB_DISABLE) ||
                savedInstanceState.containsKey(BUNDLE_LOGIN_TAB_DISABLE))) {
            numberOfTabsChanged = savedInstanceState.getBoolean(BUNDLE_ASSISTANT_TAB_DISABLE) != assistantTabDisable ||
                savedInstanceState.getBoolean(BUNDLE_LOGIN_TAB_DISABLE) != loginTabDisable
            if (numberOfTabsChanged) {
                XLog.Log.d(TAG, "numberOfTabsChanged!")
                val fragments = supportFragmentManager.fragments
                val transaction = supportFragmentManager.beginTransaction()
                for (fragment in fragments) {
                    XLog.Log.d(TAG, "remove fragment: ${fragment::class.java.simpleName}")
                    transaction.remove(fragment)
                }
                transaction.commitAllowingStateLoss()
            }
        }
        // The order matters: initViewPager reads tabCount and the tab references that
        // initTabLayout creates.
        initTabLayout()
        initSearchView()
        initViewPager()
    }

    override fun initKeyboardListener() {
        // Builds a layout listener that tracks keyboard visibility. The resize workaround runs
        // only while the search box is collapsed to width 0, so an expanded search box keeps its
        // layout.
        findMainLayout()
        readScreenHeight()
        val androidBug5497Workaround = AndroidBug5497Workaround(mainLayout, screenHeight)
        this.keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
            onKeyboardVisibilityChanged()
            if (searchView.layoutParams.width == 0) {
                androidBug5497Workaround.possiblyResizeChildOfContent(keyboardShowing)
            }
        }
    }

    /**
     * Initialize TabLayout
     */
    private fun initTabLayout() {
        // Tabs are added before the selection listener is registered. TabLayout auto-selects the
        // first added tab, so no onTabSelected fires for it here, and initViewPager sets the top
        // bar itself.
        addTabs()
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        tabLayout.addOnTabSelectedListener(this)
    }

    /**
     * Initialize SearchView
     */
    private fun initSearchView() {
        searchView.setOnQueryChangeListener(this)
        handleSearchResultsVisibility()
        handleSearchBadgeVisibility()
        // Losing focus collapses the search box from the title bar's width down to 0. Expansion is
        // started only by searchTimelineButton, so onFocus does nothing.
        searchView.setOnFocusChangeListener(object : FloatingSearchView.OnFocusChangeListener {
            override fun onFocusCleared() {
                val width = findViewById<View>(R.id.titleBar).width
                AnimationUtils.animateViewWidthChange(
                    findViewById(R.id.searchView),
                    width,
                    0
                )
            }

            override fun onFocus() {}
        })
        // A press outside the focused search box clears its focus. Returning false leaves the
        // touch unconsumed for other handlers.
        searchViewOutsideClickArea.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && searchView.isSearchBarFocused) {
                searchView.clearSearchFocus()
            }
            false
        }
        searchView.setSearchFocusable(true)
        // When the window is obscured, the click only shows a toast. Otherwise the box grows from
        // 0 to the title bar width and takes focus after searchViewRequestFocusDelay, once the
        // animation has had time to run.
        searchTimelineButton.setOnClickListener {
            if (windowIsObscured) {
                showWindowObscureToast()
                return@setOnClickListener
            }
            val width = findViewById<View>(R.id.titleBar).width
            AnimationUtils.animateViewWidthChange(
                findViewById(R.id.searchView),
                0,
                width
            )
            findViewById<View>(R.id.searchView).postDelayed(
                { searchView.setSearchFocused(true) },
                searchViewRequestFocusDelay
            )
        }
    }

    /**
     * Initialize ViewPager
     */
    private fun initViewPager() {
        val fragmentManager = supportFragmentManager
        // The adapter is sized from tabCount, which is 2 to 4 depending on the disable flags.
        val tabCount = tabLayout.tabCount
        pagerAdapter = MainActivityPager(fragmentManager, tabCount, assistantTabDisable, loginTabDisable, numberOfTabsChanged, pagerListener)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // The offscreen limit equals the tab count, so every page stays alive. With four tabs, the
        // limit is 4.
        viewPager.offscreenPageLimit = tabLayout.tabCount
        // The starting tab is always the first one added, so position 0 is correct in both
        // branches. Because that tab is already selected, manageTopBar must be called directly.
        // When starting on the assistant tab, the timeline subscription is paused.
        if (assistantTabDisable) {
            timelineTab?.select()
            viewPager.currentItem = 0
            manageTopBar(timelineTab)
        } else {
            assistantTab?.select()
            viewPager.currentItem = 0
            manageTopBar(assistantTab)
            pagerAdapter!!.pauseTimelineSubscription()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both flags are written next to the base class's state so the next onCreate can compare
        // them with the current settings.
        performOnSaveInstanceState(outState)
        outState.putBoolean(BUNDLE_ASSISTANT_TAB_DISABLE, assistantTabDisable)
        outState.putBoolean(BUNDLE_LOGIN_TAB_DISABLE, loginTabDisable)
        super.onSaveInstanceState(outState)
    }

    /**
     * Handles search badge visibility
     */
    private fun handleSearchBadgeVisibility() {
        // Posted so the query is read after the search view has applied its change. The badge is
        // shown whenever a query is non-empty, even while the box is collapsed.
        searchView.post {
            if (searchView.query.isEmpty()) {
                searchIconBadge.visibility = View.GONE
            } else {
                searchIconBadge.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Handles search results visibility
     */
    private fun handleSearchResultsVisibility() {
        when (tabLayout.getTabAt(viewPager.currentItem)?.tag) {
            TAB_TIMELINE_TAG -> {

            }
        }
    }

    /**
     * Functions for TabLayout manipulation
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Hides the keyboard, moves the pager and updates the top bar. The timeline subscription
        // runs only while the timeline tab is selected, the login tab may start the QR scanner
        // automatically, and any tagged tab other than the assistant stops speech output and voice
        // recognition.
        tryKeyboardHide()
        viewPager.setCurrentItem(tab.position, true)
        manageTopBar(tab)
        handleSearchResultsVisibility()
        if (tab.tag == TAB_TIMELINE_TAG) {
            pagerAdapter?.resumeTimelineSubscription()
        } else {
            pagerAdapter?.pauseTimelineSubscription()
        }
        if (tab.tag != null && tab.tag == TAB_LOGIN_TAG) {
            handleQrScannerTab()
        }
        if (tab.tag != null && tab.tag != TAB_ASSISTANT_TAG) {
            SpeechSynthesizer.stop()
            stopVoiceRecognition(true, true)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Records the tab being left only when the login tab exists and this tab is not it, so
        // previousTab never points at the login tab. loginTab is non-null here because addTabs
        // creates it whenever loginTabDisable is false.
        if (!loginTabDisable && tab.position != loginTab!!.position) {
            previousTab = tab
            previousTabNumber = tab.position
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    /**
     * Functions for SearchView manipulation
     */
    override fun onSearchTextChanged(oldQuery: String, newQuery: String) {
        // Each change cancels the pending job and starts a new one that waits 300 ms, so only a
        // pause in typing reaches the timeline. For example, typing "a" at 0 ms and "ab" at 100 ms
        // cancels the first job, and "ab" is sent trimmed at about 400 ms. launchWhenCreated
        // suspends the job while the lifecycle is below CREATED.
        handleSearchBadgeVisibility()
        searchQueryChangedJob?.cancel()
        searchQueryChangedJob = lifecycleScope.launchWhenCreated {
            delay(searchViewTypeDelay)
            val trimmedQuery = newQuery.trim()
            XLog.Log.d(TAG, "onSearchTextChanged (length): ${trimmedQuery.length}")
            pagerAdapter?.timelineFragment?.onTimelineSearchQueryChanged(
                trimmedQuery
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(syncStatus: SyncStatus) {
        onSyncStatusChanged(syncStatus)
    }

    private fun onSyncStatusChanged(syncStatus: SyncStatus) {
        XLog.Log.d(TAG, "onSyncStatusChanged: $syncStatus")
        // While the initial data fetch is incomplete and more data is available, every status
        // except NO_CONNECTION gets fetch-specific text. Error and cancel show an error bar using
        // a configurable message with a resource fallback, anything else shows the progress bar,
        // and the early return skips updating lastSyncStatus.
        if (syncStatus != SyncStatus.NO_CONNECTION &&
            Utils.isSettingEnabled(this, "profile.moreApiDataAvailable") &&
            !Utils.isSettingEnabled(this, "profile.initialApiDataFetchingCompleted")) {
            if (syncStatus == SyncStatus.SYNC_ERROR || syncStatus == SyncStatus.SYNC_CANCELLED) {
                var errorMessage = ScenarioContextUtils.getValue(this, "profile.initialDataFetchErrorMessage")
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = getString(R.string.sync_status_first_data_fetch_error)
                }
                // When the device clock is judged invalid, a second line is added to the error
                // text.
                if (!ConnectionUtils.isDeviceTimeValid(applicationContext)) {
                    errorMessage += "\n" + getString(R.string.sync_status_invalid_time)
                }
                showSyncErrorBar(errorMessage)
            } else {
                var message = ScenarioContextUtils.getValue(this, "profile.initialDataFetchNotCompletedMessage")
                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.sync_status_first_data_fetch_not_completed)
                }
                showSyncStartedBar(message)
            }
            return
        } else {
            when (syncStatus) {
                SyncStatus.SYNC_STARTED -> {
                    val syncStarted = getString(R.string.sync_status_performing)
                    showSyncStartedBar(syncStarted)
                }
                SyncStatus.SYNC_CANCELLED, SyncStatus.SYNC_ERROR -> {
                    var syncError = getString(R.string.sync_status_error)
                    if (!ConnectionUtils.isDeviceTimeValid(applicationContext)) {
                        syncError += "\n" + getString(R.string.sync_status_invalid_time)
                    }
                    showSyncErrorBar(syncError)
                }
                SyncStatus.NO_CONNECTION -> {
                    val noConnection = getString(R.string.sync_status_no_connection)
                    showSyncNoConnectionBar(noConnection)
                }
                SyncStatus.CONNECTION_ESTABLISHED -> {
                    // A success bar appears only when the connection comes back after a
                    // NO_CONNECTION status. Otherwise the bar is left as it is.
                    if (lastSyncStatus == SyncStatus.NO_CONNECTION) {
                        val connectionEstablished = getString(R.string.sync_status_connection_established)
                        showSyncSuccessBar(connectionEstablished, 1500)
                    }
                }
                SyncStatus.SYNC_ENDED -> {
                    val syncEnded = getString(R.string.sync_status_ended)
                    showSyncSuccessBar(syncEnded, 1500)
                }
                else -> {
                    // UNKNOWN and any other status hide the bar at once. onStart sends UNKNOWN
                    // when the device is online and no sync is running.
                    hideSyncStatus(isAnimated = false)
                }
            }
        }
        lastSyncStatus = syncStatus
    }

    /**
     * Show sync status on TOP bar
     */
    private fun showSyncStatus() {
        // Cancels any pending auto-hide. A bar that is already visible with no animation is left
        // in place. Otherwise any running slide-out is marked cancelled before clearAnimation, so
        // its end callback cannot hide the bar, and the bar slides in again.
        animationHandler.removeCallbacks(hideSyncStatusRunnable)
        if (syncStatusLayout.animation == null && syncStatusLayout.visibility == View.VISIBLE) {
            syncStatusLayout.visibility = View.VISIBLE
        } else {
            slideOutAnimListener.setCancelled(true)
            syncStatusLayout.clearAnimation()
            syncStatusLayout.visibility = View.VISIBLE
            val slideIn = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.slide_in_top_sync_bar)
            syncStatusLayout.startAnimation(slideIn)
        }
    }

    /**
     * Hide sync status from TOP bar
     *
     * @param isAnimated specifies whether view hiding should be animated
     */
    private fun hideSyncStatus(isAnimated: Boolean) {
        // The animated path starts a slide-out only if the bar is not already GONE, and the shared
        // listener sets GONE when it ends. The plain path sets GONE immediately.
        animationHandler.removeCallbacks(hideSyncStatusRunnable)
        if (isAnimated) {
            if (syncStatusLayout.visibility != View.GONE) {
                val slideOut = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.slide_out_top_sync_bar)
                slideOut.setAnimationListener(slideOutAnimListener)
                syncStatusLayout.clearAnimation()
                syncStatusLayout.startAnimation(slideOut)
            }
        } else {
            syncStatusLayout.visibility = View.GONE
        }
    }

    /**
     * Show sync in progress bar
     *
     * @param message sync status message
     */
    private fun showSyncStartedBar(message: String) {
        // Every show*Bar method first makes the bar visible, then fades the background to its
        // state color over SYNC_STATUS_BG_COLOR_CHANGE_DURATION ms. Only this sync-started state
        // shows the progress spinner.
        showSyncStatus()
        Utils.animateViewBackgroundChange(syncStatusContainer, R.color.syncStatusBarBackgroundColor, SYNC_STATUS_BG_COLOR_CHANGE_DURATION)
        syncStatusIcon.setImageResource(R.drawable.cloud_icon)
        syncProgressBar.visibility = View.VISIBLE
        syncStatusMessage.text = message
    }

    /**
     * Show sync error bar
     *
     * @param errorMessage detailed error message
     */
    private fun showSyncErrorBar(errorMessage: String) {
        showSyncStatus()
        Utils.animateViewBackgroundChange(syncStatusContainer, R.color.errorColor, SYNC_STATUS_BG_COLOR_CHANGE_DURATION)
        syncStatusIcon.setImageResource(R.drawable.cloud_icon_alert)
        syncProgressBar.visibility = View.GONE
        syncStatusMessage.text = errorMessage
    }

    /**
     * Show sync no connection bar
     *
     * @param noConnectionMessage detailed error message
     */
    private fun showSyncNoConnectionBar(noConnectionMessage: String) {
        showSyncStatus()
        Utils.animateViewBackgroundChange(syncStatusContainer, R.color.warningColor, SYNC_STATUS_BG_COLOR_CHANGE_DURATION)
        syncStatusIcon.setImageResource(R.drawable.cloud_icon_off_outline)
        syncProgressBar.visibility = View.GONE
        syncStatusMessage.text = noConnectionMessage
    }

    /**
     * Show sync success bar and hide it after [timeout]
     *
     * @param message status message
     * @param timeout timeout (ms) before hiding sync bar
     */
    private fun showSyncSuccessBar(message: String, timeout: Long) {
        // Unlike the other bars, this one schedules its own hide after the timeout. Both callers
        // pass 1500 ms.
        showSyncStatus()
        Utils.animateViewBackgroundChange(syncStatusContainer, R.color.successColor, SYNC_STATUS_BG_COLOR_CHANGE_DURATION)
        syncStatusIcon.setImageResource(R.drawable.cloud_icon_check)
        syncProgressBar.visibility = View.GONE
        syncStatusMessage.text = message
        animationHandler.postDelayed(hideSyncStatusRunnable, timeout)
    }

    override fun onResume() {
        super.onResume()
        XLog.Log.d(TAG, "onResume")
        // Resumes the timeline subscription that onPause paused, but only when the timeline tab is
        // selected.
        if (tabLayout.selectedTabPosition == timelineTab?.position) {
            pagerAdapter?.resumeTimelineSubscription()
        }
        // Restores the static trigger id that onPause cleared, then checks whether to hand off to
        // SyncActivity.
        currentTriggerId = triggerId
        finishActivityIfNeeded()
        CalendarAlarmsSchedulerService.enqueueWork(applicationContext)
        CheckCalendarChangesService.enqueueWork(applicationContext, true)
        // Registering Firebase Cloud Messaging Service
        checkPlayServices()
        // Sends the messaging registration on every resume, after checking Play Services
        // availability.
        MyFcmListenerService.sendRegistrationToServer(this)
        MyFcmListenerService.sendRegistrationByHttp(this, false)
        // The flag is set before the connect broadcast is sent. onPause writes false and
        // broadcasts disconnect, so the websocket is meant to be open only while this activity is
        // resumed.
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .edit()
            .putBoolean("webSocketShouldBeOpen", true)
            .apply()
        val connectWebsocketIntent = Intent("ai.edward.assistant.connectWebsocket")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(connectWebsocketIntent)
        XLog.Log.d(TAG, "websocket - sent WebSocket connect broadcast")
    }

    private fun finishActivityIfNeeded() {
        // Reonboarding or an incomplete initial import sends the user to SyncActivity and closes
        // this screen. This check runs from onResume and on every AppStateChange event.
        if (AppState.isReonboarding || !AppState.isInitialImportCompleted) {
            startActivity(Intent(this, SyncActivity::class.java))
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        XLog.Log.d(TAG, "onStart")
        performFullOnStart()
        // Forces a sync, then shows the last known status. SYNC_STARTED shows the progress bar, an
        // offline device shows the no-connection bar, and any other case hides the bar through
        // UNKNOWN.
        SyncAdapter.forceSync(applicationContext)
        val syncStatus = SyncAdapterPerformer.getLastSyncStatus()
        if (syncStatus == SyncStatus.SYNC_STARTED) {
            onSyncStatusChanged(syncStatus)
        } else {
            if (!Utils.checkNetworkStatus(applicationContext)) {
                onSyncStatusChanged(SyncStatus.NO_CONNECTION)
            } else {
                onSyncStatusChanged(SyncStatus.UNKNOWN)
            }
        }
        // Registered last, so live events arrive only after the initial status is shown. onStop
        // unregisters to keep the pair balanced.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        XLog.Log.d(TAG, "onStop")
        super.onStop()
        performFullOnStop()
        // Hides the bar without animation and drops every pending handler callback, so no delayed
        // hide runs while the activity is stopped.
        hideSyncStatus(isAnimated = false)
        animationHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        XLog.Log.d(TAG, "onPause ${isFinishing}")
        // No trigger id counts as current while this activity is not in the foreground.
        currentTriggerId = null
        pagerAdapter?.pauseTimelineSubscription()
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .edit()
            .putBoolean("webSocketShouldBeOpen", false)
            .apply()
        val disconnectWebsocketIntent = Intent("ai.edward.assistant.disconnectWebsocket")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(disconnectWebsocketIntent)
        XLog.Log.d(TAG, "websocket - sent WebSocket disconnect broadcast")
    }

    override fun onDestroy() {
        XLog.Log.d(TAG, "onDestroy ${isFinishing}")
        // Reports the activity's lifetime using the startTime recorded in onCreate.
        FirebaseUtils.logActivityDestroy(this, UserContext.isUserPresent(), startTime)
        performFullOnDestroy()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        XLog.Log.d(TAG, "onBackPressed")
        // Back handling is left entirely to the base class's performOnBackPressed.
        performOnBackPressed()
    }

    override fun exitQrScan(v: View?) {
        // After the base class leaves the scanner, the activity returns to the tab recorded by
        // onTabUnselected, but only when auto-run QR scanning is on and a tab was recorded. It
        // selects the tab and also sets the pager position.
        super.exitQrScan(v)
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        if (defaultSharedPreferences.getBoolean(AUTO_RUN_QR_SCANNER, false) && previousTab != null) {
            previousTab!!.select()
            viewPager.currentItem = previousTabNumber
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XLog.Log.d(TAG, "onActivityResult, requestCode: $requestCode, resultCode: $resultCode")
    }

    private fun createNewTab(text: String, icon: Drawable?, tag: String): TabLayout.Tab {
        // The tab's custom view is inflated without a parent, and TabLayout attaches it. The tag
        // set on the tab is how the tab handlers identify it, because positions shift when tabs
        // are disabled.
        val customTab = layoutInflater.inflate(R.layout.fragment_tabs_custom_tab, null)
        val tv = customTab.findViewById<View>(R.id.tab_text_view) as? TextView
        tv?.text = text
        if (icon != null) {
            val imageView = customTab.findViewById<View>(R.id.tab_image_view) as? ImageView
            val states = imageView?.resources?.getColorStateList(R.color.tab_layout_icon_color)
            val wrappedDrawable = DrawableCompat.wrap(icon)
            DrawableCompat.setTintList(wrappedDrawable, states)
            imageView?.setImageDrawable(icon)
        }
        val newTab = tabLayout.newTab().setCustomView(customTab)
        newTab.tag = tag
        return newTab
    }

    private fun addTabs() {
        // Tab order is assistant (optional), timeline, settings, then login (optional). With both
        // disabled, timeline is at 0 and settings at 1. With neither disabled, the order is
        // assistant 0, timeline 1, settings 2, login 3.
        if (!assistantTabDisable) {
            val assistantString = getString(R.string.tabs_assistant)
            assistantTab = createNewTab(assistantString, ContextCompat.getDrawable(this, R.drawable.assistant_conversation_head), TAB_ASSISTANT_TAG)
            tabLayout.addTab(assistantTab!!)
        }
        val timelineString = getString(R.string.tabs_timeline)
        timelineTab = createNewTab(timelineString, ContextCompat.getDrawable(this, R.drawable.timeline_icon), TAB_TIMELINE_TAG)
        tabLayout.addTab(timelineTab!!)
        val settingsString = getString(R.string.tabs_settings)
        settingsTab = createNewTab(settingsString, ContextCompat.getDrawable(this, R.drawable.settings_icon), TAB_SETTINGS_TAG)
        tabLayout.addTab(settingsTab!!)
        if (!loginTabDisable) {
            val loginString = getString(R.string.tabs_login)
            loginTab = createNewTab(loginString, ContextCompat.getDrawable(this, R.drawable.qr_code_icon), TAB_LOGIN_TAG)
            tabLayout.addTab(loginTab!!)
        }
    }

    private fun manageTopBar(tab: TabLayout.Tab?) {
        // Sets the title for the selected tab's tag and shows the search button only on the
        // timeline tab. A null tab or an unknown tag leaves the bar unchanged.
        when (tab?.tag) {
            TAB_ASSISTANT_TAG -> {
                titleText.text = getString(R.string.timeline_top_bar_assistant)
                searchTimelineButton.visibility = View.GONE
            }
            TAB_TIMELINE_TAG -> {
                titleText.text = getString(R.string.timeline_top_bar_timeline)
                searchTimelineButton.visibility = View.VISIBLE
            }
            TAB_SETTINGS_TAG -> {
                titleText.text = getString(R.string.timeline_top_bar_settings)
                searchTimelineButton.visibility = View.GONE
            }
            TAB_LOGIN_TAG -> {
                titleText.text = getString(R.string.timeline_top_bar_qrcode)
                searchTimelineButton.visibility = View.GONE
            }
        }
    }

    private fun handleQrScannerTab() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // The scanner fragment starts QR login only when the auto-run preference is set. The
        // preference defaults to false.
        if (sharedPreferences.getBoolean(AUTO_RUN_QR_SCANNER, false)) {
            pagerAdapter?.scanQRTimelineHolderFragment?.loginQrCode()
        }
    }

    private fun checkPlayServices(): Boolean {
        // An unavailable but user-resolvable Play Services state shows the platform's error
        // dialog. An unresolvable one finishes the activity. Both cases return false.
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode =
            apiAvailability.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(
                    this,
                    resultCode,
                    PLAY_SERVICES_RESOLUTION_REQUEST
                )?.show()
            } else {
                XLog.Log.i(TAG, "This device is not supported.")
                finish()
            }
            return false
        }
        return true
    }

    /**
     * Used for preventing hiding of the sync status message when its visibility is changed using another animation
     */
    private inner class SlideOutAnimListener : Animation.AnimationListener {
        /**
         * Set by showSyncStatus just before it clears a running slide-out. It is reset on start
         * and on end, so each slide-out begins uncancelled.
         */
        private var isCancelled = false
        fun setCancelled(cancelled: Boolean) {
            isCancelled = cancelled
        }

        override fun onAnimationStart(animation: Animation) {
            isCancelled = false
        }

        /**
         * The bar is set to GONE only when its slide-out finished without being interrupted by a
         * new status.
         */
        override fun onAnimationEnd(animation: Animation) {
            if (!isCancelled) {
                syncStatusLayout.visibility = View.GONE
            }
            isCancelled = false
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    companion object {
        const val TAG = "MainActivity"

        /**
         * Readable from anywhere, but only this activity writes it: in onCreate, onResume and
         * updateScenarioDetails. onPause sets it to null.
         */
        var currentTriggerId: String? = null
            private set

        /**
         * Shared-preferences key, read with default false, that turns on automatic QR scanning
         * when the login tab is selected.
         */
        const val AUTO_RUN_QR_SCANNER = "auto_run_qr_scanner"

        private const val BUNDLE_ASSISTANT_TAB_DISABLE = "assistant_tab_disable"
        private const val BUNDLE_LOGIN_TAB_DISABLE = "login_tab_disable"
        /**
         * Tab tags must stay distinct and match between addTabs, manageTopBar and the tab
         * handlers, which all compare against them.
         */
        private const val TAB_ASSISTANT_TAG = "Assistant"
        private const val TAB_TIMELINE_TAG = "Timeline"
        private const val TAB_SETTINGS_TAG = "Settings"
        private const val TAB_LOGIN_TAG = "Login"
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
        private const val SYNC_STATUS_BG_COLOR_CHANGE_DURATION = 300
        private const val DEFAULT_SYNC_STATUS_MESSAGE_TIMEOUT = 1500L
    }
}
