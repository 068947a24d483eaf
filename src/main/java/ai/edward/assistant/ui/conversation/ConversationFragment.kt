/*
 * Shows one conversation list together with up to three text inputs and a submit button, for one
 * of several hosts: the assistant tab, the timeline, the notification window, its swipe-up
 * relation list, the next-layer screen and onboarding. The host activity and the tag argument read
 * in onCreate fix the mode. The mode decides which subscription is opened, whether inputs are
 * rendered and speech is used (active conversations only), and whether scrolling pages more data
 * (timeline only). Every user action becomes a ConversationStateEvent passed to
 * ConversationViewModel through onStateEvent. Each viewState coming back updates settings-driven
 * flags, the AssistantInput and the loading flags, and adapter list changes feed an
 * InputsStateDiffer diff that is throttled and rendered on the main thread. A single MediaPlayer
 * and playingTrackId are shared by the voice-note play and stop paths, and SpeechSynthesizer
 * sessions follow onResume and onPause.
 */
package ai.edward.assistant.ui.conversation

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.R
import ai.edward.assistant.api.TimelineEvent as ApiTimelineEvent
import ai.edward.assistant.config.Config
import ai.edward.assistant.drivemode.DriveModeUtilsImpl
import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.eventbus.VerificationCode
import ai.edward.assistant.models.other.settings.AssistantInput
import ai.edward.assistant.models.other.settings.SettingString
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem
import ai.edward.assistant.permissions.PermissionInterface
import ai.edward.assistant.permissions.PermissionUtil
import ai.edward.assistant.scenarios.ScenarioUtils
import ai.edward.assistant.services.SmsCodeReceiverService
import ai.edward.assistant.settings.Settings
import ai.edward.assistant.ui.BaseActivity
import ai.edward.assistant.ui.FragmentInitListener
import ai.edward.assistant.ui.autocomplete.InputAutoComplete
import ai.edward.assistant.ui.conversation.conversationmodels.FutureLabel
import ai.edward.assistant.ui.conversation.conversationmodels.LoadingItem
import ai.edward.assistant.ui.conversation.conversationmodels.RowType
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.ui.conversation.diff.InputsState
import ai.edward.assistant.ui.conversation.diff.InputsStateAction
import ai.edward.assistant.ui.conversation.diff.InputsStateDiff
import ai.edward.assistant.ui.conversation.diff.InputsStateDiffer
import ai.edward.assistant.ui.conversation.inputs.ConversationInputParams
import ai.edward.assistant.ui.conversation.inputs.InputsCardView
import ai.edward.assistant.ui.conversation.inputs.SingleInputParams
import ai.edward.assistant.ui.conversation.inputs.SubmitButtonParams
import ai.edward.assistant.ui.conversation.state.ConversationStateEvent
import ai.edward.assistant.ui.conversation.state.InteractionStateEvent
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState
import ai.edward.assistant.ui.conversation.state.PauseReferencedEventsSubscription
import ai.edward.assistant.ui.conversation.state.PauseTimelineSubscription
import ai.edward.assistant.ui.conversation.state.ResumeTimelineSubscription
import ai.edward.assistant.ui.conversation.state.ScrollTimelineBottom
import ai.edward.assistant.ui.conversation.state.ScrollTimelineTop
import ai.edward.assistant.ui.conversation.state.SearchTimelineByQuery
import ai.edward.assistant.ui.conversation.state.SingleInputSubmitClickEvent
import ai.edward.assistant.ui.conversation.state.SubscribeReferencedEvents
import ai.edward.assistant.ui.conversation.state.SubscribeSettingsEvent
import ai.edward.assistant.ui.conversation.state.SubscribeTimeline
import ai.edward.assistant.ui.conversation.state.SubscribeTriggerIdEvent
import ai.edward.assistant.ui.conversation.textwatchers.AssistantSingleInputTextWatcher
import ai.edward.assistant.ui.conversation.textwatchers.DefaultTextWatcher
import ai.edward.assistant.ui.conversation.textwatchers.InputTextChangedListener
import ai.edward.assistant.ui.conversation.textwatchers.NumberInputFilter
import ai.edward.assistant.ui.conversation.textwatchers.PasswordTextWatcher
import ai.edward.assistant.ui.conversation.textwatchers.PhoneInputFilter
import ai.edward.assistant.ui.conversation.utils.ConversationEditText
import ai.edward.assistant.ui.conversation.utils.ConversationFragmentUtils
import ai.edward.assistant.ui.conversation.utils.ConversationRecyclerView
import ai.edward.assistant.ui.conversation.viewholders.BaseEventViewHolder
import ai.edward.assistant.ui.conversation.viewholders.BaseViewHolder
import ai.edward.assistant.ui.conversation.viewholders.ViewHolderInterface
import ai.edward.assistant.ui.conversation.viewmodel.ConversationViewModel
import ai.edward.assistant.ui.nextlayer.NextLayerConversationActivity
import ai.edward.assistant.ui.notification.NotificationWindowActivity
import ai.edward.assistant.ui.onboarding.OnboardingActivity
import ai.edward.assistant.utils.AudioUtils
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.addTo
import ai.edward.assistant.utils.formatAsHtml
import ai.edward.assistant.utils.isInInternalAppMemory
import ai.edward.assistant.utils.safeParseLong
import ai.edward.assistant.utils.app.SpeechSynthesizer
import ai.edward.assistant.utils.app.TTSListener
import ai.edward.assistant.utils.app.TTSMessage
import ai.edward.assistant.utils.helperobjects.AutoDisposable
import ai.edward.assistant.utils.helperobjects.ScrollDirection
import ai.edward.assistant.utils.view.AnimationUtils as AppAnimationUtils
import ai.edward.assistant.viewmodels.ViewModelFactory

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elvishew.xlog.XLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment acts as the adapter's event sink, view-property source and lifecycle source, and it
 * also receives text changes from the input watchers, audio focus changes from the player and
 * callbacks from SpeechSynthesizer.
 */
