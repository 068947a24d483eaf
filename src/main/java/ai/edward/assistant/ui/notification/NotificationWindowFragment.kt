/*
 * Hosts a notification window with a main conversation list on top and a bottom sheet ("swipe up")
 * below it. The sheet shows either a second conversation fragment with referenced timeline events
 * or a web view, plus up to four action buttons. Settings arrive through NotificationViewModel's
 * viewState, and processSettingsUpdate takes the SwipeUp entry for the current trigger's path.
 * When that entry changed, updateSwipeUpState either disables the sheet or rebuilds it through
 * updateAndShowSwipeUp. Child fragments report back through onConversationFragmentViewReady and
 * onSwipeUpFragmentViewReady, which finish the setup that needs their views. A progress-bar
 * animator counts down the auto-hide time and, unless a touch cancels it, hides the window and
 * finishes the running scenario.
 */
package ai.edward.assistant.ui.notification

import ai.edward.assistant.R
import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.models.other.swipeup.SwipeUp
import ai.edward.assistant.models.other.swipeup.SwipeUpButton
import ai.edward.assistant.scenarios.Scenario
import ai.edward.assistant.scenarios.ScenarioUtils
import ai.edward.assistant.settings.SettingEntry
import ai.edward.assistant.settings.Settings
import ai.edward.assistant.ui.BaseActivity
import ai.edward.assistant.ui.conversation.ConversationActivity
import ai.edward.assistant.ui.conversation.ConversationFragment
import ai.edward.assistant.ui.conversation.inputs.InputsCardView
import ai.edward.assistant.ui.conversation.utils.ConversationRecyclerView
import ai.edward.assistant.ui.conversation.utils.MyBottomSheetBehavior
import ai.edward.assistant.ui.notification.state.NotificationStateEvent
import ai.edward.assistant.ui.notification.state.NotificationViewState
import ai.edward.assistant.ui.notification.state.SubscribeSettingsEvent
import ai.edward.assistant.ui.notification.state.SwipeUpButtonClickEvent
import ai.edward.assistant.ui.notification.viewmodel.NotificationViewModel
import ai.edward.assistant.ui.utils.NestedWebView
import ai.edward.assistant.ui.utils.PercentageRelativeLayout
import ai.edward.assistant.ui.webview.JavaScriptInterface
import ai.edward.assistant.utils.AndroidBug5497Workaround
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.app.SpeechSynthesizer
import ai.edward.assistant.utils.view.AnimationUtils
import ai.edward.assistant.viewmodels.ViewModelFactory
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.elvishew.xlog.XLog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import java.io.File

class NotificationWindowFragment : Fragment() {
    /**
     * Assigned in onViewCreated from the host activity's ViewModelProvider, so every path that
     * calls onStateEvent needs the view to have been created first; reading this lateinit property
     * earlier throws.
     */
    lateinit var viewModel: NotificationViewModel

    /**
     * Id of the running scenario this window belongs to, or 0 when the arguments carry none. It is
     * used to look up the running scenario for button clicks and to finish it when the auto-hide
     * countdown ends.
     */
    private var scenarioId: Long = 0
    /**
     * Selects which settings path holds the SwipeUp entry, through
     * Utils.getSwipeUpScenarioContextPath. Changing it changes both what is subscribed and what
     * processSettingsUpdate reads.
     */
    private var triggerId: String? = null
    /**
     * When true, startAutoHideAnimation starts no countdown; it does not cancel one that is
     * already running.
     */
    private var preventAutoHide = false
    /**
     * Countdown length in seconds; values below MIN_AUTO_HIDE_TIME_SEC (1) mean no auto-hide. It
     * starts at 0, so the startAutoHideAnimation call in onViewCreated does nothing until a caller
     * sets it.
     */
    private var autoHideNotificationSec: Long = 0
    private var progressAnimator: ObjectAnimator? = null
    private var conversationFragment: ConversationFragment? = null
    private var swipeUpConversationFragment: ConversationFragment? = null
    private var screenHeight = 0
    private var conversationPaddingBottom = 0
    private lateinit var bottomSheetBehavior: MyBottomSheetBehavior<PercentageRelativeLayout>
    private var webViewInterface: JavaScriptInterface? = null
    /**
     * Four slots filled from R.id.button1 to button4 in onViewCreated; refreshSwipeUpButtons maps
     * the SwipeUpButton list onto them in order.
     */
    private val swipeUpButtonViews = arrayOfNulls<LinearLayout>(MAX_BUTTONS_SIZE)
    /**
     * Last Settings object handled by processSettingsUpdate. It is kept to skip repeated
     * deliveries and to compare the old SwipeUp entry with the new one.
     */
    private var settings: Settings? = null
    /**
     * Current SwipeUp entry, or null when the settings hold none. While it is null, onResume,
     * resumeReferencedEventsSubscription and onSwipeUpFragmentViewReady leave the swipe-up
     * fragment alone.
     */
    private var swipeUp: SwipeUp? = null
    /**
     * One list reused across subscriptions: refreshSettingsToSubscribe clears and refills it, and
     * the same instance is handed to SubscribeSettingsEvent.
     */
    private val settingsToSubscribe = ArrayList<String>()
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Kept from onViewCreated because the bottom-sheet state it holds is restored later, once the
     * main conversation fragment reports its view through onConversationFragmentViewReady.
     */
    private var lastSavedInstanceState: Bundle? = null
    private var pauseReferencedEventsSubscription = false
    private var keyboardShowing = false
    /**
     * Set to true when the keyboard goes from shown to hidden and to false when it goes from
     * hidden to shown. Together with keyboardChangeStateTime, it lets a tap right after the
     * keyboard closes be treated as a keyboard tap rather than one that hides the window.
     */
    private var keyboardShowingBefore = false
    /**
     * SystemClock.uptimeMillis() of the last keyboard open or close seen by the global-layout
     * listener.
     */
    private var keyboardChangeStateTime: Long = 0
    /**
     * Receives touch events from the main conversation RecyclerView, wired up in
     * initConversationRecyclerView. Only onSingleTapUp acts, and every callback returns false.
     */
    private var recyclerViewSingleTapDetector = GestureDetector(activity, object : GestureDetector.OnGestureListener {
        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent) {}

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            XLog.Log.i(TAG, "User clicked over conversation, keyboardShowing: $keyboardShowing")
            // Hides the window when the keyboard is not shown and either it was not just closed or
            // it closed at least 200 ms ago. Example: the keyboard closed at 1000 ms uptime. A tap
            // at 1100 fails (1000 > 900) and falls to the else branch, while a tap at 1300 passes
            // (1000 <= 1100). In a ConversationActivity, a failing check asks the activity to hide
            // the keyboard instead.
            if (!keyboardShowing && (!keyboardShowingBefore || keyboardChangeStateTime <= SystemClock.uptimeMillis() - 200)) {
                if (activity != null && activity is NotificationWindowActivity) {
                    (activity as NotificationWindowActivity?)!!.hideWindowWithoutNotificationCancel()
                }
            } else if (activity is ConversationActivity) {
                (activity as ConversationActivity?)!!.tryKeyboardHide()
            }
            return false
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {}
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }
    })

    fun getConversationPaddingBottom(): Int {
        return conversationPaddingBottom
    }

    fun setConversationPaddingBottom(conversationPaddingBottom: Int) {
        this.conversationPaddingBottom = conversationPaddingBottom
    }

    fun setPreventAutoHide(preventAutoHide: Boolean) {
        this.preventAutoHide = preventAutoHide
    }

    /**
     * The scenario id is stored and passed to the current web view interface on every call.
     * Settings are resubscribed only when the trigger id actually differs and resubscribeSettings
     * is true, since the trigger id decides the swipe-up settings path. A new scenario id with the
     * same trigger id therefore keeps the existing subscription.
     */
    fun updateScenarioDetails(scenarioId: Long, triggerId: String?, resubscribeSettings: Boolean) {
        XLog.Log.i(TAG, "updateScenarioDetails: $scenarioId")
        this.scenarioId = scenarioId
        webViewInterface?.setScenarioId(scenarioId)
        if (this.triggerId != triggerId) {
            this.triggerId = triggerId
            if (resubscribeSettings) {
                subscribeSettings()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance, and with it fields such as swipeUp and settings, across
        // configuration changes of the host activity.
        retainInstance = true
        // When AppState is not initialized, the host activity is finished and the scenario details
        // are not read.
        if (!AppState.isInitialized) {
            XLog.Log.e(TAG, "App is not initialized! Finishing!")
            activity?.finish()
            return
        }
        getScenarioDetails()
    }

    /**
     * Reads scenario_id_extra (default 0) and trigger_id_extra (default null) from the arguments.
     * resubscribeSettings is false here because viewModel is not assigned until onViewCreated,
     * which calls subscribeSettings itself.
     */
    private fun getScenarioDetails() {
        val bundle = arguments
        val scenarioId = bundle?.getLong("scenario_id_extra", 0) ?: 0
        val triggerId = bundle?.getString("trigger_id_extra")
        updateScenarioDetails(scenarioId, triggerId, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification_window, container, false)
    }

    /**
     * Setup order matters. viewModel must exist before subscribeViewModel and subscribeSettings
     * send anything. screenHeight must be read before the keyboard workaround and the swipe-up
     * layout use it. The button slots must be filled before the observer can pass settings on to
     * refreshSwipeUpButtons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        XLog.Log.d(TAG, "onViewCreated()")
        lastSavedInstanceState = savedInstanceState
        // The view model is scoped to the host activity, so other users of that activity's
        // provider get the same NotificationViewModel; without an activity this throws.
        viewModel = activity?.run {
            ViewModelProvider(this, ViewModelFactory(activity!!.application)).get(NotificationViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        readScreenHeight()
        swipeUpButtonViews[0] = view.findViewById(R.id.button1)
        swipeUpButtonViews[1] = view.findViewById(R.id.button2)
        swipeUpButtonViews[2] = view.findViewById(R.id.button3)
        swipeUpButtonViews[3] = view.findViewById(R.id.button4)
        initTouchListener()
        initSwipeUpLayoutParams()
        initBottomSheetBehaviour()
        initKeyboardListener()
        // Starts invisible so the countdown's onAnimationStart can fade it in.
        requireView().findViewById<View>(R.id.progressBarBottom).visibility = View.INVISIBLE
        startAutoHideAnimation()
        addConversationFragment()
        subscribeViewModel()
        subscribeSettings()
    }

    /**
     * Referenced-event subscriptions are resumed only when a SwipeUp exists and the sheet is not
     * hidden. onPause pauses them unconditionally, so a hidden sheet stays paused across a resume.
     */
    override fun onResume() {
        super.onResume()
        if (swipeUp == null) {
            return
        }
        val swipeUpState = bottomSheetBehavior.state
        if (swipeUpState != BottomSheetBehavior.STATE_HIDDEN) {
            resumeReferencedEventsSubscription()
        }
    }

    override fun onPause() {
        super.onPause()
        pauseReferencedEventsSubscription()
    }

    private fun subscribeViewModel() {
        // Removing earlier observers first keeps repeated calls from stacking observers on
        // viewLifecycleOwner.
        viewModel.viewState.removeObservers(viewLifecycleOwner)
        val viewStateObserver = Observer { viewState: NotificationViewState? ->
            if (viewState?.settingsState?.settings != null) {
                processSettingsUpdate(viewState.settingsState.settings!!)
            }
            // A non-null click event has its actions forwarded only when the host is a
            // ConversationActivity; with any other host, nothing is done with it.
            val swipeUpButtonClickEvent = viewState?.swipeUpButtonClick?.getContentIfNotHandled()
            if (swipeUpButtonClickEvent != null) {
                XLog.Log.d(TAG, "handle swipe up button click: ${swipeUpButtonClickEvent.acceptClick}")
                if (activity is ConversationActivity) {
                    (activity as ConversationActivity?)!!.handleButtonsActions(swipeUpButtonClickEvent.actions)
                }
            }
        }
        viewModel.viewState.observe(viewLifecycleOwner, viewStateObserver)
    }

    /**
     * Subscribe to all required settings values we are using.
     */
    private fun subscribeSettings() {
        refreshSettingsToSubscribe()
        onStateEvent(SubscribeSettingsEvent(settingsToSubscribe))
    }

    /**
     * Fill based on trigger and all other settings you want to subscribe here
     */
    private fun refreshSettingsToSubscribe() {
        // Cleared first so that a trigger change replaces the old swipe-up path instead of adding
        // a second one; the swipe-up path is the only entry.
        settingsToSubscribe.clear()
        settingsToSubscribe.add(settingsSwipeUpPath)
    }

    /**
     * Recomputed on each read from the current triggerId, so it follows the latest
     * updateScenarioDetails call.
     */
    private val settingsSwipeUpPath: String
        get() = Utils.getSwipeUpScenarioContextPath(triggerId)

    fun onStateEvent(stateEvent: NotificationStateEvent) {
        viewModel.setStateEvent(stateEvent)
    }

    private fun initKeyboardListener() {
        val possiblyResizeByKeyboardWorkaround = AndroidBug5497Workaround(requireView().findViewById(R.id.mainCoordinatorLayout), screenHeight)
        // Runs on every global layout of the view tree. It first lets the workaround object adjust
        // the layout, then measures how much of the root view the visible frame leaves out to
        // decide whether the soft keyboard is open. The flags and timestamp change only on a
        // transition, so repeated layouts in the same keyboard state leave keyboardChangeStateTime
        // untouched.
        keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
            possiblyResizeByKeyboardWorkaround.possiblyResizeChildOfContent()
            val r = Rect()
            // The listener can fire when the view no longer contains mainCoordinatorLayout; the
            // measurement is then skipped.
            if (requireView().findViewById<View?>(R.id.mainCoordinatorLayout) == null) {
                return@OnGlobalLayoutListener
            }
            requireView().findViewById<View>(R.id.mainCoordinatorLayout).getWindowVisibleDisplayFrame(r)
            val screenHeight = requireView().findViewById<View>(R.id.mainCoordinatorLayout).rootView.height

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            val keypadHeight = screenHeight - r.bottom
            // Example: with a 2400 px root view and r.bottom at 1500, keypadHeight is 900, above
            // 360 (0.15 × 2400), so the keyboard counts as open. With r.bottom at 2300 it is 100,
            // which counts as closed.
            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                // keyboard is opened
                if (!keyboardShowing) {
                    keyboardShowingBefore = false
                    keyboardShowing = true
                    keyboardChangeStateTime = SystemClock.uptimeMillis()
                    XLog.Log.i(TAG, "keyboardShowing: $keyboardShowing")
                }
            } else {
                // keyboard is closed
                if (keyboardShowing) {
                    keyboardShowingBefore = true
                    keyboardShowing = false
                    keyboardChangeStateTime = SystemClock.uptimeMillis()
                    XLog.Log.i(TAG, "keyboardShowing: $keyboardShowing")
                }
            }
        }
        registerKeyboardListener()
    }

    /**
     * Takes the full display height, including system bars, from getRealMetrics through the
     * deprecated defaultDisplay. Without an activity or display, screenHeight stays 0, which makes
     * the peek height 0 and the onSlide offsets relative to 0.
     */
    @Suppress("DEPRECATION")
    private fun readScreenHeight() {
        val wm = activity?.windowManager
        val display = wm?.defaultDisplay
        if (display != null) {
            val metrics = DisplayMetrics()
            display.getRealMetrics(metrics)
            screenHeight = metrics.heightPixels
        }
    }

    /**
     * Any touch on the touchListener view stops the auto-hide countdown, the automatic clicks in
     * the main conversation and the queued speech. Returning false lets the view's normal touch
     * handling run as well.
     */
    private fun initTouchListener() {
        requireView().findViewById<View>(R.id.touchListener).setOnTouchListener { _: View?, _: MotionEvent? ->
            cancelAutoHideAnimation()
            conversationFragment?.cancelAutoClicksInAdapter()
            SpeechSynthesizer.clearQueue()
            false
        }
    }

    /**
     * The 0.75 value is handed to the layout's setPercentageOfMaxHeight, and a relayout is
     * requested so it applies. Tapping swipeUpBar bounces bottomNestedScroll from screenHeight
     * minus the bar height, adding a bottom margin unless the sheet is expanded. For example, a
     * 2400 px screen and a 120 px bar give a start of 2280.
     */
    private fun initSwipeUpLayoutParams() {
        requireView().findViewById<PercentageRelativeLayout>(R.id.swipeUpLayout).setPercentageOfMaxHeight(MAX_SWIPE_UP_LAYOUT_HEIGHT)
        requireView().findViewById<View>(R.id.swipeUpLayout).requestLayout()
        requireView().findViewById<View>(R.id.swipeUpBar).setOnClickListener { view: View ->
            val addBottomMargin = bottomSheetBehavior.state != STATE_EXPANDED
            val startHeight = (screenHeight - view.height).toFloat()
            AnimationUtils.bounceViewVertically(requireView().findViewById(R.id.bottomNestedScroll), startHeight, addBottomMargin)
        }
    }

    /**
     * The sheet callback keeps skipCollapsed in step with the state and mirrors the drag onto the
     * swipe-up icon, both texts and notificationContainer.
     */
    private fun initBottomSheetBehaviour() {
        bottomSheetBehavior = MyBottomSheetBehavior.from(requireView().findViewById<PercentageRelativeLayout>(R.id.swipeUpLayout)) as MyBottomSheetBehavior<PercentageRelativeLayout>
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    STATE_EXPANDED -> {
                        // Once the sheet is expanded, skipCollapsed lets a downward drag that
                        // hides the sheet pass over the collapsed state. Reaching collapsed or
                        // hidden turns it off again, so the peek height is used on the next drag.
                        bottomSheetBehavior.setSkipCollapsed(true)
                    }
                    STATE_COLLAPSED, STATE_HIDDEN -> {
                        bottomSheetBehavior.setSkipCollapsed(false)
                    }
                    else -> {}
                }
                // Every state change, including settling ones, goes through
                // setSwipeUpLastKnownState, which pauses or resumes referenced events.
                setSwipeUpLastKnownState(newState)
            }

            // y is the bottom sheet slide offset: -1 when hidden, 0 when collapsed and 1 when
            // expanded. At y = 1 the icon is rotated 180, the swipe-down text alpha is 1 and the
            // swipe-up text alpha is computed as -1. At y = 0.5 the icon is at 90 and both texts
            // are at 0. Below 0 the icon stays unrotated and the swipe-down text stays at 0.
            override fun onSlide(bottomSheet: View, y: Float) {
                val rotation = (180 * y)
                val progress = 2F * (y - 0.5F)
                var downTextAlpha: Float = progress
                val swipeUpTextAlpha = 1 - y * 2F
                var swipeUpIconRotation = rotation
                if (y < 0f) {
                    swipeUpIconRotation = 0f
                    downTextAlpha = 0f
                }
                requireView().findViewById<View>(R.id.swipeUpIcon)?.rotation = swipeUpIconRotation
                requireView().findViewById<View>(R.id.swipeUpText)?.alpha = swipeUpTextAlpha
                requireView().findViewById<View>(R.id.swipeDownText)?.alpha = downTextAlpha
                // notificationContainer rises by as much as the sheet's top has moved up from the
                // screen bottom. With a 2400 px screen and the sheet top at 1680, its y becomes
                // -720.
                requireView().findViewById<View>(R.id.notificationContainer)?.y = bottomSheet.y - screenHeight
                requireView().findViewById<View>(R.id.notificationContainer)?.requestLayout()
            }
        })
    }

    /**
     * Hidden pauses the swipe-up fragment's referenced events and any other state resumes them, so
     * they run only while part of the sheet is on screen. The state is then recorded on the
     * behavior as lastKnownState.
     */
    private fun setSwipeUpLastKnownState(lastKnownState: Int) {
        XLog.Log.d(TAG, "onSwipeUpStateChanged: $lastKnownState")
        if (lastKnownState == STATE_HIDDEN) {
            pauseReferencedEventsSubscription()
        } else {
            resumeReferencedEventsSubscription()
        }
        bottomSheetBehavior.lastKnownState = lastKnownState
    }

    /**
     * Sets the flag and forwards the pause to the swipe-up fragment, if one exists.
     */
    private fun pauseReferencedEventsSubscription() {
        pauseReferencedEventsSubscription = true
        swipeUpConversationFragment?.pauseReferencedEventsSubscription()
    }

    /**
     * Resuming needs the current SwipeUp's refPhoneNumbers and refEmails, so with no SwipeUp only
     * the flag is cleared.
     */
    private fun resumeReferencedEventsSubscription() {
        pauseReferencedEventsSubscription = false
        if (swipeUp != null) {
            swipeUpConversationFragment?.resumeReferencedEventsSubscription(swipeUp!!.refPhoneNumbers, swipeUp!!.refEmails)
        }
    }

    /**
     * Registers the listener built in initKeyboardListener; onDestroyView removes it through
     * unregisterKeyboardListener.
     */
    private fun registerKeyboardListener() {
        requireView().findViewById<View>(R.id.mainCoordinatorLayout)?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardListener)
    }

    private fun unregisterKeyboardListener() {
        if (keyboardListener != null) {
            requireView().findViewById<View>(R.id.mainCoordinatorLayout)?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener)
        }
    }

    /**
     * Removes the swipe-up conversation fragment when the isSafe checks pass. Any exception from
     * the transaction is logged and swallowed, and in that case swipeUpConversationFragment keeps
     * its value.
     */
    fun hideSwipeUpConversationFragment() {
        try {
            if (swipeUpConversationFragment != null && isSafe) {
                val fm = childFragmentManager
                val transaction = fm.beginTransaction()
                transaction.remove(swipeUpConversationFragment!!)
                transaction.commit()
                swipeUpConversationFragment = null
                XLog.Log.d(TAG, "hideSwipeUpConversationFragment fragment removed")
            } else {
                XLog.Log.e(TAG, "hideSwipeUpConversationFragment fragment doesn't exists yet or is not safe")
            }
        } catch (e: Exception) {
            XLog.Log.e(TAG, "hideSwipeUpConversationFragment FragmentTransaction error: ${e.message}")
        }
    }

    /**
     * Creates the swipe-up conversation fragment only when none tagged NotificationSwipeUp exists,
     * so repeated updateAndShowSwipeUp calls keep one instance. After the commit, the current
     * sheet state is replayed through setSwipeUpLastKnownState so the pause or resume reaches the
     * new fragment.
     */
    fun addSwipeUpConversationFragment() {
        if (!isSafe) {
            XLog.Log.e(TAG, "Cannot add swipeUp fragment - is not safe!")
            return
        }
        if (childFragmentManager.findFragmentByTag("NotificationSwipeUp") == null) {
            swipeUpConversationFragment = ConversationFragment()
            val bundle = Bundle()
            bundle.putString("tagUsedByFragment", "NotificationSwipeUp")
            swipeUpConversationFragment!!.arguments = bundle
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(ai.edward.assistant.R.id.relationHistoryContainer, swipeUpConversationFragment!!, "NotificationSwipeUp")
            transaction.commit()
            setSwipeUpLastKnownState(bottomSheetBehavior.state)
            XLog.Log.d(TAG, "SwipeUp conversation fragment added!")
        }
    }

    /**
     * Adds the main conversation fragment under the tag Notification unless one with that tag
     * exists; conversationFragment is assigned only when this call creates it.
     */
    fun addConversationFragment() {
        if (!isSafe) {
            XLog.Log.e(TAG, "Cannot add conversation fragment - is not safe!")
            return
        }
        if (childFragmentManager.findFragmentByTag("Notification") == null) {
            conversationFragment = ConversationFragment()
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.conversationContainer, conversationFragment!!, "Notification")
            transaction.commit()
            XLog.Log.d(TAG, "Main conversation fragment added!")
        }
    }

    /**
     * Needs to run after the main conversation fragment's view exists, since
     * initConversationRecyclerView calls requireView on it. Only here is the swipe-up state,
     * including any saved bottom-sheet state, applied.
     */
    fun onConversationFragmentViewReady() {
        XLog.Log.d(TAG, "Conversation fragment view ready!")
        initConversationRecyclerView()
        initSwipeUp(lastSavedInstanceState)
    }

    /**
     * Subscribes referenced timeline events only for a swipe-up without web content, since a web
     * swipe-up shows no conversation history. A missing SwipeUp or swipe-up fragment ends the call
     * early.
     */
    fun onSwipeUpFragmentViewReady() {
        XLog.Log.d(TAG, "Swipe up fragment view ready!")
        if (swipeUp == null) {
            return
        }
        if (!swipeUp!!.webViewUrl.isNullOrEmpty() || !swipeUp!!.webViewLocalPath.isNullOrEmpty()) {
            XLog.Log.d(TAG, "No need to subscribe referenced timeline events.")
            return
        }
        if (swipeUpConversationFragment == null) {
            XLog.Log.e(TAG, "No conversationSwipeUp fragment yet!")
            return
        }
        swipeUpConversationFragment?.subscribeReferencedTimelineEvents(swipeUp!!.refPhoneNumbers, swipeUp!!.refEmails)
    }

    /**
     * Sets the RecyclerView margins to zero and routes its touches to
     * recyclerViewSingleTapDetector. Because the listener returns false, the list keeps its own
     * scrolling. It also drops the input box's minimum bottom padding to 0 and applies
     * conversationPaddingBottom as the main bottom padding.
     */
    private fun initConversationRecyclerView() {
        if (conversationFragment == null) {
            XLog.Log.e(TAG, "Cannot get recycler view - ConversationFragment is null!")
            return
        }
        val recyclerViewLayoutParams = conversationFragment?.requireView()
                ?.findViewById<ConversationRecyclerView>(R.id.conversationRecyclerView)
                ?.layoutParams as? RelativeLayout.LayoutParams
        recyclerViewLayoutParams?.setMargins(0, 0, 0, 0)
        conversationFragment?.requireView()
                ?.findViewById<ConversationRecyclerView>(R.id.conversationRecyclerView)?.layoutParams = recyclerViewLayoutParams
        conversationFragment?.requireView()?.findViewById<ConversationRecyclerView>(R.id.conversationRecyclerView)?.setOnTouchListener { _, event ->
            recyclerViewSingleTapDetector.onTouchEvent(event)
            return@setOnTouchListener false
        }
        conversationFragment?.requireView()?.findViewById<InputsCardView>(R.id.inputBoxContainer)?.minBottomPadding = 0
        conversationFragment?.requireView()?.findViewById<InputsCardView>(R.id.inputBoxContainer)?.refreshRecyclerViewPadding()
        conversationFragment?.setMainBottomPadding(conversationPaddingBottom)
    }

    /**
     * Equal Settings objects are skipped. The SwipeUp is read from the old and new maps at the
     * path of the current trigger id, and an entry counts only when its type is
     * SwipeUp::class.java and it is a SwipeUp. The sheet is rebuilt only when the two results
     * differ: if both maps lack the path, both are null and nothing happens, while a newly added
     * entry triggers updateSwipeUpState. After a trigger change, the old map is also read at the
     * new path.
     */
    private fun processSettingsUpdate(newSettings: Settings) {
        if (settings == newSettings) { // already processed
            return
        }
        XLog.Log.i(TAG, "Received new settings: " + newSettings.map.size)
        val settingPathSwipeUp = settingsSwipeUpPath
        val newSwipeUpSettings = newSettings.map[settingPathSwipeUp] as SettingEntry?
        val newSwipeUp = if (newSwipeUpSettings != null && newSwipeUpSettings.type === SwipeUp::class.java && newSwipeUpSettings is SwipeUp) {
            newSwipeUpSettings
        } else {
            null
        }
        val oldSwipeUp = if (settings != null) {
            val oldSwipeUpSettings = settings!!.map[settingsSwipeUpPath] as SettingEntry?
            if (oldSwipeUpSettings != null && oldSwipeUpSettings.type === SwipeUp::class.java && oldSwipeUpSettings is SwipeUp) {
                oldSwipeUpSettings
            } else {
                null
            }
        } else {
            null
        }
        if (oldSwipeUp != newSwipeUp) {
            updateSwipeUpState(newSwipeUp, false)
        }
        // Stored after the comparison so the next delivery is compared against this one.
        settings = newSettings
    }

    /**
     * Applies the current swipeUp, then restores the sheet from a saved bundle, forcing the saved
     * state. A missing key reads as 0, which matches none of the three states and disables the
     * sheet; onSaveInstanceState writes no key while the sheet is disabled. Expanded shows the
     * swipe-down text and the other cases show the swipe-up text. With no bundle, the sheet ends
     * disabled.
     */
    private fun initSwipeUp(savedInstanceState: Bundle?) {
        updateSwipeUpState(swipeUp, false)
        if (savedInstanceState != null) {
            val swipeUpState = savedInstanceState.getInt(SWIPE_UP_STATE)
            when (swipeUpState) {
                STATE_COLLAPSED -> {
                    showSwipeUp(STATE_COLLAPSED, true)
                }
                STATE_EXPANDED -> {
                    showSwipeUp(STATE_EXPANDED, true)
                }
                STATE_HIDDEN -> {
                    showSwipeUp(STATE_HIDDEN, true)
                }
                else -> disableSwipeUp()
            }
            if (swipeUpState == STATE_EXPANDED) {
                showSwipeDownText()
            } else {
                showSwipeUpText()
            }
        } else {
            disableSwipeUp()
        }
    }

    /**
     * Stores the entry even when it is null or its action is neither hide nor updateAndShow. Only
     * those two actions change the UI, and a null entry leaves the sheet as it is.
     */
    private fun updateSwipeUpState(swipeUp: SwipeUp?, forceStateChange: Boolean) {
        this.swipeUp = swipeUp
        if (swipeUp != null) {
            XLog.Log.d(TAG, "updateSwipeUpState triggerId.length: ${triggerId?.length}")
            when (swipeUp.action) {
                "hide" -> disableSwipeUp()
                "updateAndShow" -> updateAndShowSwipeUp(swipeUp, forceStateChange)
            }
        }
    }

    /**
     * Missing text, action, payload or icon fields become empty strings. The icon is looked up by
     * drawable name in this package; an unknown or empty name gives id 0, getDrawable then throws
     * Resources.NotFoundException, and the question-mark icon is shown.
     */
    private fun renderSwipeUpButton(buttonImage: ImageView, buttonText: TextView, layout: LinearLayout, swipeUpButton: SwipeUpButton) {
        val textValue = swipeUpButton.text ?: ""
        val actionValue = swipeUpButton.action ?: ""
        val actionPayloadValue = swipeUpButton.actionPayload ?: ""
        val iconValue = swipeUpButton.icon ?: ""
        @SuppressLint("DiscouragedApi", "LocalSuppress") val iconId = resources.getIdentifier(iconValue, "drawable", requireContext().packageName)
        var icon: Drawable?
        try {
            icon = ContextCompat.getDrawable(requireContext(), iconId)
        } catch (e: Resources.NotFoundException) {
            XLog.Log.d(TAG, "Icon for swipe up button not found! $iconValue")
            icon = ContextCompat.getDrawable(requireContext(), R.drawable.question_mark_icon_white)
        }
        buttonImage.setImageDrawable(icon)
        buttonText.text = textValue
        layout.visibility = View.VISIBLE
        layout.setOnClickListener {
            // While the host BaseActivity reports its window as obscured, a click only shows a
            // toast. Otherwise the button records the click and, if the scenario with scenarioId
            // is still running, sends a SwipeUpButtonClickEvent with its name and trigger id. For
            // a scenario that is no longer running, only an error is logged.
            if (activity is BaseActivity && (activity as BaseActivity).windowIsObscured) {
                (activity as BaseActivity).showWindowObscureToast()
            } else {
                XLog.Log.d(TAG, "Swipe up button click! action: $actionValue, actionPayload: $actionPayloadValue")
                swipeUpButton.userClick()
                val scenario = ScenarioUtils.getRunningScenario(scenarioId)
                if (scenario != null) {
                    onStateEvent(SwipeUpButtonClickEvent(scenarioId, scenario.scenarioName, scenario.triggerId, swipeUpButton))
                } else {
                    XLog.Log.e(TAG, "Cannot perform swipe up button action! Scenario: $scenarioId is not running!")
                }
            }
        }
    }

    /**
     * Buttons map to slots by index; entries beyond the slots are ignored, and unused slots are
     * cleared and hidden. Example: two buttons fill slots 0 and 1, while slots 2 and 3 lose their
     * image, text and click listener and become GONE. Indexes count the non-null slots only.
     */
    private fun refreshSwipeUpButtons(swipeUpButtons: List<SwipeUpButton>) {
        swipeUpButtonViews.filterNotNull().onEachIndexed { i, layout ->
            val buttonImage = layout.findViewById<ImageView>(R.id.swipe_up_button_image)
            val buttonText = layout.findViewById<TextView>(R.id.swipe_up_button_text)
            if (i < swipeUpButtons.size) {
                val swipeUpButton = swipeUpButtons[i]
                renderSwipeUpButton(buttonImage, buttonText, layout, swipeUpButton)
            } else { // cleanup unused buttons
                buttonImage.setImageDrawable(null)
                buttonText.text = null
                layout.visibility = View.GONE
                layout.setOnClickListener(null)
            }
        }
    }

    /**
     * Picks one of two contents. With neither webViewUrl nor webViewLocalPath set, it shows the
     * swipe-up conversation fragment; otherwise it removes that fragment and shows the web view.
     * Both paths refresh the buttons and call showSwipeUp with STATE_HIDDEN, which moves the sheet
     * only when forceStateChange is true and otherwise re-applies the layout for the current
     * state.
     */
    private fun updateAndShowSwipeUp(swipeUp: SwipeUp?, forceStateChange: Boolean) {
        if (swipeUp == null) {
            XLog.Log.e(TAG, "Cannot update swipeUp - null object!")
            return
        }
        XLog.Log.d(TAG, "updateAndShowSwipeUp: webViewUrl: ${swipeUp.webViewUrl}, webViewLocalPath: ${swipeUp.webViewLocalPath}, refPhoneNumbers size: ${swipeUp.refPhoneNumbers.size}, refEmails size: ${swipeUp.refEmails.size}")
        if (!isSafe) {
            XLog.Log.e(TAG, "Cannot update swipe up fragment - is not safe!")
            return
        }
        // Animates the swipe-up area's layout change while leaving relationHistoryContainer's
        // children out of the transition.
        if (requireView().findViewById<View?>(R.id.relationHistoryContainer) != null && requireView().findViewById<View?>(R.id.swipeUpLayout) != null) {
            val sceneTransition = AutoTransition()
            sceneTransition.excludeChildren(requireView().findViewById<View>(R.id.relationHistoryContainer), true)
            TransitionManager.beginDelayedTransition(requireView().findViewById(R.id.swipeUpLayout), sceneTransition)
        }
        if (swipeUp.webViewUrl.isNullOrEmpty() && swipeUp.webViewLocalPath.isNullOrEmpty()) {
            requireView().findViewById<NestedWebView?>(R.id.swipeUpWebView)?.visibility = View.GONE
            requireView().findViewById<View?>(R.id.relationHistoryContainer)?.visibility = View.VISIBLE
            addSwipeUpConversationFragment()
            refreshSwipeUpButtons(swipeUp.buttons)
            showSwipeUp(STATE_HIDDEN, forceStateChange)
            return
        }
        hideSwipeUpConversationFragment()
        requireView().findViewById<View?>(R.id.relationHistoryContainer)?.visibility = View.GONE
        setupSwipeUpWebView()
        // webViewUrl wins when both are set.
        if (!swipeUp.webViewUrl.isNullOrEmpty()) {
            XLog.Log.d(TAG, "loadUrl: " + swipeUp.webViewUrl)
            requireView().findViewById<NestedWebView>(R.id.swipeUpWebView)?.loadUrl(swipeUp.webViewUrl!!)
        } else if (!swipeUp.webViewLocalPath.isNullOrEmpty()) {
            val receivedFilesDir = Utils.getReceivedFilesDir(requireActivity().applicationContext).toString()
            val uri = File(receivedFilesDir + swipeUp.webViewLocalPath)
            if (isInsideDir(receivedFilesDir, uri)) {
                XLog.Log.d(TAG, "loadUrl (local): " + uri.absolutePath)
                requireView().findViewById<NestedWebView>(R.id.swipeUpWebView)?.loadUrl("file:///" + uri.absolutePath)
            } else {
                XLog.Log.e(TAG, "Local swipe up path is outside of received files dir: " + swipeUp.webViewLocalPath)
            }
        }
        refreshSwipeUpButtons(swipeUp.buttons)
        showSwipeUp(STATE_HIDDEN, forceStateChange)
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * separator-terminated prefix keeps a sibling such as /data/files2 from matching /data/files.
     * Example: /data/files/../x.html becomes /data/x.html and is rejected, while
     * /data/files/a/b.html is accepted. An IOException during canonicalisation gives false.
     */
    private fun isInsideDir(baseDir: String, file: File): Boolean {
        return try {
            val basePath = File(baseDir).canonicalPath
            val targetPath = file.canonicalPath
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            targetPath == basePath || targetPath.startsWith(prefix)
        } catch (e: java.io.IOException) {
            false
        }
    }

    /**
     * Creates a new JavaScriptInterface with the current scenarioId and registers it as Interface
     * after removing the previous one. It enables JavaScript and file access, sets the default
     * font size to 13 and makes the background transparent.
     */
    private fun setupSwipeUpWebView() {
        requireView().findViewById<NestedWebView>(R.id.swipeUpWebView)?.visibility = View.VISIBLE
        webViewInterface = JavaScriptInterface(activity!!, scenarioId)
        requireView().findViewById<NestedWebView>(R.id.swipeUpWebView)?.removeJavascriptInterface("Interface")
        requireView().findViewById<NestedWebView>(R.id.swipeUpWebView)?.addJavascriptInterface(webViewInterface!!, "Interface")
        val webSettings = requireView().findViewById<NestedWebView>(R.id.swipeUpWebView)?.settings
        if (webSettings != null) {
            webSettings.defaultFontSize = 13
            webSettings.javaScriptEnabled = true
            webSettings.allowFileAccess = true
        }
        requireView().findViewById<NestedWebView?>(R.id.swipeUpWebView)?.setBackgroundColor(Color.argb(0, 0, 0, 0))
    }

    /**
     * Ignored while the sheet is disabled, so this call cannot reopen a sheet that disableSwipeUp
     * turned off.
     */
    fun changeSwipeUpState(state: Int, forceStateChange: Boolean) {
        if (bottomSheetBehavior.isEnabled) {
            showSwipeUp(state, forceStateChange)
        }
    }

    private fun showSwipeUpText() {
        requireView().findViewById<TextView>(R.id.swipeUpText)?.alpha = 1.0f
        requireView().findViewById<TextView>(R.id.swipeDownText)?.alpha = 0f
    }

    private fun showSwipeDownText() {
        requireView().findViewById<ImageView>(R.id.swipeUpIcon)?.rotation = 180f
        requireView().findViewById<TextView>(R.id.swipeUpText)?.alpha = 0f
        requireView().findViewById<TextView>(R.id.swipeDownText)?.alpha = 1.0f
    }

    /**
     * Reserves the swipe-up bar height as the conversation's bottom padding and makes the sheet
     * enabled and hideable, with a peek of 0.3 of the screen (720 px on a 2400 px screen).
     * notificationContainer is then offset by the sheet's visible height: peekHeight when
     * collapsed, the layout's maxHeight when expanded and 0 when hidden. Other states, such as
     * dragging, leave it where it is.
     */
    private fun showSwipeUp(state: Int, forceStateChange: Boolean) {
        conversationPaddingBottom = resources.getDimensionPixelSize(R.dimen.swipe_up_bar_height)
        conversationFragment?.setMainBottomPadding(conversationPaddingBottom)
        val peekHeight = (screenHeight * SWIPE_UP_PEEK_HEIGHT).toInt()
        bottomSheetBehavior.isHideable = true
        if (forceStateChange) {
            bottomSheetBehavior.setState(state)
            setSwipeUpLastKnownState(state)
        }
        if (bottomSheetBehavior.state == STATE_EXPANDED) {
            bottomSheetBehavior.setSkipCollapsed(true)
        }
        bottomSheetBehavior.isEnabled = true
        bottomSheetBehavior.peekHeight = peekHeight
        requireView().findViewById<NestedScrollView?>(R.id.bottomNestedScroll)?.visibility = View.VISIBLE
        // bottomNestedScrollBackground is sized to the same bottom padding.
        val lp = requireView().findViewById<FrameLayout>(R.id.bottomNestedScrollBackground).layoutParams as RelativeLayout.LayoutParams
        lp.height = conversationPaddingBottom
        requireView().findViewById<FrameLayout?>(R.id.bottomNestedScrollBackground)?.layoutParams = lp
        when (bottomSheetBehavior.state) {
            STATE_COLLAPSED -> {
                requireView().findViewById<RelativeLayout?>(R.id.notificationContainer)?.y = -peekHeight.toFloat()
                requireView().findViewById<RelativeLayout?>(R.id.notificationContainer)?.requestLayout()
            }
            STATE_EXPANDED -> {
                requireView().findViewById<RelativeLayout?>(R.id.notificationContainer)?.y = -(requireView().findViewById<PercentageRelativeLayout?>(R.id.swipeUpLayout)?.maxHeight?.toFloat() ?: 0f)
                requireView().findViewById<RelativeLayout?>(R.id.notificationContainer)?.requestLayout()
            }
            STATE_HIDDEN -> {
                requireView().findViewById<RelativeLayout?>(R.id.notificationContainer)?.y = 0f
                requireView().findViewById<RelativeLayout?>(R.id.notificationContainer)?.requestLayout()
                showSwipeUpText()
            }
        }
    }

    /**
     * Reverses showSwipeUp: the notification's own bottom margin becomes the padding,
     * notificationContainer returns to 0, bottomNestedScroll is hidden and the sheet is hidden.
     * isHideable is set first because BottomSheetBehavior does not hide a non-hideable sheet. The
     * hidden state is reported through setSwipeUpLastKnownState, pausing referenced events, before
     * the sheet is disabled.
     */
    fun disableSwipeUp() {
        conversationPaddingBottom = resources.getDimensionPixelSize(R.dimen.message_margin_bottom_notification)
        conversationFragment?.setMainBottomPadding(conversationPaddingBottom)
        val peekHeight = (screenHeight * SWIPE_UP_PEEK_HEIGHT).toInt()
        requireView().findViewById<RelativeLayout?>(R.id.notificationContainer)?.y = 0f
        requireView().findViewById<RelativeLayout?>(R.id.notificationContainer)?.requestLayout()
        requireView().findViewById<NestedScrollView?>(R.id.bottomNestedScroll)?.visibility = View.GONE
        val lp = requireView().findViewById<FrameLayout>(R.id.bottomNestedScrollBackground).layoutParams as RelativeLayout.LayoutParams
        lp.height = conversationPaddingBottom
        requireView().findViewById<FrameLayout?>(R.id.bottomNestedScrollBackground)?.layoutParams = lp
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = STATE_HIDDEN
        setSwipeUpLastKnownState(STATE_HIDDEN)
        bottomSheetBehavior.isEnabled = false
        bottomSheetBehavior.peekHeight = peekHeight
    }

    /**
     * Saves the sheet state only while the sheet is enabled; initSwipeUp treats a missing value as
     * disabled.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (bottomSheetBehavior.isEnabled) {
            outState.putInt(SWIPE_UP_STATE, bottomSheetBehavior.state)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * While the companion flag disableFragmentAnimations is set, every transition of this fragment
     * uses an empty zero-duration animation, so it appears and disappears at once.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (disableFragmentAnimations) {
            object : Animation() {}.apply { duration = 0 }
        } else super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onAttach(context: Context) {
        XLog.Log.d(TAG, "onAttach")
        super.onAttach(context)
    }

    override fun onDetach() {
        XLog.Log.d(TAG, "onDetach")
        super.onDetach()
    }

    /**
     * Tears down what onViewCreated set up: the keyboard listener, any running countdown, and the
     * web view's JavaScript interface and cache.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterKeyboardListener()
        cancelAutoHideAnimation()
        clearSwipeUpWebView()
    }

    private fun clearSwipeUpWebView() {
        requireView().findViewById<NestedWebView?>(R.id.swipeUpWebView)?.removeJavascriptInterface("Interface")
        // clearCache(true) also removes disk files. The interface is then destroyed and dropped,
        // and setupSwipeUpWebView creates a new one when needed.
        requireView().findViewById<NestedWebView?>(R.id.swipeUpWebView)?.clearCache(true)
        webViewInterface?.destroy()
        webViewInterface = null
    }

    /**
     * A value of at least 1 second restarts the countdown with the new length; a smaller value
     * stops it.
     */
    fun setAutoHideNotificationSec(autoHideNotificationSec: Long) {
        this.autoHideNotificationSec = autoHideNotificationSec
        if (autoHideNotificationSec >= MIN_AUTO_HIDE_TIME_SEC) {
            startAutoHideAnimation()
        } else {
            cancelAutoHideAnimation()
        }
    }

    /**
     * @return true if animation was canceled, false otherwise
     */
    fun cancelAutoHideAnimation(): Boolean {
        // cancel() runs before removeAllListeners, so the listener still receives
        // onAnimationCancel, which fades the bar out and marks the run as cancelled. It then
        // receives onAnimationEnd, which skips the hide.
        if (progressAnimator != null) {
            progressAnimator!!.cancel()
            progressAnimator!!.removeAllListeners()
            progressAnimator = null
            return true
        }
        return false
    }

    /**
     * Does nothing without the progress bar, while preventAutoHide is set, or for a length under 1
     * second. Otherwise any earlier countdown is cancelled first, so at most one animator is kept
     * in progressAnimator.
     */
    fun startAutoHideAnimation() {
        if (requireView().findViewById<ProgressBar>(R.id.progressBarBottom) == null) {
            return
        }
        if (!preventAutoHide && autoHideNotificationSec >= MIN_AUTO_HIDE_TIME_SEC) {
            cancelAutoHideAnimation()
            // Progress falls linearly from 10000 to 0. For example, autoHideNotificationSec = 5
            // gives 5000 ms, or 2 units per millisecond.
            progressAnimator = ObjectAnimator.ofInt(requireView().findViewById(R.id.progressBarBottom), "progress", 10000, 0)
            progressAnimator!!.duration = autoHideNotificationSec * 1000
            progressAnimator!!.setInterpolator(LinearInterpolator())
            progressAnimator!!.addListener(object : Animator.AnimatorListener {
                // Set by onAnimationCancel so that the onAnimationEnd following a cancel neither
                // hides the window nor finishes the scenario.
                private var isCanceled = false
                override fun onAnimationStart(animator: Animator) {
                    val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBarBottom)
                    progressBar?.let { AnimationUtils.fadeIn(it) }
                }

                override fun onAnimationEnd(animator: Animator) {
                    // A natural end fades the visible bar out and asks a
                    // NotificationWindowActivity host to hide its window. It then finishes the
                    // scenario if it is still running and the fragment still has a context.
                    if (!isCanceled) {
                        if (requireView().findViewById<ProgressBar>(R.id.progressBarBottom) != null && requireView().findViewById<ProgressBar>(R.id.progressBarBottom).visibility == View.VISIBLE) {
                            AnimationUtils.fadeOut(requireView().findViewById(R.id.progressBarBottom))
                        }
                        if (activity is NotificationWindowActivity) {
                            (activity as NotificationWindowActivity?)!!.tryWindowHide()
                        }
                        val scenario = ScenarioUtils.getRunningScenario(scenarioId) ?: return
                        val context = context ?: return
                        XLog.Log.d(TAG, "Finishing current scenario: $scenarioId")
                        Scenario.finishScenario(context.applicationContext, scenario.scenarioName,
                                scenarioId, scenario.triggerId, false, null)
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                    isCanceled = true
                    if (requireView().findViewById<ProgressBar>(R.id.progressBarBottom) != null && requireView().findViewById<ProgressBar>(R.id.progressBarBottom).visibility == View.VISIBLE) {
                        AnimationUtils.fadeOut(requireView().findViewById(R.id.progressBarBottom))
                    }
                }

                override fun onAnimationRepeat(animator: Animator) {}
            })
            progressAnimator!!.start()
        }
    }

    /**
     * True only while the fragment is added, not being removed, not detached, and still has an
     * activity and a view. The child-fragment add, remove and update methods check it before
     * touching transactions or views.
     */
    private val isSafe: Boolean
        get() = !isRemoving && activity != null && !isDetached && isAdded && view != null

    companion object {
        const val TAG: String = "NotificationWindowFragment"
        /**
         * Fraction of screenHeight used as the sheet's peek height in showSwipeUp and
         * disableSwipeUp.
         */
        private const val SWIPE_UP_PEEK_HEIGHT = 0.3
        private const val SWIPE_UP_STATE = "swipeUpState"
        /**
         * Matches the four button views looked up in onViewCreated.
         */
        private const val MAX_BUTTONS_SIZE = 4
        private const val MAX_SWIPE_UP_LAYOUT_HEIGHT = 0.75
        const val MIN_AUTO_HIDE_TIME_SEC: Long = 1
        /**
         * Lives in the companion object, so one value is shared by every instance of this
         * fragment.
         */
        var disableFragmentAnimations = false
    }
}