class ConversationFragment : Fragment(),
        ConversationAdapter.ConversationListener, ConversationAdapter.ViewPropertiesProvider, ConversationAdapter.LifecycleOwner,
        InputTextChangedListener, AudioManager.OnAudioFocusChangeListener, TTSListener {

    /**
     * Set in onAttach only when the host implements ConversationStateListener, and cleared in
     * onDetach. It receives every viewState and every TTS callback, so all uses go through a null
     * check.
     */
    private var conversationStateListener: ConversationStateListener? = null
    /**
     * Set in onAttach when the host implements FragmentInitListener. It is told once per view
     * creation, at the end of onViewCreated, that the views exist.
     */
    private var initListener: FragmentInitListener? = null
    lateinit var viewModel: ConversationViewModel
    lateinit var conversationAdapter: ConversationAdapter
    /**
     * Becomes true at the end of subscribeObservers and false in onDestroyView. The pause and
     * resume methods check it so they never reach onStateEvent before viewModel has been assigned
     * in onViewCreated.
     */
    private var observersInitialized: Boolean = false
    /**
     * The last Settings applied by processSettingsUpdate, or null before the first one. It is used
     * to skip duplicate updates, and performSubmitClick reads the stored AssistantInput entry from
     * it.
     */
    private var settings: Settings? = null
    /**
     * Read from the hosting ConversationActivity in onCreate, replaced by a random id for a
     * notification started with arguments, and overwritten by updateScenarioDetails. It keys the
     * AssistantInput settings path and the trigger-id subscription.
     */
    private lateinit var triggerId: String
    private var scenarioId: Long = 0
    private var onboardingCompleted = DEFAULT_ONBOARDING_COMPLETED_STATE
    private var disableVoiceRecognition = DEFAULT_DISABLE_VOICE_RECOGNITION_STATE
    private var isInteractiveTimelineDisabled = DEFAULT_INTERACTIVE_TIMELINE_DISABLED_STATE
    private var textSelectable = DEFAULT_TEXT_SELECTABLE_STATE
    private var assistantInputDisabled = DEFAULT_ASSISTANT_INPUT_DISABLED
    private var isDriveModeEnabled = DEFAULT_DRIVE_MODE_ENABLED_STATE
    private var userName = DEFAULT_USER_NAME
    /**
     * Decides the fragment's mode through the is*Fragment helpers. It stays empty until onCreate
     * assigns it, and an empty tag counts as an active conversation.
     */
    override var conversationFragmentTag = ""
    /**
     * True only for the plain notification tag. It makes continuing a scenario delayed, as shown
     * in shouldDelayContinueScenario and getDelayForContinueScenario.
     */
    private var singleEventMode: Boolean = false
    /**
     * Set to true by loadMoreData before a paging event is sent, and overwritten from
     * viewState.loading. This keeps a second scroll callback from requesting the same page again.
     */
    private var isLoadingTop = false
    private var isLoadingBottom = false
    /**
     * Created for each playback in playVoiceNoteFile and released and nulled in
     * stopPlayingAudioFile, so at most one player is held at a time.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * The itemId of the timeline event whose voice note is playing, read by the adapter to draw
     * its action icon. It is null when nothing plays.
     */
    override var playingTrackId: Long? = null
    private var currentPlayingAudioPath: String? = null
    /**
     * Set in onDestroyView. Because the instance is retained, the next onViewCreated builds a new
     * adapter that is told it is reloading.
     */
    private var isReloadingAdapter = false
    /**
     * A random id used only in log lines to tell retained instances apart.
     */
    private val instanceId : String = Utils.generateRandomTriggerId()
    /**
     * Each input array has MAX_INPUTS slots, and slot i belongs to the i-th input row of the
     * layout. Every index passed in from outside must therefore be between 0 and 2.
     */
    private val inputsEditTextView = arrayOfNulls<ConversationEditText>(MAX_INPUTS)
    private val inputsMicrophoneCardView = arrayOfNulls<CardView>(MAX_INPUTS)
    private val inputsLayoutRow = arrayOfNulls<LinearLayout>(MAX_INPUTS)
    private val inputsAnimationContainers = arrayOfNulls<FrameLayout>(MAX_INPUTS)
    private val inputsTextWatcher = arrayOfNulls<TextWatcher>(MAX_INPUTS)
    private val inputAutoCompletes = arrayOfNulls<InputAutoComplete>(MAX_INPUTS)
    private lateinit var inputsSlideInAnimation: Animation
    private lateinit var inputsSlideOutAnimation: Animation
    /**
     * EditText tags copied in onDestroyView and written back to the new EditTexts in initInputs.
     * The retained fragment outlives its views, so the tags would otherwise be lost with them.
     */
    private val inputsTagsToRecover = arrayOfNulls<String>(MAX_INPUTS)
    private val autoDisposable = AutoDisposable()
    /**
     * Receives diffs from scheduleRenderInputs. The subscription made in
     * createRenderInputsObservable throttles them before renderInputs runs.
     */
    private val inputsRefreshPublisher: PublishSubject<InputsStateDiff> = PublishSubject.create()
    /**
     * The inputs state last applied by renderInputs or by the settings handlers. It starts HIDDEN
     * and is the base for every InputsStateDiffer calculation.
     */
    private var currentInputsState : InputsState = InputsState.HIDDEN
    /**
     * Built in initSettings and replaced whenever settings change. Its text follows what is typed
     * in the single input, so a re-render restores that text.
     */
    private lateinit var assistantInput : AssistantInput
    /**
     * Remembers a pause request made before the list was filled.
     * pauseTimelineSubscriptionAfterInit then sends the pause once timeline events have arrived.
     */
    private var pauseTimelineSubscription: Boolean = false
    private var pauseReferencedEventsSubscription: Boolean = false
    /**
     * Stays true until a timeline list holds something other than loading items, so the jump to
     * the future label happens only for the first real content.
     */
    private var mayScrollToFutureLabel = true
    /**
     * Sent with every paging, resume and search event, so paged results keep matching the current
     * search.
     */
    private var timelineSearchQuery: String? = null
    /**
     * Holds TTS messages taken from SpeechSynthesizer in onPause, so onResume can replay them in
     * the next session.
     */
    private val ttsMessagesToPlay = ArrayList<TTSMessage>()
    /**
     * Refilled by refreshSettingsToSubscribe and handed to the view model in a
     * SubscribeSettingsEvent.
     */
    private val settingsToSubscribe = ArrayList<String>()

    companion object {
        private const val DEFAULT_ONBOARDING_COMPLETED_STATE = false
        private const val DEFAULT_DISABLE_VOICE_RECOGNITION_STATE = false
        // The defaults for the interactive timeline and selectable text come from Config, and the
        // update handlers fall back to these same values when a setting is missing.
        private val DEFAULT_INTERACTIVE_TIMELINE_DISABLED_STATE = Config.INTERACTIVE_TIMELINE_DISABLED
        private val DEFAULT_TEXT_SELECTABLE_STATE = Config.TEXT_IS_SELECTABLE
        private val DEFAULT_DRIVE_MODE_ENABLED_STATE = false
        private const val DEFAULT_USER_NAME = ""
        private const val DEFAULT_ASSISTANT_INPUT_DISABLED = false
        const val TAG = "ConversationFragment"
        const val SCROLL_PREFETCH = 10
        // The argument key under which the host passes one of the tag values below.
        const val CONVERSATION_FRAGMENT_KEY_TAG = "tagUsedByFragment"
        const val CONVERSATION_FRAGMENT_ASSISTANT_TAB_TAG = "Assistant"
        const val CONVERSATION_FRAGMENT_TIMELINE_TAB_TAG = "Timeline"
        const val CONVERSATION_FRAGMENT_NOTIFICATION_ACTIVITY_TAG = "Notification"
        const val CONVERSATION_FRAGMENT_NEXT_LAYER_CONVERSATION_ACTIVITY_TAG = "NextLayerConversation"
        const val CONVERSATION_FRAGMENT_NOTIFICATION_ACTIVITY_SWIPE_UP_TAG = "NotificationSwipeUp"
        const val CONVERSATION_FRAGMENT_ONBOARDING_ACTIVITY_TAG = "OnboardingActivity"
        // The submit card is reset to a square of this size in dp each time resetSubmitButton
        // runs.
        private const val NEXT_CARD_VIEW_SIZE_DP = 48
        private const val MAX_INPUTS = 3
        // Used both for the submit background transition and for the notification fade in and fade
        // out.
        private const val SUBMIT_BUTTON_ANIM_DURATION_MS = 300
        // Duration of the height animation when visible inputs change without a full show.
        private const val INPUTS_CHANGE_ANIM_DURATION_MS = 500L
        // Each is*Fragment helper is a null-safe equality test against one fixed tag, so null or
        // any other string gives false.
        fun isAssistantFragment(conversationFragmentTag: String?): Boolean {
            return conversationFragmentTag != null &&
                    conversationFragmentTag == CONVERSATION_FRAGMENT_ASSISTANT_TAB_TAG
        }

        fun isTimelineFragment(conversationFragmentTag: String?): Boolean {
            return conversationFragmentTag != null &&
                    conversationFragmentTag == CONVERSATION_FRAGMENT_TIMELINE_TAB_TAG
        }

        fun isNotificationFragment(conversationFragmentTag: String?): Boolean {
            return conversationFragmentTag != null &&
                    conversationFragmentTag == CONVERSATION_FRAGMENT_NOTIFICATION_ACTIVITY_TAG
        }

        fun isSwipeUpFragment(conversationFragmentTag: String?): Boolean {
            return conversationFragmentTag != null &&
                    conversationFragmentTag == CONVERSATION_FRAGMENT_NOTIFICATION_ACTIVITY_SWIPE_UP_TAG
        }

        fun isNextLayerFragment(conversationFragmentTag: String?): Boolean {
            return conversationFragmentTag != null &&
                    conversationFragmentTag == CONVERSATION_FRAGMENT_NEXT_LAYER_CONVERSATION_ACTIVITY_TAG
        }

        fun isOnboardingFragment(conversationFragmentTag: String?): Boolean {
            return conversationFragmentTag != null &&
                    conversationFragmentTag == CONVERSATION_FRAGMENT_ONBOARDING_ACTIVITY_TAG
        }

        // The window for throttleLatest. For example, if three diffs arrive within 700 ms, the
        // first is rendered at once and only the latest of the rest is rendered when the window
        // ends.
        private const val MIN_INPUTS_REFRESH_THRESHOLD_MS = 700L
    }

    /**
     * In drive mode the default input is marked "shown" and uses the drive-mode hint, so
     * renderInputs takes the single-input branch. Otherwise only the hint is set. It needs
     * triggerId to be assigned and the fragment to be attached for getString.
     */
    private fun getDefaultAssistantInput(): AssistantInput {
        return if (isDriveModeEnabled) {
            AssistantInput(triggerId)
                .withState("shown")
                .withHint(getString(R.string.drive_mode_input_hint))
        } else {
            AssistantInput(triggerId)
                .withHint(getString(R.string.timeline_input_text_recognition_hint))
        }
    }

    override fun onTTSStart(message: TTSMessage) {
        conversationStateListener?.let {
            it.onTTSStart(message)
        }
    }

    /**
     * Runs when an utterance ends. Once nothing else is queued, it first tries to click a button
     * flagged to click when speech finishes, and only if there is none does it open voice
     * recognition.
     */
    override fun onTTSDone(message: TTSMessage) {
        val speechQueue = SpeechSynthesizer.queue
        // Waiting for an empty queue means a message followed by its input hint starts recognition
        // only after the hint has been spoken.
        if (speechQueue.isNullOrEmpty()) {
            if (!performAutoButtonClickOnTTSDone(message)) {
                // An inputIndex of -1 carries no input position, so recognition falls back to the
                // first input.
                if (message.inputIndex != -1) {
                    startVoiceRecognition(message.inputIndex)
                } else {
                    startVoiceRecognition(0)
                }
            }
        }
        conversationStateListener?.let {
            it.onTTSDone(message)
        }
    }

    override fun onTTSError(message: TTSMessage) {
        conversationStateListener?.let {
            it.onTTSError(message)
        }
    }

    /**
     * Returns true only when the message is a CUI_MESSAGE with a button whose clickOnTTSFinish is
     * set and the click event was sent. With no buttons the index is -1, performButtonClick
     * rejects it, and false comes back.
     */
    private fun performAutoButtonClickOnTTSDone(message: TTSMessage): Boolean {
        message.event?.takeIf { event ->
            event.eventDataCase == ApiTimelineEvent.EventDataCase.CUI_MESSAGE
        }?.also {
            val indexToClick = it.cuiMessage?.interaction?.buttons?.indexOfFirst { button ->
                button.clickOnTTSFinish
            } ?: -1

            return performButtonClick(it, indexToClick)
        }
        return false
    }

    /**
     * Sends a click on a copy of the event and returns whether it was sent. A negative index sends
     * nothing. A next button becomes ConversationSelectNextClickEvent carrying whether the message
     * wants the next button activated, and any other button becomes ConversationButtonClickEvent.
     */
    fun performButtonClick(timelineEvent: TimelineEvent, buttonIndex: Int): Boolean {
        if (buttonIndex > -1) {
            XLog.Log.d(TAG, "performButtonClick: indexToClick: $buttonIndex!")
            val event = timelineEvent.copy()
            val isNextButton = timelineEvent.cuiMessage?.interaction?.buttons?.getOrNull(buttonIndex)?.isNextButton
            val shouldActivateNextButton = event.cuiMessage?.shouldActivateNextButton()

            onStateEvent(if (isNextButton == true) {
                InteractionStateEvent.ConversationSelectNextClickEvent(shouldActivateNextButton == true, buttonIndex, isActiveConversation(), event)
            } else {
                InteractionStateEvent.ConversationButtonClickEvent(buttonIndex, false, isActiveConversation(), event)
            })
            return true
        }
        return false
    }

    /**
     * Like performButtonClick, but it sends a select event for the given index. Any index of -1 or
     * lower returns false without sending.
     */
    fun performSelectClick(timelineEvent: TimelineEvent, selectIndex: Int): Boolean {
        if (selectIndex > -1) {
            XLog.Log.d(TAG, "performSelectClick: indexToClick: $selectIndex!")
            val event = timelineEvent.copy()
            onStateEvent(InteractionStateEvent.ConversationSelectClickEvent(selectIndex, isActiveConversation(), event))
            return true
        }
        return false
    }

    /**
     * Runs once per retained instance. It reads trigger and scenario ids, loads the initial
     * settings, picks the mode tag and, for the assistant tab, sets the inputs state and starts a
     * scenario.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XLog.Log.d(TAG, "onCreate(), instance id: $instanceId")

        // A retained instance is not recreated on configuration changes, so only the views are
        // rebuilt. This is why onDestroyView saves input tags and why onPause keeps audio playing
        // during such changes.
        setRetainInstance(true)

        // The throttled input-render subscription is added to autoDisposable, and onDestroyView
        // clears its composite when the view goes away.
        autoDisposable.bindTo(lifecycle)

        // Without an initialized app the host is finished and the method returns early, so
        // triggerId and the other fields set below stay unset.
        if (!AppState.isInitialized) {
            XLog.Log.e(TAG, "App is not initialized! Finishing!")
            activity?.finish()
            return
        }

        triggerId = getTriggerIdFromActivity()
        scenarioId = getScenarioIdFromActivity()

        // initSettings must come after triggerId is read, because the default AssistantInput it
        // builds carries triggerId.
        initSettings()

        val context: Context? = context

        // The mode depends on the host. For example, a NotificationWindowActivity with arguments
        // holding "NotificationSwipeUp" gets that tag and a fresh triggerId, while the same host
        // without arguments gets the plain notification tag. A missing key in the arguments yields
        // an empty tag.
        conversationFragmentTag = if (context is NotificationWindowActivity) {
            if (arguments != null) {
                val conversationFragmentTag = arguments!!.getString(CONVERSATION_FRAGMENT_KEY_TAG, "")

                // Started with a tag argument: this conversation gets its own triggerId.
                triggerId = Utils.generateRandomTriggerId()

                conversationFragmentTag
            } else {
                CONVERSATION_FRAGMENT_NOTIFICATION_ACTIVITY_TAG
            }
        } else if (context is OnboardingActivity) {
            CONVERSATION_FRAGMENT_ONBOARDING_ACTIVITY_TAG
        } else if (context is NextLayerConversationActivity) {
            CONVERSATION_FRAGMENT_NEXT_LAYER_CONVERSATION_ACTIVITY_TAG
        } else {
            // The tag comes from the arguments; the triggerId is kept as passed by the activity.
            arguments?.getString(CONVERSATION_FRAGMENT_KEY_TAG, "") ?: conversationFragmentTag
        }

        XLog.Log.d(TAG, "Read triggerId (length): $triggerId, tag: $conversationFragmentTag, instance id: $instanceId")

        singleEventMode = isNotificationFragment(conversationFragmentTag)

        // The assistant tab keeps its inputs ALWAYS_SHOWN unless the profile setting disables
        // them, and each creation starts the named pull-conversation scenario with the current
        // time and this triggerId.
        if (isAssistantFragment(conversationFragmentTag)) {
            currentInputsState = if (Utils.isSettingEnabled(context, "profile.assistantInputDisabled")) {
                InputsState.HIDDEN
            } else {
                InputsState.ALWAYS_SHOWN
            }
            XLog.Log.d(TAG, "Current inputs state: $currentInputsState")

            /** Start pull conversation scenario on Assistant tab. */
            val currentTimeMills = System.currentTimeMillis()
            ScenarioUtils.startScenarioFromScratch(context, "m-pullconversationstart", null, currentTimeMills, triggerId)
        }
    }

    /**
     * The flag is always recorded. The event is sent at once only for a swipe-up fragment whose
     * observers exist; otherwise pauseReferencedEventsSubscriptionAfterInit sends it on the next
     * list change.
     */
    fun pauseReferencedEventsSubscription() {
        pauseReferencedEventsSubscription = true
        if (isSwipeUpFragment(conversationFragmentTag) && observersInitialized) {
            onStateEvent(PauseReferencedEventsSubscription)
        }
    }

    /**
     * Clears the pause flag and, for an initialized swipe-up fragment, subscribes again with the
     * given numbers and emails, either of which may be null.
     */
    fun resumeReferencedEventsSubscription(normalizedNumbers: List<String>? = null,
                                           emails: List<String>? = null) {
        pauseReferencedEventsSubscription = false
        if (isSwipeUpFragment(conversationFragmentTag) && observersInitialized) {
            subscribeReferencedTimelineEvents(normalizedNumbers = normalizedNumbers, emails = emails)
        }
    }

    /**
     * Same pattern for the timeline: the flag is kept for pauseTimelineSubscriptionAfterInit, and
     * the event is sent at once only when observers are set up.
     */
    fun pauseTimelineSubscription() {
        pauseTimelineSubscription = true
        if (isTimelineFragment(conversationFragmentTag) && observersInitialized) {
            onStateEvent(PauseTimelineSubscription)
        }
    }

    fun resumeTimelineSubscription() {
        pauseTimelineSubscription = false
        if (isTimelineFragment(conversationFragmentTag) && observersInitialized) {
            // The resume event carries the current time, the adapter's current list and the active
            // search query.
            onStateEvent(ResumeTimelineSubscription(Date().time,
                    conversationAdapter.currentList, timelineSearchQuery))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        XLog.Log.d(TAG, "onDestroy(), instance id: $instanceId")
    }

    /**
     * Returns the host's triggerId when it is present and not empty. Otherwise it logs and returns
     * a new random id, so the fragment never works without a trigger id.
     */
    private fun getTriggerIdFromActivity(): String {
        (activity as ConversationActivity?)?.let {
            it.triggerId?.let { triggerId ->
                if (triggerId.isNotEmpty()) {
                    return triggerId
                }
            }
        }

        XLog.Log.e(TAG, "Cannot read triggerId from activity!")
        return Utils.generateRandomTriggerId()
    }

    /**
     * Falls back to 0 when the host gives no scenario id.
     */
    private fun getScenarioIdFromActivity(): Long {
        (activity as ConversationActivity?)?.let {
            it.scenarioId?.let { scenarioId ->
                return scenarioId
            }
        }

        XLog.Log.e(TAG, "Cannot read scenarioId from activity!")
        return 0
    }

    /**
     * Stores the ids from the newest CUI message and passes them, with the item, on to a
     * ConversationActivity host. onAdapterListChanged calls it only for active conversations.
     */
    fun updateScenarioDetails(scenarioId: Long,
                              triggerId: String,
                              lastConversationItem: ConversationItem) {
        this.scenarioId = scenarioId
        this.triggerId = triggerId

        if (activity is ConversationActivity) {
            (activity as ConversationActivity).updateScenarioDetails(scenarioId,
                    triggerId, lastConversationItem)
        }
    }

    /**
     * Parses the seconds string with 0 as the fallback and passes the result on only when the host
     * is a NotificationWindowActivity; other hosts ignore it.
     */
    private fun updateAutoHideTime(autoHideTimeSec: String?) {
        val autoHideTimeMs = autoHideTimeSec.safeParseLong(0)

        (activity as? NotificationWindowActivity)?.setAutoHideNotificationSec(autoHideTimeMs)
    }

    /****************************************************************************************************
     *                View fragment lifecycle
     ***************************************************************************************************/

    override fun onStart() {
        super.onStart()
        // The bus registration lasts from onStart to onStop, so VerificationCode events reach
        // onMessageEvent only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Starts SmsCodeReceiverService from the attached context, and does nothing when the fragment
     * is detached. unregisterVerifyCodeReceiver stops the same service.
     */
    fun registerVerifyCodeReceiver() {
        context?.let {
            XLog.Log.d(TAG, "registerVerifyCodeReceiver")
            it.startService(Intent(it, SmsCodeReceiverService::class.java))
        }
    }

    fun unregisterVerifyCodeReceiver() {
        context?.let {
            XLog.Log.d(TAG, "unregisterVerifyCodeReceiver")
            it.stopService(Intent(it, SmsCodeReceiverService::class.java))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        XLog.Log.d(TAG, "onAttach(), instance id: $instanceId")
        // The slide animations are loaded on every attach and used by showInputs and hideInputs on
        // the submit card.
        inputsSlideInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_bottom)
        inputsSlideOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_bottom)

        if (context is ConversationStateListener) {
            conversationStateListener = context
        } else {
            XLog.Log.e(TAG, "Context must implement ConversationStateListener!")
        }

        if (context is FragmentInitListener) {
            initListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        XLog.Log.d(TAG, "onDetach(), instance id: $instanceId")
        conversationStateListener = null
        initListener = null
    }

    /**
     * Only inflates the layout. All wiring happens in onViewCreated, after requireView works.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        XLog.Log.d(TAG, "onCreateView(), instance id: $instanceId")
        return inflater.inflate(R.layout.fragment_conversation_list, container, false)
    }

    /**
     * The instance survives, so everything tied to the old views is dropped here and rebuilt in
     * the next onViewCreated: observers are flagged off, Rx subscriptions are cleared, tags are
     * saved and autocompletes are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        XLog.Log.d(TAG, "onDestroyView(), instance id: $instanceId")

        isReloadingAdapter = true
        observersInitialized = false
        // clear disposes the render subscription but keeps the composite usable, so
        // createRenderInputsObservable can add a new one later.
        autoDisposable.compositeDisposable.clear()

        // For slot i, the tag of EditText i is kept if it is a String, and null is kept otherwise.
        inputsTagsToRecover.forEachIndexed { index, _ -> inputsTagsToRecover[index] =
                inputsEditTextView.map { it?.tag as? String? }.getOrNull(index)
        }

        inputAutoCompletes.filterNotNull().apply {
            forEach {
                it.destroy()
            }
        }
    }

    /**
     * The order matters. viewModel must exist before subscribeSettings and subscribeObservers send
     * events, initRecyclerView must create conversationAdapter before initInputs installs
     * listeners that use it, and the init listener is told last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        XLog.Log.d(TAG, "onViewCreated(), instance id: $instanceId")

        if (!AppState.isInitialized) {
            XLog.Log.e(TAG, "App is not initialized! Finishing!")
            activity?.finish()
            return
        }

        // A detached fragment has no host to build the view model from, so setup stops here.
        if (activity == null) {
            XLog.Log.e(TAG, "Activity is null in $conversationFragmentTag, stop onViewCreate")
            return
        }

        setHasOptionsMenu(true)

        // The provider is scoped to this fragment, so the view model lives as long as the retained
        // instance rather than the activity. The activity only supplies the application to the
        // factory.
        viewModel = activity?.run {
            val viewModelFactory = ViewModelFactory(application)
            ViewModelProvider(this@ConversationFragment, viewModelFactory).get(ConversationViewModel::class.java)
        } ?: throw Exception("Invalid Activity")

        viewModel.setSingleEventMode(isNotificationFragment(conversationFragmentTag))

        initRecyclerView()
        initInputs()
        subscribeSettings()
        subscribeObservers()
        addHideKeyboardListener()

        initListener?.onFragmentViewReady(conversationFragmentTag, view)
    }

    /**
     * Only active conversations use speech. Pending messages from SpeechSynthesizer are added to
     * the ones kept in onPause, replayed only in drive mode, and the buffer is then emptied, so
     * with drive mode off they are dropped. A new session is created with this fragment as the
     * listener.
     */
    override fun onResume() {
        super.onResume()

        XLog.Log.d(TAG, "onResume(), instance id: $instanceId")

        if (isActiveConversation()) {
            ttsMessagesToPlay.addAll(SpeechSynthesizer.ttsListToPlay)
            SpeechSynthesizer.ttsListToPlay.clear()

            if (isDriveModeEnabled) {
                XLog.Log.i(TAG, "Play TTS entries on resume: ${ttsMessagesToPlay.size}")
                ttsMessagesToPlay.forEach { ttsMessage -> SpeechSynthesizer.playMessage(ttsMessage) }
            }

            SpeechSynthesizer.createNewSession(requireContext().applicationContext, this)
            ttsMessagesToPlay.clear()
        }
    }

    /**
     * Unless the fragment is being removed, scheduled and queued TTS messages are copied for
     * onResume. The session is destroyed either way.
     */
    override fun onPause() {
        super.onPause()
        XLog.Log.d(TAG, "onPause(), instance id: $instanceId")

        if (isActiveConversation()) {
            if (!isRemoving) {
                /**
                 * Scheduled TTS messages and the messages still waiting in the queue
                 * are kept in ttsMessagesToPlay, so they can be played on resume.
                 */
                ttsMessagesToPlay.addAll(SpeechSynthesizer.ttsListToPlay)

                SpeechSynthesizer.queue?.forEach { entry ->
                    ttsMessagesToPlay.add(entry.value)
                }

                if (ttsMessagesToPlay.size > 0) {
                    XLog.Log.i(TAG, "Following TTS messages will be played on resume: ${ttsMessagesToPlay.size}")
                }
            }

            SpeechSynthesizer.destroyCurrentSession()
        }

        activity?.let {
            // Playback stops when the activity really leaves the foreground, but continues across
            // configuration changes.
            if (!it.isChangingConfigurations) {
                stopPlayingAudioFile()
            }
        }
    }

    /****************************************************************************************************
     *                Init fragment
     ***************************************************************************************************/

    private fun initSettings() {
        // Initial values are read synchronously through Utils, so the first render does not wait
        // for the settings subscription. Later changes arrive through processSettingsUpdate.
        onboardingCompleted = Utils.isOnboardingCompleted(context)
        disableVoiceRecognition = Utils.isSettingEnabled(context, getSettingsDisableVoiceRecognitionPath(),
                DEFAULT_DISABLE_VOICE_RECOGNITION_STATE)
        isInteractiveTimelineDisabled = Utils.isSettingEnabled(context, getSettingsDisableInteractiveTimelinePath(),
                DEFAULT_INTERACTIVE_TIMELINE_DISABLED_STATE)
        textSelectable = Utils.isSettingEnabled(context, getSettingsTextSelectablePath(),
                DEFAULT_TEXT_SELECTABLE_STATE)
        assistantInputDisabled = Utils.isAssistantInputDisabled(context)
        isDriveModeEnabled = Utils.isDriveModeEnabled(context)
        assistantInput = getDefaultAssistantInput()
    }

    /**
     * The view model is given the full list of paths watched by processSettingsUpdate.
     */
    private fun subscribeSettings() {
        refreshSettingsToSubscribe()
        onStateEvent(SubscribeSettingsEvent(settingsToSubscribe))
    }

    /**
     * Lists the eight watched paths. Only the first one depends on triggerId; the rest are fixed
     * profile keys.
     */
    private fun refreshSettingsToSubscribe() {
        settingsToSubscribe.let {
            it.clear()
            it.add(getSettingsAssistantInputPath())
            it.add(getSettingsOnboardingCompletedPath())
            it.add(getSettingsDisableVoiceRecognitionPath())
            it.add(getSettingsDisableInteractiveTimelinePath())
            it.add(getSettingsTextSelectablePath())
            it.add(getSettingsDriveModeEnabledPath())
            it.add(getSettingsUserNamePath())
            it.add(getAssistantInputDisabled())
        }
    }

    /**
     * The AssistantInput for this conversation is stored under a path built from triggerId.
     */
    private fun getSettingsAssistantInputPath(): String {
        return Utils.getAssistantInputScenarioContextPath(triggerId)
    }

    private fun getAssistantInputDisabled(): String = "profile.assistantInputDisabled"

    private fun getSettingsDisableInteractiveTimelinePath(): String = "profile.disableInteractiveTimeline"

    private fun getSettingsDisableVoiceRecognitionPath(): String = "profile.disableVoiceRecognition"

    private fun getSettingsDriveModeEnabledPath(): String = "profile.driveModeEnabled"

    private fun getSettingsOnboardingCompletedPath(): String = "profile.onboardingCompleted"

    private fun getSettingsTextSelectablePath(): String = "profile.textIsSelectable"

    private fun getSettingsUserNamePath(): String = "profile.name"

    /**
     * Onboarding and swipe-up lists start from the top, while every other mode is anchored at the
     * bottom. The adapter is told whether the conversation is active and whether it is a reload,
     * and the fragment serves as its listener, property provider and lifecycle owner.
     */
    private fun initRecyclerView() {
        val recyclerView: ConversationRecyclerView = requireView().findViewById(R.id.conversationRecyclerView)
        val layoutManager = ConversationLayoutManager(activity ?: throw NullPointerException())
        layoutManager.stackFromEnd =
                !(isOnboardingFragment(conversationFragmentTag) || isSwipeUpFragment(conversationFragmentTag))
        layoutManager.setRecycleChildrenOnDetach(true)
        recyclerView.layoutManager = layoutManager
        conversationAdapter = ConversationAdapter(isActiveConversation(), isReloadingAdapter, this, this, this)
        // Stable ids make positions found by item id, as in getItemPosition, refer to the same
        // rows across updates.
        conversationAdapter.setHasStableIds(true)
        conversationAdapter.updateUserIcon(recyclerView.context, userName)
        recyclerView.adapter = conversationAdapter

        // Swipe-up and timeline modes each put their own empty-state layout into the shared
        // container, and only the timeline also hides the list when it is empty.
        if (isSwipeUpFragment(conversationFragmentTag)) {
            recyclerView.tag = CONVERSATION_FRAGMENT_NOTIFICATION_ACTIVITY_SWIPE_UP_TAG
            LayoutInflater.from(recyclerView.context)
                    .inflate(R.layout.empty_relation_history_layout,
                            requireView().findViewById(R.id.emptyListContainer), true)
            recyclerView.setEmptyView(requireView().findViewById(R.id.emptyListContainer))
        } else if (isTimelineFragment(conversationFragmentTag)) {
            LayoutInflater.from(recyclerView.context)
                    .inflate(R.layout.empty_timeline_search_results_layout,
                            requireView().findViewById(R.id.emptyListContainer), true)
            recyclerView.setEmptyView(requireView().findViewById(R.id.emptyListContainer))
            recyclerView.setHideRecyclerViewOnEmpty(true)
        }

        // Timeline paging has two triggers: overscroll at either end and scroll callbacks that
        // ConversationFragmentUtils marks as near an end. Both go to loadMoreData, whose loading
        // flags drop duplicates.
        if (isTimelineFragment(conversationFragmentTag)) {
            val overScrollListener = object : ConversationLayoutManager.OverScrollListener {
                override fun onOverScroll(scrollDirection: ScrollDirection) {
                    loadMoreData(scrollDirection, conversationAdapter.currentList)
                }
            }

            layoutManager.overScrollListener = overScrollListener

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    conversationAdapter.updateRecyclerViewBackground()
                    when (val scrollDirection = ConversationFragmentUtils.shouldLoadMoreData(recyclerView, dx, dy)) {
                        ScrollDirection.BOTTOM, ScrollDirection.TOP -> {
                            loadMoreData(scrollDirection, conversationAdapter.currentList)
                        }
                        else -> {
                            // Do nothing.
                        }
                    }
                }
            })
        }
    }

    /**
     * Used only for active conversations. A touch-down on the overlay view hides the keyboard and
     * cancels pending automatic clicks. The listener returns false so the touch still reaches the
     * views underneath.
     */
    private fun addHideKeyboardListener() {
        if (!isActiveConversation()) {
            return
        }

        val hideKeyboardListener = View.OnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    activity?.let {
                        (it as? ConversationActivity)?.tryKeyboardHide()
                    }

                    cancelAutoClicksInAdapter()
                }
            }
            false
        }

        requireView().findViewById<View>(R.id.unclickKeyboardView).apply {
            setOnTouchListener(hideKeyboardListener)
        }
    }

    /**
     * Collects the views of the three input rows, guards them against obscured-window touches,
     * creates the autocompletes, ties the input card animations to scrolling and resetting, and
     * installs the render subscription.
     */
    private fun initInputs() {
        requireView().findViewById<InputsCardView>(R.id.inputBoxContainer).recyclerView =
                requireView().findViewById(R.id.conversationRecyclerView)

        // Every row reuses the same child ids, so each lookup below is done inside its own row.
        inputsLayoutRow[0] = requireView().findViewById<LinearLayout>(R.id.inputDialogsContainer)
                .findViewById<LinearLayout>(R.id.inputDialog1)
        inputsLayoutRow[1] = requireView().findViewById<LinearLayout>(R.id.inputDialogsContainer)
                .findViewById<LinearLayout>(R.id.inputDialog2)
        inputsLayoutRow[2] = requireView().findViewById<LinearLayout>(R.id.inputDialogsContainer)
                .findViewById<LinearLayout>(R.id.inputDialog3)

        inputsAnimationContainers[0] =
                inputsLayoutRow[0]?.findViewById(R.id.voiceAnimationContainer)
        inputsAnimationContainers[1] =
                inputsLayoutRow[1]?.findViewById(R.id.voiceAnimationContainer)
        inputsAnimationContainers[2] =
                inputsLayoutRow[2]?.findViewById(R.id.voiceAnimationContainer)

        inputsEditTextView[0] = inputsLayoutRow[0]?.findViewById(R.id.inputDialogEditText)
        inputsEditTextView[1] = inputsLayoutRow[1]?.findViewById(R.id.inputDialogEditText)
        inputsEditTextView[2] = inputsLayoutRow[2]?.findViewById(R.id.inputDialogEditText)
        // Restores the tags saved in onDestroyView. The touch listener returns true, which
        // consumes the touch, whenever the window is obscured, so an overlaid input cannot be
        // focused; a toast explains why.
        inputsEditTextView.forEachIndexed { index, editText ->
            editText?.tag = inputsTagsToRecover.getOrNull(index)
            editText?.setOnTouchListener { _: View, _: MotionEvent ->
                (activity as? BaseActivity)?.let {
                    if (it.windowIsObscured) {
                        it.showWindowObscureToast()
                    }
                }
                (activity as? BaseActivity)?.let {
                    return@setOnTouchListener it.windowIsObscured
                }
                false
            }
        }

        inputsMicrophoneCardView[0] = inputsLayoutRow[0]?.findViewById(R.id.microphoneCardView)
        inputsMicrophoneCardView[1] = inputsLayoutRow[1]?.findViewById(R.id.microphoneCardView)
        inputsMicrophoneCardView[2] = inputsLayoutRow[2]?.findViewById(R.id.microphoneCardView)
        // The microphone cards get the same obscured-window guard as the text fields.
        inputsMicrophoneCardView.forEach { cardView ->
            cardView?.setOnTouchListener { _, _ ->
                (activity as? BaseActivity)?.let {
                    if (it.windowIsObscured) {
                        it.showWindowObscureToast()
                    }
                }
                (activity as? BaseActivity)?.let {
                    return@setOnTouchListener it.windowIsObscured
                }
                false
            }
        }

        // New autocompletes are built for each view creation, matching their destruction in
        // onDestroyView.
        with (inputAutoCompletes) {
            set(0, InputAutoComplete(requireContext()))
            set(1, InputAutoComplete(requireContext()))
            set(2, InputAutoComplete(requireContext()))
        }

        requireView().findViewById<InputsCardView>(R.id.inputBoxContainer)
                .slideInAnimation.setAnimationListener(
                        object : Animation.AnimationListener {
                            override fun onAnimationRepeat(animation: Animation?) {
                                // Do nothing
                            }

                            // After the card slides in, the list scrolls to the bottom so the last
                            // message stays visible above the inputs.
                            override fun onAnimationEnd(animation: Animation?) {
                                conversationAdapter.smoothScrollToBottom()
                            }

                            override fun onAnimationStart(animation: Animation?) {
                                // Do nothing
                            }

                        }
                )
        requireView().findViewById<InputsCardView>(R.id.inputBoxContainer)
                .slideOutAnimation.setAnimationListener(
                        object : Animation.AnimationListener {
                            override fun onAnimationRepeat(animation: Animation?) {
                                // Do nothing
                            }

                            // The input views are reset only when the slide-out has finished, so
                            // they do not vanish mid-animation.
                            override fun onAnimationEnd(animation: Animation?) {
                                resetInputs()
                            }

                            override fun onAnimationStart(animation: Animation?) {
                                // Do nothing
                            }

                        }
                )

        // Only the notification mode lets the input card adjust padding when its size changes.
        requireView().findViewById<InputsCardView>(R.id.inputBoxContainer)
                .adjustPaddingOnSizeChange = isNotificationFragment(conversationFragmentTag)

        // Has to run on every view creation, because onDestroyView clears the earlier
        // subscription.
        createRenderInputsObservable()
    }

    /**
     * Throttles input rendering, so quick successive updates render only the latest state.
     */
    private fun createRenderInputsObservable() {
        inputsRefreshPublisher.throttleLatest(MIN_INPUTS_REFRESH_THRESHOLD_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    renderInputs(it)
                }.addTo(autoDisposable)
    }

    /**
     * Empties the listed inputs. Every index must be within 0 to 2.
     */
    fun clearTextOnInputs(indexes : ArrayList<Int>) {
        indexes.forEach {
            inputsEditTextView[it]?.setText("")
        }
    }

    /**
     * Shows the error on one input and focuses it. The index must be within 0 to 2.
     */
    fun showErrorOnTextView(index: Int, message: String) {
        inputsEditTextView[index]?.error = message
        inputsEditTextView[index]?.requestFocus()
    }

    fun clearSpeechQueue() {
        SpeechSynthesizer.clearQueue()
    }

    /**
     * With an event, submit means a multi-input answer to that message; without one, it means the
     * single assistant input.
     */
    private fun setSubmitClickListener(inputsConversationEvent: TimelineEvent? = null) {
        requireView().findViewById<CardView>(R.id.submitCardView).setOnClickListener {
            XLog.Log.d(TAG, "onClickedSubmitButton")
            if ((activity as? BaseActivity)?.windowIsObscured == true) {
                (activity as? BaseActivity)?.showWindowObscureToast()
            } else {
                performSubmitClick(inputsConversationEvent)
            }
        }
    }

    /**
     * The shown flag in the button params comes from the AssistantInput stored in settings, while
     * the single-input text comes from the assistantInput field. The submit card's activation
     * state is sent with both kinds of submit event.
     */
    private fun performSubmitClick(inputsConversationEvent: TimelineEvent? = null) {
        val assistantInput = settings?.map?.get(getSettingsAssistantInputPath())
                ?.takeIf { it.type == AssistantInput::class.java } as? AssistantInput
        val submitButtonParams = SubmitButtonParams(ArrayList(conversationAdapter.currentList),
                getFocusedInputIndex(), isDriveModeEnabled, isAssistantFragment(conversationFragmentTag),
                assistantInput?.state == "shown")

        inputsConversationEvent?.let {
            val event = it.copy()
            // Text and tags are taken from all three EditTexts, including those in hidden rows. A
            // missing tag becomes an empty string, so inputs and tags line up by position.
            val inputs = inputsEditTextView.filterNotNull().map { editText ->
                ConversationFragmentUtils.getCharArrayFromEditText(editText)
            }
            val tags = inputsEditTextView.filterNotNull().map { editText ->
                (editText.tag as? String?) ?: ""
            }
            val inputParams = ConversationInputParams(inputs, tags)
            onStateEvent(InteractionStateEvent.ConversationSubmitClickEvent(
                    requireView().findViewById<CardView>(R.id.submitCardView).isActivated, submitButtonParams, inputParams, isActiveConversation(), event))
        } ?: run {
            val singleInputParams = SingleInputParams(this.assistantInput.text, triggerId, this.assistantInput.disableOfflineIntents)
            onStateEvent(SingleInputSubmitClickEvent(
                    requireView().findViewById<CardView>(R.id.submitCardView).isActivated, submitButtonParams, singleInputParams))
        }
    }

    /**
     * Hides the input area and restores the size that the animations may have changed, then resets
     * the submit button and every row.
     */
    private fun resetInputs() {
        requireView().findViewById<RelativeLayout>(R.id.inputMainLayout).visibility = View.GONE

        requireView().findViewById<InputsCardView>(R.id.inputBoxContainer).visibility = View.GONE
        requireView().findViewById<InputsCardView>(R.id.inputBoxContainer).layoutParams.height =
            ViewGroup.LayoutParams.WRAP_CONTENT
        requireView().findViewById<InputsCardView>(R.id.inputBoxContainer).layoutParams.width =
            ViewGroup.LayoutParams.MATCH_PARENT

        resetSubmitButton()
        resetInputRows()
    }

    /**
     * Returns each row to a blank state: watchers, filters, text, error, hint and autocomplete are
     * cleared, and the microphone is shown again. setMicrophoneClickListener may hide it later for
     * the new content.
     */
    private fun resetInputRows() {
        for (i in 0 until MAX_INPUTS) {
            inputsLayoutRow[i]?.visibility = View.GONE
            inputsMicrophoneCardView[i]?.visibility = View.VISIBLE
            inputsEditTextView[i]?.clearTextChangedListeners()
            inputsEditTextView[i]?.setFilters(arrayOf())
            inputsEditTextView[i]?.setText("")
            inputsEditTextView[i]?.error = null
            inputsEditTextView[i]?.setSingleLine(true)
            inputsEditTextView[i]?.hint = ""
            inputsTextWatcher[i] = null
            inputAutoCompletes[i]?.clear()
        }
    }

    /**
     * Resizes the submit card back to a square and removes its click listener, so an old event
     * cannot be submitted after the inputs change.
     */
    private fun resetSubmitButton() {
        requireView().findViewById<CardView>(R.id.submitCardView).visibility = View.GONE
        requireView().findViewById<CardView>(R.id.submitCardView).layoutParams.height =
            Utils.convertDpToPixels(context, NEXT_CARD_VIEW_SIZE_DP)
        requireView().findViewById<CardView>(R.id.submitCardView).layoutParams.width =
            Utils.convertDpToPixels(context, NEXT_CARD_VIEW_SIZE_DP)
        requireView().findViewById<CardView>(R.id.submitCardView).setOnClickListener(null)
    }

    private fun scheduleRenderInputs(inputsStateDiff: InputsStateDiff) {
        inputsRefreshPublisher.onNext(inputsStateDiff)
    }

    /**
     * The diff is recalculated from the current state and assistantInput, and only the last input
     * event is taken from the scheduled diff. That way changes made during the throttle window
     * count.
     */
    private fun renderInputs(inputsStateDiff: InputsStateDiff) {
        var diff = InputsStateDiffer.calculateDiff(currentInputsState, assistantInput, inputsStateDiff.lastInputsTimelineEvent)

        XLog.Log.d(TAG, "renderInputs refreshedDiff: $diff")

        // Branches are tried in order. A SHOW or REFRESH with a message renders that message's
        // inputs, a SHOW without a message falls to the single-input branch when that input is
        // shown or always shown, and HIDE animates out.
        when {
            (diff.stateAction == InputsStateAction.SHOW || diff.stateAction == InputsStateAction.REFRESH)
                    && diff.lastInputsTimelineEvent != null -> {
                // The branch condition guarantees the event. The event's cuiMessage is
                // dereferenced directly, so it must be set.
                val cuiMessage = diff.lastInputsTimelineEvent!!.cuiMessage!!
                // The height is measured before the rows are rebuilt, so showInputs can animate
                // from the old height to the new one.
                val inputHeight = requireView().findViewById<InputsCardView>(R.id.inputBoxContainer).measureHeight()

                requireView().findViewById<RelativeLayout>(R.id.inputMainLayout).visibility = View.VISIBLE

                requireView().findViewById<InputsCardView>(R.id.inputBoxContainer).visibility = View.VISIBLE
                requireView().findViewById<InputsCardView>(R.id.inputBoxContainer).layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                requireView().findViewById<CardView>(R.id.submitCardView).visibility = View.VISIBLE
                setSubmitClickListener(diff.lastInputsTimelineEvent)

                resetInputRows()
                setInputsEditTextParams(cuiMessage)
                changeSubmitButtonActivity(cuiMessage.shouldActiveSubmitButton())

                // Only SHOW gets the entry animation; REFRESH animates the height change instead.
                showInputs(inputHeight, diff.stateAction == InputsStateAction.SHOW)
            }
            (assistantInput.state == "shown" || diff.newState == InputsState.ALWAYS_SHOWN)
                    && ((diff.stateAction == InputsStateAction.REFRESH_SINGLE_INPUT)
                    || diff.stateAction == InputsStateAction.SHOW) -> {
                refreshSingleInput(diff.stateAction)
            }
            diff.stateAction == InputsStateAction.HIDE -> {
                XLog.Log.d(TAG, "Animate inputs hide")
                hideInputs()
            }
            else -> {}
        }
        // The stored state is taken from the same diff, recalculated at render time, that the
        // branch above acted on.
        currentInputsState = diff.newState
    }

    /**
     * With no entry animation, an old height of 0 means there is nothing to animate from, so only
     * the list padding is refreshed. For example, going from 120 px to 200 px animates the card's
     * height over 500 ms.
     */
    private fun showInputs(oldHeight: Int, animate: Boolean) {
        if (animate) {
            XLog.Log.d(TAG, "Animate inputs show")
            if (isNotificationFragment(conversationFragmentTag)) {
                AppAnimationUtils.expandVertically(requireView().findViewById(R.id.inputBoxContainer),
                        4f, false)
                AppAnimationUtils.fadeIn(requireView().findViewById(R.id.submitCardView),
                        SUBMIT_BUTTON_ANIM_DURATION_MS.toLong())
            } else {
                requireView().findViewById<InputsCardView>(R.id.inputBoxContainer).animateSlideIn()
                requireView().findViewById<CardView>(R.id.submitCardView)
                        .startAnimation(inputsSlideInAnimation)
            }
        } else {
            if (oldHeight == 0) {
                requireView().findViewById<InputsCardView>(R.id.inputBoxContainer).refreshRecyclerViewPadding()
            } else {
                val newHeight = requireView().findViewById<InputsCardView>(R.id.inputBoxContainer).measureHeight()

                requireView().findViewById<InputsCardView>(R.id.inputBoxContainer).animateHeightChange(
                        oldHeight, newHeight, INPUTS_CHANGE_ANIM_DURATION_MS
                )
            }
        }
    }

    /**
     * The notification collapse gets the count of EditTexts whose own visibility is VISIBLE. Other
     * modes slide out, and resetInputs runs when that animation ends. The keyboard is hidden in
     * every mode.
     */
    private fun hideInputs() {
        if (isNotificationFragment(conversationFragmentTag)) {
            val activeInputs = inputsEditTextView.count { it?.visibility == View.VISIBLE }
            AppAnimationUtils.collapseVertically(requireView().findViewById(R.id.inputBoxContainer),
                    activeInputs.toFloat())
            AppAnimationUtils.fadeOut(requireView().findViewById(R.id.submitCardView),
                    SUBMIT_BUTTON_ANIM_DURATION_MS.toLong())
        } else {
            requireView().findViewById<InputsCardView>(R.id.inputBoxContainer).animateSlideOut()
            requireView().findViewById<CardView>(R.id.submitCardView)
                    .startAnimation(inputsSlideOutAnimation)
        }

        activity?.let {
            (it as? ConversationActivity)?.tryKeyboardHide()
        }
    }

    /**
     * Lets the host reserve space at the bottom of the fragment's root layout.
     */
    fun setMainBottomPadding(bottomPadding: Int) {
        requireView().findViewById<RelativeLayout>(R.id.conversationFragmentRoot).setPadding(
            0, 0, 0, bottomPadding
        )
        requireView().findViewById<RelativeLayout>(R.id.conversationFragmentRoot).requestLayout()
    }

    /**
     * Shows only the first row as a multi-line field of up to four lines, filled from
     * assistantInput. A watcher keeps assistantInput.text in step with typing.
     */
    private fun refreshSingleInput(action: InputsStateAction) {
        val oldHeight = requireView().findViewById<InputsCardView>(R.id.inputBoxContainer).measureHeight()

        resetInputs()
        requireView().findViewById<RelativeLayout>(R.id.inputMainLayout).visibility = View.VISIBLE
        requireView().findViewById<InputsCardView>(R.id.inputBoxContainer).visibility = View.VISIBLE
        requireView().findViewById<CardView>(R.id.submitCardView).visibility = View.VISIBLE
        setSubmitClickListener()
        inputsLayoutRow.first()?.visibility = View.VISIBLE
        inputsEditTextView.first()?.setSingleLine(false)
        inputsEditTextView.first()?.maxLines = 4
        inputsEditTextView.first()?.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        inputsEditTextView.first()?.hint = assistantInput.hint
        inputsEditTextView.first()?.setText(assistantInput.text)
        val textWatcher = AssistantSingleInputTextWatcher(this)
        inputsEditTextView.first()?.addTextChangedListener(textWatcher)
        inputsTextWatcher[0] = textWatcher
        setMicrophoneClickListener(0, null)
        // Runs the text callback once by hand, so the submit button matches text restored from
        // assistantInput.
        onSingleInputTextChanged(assistantInput.text)

        showInputs(oldHeight, action == InputsStateAction.SHOW)
    }

    /**
     * Fills one row per input of the message. The index goes straight into the three-slot arrays,
     * so a message must carry at most MAX_INPUTS inputs.
     */
    private fun setInputsEditTextParams(conversationItem: ConversationItem) {
        var i = 0
        conversationItem.interaction.inputs.forEach { item ->
            inputsEditTextView[i]?.setText(item.text.formatAsHtml())
            inputsEditTextView[i]?.hint = item.hint.formatAsHtml()

            inputsLayoutRow[i]?.visibility = View.VISIBLE
            var filters = arrayOf<InputFilter>()
            var textWatcher = DefaultTextWatcher(conversationItem, i, this)
            // The flags are checked in this order: password, phone, number, name, email and then
            // plain text. Only password uses PasswordTextWatcher, and only phone and number get an
            // input filter.
            if (item.isPassword) {
                inputsEditTextView[i]?.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
                textWatcher = PasswordTextWatcher(conversationItem, i, this)
            } else if (item.isPhone) {
                inputsEditTextView[i]?.inputType = InputType.TYPE_CLASS_PHONE
                filters = arrayOf(PhoneInputFilter())
            } else if (item.isNumber) {
                inputsEditTextView[i]?.inputType = InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL
                filters = arrayOf(NumberInputFilter())
            } else if (item.isName) {
                inputsEditTextView[i]?.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS
            } else if (item.isEmail) {
                inputsEditTextView[i]?.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            } else {
                inputsEditTextView[i]?.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }
            inputsEditTextView[i]?.addTextChangedListener(textWatcher)
            inputsTextWatcher[i] = textWatcher
            inputsEditTextView[i]?.filters = filters

            if (item.autoCompleteActive) {
                inputAutoCompletes[i]?.setAutoCompleteForEditText(
                    inputsEditTextView[i],
                    item.autoCompleteParams
                )
            }

            setMicrophoneClickListener(i, conversationItem)

            i++
        }
    }

    /**
     * Returns the highest-indexed focused input, or 0 when none has focus.
     */
    private fun getFocusedInputIndex(): Int {
        for (i in inputsEditTextView.indices.reversed()) {
            if (inputsEditTextView.get(i)?.isFocused == true) {
                return i
            }
        }
        return 0
    }

    /**
     * The microphone is hidden and unbound when voice is not allowed, or when this input is a
     * password. A click stops current speech before listening, so the assistant does not hear
     * itself.
     */
    private fun setMicrophoneClickListener(index: Int, item: ConversationItem?) {
        if (!voiceRecognitionAllowed() ||
            (item != null && item.interaction.inputs[index].isPassword)
        ) {
            inputsMicrophoneCardView[index]?.setOnClickListener(null)
            inputsMicrophoneCardView[index]?.visibility = View.GONE
            return
        }
        inputsMicrophoneCardView[index]?.setOnClickListener {
            SpeechSynthesizer.stop()
            startVoiceRecognition(index)
        }
    }

    /**
     * Does nothing unless onboarding is complete and voice is not disabled. Recognition gets the
     * drive-mode commands plus context words for this input from the latest conversational
     * message, and a flag for whether a numeric input was already used. It runs only when the host
     * is a ConversationActivity.
     */
    fun startVoiceRecognition(inputIndex: Int) {
        if (!voiceRecognitionAllowed()) {
            return
        }
        XLog.Log.d(TAG, "startVoiceRecognition in input: $inputIndex")
        inputsEditTextView[inputIndex]?.requestFocus()
        context?.let { context ->
            val driveModeCommands = DriveModeUtilsImpl.getDriveModeCommands(context, isDriveModeEnabled)
            val lastTimelineEventWithInputs =
                ConversationFragmentUtils.getLastConversationalTimelineEvent(conversationAdapter.currentList)
            lastTimelineEventWithInputs?.cuiMessage?.let { cuiMessage ->
                val additionalContext = DriveModeUtilsImpl.getContextWordsFromInteraction(context,
                    cuiMessage, inputIndex)

                driveModeCommands.addAll(additionalContext)
            }

            val numericInputAlreadyUsed = ConversationFragmentUtils.checkIfLastItemInputIsNumeric(inputIndex,
                    conversationAdapter.currentList)

            if (context is ConversationActivity) {
                context.startVoiceRecognition(
                        requireView().findViewById(R.id.submitCardView), inputsEditTextView[inputIndex]!!,
                    inputsAnimationContainers[inputIndex]!!, assistantInput,
                    driveModeCommands, numericInputAlreadyUsed)
            }
        }
    }

    /**
     * Multi-input watchers report here. Whether the submit button is active depends on the whole
     * message, not on the changed text.
     */
    override fun onTextChanged(text: String, conversationItem: ConversationItem) {
        changeSubmitButtonActivity(conversationItem.shouldActiveSubmitButton())
    }

    /**
     * For the single input, any non-empty text activates submit, and the text is stored for later
     * re-renders.
     */
    override fun onSingleInputTextChanged(text: String) {
        changeSubmitButtonActivity(text.isNotEmpty())
        assistantInput.text = text
    }

    /**
     * The background transition runs only when the activation state flips. For example, false to
     * true starts the 300 ms transition, while true to true leaves it alone. The background must
     * be a TransitionDrawable.
     */
    private fun changeSubmitButtonActivity(activate: Boolean) {
        val submitButtonBackground: TransitionDrawable = requireView().findViewById<LinearLayout>(R.id.submitImageViewBackground)
            .background as TransitionDrawable
        val submitCardView: CardView = requireView().findViewById(R.id.submitCardView)
        if (activate && !submitCardView.isActivated) {
            submitButtonBackground.startTransition(SUBMIT_BUTTON_ANIM_DURATION_MS)
        } else if (!activate && submitCardView.isActivated) {
            submitButtonBackground.reverseTransition(SUBMIT_BUTTON_ANIM_DURATION_MS)
        }
        submitCardView.isActivated = activate
    }

    /****************************************************************************************************
     *                Adapter listeners
     ***************************************************************************************************/

    override fun getLifecycleScope(): LifecycleCoroutineScope? {
        // viewLifecycleOwner throws IllegalStateException when there is no view, so callers get
        // null between onDestroyView and the next onCreateView.
        return try {
            viewLifecycleOwner.lifecycleScope
        } catch (e: IllegalStateException) {
            null
        }
    }

    /**
     * Every mode except timeline and swipe-up is active, including an empty tag. Only active modes
     * render inputs, speak and update scenario details.
     */
    fun isActiveConversation(): Boolean {
        return !isTimelineFragment(conversationFragmentTag) && !isSwipeUpFragment(conversationFragmentTag)
    }

    /**
     * Single-event mode always delays. Otherwise it delays only when the message options ask to
     * clear afterwards, and a missing message or missing options give false.
     */
    fun shouldDelayContinueScenario(lastTimelineEvent: TimelineEvent): Boolean {
        if (singleEventMode) {
            return true
        }
        lastTimelineEvent.cuiMessage?.options.let {
            return it?.clearAfter == true
        }
    }

    /**
     * An answered message with inputs waits 1000 ms in single-event or clear-after cases. Without
     * inputs, or without an answer, those cases wait 300 ms, and everything else waits 0.
     */
    fun getDelayForContinueScenario(lastTimelineEvent: TimelineEvent): Long {
        if (lastTimelineEvent.cuiMessage?.interaction?.inputs?.isNotEmpty() == true &&
                lastTimelineEvent.cuiMessage?.interaction?.hasInputAnswer == true) {
            if (singleEventMode) {
                return 1000L
            } else if (lastTimelineEvent.cuiMessage?.options?.clearAfter == true) {
                return 1000L
            }
        }

        return if (singleEventMode || lastTimelineEvent.cuiMessage?.options?.clearAfter == true)
            300L
        else 0
    }

    /****************************************************************************************************
     *                Handle settings
     ***************************************************************************************************/

    private fun voiceRecognitionAllowed() : Boolean = onboardingCompleted && !disableVoiceRecognition

    /**
     * Equal settings are ignored. For each watched path, the typed value is compared with the
     * local field, and its handler runs only when they differ. A missing or wrongly typed entry
     * reads as null, which the handlers turn into defaults. The settings are stored afterwards,
     * and the inputs diff is recalculated.
     */
    private fun processSettingsUpdate(newSettings: Settings) {
        if (settings == newSettings) {
            return
        }

        XLog.Log.d(TAG, "Received new settings: ${newSettings.map.size}")

        // The new and the previously stored AssistantInput are compared, and only a change
        // rebuilds the field.
        val newAssistantInput = newSettings.map[getSettingsAssistantInputPath()]
                ?.takeIf { it.type == AssistantInput::class.java } as? AssistantInput
        val assistantInput = settings?.map?.get(getSettingsAssistantInputPath())
                ?.takeIf { it.type == AssistantInput::class.java } as? AssistantInput

        if (assistantInput != newAssistantInput) {
            onAssistantInputUpdate(newAssistantInput)
        }

        val newOnboardingCompleted =
                newSettings.map[getSettingsOnboardingCompletedPath()]?.takeIf { it.type == SettingString::class.java }
        // A missing setting gives null, which never equals the stored Boolean, so its handler runs
        // and resets the flag to its default.
        if (onboardingCompleted != (newOnboardingCompleted as? SettingString)?.isEnabled) {
            onOnboardingCompletedUpdate((newOnboardingCompleted as? SettingString)?.isEnabled)
        }

        val newDisableVoiceRecognition =
            newSettings.map[getSettingsDisableVoiceRecognitionPath()]?.takeIf { it.type == SettingString::class.java }
        if (disableVoiceRecognition != (newDisableVoiceRecognition as? SettingString)?.isEnabled) {
            onDisableVoiceRecognitionUpdate((newDisableVoiceRecognition as? SettingString)?.isEnabled)
        }

        val newDisableInteractiveTimeline =
                newSettings.map[getSettingsDisableInteractiveTimelinePath()]?.takeIf { it.type == SettingString::class.java }
        if (isInteractiveTimelineDisabled != (newDisableInteractiveTimeline as? SettingString)?.isEnabled) {
            onDisableInteractiveTimelineUpdate((newDisableInteractiveTimeline as? SettingString)?.isEnabled)
        }

        val newTextSelectable =
                newSettings.map[getSettingsTextSelectablePath()]?.takeIf { it.type == SettingString::class.java }
        if (textSelectable != (newTextSelectable as? SettingString)?.isEnabled) {
            onTextSelectableUpdate((newTextSelectable as? SettingString)?.isEnabled)
        }

        val newDriveModeEnabled =
            newSettings.map[getSettingsDriveModeEnabledPath()]?.takeIf { it.type == SettingString::class.java }
        // The drive-mode handler runs before the assistant-input-disabled handler, so it still
        // sees the old disabled flag. The later handler corrects that.
        if (isDriveModeEnabled != (newDriveModeEnabled as? SettingString)?.isEnabled) {
            onDriveModeEnabledUpdate((newDriveModeEnabled as? SettingString)?.isEnabled, newSettings)
        }

        val newUserName =
            newSettings.map[getSettingsUserNamePath()]?.takeIf { it.type == SettingString::class.java }
        if (userName != (newUserName as? SettingString)?.value) {
            onUserNameUpdate((newUserName as? SettingString)?.value)
        }

        val newAssistantInputDisabled =
            newSettings.map[getAssistantInputDisabled()]?.takeIf { it.type == SettingString::class.java }
        if (assistantInputDisabled != (newAssistantInputDisabled as? SettingString)?.isEnabled) {
            onAssistantInputDisabledUpdate((newAssistantInputDisabled as? SettingString)?.isEnabled, newSettings)
        }

        // Stored only after every comparison, because those comparisons and performSubmitClick
        // depend on knowing the previous and the current values.
        settings = newSettings

        calculateInputsDiffAnScheduleInputsRender()
    }

    /**
     * A missing input or one in state "hidden" falls back to the default, which in drive mode is
     * itself "shown".
     */
    private fun onAssistantInputUpdate(newAssistantInput: AssistantInput?) {
        assistantInput = if (newAssistantInput != null && newAssistantInput.state != "hidden") {
            newAssistantInput
        } else {
            getDefaultAssistantInput()
        }

        XLog.Log.d(TAG, "Updated assistant input! State: ${assistantInput.state}")
    }

    private fun onOnboardingCompletedUpdate(newOnboardingCompleted: Boolean?) {
        onboardingCompleted = newOnboardingCompleted ?: false
    }

    private fun onDisableVoiceRecognitionUpdate(newDisableVoiceRecognition: Boolean?) {
        disableVoiceRecognition = newDisableVoiceRecognition ?: false
    }

    private fun onDisableInteractiveTimelineUpdate(newDisableInteractiveTimeline: Boolean?) {
        isInteractiveTimelineDisabled = newDisableInteractiveTimeline ?: DEFAULT_INTERACTIVE_TIMELINE_DISABLED_STATE
    }

    private fun onTextSelectableUpdate(newTextSelectableState: Boolean?) {
        textSelectable = newTextSelectableState ?: DEFAULT_TEXT_SELECTABLE_STATE
    }

    /**
     * Drive mode is forced off while assistant input is disabled. The assistant input is rebuilt
     * because its default depends on drive mode.
     */
    private fun onDriveModeEnabledUpdate(newDriveModeEnabled: Boolean?, newSettings: Settings?) {
        XLog.Log.d(TAG, "onDriveModeEnabledUpdate: $newDriveModeEnabled")
        isDriveModeEnabled = newDriveModeEnabled ?: false

        if (assistantInputDisabled) {
            XLog.Log.d(TAG, "Ignore new drive mode because Assistant input is disabled, so ignore new drive mode and turn it off")
            isDriveModeEnabled = false
        }
        onAssistantInputUpdate(newSettings?.map?.get(getSettingsAssistantInputPath())
                ?.takeIf { it.type == AssistantInput::class.java } as? AssistantInput)
    }

    /**
     * The adapter redraws the user icon from the name whenever the fragment is attached.
     */
    private fun onUserNameUpdate(newUserName: String?) {
        userName = newUserName ?: DEFAULT_USER_NAME
        context?.let {
            conversationAdapter.updateUserIcon(it, userName)
        }
    }

    /**
     * Disabling hides the inputs right away, outside the throttle, and turns off drive mode.
     * Enabling reads drive mode again from Utils and brings the assistant tab back to
     * ALWAYS_SHOWN. Either way the assistant input is rebuilt.
     */
    private fun onAssistantInputDisabledUpdate(newAssistantInputDisabled: Boolean?, newSettings: Settings?) {
        XLog.Log.d(TAG, "onAssistantInputDisabledUpdate: $newAssistantInputDisabled")
        assistantInputDisabled = newAssistantInputDisabled ?: DEFAULT_ASSISTANT_INPUT_DISABLED

        if (newAssistantInputDisabled == true) {
            XLog.Log.d(TAG, "Assistant input is disabled, disable also drive mode. Hide inputs.")
            isDriveModeEnabled = false
            currentInputsState = InputsState.HIDDEN
            hideInputs()
        } else {
            isDriveModeEnabled = Utils.isDriveModeEnabled(context)

            if (isAssistantFragment(conversationFragmentTag)) {
                currentInputsState = InputsState.ALWAYS_SHOWN
            }
        }
        XLog.Log.d(TAG, "New current inputs state: $currentInputsState")
        onAssistantInputUpdate(newSettings?.map?.get(getSettingsAssistantInputPath())
                ?.takeIf { it.type == AssistantInput::class.java } as? AssistantInput)
    }

    /****************************************************************************************************
     *                Subscribe observers
     ***************************************************************************************************/

    private fun subscribeObservers() {
        XLog.Log.d(TAG, "subscribeObservers: $triggerId")
        // Earlier observers on this owner are removed first, so a repeated call does not handle
        // each state twice.
        viewModel.viewState.removeObservers(viewLifecycleOwner)

        // Each state applies settings, copies the paging flags from the view model and forwards
        // the whole state to the host listener.
        viewModel.viewState.observe(viewLifecycleOwner, { viewState ->
            viewState?.settingsState?.settings?.let {
                processSettingsUpdate(it)
            }

            viewState?.loading?.let {
                isLoadingTop = it.top
                isLoadingBottom = it.bottom
            }

            conversationStateListener?.onConversationStateChange(viewState, this)
        })

        // The timeline subscribes to the timeline, the notification to its triggerId limited to
        // INTERACTION events, and other active modes to their triggerId. Swipe-up opens nothing
        // here and relies on subscribeReferencedTimelineEvents.
        val event: ConversationStateEvent? = if (isTimelineFragment(conversationFragmentTag)) {
            SubscribeTimeline
        } else if (isSwipeUpFragment(conversationFragmentTag)) {
            null
        } else if (isNotificationFragment(conversationFragmentTag)) {
            SubscribeTriggerIdEvent(arrayListOf(triggerId), arrayListOf(ApiTimelineEvent.EventType.INTERACTION.name))
        } else {
            SubscribeTriggerIdEvent(arrayListOf(triggerId))
        }

        event?.let {
            onStateEvent(it)
        }

        observersInitialized = true
    }

    fun subscribeReferencedTimelineEvents(normalizedNumbers: List<String>? = null,
                                          emails: List<String>? = null) {
        onStateEvent(SubscribeReferencedEvents(normalizedNumbers, emails))
    }

    /****************************************************************************************************
     *                ConversationStateListener listeners
     ***************************************************************************************************/

    fun onStateEvent(stateEvent: ConversationStateEvent) {
        viewModel.setStateEvent(stateEvent)
    }

    /****************************************************************************************************
     *                ConversationListener listeners
     ***************************************************************************************************/

    override fun onAdapterStateEvent(stateEvent: ConversationStateEvent) {
        onStateEvent(stateEvent)
    }

    /**
     * Runs after every list change. It applies pending pauses, jumps to the future label once,
     * syncs scenario details and auto-hide time from the newest CUI message, and recalculates the
     * inputs.
     */
    override fun onAdapterListChanged(newList: List<RowType>, isReloading: Boolean) {
        pauseTimelineSubscriptionAfterInit(newList)
        pauseReferencedEventsSubscriptionAfterInit(newList)

        if (mayScrollToFutureLabel) {
            scrollToFutureLabel(newList)
        }

        // The newest CUI message updates scenario details only in active modes, and sets the
        // auto-hide time only while it is still unanswered.
        conversationAdapter.currentList.let {
            it.filterIsInstance<TimelineEvent>().findLast { msg ->
                msg.eventDataCase == ApiTimelineEvent.EventDataCase.CUI_MESSAGE
            }.let { timelineEvent ->
                timelineEvent?.cuiMessage?.let {
                    if (isActiveConversation()) {
                        updateScenarioDetails(it.options.scenarioId, timelineEvent.triggerId, timelineEvent.cuiMessage!!)
                    }

                    if (!it.interaction.hasAnswer) {
                        updateAutoHideTime(it.options.autoHideNotificationSec)
                    }
                }
            }
        }

        calculateInputsDiffAnScheduleInputsRender()
    }

    /**
     * The pause is sent only after timeline events have arrived, so the first page loads before
     * observing stops.
     */
    private fun pauseTimelineSubscriptionAfterInit(newList: List<RowType>) {
        // Pause observing only after the adapter list has been updated with timeline events.
        if (pauseTimelineSubscription && isTimelineFragment(conversationFragmentTag)) {
            if (newList.filterIsInstance<TimelineEvent>().isNotEmpty()) {
                onStateEvent(PauseTimelineSubscription)
            }
        }
    }

    private fun pauseReferencedEventsSubscriptionAfterInit(newList: List<RowType>) {
        // Pause observing only after the adapter list has been updated.
        if (pauseReferencedEventsSubscription && isSwipeUpFragment(conversationFragmentTag)) {
            onStateEvent(PauseReferencedEventsSubscription)
        }
    }

    /**
     * For example, a list of only loading items keeps the jump allowed for later. A list with
     * content turns it off and scrolls to the last FutureLabel, offset by the message top margin.
     * The scroll is posted so it runs after layout. Other modes turn the jump off at once.
     */
    private fun scrollToFutureLabel(newList: List<RowType>) {
        // Scroll to the FutureLabel only until the list contains items other than loading items.
        if (isTimelineFragment(conversationFragmentTag)) {
            if (newList.any { it !is LoadingItem }) {
                mayScrollToFutureLabel = false
            }
            val index = newList.indexOfLast { it is FutureLabel }
            if (index > -1) {
                requireView().findViewById<ConversationRecyclerView>(R.id.conversationRecyclerView).post {
                    XLog.Log.d(TAG, "Scroll to future label index: $index, listSize: ${newList.size}")
                    val dimension = requireView().findViewById<ConversationRecyclerView>(R.id.conversationRecyclerView)
                        .resources.getDimension(R.dimen.message_margin_top).toInt()
                    val layoutManager = requireView().findViewById<ConversationRecyclerView>(R.id.conversationRecyclerView).layoutManager
                    (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, -dimension)
                }
            }
        } else {
            mayScrollToFutureLabel = false
        }
    }

    /**
     * Start speaking only when there are inserted new items.
     */
    override fun onAdapterItemsInserted(insertedItems: List<RowType>) {
        if (isActiveConversation()) {
            insertedItems.filterIsInstance<TimelineEvent>().forEach {
                speakConversationItem(it)
            }
        }
    }

    /**
     * Stores the query so later paging uses it, and asks for a search with the current time and
     * list.
     */
    fun onTimelineSearchQueryChanged(newQuery: String?) {
        timelineSearchQuery = newQuery
        onStateEvent(SearchTimelineByQuery(Date().time,
                conversationAdapter.currentList, timelineSearchQuery))
    }

    /**
     * Bottom is checked before top. The flag is set before the event is sent, so a second callback
     * before the view model answers is ignored until viewState updates the flag.
     */
    private fun loadMoreData(scrollDirection: ScrollDirection,
                             currentList: List<RowType>) {
        when {
            !isLoadingBottom && scrollDirection == ScrollDirection.BOTTOM -> {
                XLog.Log.d(TAG, "Scrolled bottom end.")
                isLoadingBottom = true
                onStateEvent(ScrollTimelineBottom(Date().time, currentList, timelineSearchQuery))
            }
            !isLoadingTop && scrollDirection == ScrollDirection.TOP -> {
                XLog.Log.d(TAG, "Scrolled top end.")
                isLoadingTop = true
                onStateEvent(ScrollTimelineTop(Date().time, currentList, timelineSearchQuery))
            }
            else -> {
                // Do nothing
            }
        }
    }

    /****************************************************************************************************
     *                EventBus events
     ***************************************************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(verificationCode: VerificationCode) {
        XLog.Log.d(TAG, "Received event: VerificationCode")
        verificationCode.let {
            performVerifyCodeAction(it)
        }
    }

    /**
     * When the latest conversational message has inputs and no answer yet, the code goes into the
     * first input and the message is submitted as if the user had pressed submit.
     */
    private fun performVerifyCodeAction(verificationCode: VerificationCode) {
        if (inputsEditTextView.isNotEmpty()) {
            ConversationFragmentUtils.getLastConversationalTimelineEvent(conversationAdapter.currentList)?.let {
                if (it.cuiMessage!!.interaction.inputs.isNotEmpty() && it.cuiMessage!!.interaction.hasAnswer.not()) {
                    inputsEditTextView.first()?.setText(verificationCode.code)
                    performSubmitClick(it)
                }
            }
        }
    }

    fun stopSpeech() {
        SpeechSynthesizer.stop()
    }

    /**
     * Only positions with a bound view holder return one. Those implementing ViewHolderInterface
     * cancel their pending automatic click.
     */
    fun cancelAutoClicksInAdapter() {
        (0..conversationAdapter.currentList.size).forEach {
            requireView().findViewById<ConversationRecyclerView>(R.id.conversationRecyclerView)
                    .findViewHolderForAdapterPosition(it)?.let { viewHolder ->
                        (viewHolder as? ViewHolderInterface)?.cancelAutoClick()
                    }
        }
    }

    /**
     * Each message goes to SpeechSynthesizer.speak only in drive mode.
     */
    fun speakMessages(ttsMessages: List<TTSMessage>) {
        // Do not play any message if drive mode is disabled.
        if (!isDriveModeEnabled) {
            return
        }
        ttsMessages.forEach {
            SpeechSynthesizer.speak(it)
        }
    }

    /**
     * Gives each utterance a random id and passes the event along, so onTTSDone can find its
     * buttons.
     */
    fun speakMessage(message: String, event: TimelineEvent? = null) {
        // Do not play any message if drive mode is disabled.
        if (!isDriveModeEnabled) {
            return
        }
        SpeechSynthesizer.speak(message, UUID.randomUUID().toString(), event)
    }

    /**
     * Speaks the message text converted from HTML, then the hint of the first input. The hint goes
     * through its own drive-mode check.
     */
    fun speakConversationItem(event: TimelineEvent) {
        if (!isDriveModeEnabled) {
            return
        }

        val message = event.cuiMessage?.message?.let { it.formatAsHtml()?.toString() }
        if (!message.isNullOrEmpty()) {
            speakMessage(message, event)
        }

        speakInputHint(event, 0)
    }

    /**
     * The hint is skipped for password inputs and for indexes the message lacks. It is preceded by
     * 300 ms of silence and carries the input index, so onTTSDone starts recognition on that
     * input.
     */
    fun speakInputHint(event: TimelineEvent, index: Int) {
        // Do not play any message if drive mode is disabled.
        if (!isDriveModeEnabled) {
            return
        }

        val hint = event.cuiMessage?.let { cuiMessage ->
            cuiMessage.interaction.inputs
                    .takeIf { it.size > index && !it[index].isPassword}
                    ?.let { inputs ->
                inputs[index].hint.formatAsHtml()?.toString()
            }
        }

        if (!hint.isNullOrEmpty()) {
            SpeechSynthesizer.playSilence(300L, UUID.randomUUID().toString())
            SpeechSynthesizer.speak(hint, UUID.randomUUID().toString(), event, index)
        }
    }

    /**
     * Only active conversations render inputs. A DO_NOTHING diff is not scheduled, so the throttle
     * receives only real changes.
     */
    private fun calculateInputsDiffAnScheduleInputsRender() {
        if (!isActiveConversation()) {
            return
        }

        val lastTimelineEventWithInputs: TimelineEvent? =
                ConversationFragmentUtils.getLastConversationalTimelineEvent(conversationAdapter.currentList)

        val rawDiffResult = InputsStateDiffer.calculateDiff(currentInputsState, assistantInput, lastTimelineEventWithInputs)

        if (rawDiffResult.stateAction != InputsStateAction.DO_NOTHING) {
            scheduleRenderInputs(rawDiffResult)
        }
    }

    /**
     * Finds the row by item id and forwards the click to its view holder. A row that is not bound
     * or not a BaseViewHolder is only logged.
     */
    fun delegateBubbleClickToAdapter(bubbleClick: PartialConversationViewState.BubbleClick) {
        bubbleClick.timelineEvent?.let { event ->
            val itemPosition = conversationAdapter.getItemPosition(event.itemId)
            val viewHolder = requireView().findViewById<ConversationRecyclerView>(R.id.conversationRecyclerView)
                    .findViewHolderForAdapterPosition(itemPosition)
            if (viewHolder is BaseViewHolder) {
                viewHolder.handleBubbleClick(bubbleClick)
            } else {
                XLog.Log.e(TAG, "handleBubbleClick: Invalid view holder type at position $itemPosition! Expected MessageViewHolder.")
            }
        }
    }

    /**
     * A click that may not be accepted is logged and ignored. A PlayAudioFile action requires the
     * click to carry a timeline event.
     */
    fun handleActionIconClick(actionIconClick: PartialConversationViewState.ActionIconClick) {
        if (!actionIconClick.acceptClick) {
            XLog.Log.e(TAG, "handleActionIconClick: Cannot accept click!")
            return
        }

        actionIconClick.actions.forEach { action ->
            when (action) {
                is ActionIconClickAction.PlayAudioFile -> playVoiceNoteFile(action.path, actionIconClick.timelineEvent!!)
                ActionIconClickAction.StopPlayingAudio -> stopPlayingAudioFile()
                else -> {}
            }
        }
    }

    /**
     * Only the notification mode draws the dimmed background.
     */
    override fun hasDimmedBackground(): Boolean {
        return isNotificationFragment(conversationFragmentTag)
    }

    override fun isInteractiveTimelineDisabled(): Boolean = isInteractiveTimelineDisabled

    /**
     * Text can be selected only in timeline and swipe-up modes, and only when the setting allows
     * it.
     */
    override fun isTextSelectable(): Boolean {
        return !isActiveConversation() && textSelectable
    }

    /**
     * Stops any current playback first. Files in internal app memory play at once, as do all files
     * from Android Q onward; older versions ask for read permission and retry through the
     * runnable. Playback waits until the fragment is resumed, and decryption runs on the IO
     * dispatcher.
     */
    private fun playVoiceNoteFile(path: String, timelineEvent: TimelineEvent) {
        context?.let {
            stopPlayingAudioFile()

            XLog.Log.d(TAG, "Play voice note file: $path")

            val audioFile = File(path)
            val hasExternalStoragePermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                true
            } else {
                PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            if (audioFile.isInInternalAppMemory() || hasExternalStoragePermissionGranted) {
                lifecycleScope.launchWhenResumed {
                    val stopPlayingFile = Runnable { stopPlayingAudioFile() }
                    mediaPlayer = MediaPlayer()

                    // Plain files play as they are. For ".encrypted" files, the decrypted copy's
                    // path is stored so the stop path can pass it to the package-level cleanup
                    // function.
                    if (!audioFile.absolutePath.endsWith(".encrypted")) {
                        currentPlayingAudioPath = audioFile.absolutePath

                        // The track id is set before playback starts, so the icon refresh below
                        // shows this item as playing.
                        playingTrackId = timelineEvent.itemId
                        AudioUtils.playAudioFile(context, mediaPlayer,
                                this@ConversationFragment, audioFile, stopPlayingFile)
                    } else {
                        val decryptedFile = withContext(Dispatchers.IO) {
                            decryptAudioFile(audioFile)
                        }

                        if (decryptedFile != null) {
                            currentPlayingAudioPath = decryptedFile.absolutePath

                            playingTrackId = timelineEvent.itemId
                            AudioUtils.playAudioFile(context, mediaPlayer,
                                    this@ConversationFragment, decryptedFile, stopPlayingFile)
                        } else {
                            XLog.Log.e(TAG, "Error playing audio file: ${audioFile.absolutePath}")

                            val message: String = AssistantApplication.getAppContext().getString(R.string.toast_error_playing_sound)
                            Utils.createCustomToast(AssistantApplication.getAppContext(), message, Toast.LENGTH_SHORT).show()

                            // On a decryption failure the user gets a toast, and the normal stop
                            // path clears the player state.
                            stopPlayingFile.run()
                        }
                    }

                    refreshActionIcon(timelineEvent.itemId)
                }
            } else {
                val runnable = Runnable { playVoiceNoteFile(path, timelineEvent) }
                val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                val permissionsDeniedRationale = ConversationFragmentUtils.buildPlayVoiceNotePermissionsRationale(requireContext())
                PermissionUtil.askForPermissionsInActivity(activity, permissions, permissionsDeniedRationale,
                        runnable, (activity as? PermissionInterface), true)
            }
        }
    }

    /**
     * Any focus loss, including a temporary or duckable one, stops playback. Gains are ignored.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                stopPlayingAudioFile()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                stopPlayingAudioFile()
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                stopPlayingAudioFile()
            }
            else -> {
                // Do nothing here.
            }
        }
    }

    /**
     * Only a bound BaseEventViewHolder is redrawn. An item that is scrolled off is drawn from
     * playingTrackId when it is bound again.
     */
    private fun refreshActionIcon(adapterId: Long) {
        val itemPosition = conversationAdapter.getItemPosition(adapterId)
        requireView().findViewById<ConversationRecyclerView>(R.id.conversationRecyclerView)
                .findViewHolderForAdapterPosition(itemPosition)?.let {
            if (it is BaseEventViewHolder) {
                it.renderActionIcon()
            }
        }
    }

    /**
     * The id and path are captured before the fields are cleared, so the old item's icon can be
     * refreshed and its path handed on. stop throws IllegalStateException in some player states;
     * release and nulling happen regardless.
     */
    private fun stopPlayingAudioFile() {
        val trackId = playingTrackId
        val currentPlayingAudio = currentPlayingAudioPath
        mediaPlayer?.let {
            try {
                it.stop()
                XLog.Log.d(TAG, "Stopped media player for track: $trackId")
            } catch (e: IllegalStateException) {
                // The player was not in a state that can be stopped.
            }
            it.release()
            mediaPlayer = null
        }

        lifecycleScope.launchWhenCreated {
            // The qualified name selects the package-level function of the same name, which gets
            // the path that was playing.
            ai.edward.assistant.ui.conversation.stopPlayingAudioFile(currentPlayingAudio)
        }

        playingTrackId = null
        currentPlayingAudioPath = null
        trackId?.let {
            refreshActionIcon(it)
        }
    }
}
