/*
 * Renders one conversation timeline row: the incoming text or HTML bubble, loading dots, incoming
 * and outgoing icons, answer buttons, select boxes and the rendered answer. bind clears every
 * component and then calls the render methods in a fixed order, because later steps read the
 * visibility set by earlier ones. bindWithPayload applies render diffs with animations while the
 * conversation is active, and rebinds fully otherwise. Button and select rows are inflated on an
 * io thread, then added on the main thread to parallel lists that the later diff animations index
 * by position. Clicks go to adapter.conversationListener as InteractionStateEvent values.
 */
package ai.edward.assistant.ui.conversation.viewholders

import ai.edward.assistant.R
import ai.edward.assistant.api.TimelineEvent.EventType
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ButtonItem
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.InteractionItem
import ai.edward.assistant.ui.BaseActivity
import ai.edward.assistant.ui.conversation.BubbleClickAction
import ai.edward.assistant.ui.conversation.ConversationAdapter
import ai.edward.assistant.ui.conversation.ConversationFragment
import ai.edward.assistant.ui.conversation.conversationmodels.RowType
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.ui.conversation.diff.MessageSelectRenderDiff
import ai.edward.assistant.ui.conversation.diff.TimelineEventRenderDiff
import ai.edward.assistant.ui.conversation.state.InteractionStateEvent
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState
import ai.edward.assistant.ui.webview.JavaScriptInterface
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.formatAsHtml
import ai.edward.assistant.utils.safeParseLong
import ai.edward.assistant.utils.setSafeOnClickListener
import ai.edward.assistant.utils.view.AnimationUtils
import ai.edward.assistant.utils.view.ViewUtils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager

import com.elvishew.xlog.XLog.Log
import com.eyalbira.loadingdots.LoadingDots

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/**
 * View lookups are done once per holder, but the button, select and next-button lists are emptied
 * and refilled on every bind.
 */
class MessageViewHolder(val view: View, adapter: ConversationAdapter) :
    BaseViewHolder(view, adapter), ViewHolderInterface {

    companion object {
        const val TAG = "MessageViewHolder"

        /**
         * When cuiMessage.options.msgType equals this value, the message body goes to the web view
         * and the TextView stays hidden.
         */
        const val MESSAGE_TYPE_HTML = "html"
        /**
         * Marks the one WebView kept inside webViewContainer so that showWebView, clearWebView and
         * destroyWebView can find it again after a rebind.
         */
        private const val WEB_VIEW_TAG = "web_view"

        /**
         * Converted to pixels in setButtonIcon and used as the gap between icon and text, only
         * when the button has text.
         */
        private const val BUTTON_ICON_PADDING = 12 //dp
        /**
         * Converted to pixels and added to the button's text size to give the square icon bounds;
         * e.g. a 40 px text size plus 5sp as 15 px gives a 55 x 55 icon.
         */
        private const val BUTTON_ICON_SIZE = 5 //sp
        //Animation props
        private const val ANSWER_EXPAND_SPEED = 3f
        private const val OUTGOING_ICON_EXPAND_SPEED = 3f
        private const val BUTTON_COLLAPSE_SPEED = 0.5f
        private const val BUTTON_ALL_COLLAPSE_SPEED = 0.75f
        private const val SELECT_COLLAPSE_SPEED = 1.0f
        /**
         * Multiplied by the number of selects to reserve container height before the rows arrive;
         * e.g. 3 selects reserve 123 dp, and the minimum is reset to 0 when inflation completes.
         */
        private const val ESTIMATED_SELECT_HEIGHT_DP = 41 // dp
    }

    /**
     * Cancelled through the lifecycle scope and set to null in clearWebViewState.
     */
    internal var changeMessageCardViewBackgroundJob: Job? = null
    /**
     * Bridge exposed to page scripts as "Interface"; showWebView replaces it on every load, and
     * clearing or destroying the web view destroys it.
     */
    private var javaScriptInterface: JavaScriptInterface? = null
    /**
     * Holds the button and select inflation subscriptions. Clearing it in onViewRecycled stops
     * pending doOnNext steps from adding views to a holder that now shows another event.
     */
    private val disposables = CompositeDisposable()

    val iconIncomingWrapper: CardView =
        view.findViewById(R.id.iconIncomingWrapper)
    val iconIncoming: ImageView =
        iconIncomingWrapper.findViewById(R.id.icon)
    val imageView: ImageView =
        view.findViewById(R.id.imageView)
    val messageDotsSpace: Space =
        view.findViewById(R.id.messageDotsSpace)
    val messageContainerCardView: CardView =
        view.findViewById(R.id.messageContainerCardView)
    val messageContainer: ConstraintLayout =
        view.findViewById(R.id.messageContainer)
    val message: TextView =
        view.findViewById(R.id.message)
    val dots: LoadingDots =
        view.findViewById(R.id.dots)
    val messageSpace: Space =
        view.findViewById(R.id.messageSpace)
    val webViewContainer: RelativeLayout =
        view.findViewById(R.id.webViewContainer)
    val tapToShowWebView: RelativeLayout =
        view.findViewById(R.id.tapToShowWebView)
    val webViewTouchIcon: ImageView =
        view.findViewById(R.id.webViewTouchIcon)
    val webViewTipText: TextView =
        view.findViewById(R.id.webViewTipText)
    val webViewProgressBar: ProgressBar =
        view.findViewById(R.id.webViewProgressBar)
    /**
     * selectsList, selectCheckBoxList and selectMessageList are parallel: position i in each holds
     * the row, checkbox and text of select i.
     */
    var selectBoxContainer: LinearLayout =
        view.findViewById(R.id.selectBoxContainer)
    val selectsList = ArrayList<ConstraintLayout>()
    val selectCheckBoxList = ArrayList<CheckBox>()
    val selectMessageList = ArrayList<TextView>()
    /**
     * Parallel to nextButtonIndexes: entry k here is the button whose render index is
     * nextButtonIndexes[k].
     */
    var nextButtonList = ArrayList<TextView>()
    var nextButtonIndexes = ArrayList<Int>()
    var buttonsScrollView: HorizontalScrollView =
        view.findViewById(R.id.buttonsContainerScroll)
    var buttonsContainer: LinearLayout =
        view.findViewById(R.id.buttonsContainer)
    /**
     * Filled in the order of the rendered `buttons` list, which can be a filtered subset of
     * interaction.buttons (only clicked ones once a button answer exists).
     */
    val buttonsList = ArrayList<TextView>()
    val iconOutgoingWrapper: CardView =
        view.findViewById(R.id.iconOutgoingWrapper)
    val iconOutgoing: ImageView =
        iconOutgoingWrapper.findViewById(R.id.icon)
    var answerContainer: TextView =
        view.findViewById(R.id.answerContainer)

    /**
     * Shared by every load of this holder's web view; it hides the progress bar that loadWebView
     * showed.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            webViewProgressBar.visibility = View.GONE

            adapter.lifecycleOwner?.getLifecycleScope()?.launchWhenStarted {
            }
        }
    }

    /**
     * State is cleared before super.bind so no visibility, listener or child view from a
     * previously bound event survives recycling. Buttons and selects are added asynchronously, so
     * they can appear after this method returns.
     */
    override fun bind(rowType: RowType) {
        clearState()

        super.bind(rowType)

        if (rowType is TimelineEvent) {
            // Must come before renderIconIncoming, which reads the visibility of message, dots and
            // webViewContainer set here and in renderWebView.
            renderDotsAndMessage()
            renderWebView()
            renderIconIncoming()
            renderButtonsAndSelects()
            renderAnswer()
            renderIconOutgoing()

            AnimationUtils.fadeIn(view, 100)
        }
    }

    override fun bindWithPayload(rowType: RowType, payloads: MutableList<Any>) {
        if (rowType !is TimelineEvent) return

        // Stored first so that every diff handler below reads the new event, not the one from the
        // previous bind.
        event = rowType

        if (!adapter.isActiveConversation) {
            // Re-render the whole view state when the conversation is not active
            bind(rowType)
            return
        }

        // Payloads that are not TimelineEventRenderDiff are skipped, and each matching diff is
        // applied in turn.
        for (payload in payloads) {
            if (payload !is TimelineEventRenderDiff) continue

            // Update order corresponds to render order
            updateHolder(payload)
            animateButtonClick(payload)
            animateSelectChange(payload)
            animateSetAnswer(payload)
        }
    }

    /**
     * Disposing the subscriptions before clearState keeps in-flight inflation from adding views
     * after the containers were emptied.
     */
    override fun onViewRecycled() {
        super.onViewRecycled()
        disposables.clear()
        clearState()
    }

    /**
     * Resets every component to hidden and empty, so each render method only has to show what
     * applies to the current event.
     */
    private fun clearState() {
        //clear states for renderer components
        messageSpace.visibility = View.GONE

        // The button views themselves are dropped by buttonsContainer.removeAllViews below; the
        // lists are emptied so indexes start at 0 again.
        nextButtonList.forEach { it.visibility = View.GONE }
        nextButtonList.clear()
        nextButtonIndexes.clear()

        selectBoxContainer.visibility = View.GONE
        selectBoxContainer.removeAllViews()
        selectBoxContainer.minimumHeight = 0 //will be defined dynamically
        selectsList.clear()
        selectCheckBoxList.clear()
        selectMessageList.clear()

        buttonsScrollView.visibility = View.GONE
        buttonsContainer.visibility = View.GONE
        buttonsContainer.removeAllViews()
        buttonsList.clear()

        clearMessageAndDotsState()

        iconOutgoingWrapper.visibility = View.GONE
        // The answer date view comes from the base holder and may be null.
        eventBottomAnswerDate?.visibility = View.GONE
        clearAnswerState()

        clearWebViewState()
    }

    /**
     * Does nothing without a message diff; a message diff can update the text, the dots, or both.
     */
    private fun updateHolder(renderDiff: TimelineEventRenderDiff) {
        val messageRenderDiff = renderDiff.messageRenderDiff ?: return

        if (messageRenderDiff.updateMessage) {
            //message was changed, animate
            TransitionManager.beginDelayedTransition(messageContainerCardView)
            // Dates are refreshed together with the message so both changes are captured by the
            // same delayed transition.
            setDates()
            renderMessage()
        }

        if (messageRenderDiff.updateDots) {
            //dots were changed
            handleDotsVisibility()
        }
    }

    fun updateUserIcon(drawable: Drawable) {
        iconOutgoing.setImageDrawable(drawable)
    }

    /**
     * Three cases: a non-interaction event with a cuiMessage hides the dots; otherwise renderDots
     * == true shows the card and the dots; anything else, including a null cuiMessage, hides them.
     */
    private fun handleDotsVisibility() {
        if (event?.eventType != EventType.INTERACTION && event?.cuiMessage != null) {
            //incoming message payload is not interaction
            dots.visibility = View.GONE
        } else if (event?.cuiMessage?.renderDots == true) {
            messageContainerCardView.visibility = View.VISIBLE
            dots.visibility = View.VISIBLE
        } else {
            dots.visibility = View.GONE
        }
    }

    /**
     * Message first, then dots, so that either step can make the shared card visible.
     */
    private fun renderDotsAndMessage() {
        renderMessage()
        handleDotsVisibility()
    }

    /**
     * Restores the default incoming background color and hides the card; renderMessage,
     * renderWebView or the dots logic show it again when the event has content.
     */
    private fun clearMessageAndDotsState() {
        messageContainerCardView.setCardBackgroundColor(
            ContextCompat.getColor(
                messageContainerCardView.context,
                R.color.assistantIncomingEventBackground
            )
        )
        messageContainerCardView.visibility = View.GONE
        message.visibility = View.GONE
        message.text = ""
        message.setOnClickListener(null)
        message.onFocusChangeListener = null //focus not only from tapping on screen
        messageContainer.setOnClickListener(null) //more space for click
        // Returns the container to wrap-content width for the next event.
        messageContainer.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        dots.visibility = View.GONE
    }

    /**
     * The tap hint is shown again so a history row needs a fresh tap before its page loads.
     */
    private fun clearWebViewState() {
        webViewContainer.visibility = View.GONE
        webViewTouchIcon.visibility = View.VISIBLE
        webViewTipText.visibility = View.VISIBLE
        tapToShowWebView.visibility = View.VISIBLE
        tapToShowWebView.setOnClickListener(null)

        // In the active conversation the WebView instance is kept for reuse; otherwise it is
        // destroyed and removed from the container.
        if (adapter.isActiveConversation) {
            clearWebView()
        } else {
            destroyWebView()
        }

        // cancelAndJoin suspends, so it runs in a coroutine on the lifecycle scope; the field is
        // set to null right away, without waiting for the join. If there is no lifecycle scope,
        // the field is left unchanged.
        adapter.lifecycleOwner?.getLifecycleScope()?.let { jobScope ->

            changeMessageCardViewBackgroundJob?.let { job ->
                jobScope.launch {
                    job.cancelAndJoin()
                }
            }
            changeMessageCardViewBackgroundJob = null
        }
    }

    /**
     * Unlike destroyWebView, leaves the WebView in the container, so showWebView finds it by tag
     * and loads into it again.
     */
    private fun clearWebView() {
        val webView = webViewContainer.findViewWithTag<WebView>(WEB_VIEW_TAG)
        webView?.let {
            it.stopLoading()
            // The name must match the one registered in showWebView.
            it.removeJavascriptInterface("Interface")
            it.clearCache(true)
            it.clearHistory()
            it.webChromeClient = null
        }

        javaScriptInterface?.destroy()
        javaScriptInterface = null
    }

    /**
     * After this, the next showWebView finds no tagged view and creates a new WebView.
     */
    fun destroyWebView() {
        val webView = webViewContainer.findViewWithTag<WebView>(WEB_VIEW_TAG)
        webView?.let {
            it.stopLoading()
            it.removeJavascriptInterface("Interface")
            it.clearCache(true)
            it.clearHistory()
            it.webChromeClient = null
            it.destroy()
            webViewContainer.removeView(it)
        }

        javaScriptInterface?.destroy()
        javaScriptInterface = null
    }

    private fun renderMessage() {

        // Listeners are set before the early return, so bubbles of non-interaction events also
        // report taps.
        message.setOnClickListener { onMessageClick() }
        message.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                onMessageClick()
            }
        }
        messageContainer.setOnClickListener { onMessageClick() }

        if (event?.eventType != EventType.INTERACTION || event?.cuiMessage == null) {
            return
        }

        // HTML content is rendered by renderWebView, and an empty message would show an empty
        // bubble, so both cases hide the TextView.
        if (MESSAGE_TYPE_HTML == event?.cuiMessage?.options?.msgType //html is rendered by the web view
            || event?.cuiMessage?.message?.isEmpty() == true
        ) {
            message.text = ""
            message.visibility = View.GONE
        } else {
            messageContainerCardView.visibility = View.VISIBLE
            message.visibility = View.VISIBLE
            message.text =
                event?.cuiMessage!!.message.formatAsHtml()
            message.setTextIsSelectable(adapter.viewPropertiesProvider.isTextSelectable())
        }
    }

    /**
     * Does nothing when no event is bound; otherwise reports the current event and whether the
     * conversation is active.
     */
    private fun onMessageClick() {
        event?.let { clickedEvent ->
            Log.d(TAG, "onClickMessage: $adapterPosition")

            adapter.conversationListener?.onAdapterStateEvent(
                InteractionStateEvent.IncomingBubbleClickEvent(
                    adapter.isActiveConversation, clickedEvent
                )
            )
        }
    }

    /**
     * Shows the incoming icon only if at least one of text, dots or web view is visible, so it
     * must run after those are rendered.
     */
    private fun renderIconIncoming() {
        if (message.visibility != View.VISIBLE
            && dots.visibility != View.VISIBLE
            && webViewContainer.visibility != View.VISIBLE
        ) {
            iconIncomingWrapper.visibility = View.GONE
        } else {
            iconIncomingWrapper.visibility = View.VISIBLE
        }
    }

    /**
     * Only interaction events with an HTML msgType use the web view. The active conversation loads
     * the page at once; older rows wait for a tap on the hint overlay.
     */
    private fun renderWebView() {

        if (event?.eventType != EventType.INTERACTION
            || event?.cuiMessage == null
            || MESSAGE_TYPE_HTML != event?.cuiMessage?.options?.msgType
        ) {
            webViewContainer.visibility = View.GONE
        } else {
            messageContainerCardView.visibility = View.VISIBLE
            webViewContainer.visibility = View.VISIBLE
            tapToShowWebView.visibility = View.VISIBLE

            if (adapter.isActiveConversation) {
                loadWebView()
            } else {
                tapToShowWebView.setOnClickListener {
                    Log.d(TAG, "WebView container click!")
                    loadWebView()
                }
            }
        }
    }

    /**
     * The tap listener is removed first, so further taps do not reload the page.
     */
    private fun loadWebView() {
        tapToShowWebView.setOnClickListener(null)

        webViewTouchIcon.visibility = View.INVISIBLE
        webViewTipText.visibility = View.INVISIBLE
        // The progress bar stays until webViewClient.onPageFinished hides it.
        webViewProgressBar.visibility = View.VISIBLE//changed to visible only when touched
        // Requires a bound event with a cuiMessage, as renderWebView has already checked.
        showWebView(event!!.cuiMessage!!)
        webViewContainer.requestLayout()
    }

    /**
     * Reuses the tagged WebView if one is present and adds a new one only when none is found, so
     * the container never holds more than one tagged WebView.
     */
    private fun showWebView(conversationItem: ConversationItem) {
        //try to find
        var webView = webViewContainer.findViewWithTag<WebView>(WEB_VIEW_TAG)
        //if not found, then create and add to container
        if (null == webView) {
            webView = WebView(webViewContainer.context)
            webView.tag = WEB_VIEW_TAG //assign web view tag
            webViewContainer.addView(webView)
        }

        //remove previous interface and clear references to it
        webView!!.removeJavascriptInterface("Interface")
        javaScriptInterface?.destroy()
        // A new bridge is built for each load and bound to this message's scenarioId.
        javaScriptInterface = JavaScriptInterface(
            webViewContainer.context,
            conversationItem.options.scenarioId
        )

        webView.addJavascriptInterface(javaScriptInterface!!, "Interface")
        webView.settings.defaultFontSize = 13
        // Scripts are enabled for the bridge while file access stays disabled, including access
        // from file URLs.
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = false
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.setBackgroundColor(Color.TRANSPARENT)

        webView.webViewClient = webViewClient
        // The HTML is the message text itself; the asset base URL lets relative references in it
        // resolve against the app's assets.
        webView.loadDataWithBaseURL(
            "file:///android_asset/",
            conversationItem.message, "text/html", "UTF-8", null
        )

        webView.visibility = View.VISIBLE
        webViewContainer.visibility = View.VISIBLE
    }

    /**
     * Hidden by default and shown only for events whose interaction has something to answer.
     */
    private fun renderIconOutgoing() {
        iconOutgoingWrapper.visibility = View.GONE
        if (event == null || event?.cuiMessage == null || !event?.cuiMessage!!.interaction.hasAnyInteractions()) return

        val cuiMessage = event?.cuiMessage!!
        val interaction: InteractionItem = cuiMessage.interaction

        // When the adapter has no user icon, the drawable the ImageView already holds is left in
        // place.
        val userIcon = adapter.userIcon
        if (userIcon != null) {
            iconOutgoing.setImageDrawable(userIcon)
        }

        // An answer shows the icon; in an inactive conversation it is shown even without an
        // answer, next to the no-answer text from renderAnswer.
        if (interaction.hasAnswer || !adapter.isActiveConversation)
            iconOutgoingWrapper.visibility = View.VISIBLE
    }

    /**
     * For each rendered button: one that was not clicked, or any next button, collapses, while a
     * clicked one turns selected and switches to the answered-bubble listener. E.g. three buttons
     * with clickedButtons = {1} and no next buttons: 0 and 2 collapse and 1 is selected.
     */
    private fun animateButtonClick(renderDiff: TimelineEventRenderDiff) {
        val buttonDiff = renderDiff.buttonsRenderDiff

        if (buttonDiff != null) {
            val cuiMessage = event?.cuiMessage
            val interaction = cuiMessage?.interaction

            for (i in buttonsList.indices) {
                val button = buttonsList[i]
                val isNextButton = nextButtonIndexes.contains(i)
                if (!buttonDiff.clickedButtons.contains(i) || isNextButton) {

                    // Only buttons visible in the scroll viewport are animated; off-screen ones
                    // are hidden at once.
                    if (ViewUtils.isViewVisibleInScroll(button, buttonsScrollView)) {
                        AnimationUtils.collapseHorizontally(
                            button,
                            speed = BUTTON_COLLAPSE_SPEED,
                            finalVisibility = View.INVISIBLE
                        )
                    } else {
                        button.visibility = View.GONE
                    }

                } else {
                    button.isSelected = true
                    setAnsweredButtonClickListener(button)
                }

                // Indexes in updateText are looked up in interaction.buttons; when no interaction
                // is available, the rest of this iteration is skipped.
                if (buttonDiff.updateText.contains(i)) {
                    if (interaction == null) {
                        continue
                    }
                    // refresh button text that changed together with the answer
                    button.text =
                        interaction.buttons[i].textToRender.formatAsHtml()
                }
            }
        }

        if (renderDiff.expandUserIcon) {
            AnimationUtils.expandHorizontally(
                iconOutgoingWrapper,
                speed = OUTGOING_ICON_EXPAND_SPEED,
                initialVisibility = View.VISIBLE
            )
        }

        if (renderDiff.updateAnswerDate) {
            setAnswerDate()
        }
    }

    /**
     * Returns null when the event has neither buttons nor selects. Otherwise it returns a cold
     * Observable of (index, inflated TextView), and nothing is inflated until
     * renderButtonsAndSelects subscribes.
     */
    private fun prepareButtonsToRender(): Observable<Pair<Int, TextView>>? {
        buttonsContainer.visibility = View.GONE
        buttonsScrollView.visibility = View.GONE


        if (event == null || event?.cuiMessage == null
            || event?.cuiMessage!!.interaction.buttons.isEmpty() && event?.cuiMessage!!.interaction.selects.isEmpty()
        ) {
            return null
        }
        buttonsContainer.visibility = View.VISIBLE
        buttonsScrollView.visibility = View.VISIBLE
        messageSpace.visibility = View.VISIBLE

        val cuiMessage = event?.cuiMessage!!
        val interaction: InteractionItem = cuiMessage.interaction

        // A select answer shows no buttons; a button answer shows only the clicked ones; an
        // unanswered inactive conversation shows none; otherwise all are shown. E.g. 3 buttons
        // with button 2 clicked render one button at index 0.
        val buttons: List<ButtonItem> = when {
            event?.cuiMessage!!.interaction.hasSelectAnswer -> emptyList()
            event?.cuiMessage!!.interaction.hasButtonAnswer -> interaction.buttons.filter { it.clicked }
            !adapter.isActiveConversation -> {
                emptyList()
            }
            else -> {
                interaction.buttons.toList()
            }
        }
        //return rx chain for buttons and parent render function
        return Observable.range(0, buttons.size)
            .map { index ->
                // inflate off the main thread
                val inflateView = LayoutInflater.from(buttonsContainer.context).inflate(
                    R.layout.fragment_conversation_answer_button,
                    buttonsContainer,
                    false
                ) as TextView
                Pair(index, inflateView)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val i = it.first
                val button: TextView = it.second

                buttonsList.add(button)
                buttonsContainer.addView(button)

                // Buttons of an unanswered interaction are shown, and in an answered one only
                // clicked buttons are shown.
                if (!interaction.hasAnswer
                    || buttons[i].clicked
                ) {
                    button.visibility = View.VISIBLE
                }
                button.text = buttons[i].textToRender.formatAsHtml()

                button.isSelected = buttons[i].clicked

                setButtonIcon(button, buttons[i])

                // indexOf maps the rendered item back to its position in interaction.buttons and
                // returns the first equal element.
                if (!buttons[i].clicked && event != null) {
                    // Create wrapper for event. Pass index of clicked button
                    val clickedEvent = InteractionStateEvent.ConversationButtonClickEvent(
                        interaction.buttons.indexOf(buttons[i]),
                        clickedBySystem = false,
                        isActiveConversation = adapter.isActiveConversation,
                        timelineEvent = event!!.copy()
                    )

                    button.setSafeOnClickListener {
                        adapter.conversationListener?.onAdapterStateEvent(clickedEvent)
                    }

                    // also schedule auto-clicker for each non-clicked button
                    val autoClickTime = buttons[i].autoClickTimeSec.safeParseLong(-1)
                    if (autoClickTime > -1) {
                        autoClickDisposables.add(
                            Observable.fromCallable { clickedEvent }
                                .delay(autoClickTime, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    Log.d(TAG, "onAutoClickButton: $adapterPosition")
                                    // The same event object serves the manual click and the timer,
                                    // and is marked as a system click only when the timer fires.
                                    clickedEvent.clickedBySystem = true
                                    clickedEvent.timelineEvent = event!!.copy()
                                    adapter.conversationListener
                                        ?.onAdapterStateEvent(clickedEvent)
                                })
                    }

                } else if (buttons[i].clicked) {
                    //render & show event answer
                    setAnsweredButtonClickListener(button)
                    button.setTextIsSelectable(adapter.viewPropertiesProvider.isTextSelectable())
                }

                // The render index is recorded so renderNextButton and animateButtonClick can find
                // next buttons by position.
                if (buttons[i].isNextButton) {
                    nextButtonIndexes.add(i)
                    nextButtonList.add(button)
                    button.background =
                        ContextCompat.getDrawable(button.context, R.drawable.next_button_background)
                } else {
                    button.background =
                        ContextCompat.getDrawable(button.context, R.drawable.chat_bubble_right)
                }
            }
    }

    /**
     * Both a click and gaining focus report the event as a tap on the outgoing bubble.
     */
    private fun setAnsweredButtonClickListener(buttonView: TextView) {
        buttonView.setOnClickListener {
            onAnsweredButtonClick()
        }
        buttonView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                onAnsweredButtonClick()
            }
        }
    }

    /**
     * Does nothing when no event is bound.
     */
    private fun onAnsweredButtonClick() {
        event?.let { clickedEvent ->
            Log.d(TAG, "onClickAnsweredButton: $adapterPosition")
            adapter.conversationListener?.onAdapterStateEvent(
                InteractionStateEvent.OutgoingBubbleClickEvent(
                    adapter.isActiveConversation, clickedEvent
                )
            )
        }
    }

    /**
     * An empty icon name leaves the button without an icon. Otherwise the name is looked up as a
     * drawable in the app package.
     */
    private fun setButtonIcon(buttonView: TextView, buttonItem: ButtonItem) {
        if (buttonItem.iconToRender.isEmpty()) {
            return
        }

        // converting resource name to id
        val iconId: Int = buttonView.resources.getIdentifier(
            buttonItem.iconToRender,
            "drawable",
            buttonView.context.packageName
        )

        val buttonContext = buttonView.context
        // create new instance from drawable resource because
        // R.drawable.res resource is immutable and will resize all icons at once
        // mutate <- color tint will be applied for each image resource

        if (buttonItem.iconLocation == "right") {
            // "right" puts the icon after the text; any other location puts it before the text.
            buttonView.setCompoundDrawables(
                null, null, createTextViewIcon(
                    buttonContext, iconId, buttonView.textSize
                ), null
            )
        } else {
            buttonView.setCompoundDrawables(
                createTextViewIcon(
                    buttonContext, iconId, buttonView.textSize
                ), null, null, null
            )
        }

        // Padding is added only when there is text, so an icon-only button gets no gap.
        if (buttonItem.text.isNotEmpty()) {
            buttonView.compoundDrawablePadding =
                Utils.convertDpToPixels(buttonView.context, BUTTON_ICON_PADDING) //pixels
        }
    }

    /**
     * newDrawable().mutate() gives each button its own instance, so setBounds does not resize the
     * shared resource. Any failure, such as getIdentifier returning 0 for an unknown name, returns
     * null and leaves that side empty.
     */
    private fun createTextViewIcon(
        context: Context,
        drawableId: Int,
        textSizePx: Float
    ): Drawable? {
        return try {
            val drawable =
                ContextCompat.getDrawable(context, drawableId)!!.constantState!!.newDrawable()
                    .mutate()
            // setCompoundDrawables uses the drawable's own bounds, so they must be set here.
            val iconSize = textSizePx.toInt() + Utils.convertSpToPixels(context, BUTTON_ICON_SIZE.toFloat())
            drawable.setBounds(
                0, 0,
                iconSize,
                iconSize
            )
            drawable
        } catch (e: Exception) {
            null
        }
    }

    private fun animateSelectChange(renderDiff: TimelineEventRenderDiff) {
        val selectsRenderDiff = renderDiff.selectsRenderDiff
        if (selectsRenderDiff != null) {
            this.animateSelectClick(selectsRenderDiff)
        }
    }

    /**
     * A showAnswer flag from either the selects or the inputs diff reveals the answer with
     * animation and collapses the selects; a collapseButtons flag from either one collapses every
     * button.
     */
    private fun animateSetAnswer(renderDiff: TimelineEventRenderDiff) {
        if ((renderDiff.selectsRenderDiff != null && renderDiff.selectsRenderDiff!!.showAnswer)
            || (renderDiff.inputsRenderDiff != null && renderDiff.inputsRenderDiff!!.showAnswer)
        ) {
            renderAnswer(true)
            collapseVisibleSelects()
        }

        if ((renderDiff.selectsRenderDiff != null && renderDiff.selectsRenderDiff!!.collapseButtons)
            || (renderDiff.inputsRenderDiff != null && renderDiff.inputsRenderDiff!!.collapseButtons)
        ) {
            collapseAllButtons()
        }

        if (renderDiff.expandUserIcon) {
            AnimationUtils.expandHorizontally(
                iconOutgoingWrapper,
                speed = OUTGOING_ICON_EXPAND_SPEED,
                initialVisibility = View.VISIBLE
            )
        }

        if (renderDiff.updateAnswerDate) {
            setAnswerDate()
        }
    }

    /**
     * takeWhile stops at the first select that is not visible, so only the leading run of visible
     * selects is animated.
     */
    private fun collapseVisibleSelects() {
        selectsList
            .takeWhile { it.visibility == View.VISIBLE }
            .forEach {
                AnimationUtils.collapseVertically(
                    it,
                    speed = SELECT_COLLAPSE_SPEED,
                    initialVisibility = View.VISIBLE
                )
            }

        // Right edge of messageDotsSpace within the container; the container shrinks by whatever
        // extends past it. E.g. width 600 with the space at x 400 and width 20 collapses 180 px,
        // and a result of 0 or less does nothing.
        val messageOffset = messageDotsSpace.x + messageDotsSpace.width

        val horizontalOffsetPixels = messageContainer.width - messageOffset
        if (horizontalOffsetPixels > 0f) {
            AnimationUtils.collapseByPixels(messageContainer, pixels = horizontalOffsetPixels)
        }
    }

    /**
     * Same per-button rule as in animateButtonClick, applied to every button at a different speed.
     */
    private fun collapseAllButtons() {
        buttonsList.forEach { button ->
            if (ViewUtils.isViewVisibleInScroll(button, buttonsScrollView)) {
                AnimationUtils.collapseHorizontally(
                    button,
                    speed = BUTTON_ALL_COLLAPSE_SPEED,
                    finalVisibility = View.INVISIBLE
                )
            } else {
                button.visibility = View.GONE
            }
        }
    }

    /**
     * Diff indexes are select positions. An index in both lists ends up selected, since the
     * selected branch is checked first. If both next-button flags are set, deactivation runs last
     * and wins.
     */
    private fun animateSelectClick(selectsRenderDiff: MessageSelectRenderDiff) {
        val cuiMessage = event?.cuiMessage
        val interaction = cuiMessage?.interaction

        selectsList
            .take(interaction!!.selects.size)
            .forEachIndexed { i, select ->
                if (selectsRenderDiff.selectedList.contains(i)) {
                    select.isSelected = true
                    selectCheckBoxList[i].isChecked = true
                    selectMessageList[i].isSelected = true
                } else if (selectsRenderDiff.deselectedList.contains(i)) {
                    select.isSelected = false
                    selectCheckBoxList[i].isChecked = false
                    selectMessageList[i].isSelected = false
                }
            }

        if (selectsRenderDiff.activateNextButton) {
            changeNextButtonActivity(true)
        }

        if (selectsRenderDiff.deactivateNextButton) {
            changeNextButtonActivity(false)
        }

    }

    /**
     * Returns null when there are no selects, when the interaction already has an answer, or when
     * the conversation is not active. In every other case it returns a cold Observable that
     * inflates one row per select.
     */
    private fun prepareSelectsToRender(): Observable<Pair<Int, ConstraintLayout>>? {
        selectBoxContainer.visibility = View.GONE

        if (event == null || event?.cuiMessage == null || event?.cuiMessage!!.interaction.selects.size == 0
            || event?.cuiMessage!!.interaction.hasAnswer
        ) {
            return null
        }
        if (!adapter.isActiveConversation) {
            return null
        }
        selectBoxContainer.visibility = View.VISIBLE
        messageSpace.visibility = View.VISIBLE

        val cuiMessage = event?.cuiMessage!!
        val interaction = cuiMessage.interaction

        // For optimization purpose ...
        selectBoxContainer.minimumHeight = Utils.convertDpToPixels(
            selectBoxContainer.context,
            ESTIMATED_SELECT_HEIGHT_DP * interaction.selects.size
        )
        // ... set fixed height to prevent LinearLayout from redrawing after all items were added

        return Observable.range(0, interaction.selects.size)
            .map { index ->
                // inflate off the main thread
                val inflateView = LayoutInflater.from(selectBoxContainer.context).inflate(
                    R.layout.timeline_item_conversation_select,
                    selectBoxContainer,
                    false
                ) as ConstraintLayout
                Pair(index, inflateView)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                Log.e(TAG, Log.getStackTraceString(it))
            }
            .doOnNext {
                // Rows arrive in index order, so after the three add calls below
                // selectMessageList[i] and selectCheckBoxList[i] hold this row's views.
                val i = it.first
                val constraintLayout: ConstraintLayout = it.second

                //find views and add them to arrays
                val button = constraintLayout.findViewById<CheckBox>(R.id.selectCheckBox)
                val textView = constraintLayout.findViewById<TextView>(R.id.selectMessageTextView)
                selectsList.add(constraintLayout)
                selectCheckBoxList.add(button)
                selectMessageList.add(textView)


                selectBoxContainer.addView(constraintLayout)
                if (!interaction.hasAnswer) {
                    constraintLayout.visibility = View.VISIBLE
                }

                //setting button
                constraintLayout.isSelected = interaction.selects[i].selected
                selectMessageList[i].text =
                    interaction.selects[i].text.formatAsHtml()
                selectMessageList[i].isSelected = interaction.selects[i].selected
                selectCheckBoxList[i].isChecked = interaction.selects[i].selected

                // if only 1 radio button can be selected
                if (cuiMessage.options.multiSelectMin == 0)
                    selectCheckBoxList[i].buttonDrawable =
                        ContextCompat.getDrawable(
                            selectCheckBoxList[i].context,
                            R.drawable.chat_select_radio_button
                        )
                else
                    selectCheckBoxList[i].buttonDrawable =
                        ContextCompat.getDrawable(
                            selectCheckBoxList[i].context,
                            R.drawable.chat_select_button
                        )

                constraintLayout.setOnClickListener {
                    val baseActivity: BaseActivity? =
                        (adapter.lifecycleOwner as? ConversationFragment)?.activity as? BaseActivity
                    // While the window is reported as obscured, the click shows a toast instead of
                    // being forwarded.
                    if (baseActivity != null && baseActivity.windowIsObscured) {
                        baseActivity.showWindowObscureToast()
                    } else {

                        Log.d(TAG, "onClickSelect: $i, position: $adapterPosition")
                        event?.let {
                            // Unlike the button events, the event is copied at click time.
                            val clickEvent =
                                event!!.copy()
                            adapter.conversationListener?.onAdapterStateEvent(
                                InteractionStateEvent.ConversationSelectClickEvent(
                                    i, adapter.isActiveConversation, clickEvent
                                )
                            )
                        }
                    }
                }
            }
            .doOnComplete {
                //Min height is set only for layout optimization, after all items are visible reset to 0
                selectBoxContainer.minimumHeight = 0
            }
    }

    /**
     * The answer starts hidden and is shown only for a select or input answer, or as a disabled
     * no-answer text for an expired interaction.
     */
    private fun renderAnswer(animate: Boolean = false) {
        answerContainer.visibility = View.GONE
        answerContainer.isSelected = true

        val selectsAnswer = getSelectsAnswer()
        val inputsAnswer = getInputsAnswer()

        val hasInteractions =
            event?.cuiMessage?.interaction?.hasAnyInteractions() ?: false
        val hasAnswer =
            event?.cuiMessage?.interaction?.hasAnswer ?: false

        if (selectsAnswer != null || inputsAnswer != null) {
            // Parsed as selectsAnswer ?: ("" + inputsAnswer): a select answer wins, and the input
            // answer is used only when there is no select answer.
            val animatedText: String = selectsAnswer ?: "" + inputsAnswer
            renderAnswerContainer(animatedText, animate)
        } else if (hasInteractions && !hasAnswer && !adapter.isActiveConversation) {
            // interaction is expired
            val noAnswer =
                answerContainer.context.getString(R.string.no_answer_message)
            renderAnswerContainer(htmlText = noAnswer, animate = animate, answered = false)
        }
    }

    /**
     * Null unless the interaction has selects, an answer, and that answer came from a select.
     */
    private fun getSelectsAnswer(): String? {
        if (event == null || event?.cuiMessage == null || event?.cuiMessage!!.interaction.selects.size == 0) {
            return null
        }

        val cuiMessage = event?.cuiMessage!!
        val interaction = cuiMessage.interaction

        return if (interaction.hasAnswer && interaction.hasSelectAnswer) {
            interaction.getSelectAnswerToRender()
        } else {
            null
        }
    }

    /**
     * Null unless the interaction has inputs, an answer, and that answer came from an input.
     */
    private fun getInputsAnswer(): String? {
        if (event == null || event?.cuiMessage == null || event?.cuiMessage!!.interaction.inputs.size == 0) {
            return null
        }

        val cuiMessage = event?.cuiMessage!!
        val interaction = cuiMessage.interaction

        return if (interaction.hasAnswer && interaction.hasInputAnswer) {
            interaction.getInputsAnswerToRender()
        } else {
            null
        }
    }

    private fun clearAnswerState() {
        answerContainer.setOnClickListener(null)
        answerContainer.onFocusChangeListener = null

        answerContainer.visibility = View.GONE

        // Width 0 is match-constraint sizing, so the percent width from the layout applies again.
        answerContainer.layoutParams.width = 0
    }

    private fun renderAnswerContainer(htmlText: String, animate: Boolean = false, answered: Boolean = true) {
        answerContainer.setOnClickListener { onAnswerClick() }
        answerContainer.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                onAnswerClick()
            }
        }

        answerContainer.text = htmlText.formatAsHtml()
        answerContainer.setTextIsSelectable(adapter.viewPropertiesProvider.isTextSelectable())
        answerContainer.isSelected = true
        // The no-answer text is passed with answered = false, so it renders disabled.
        answerContainer.isEnabled = answered

        // limit the expanded width by the percent width set in the layout
        var answerMaxWidth: Int? = null
        (answerContainer.layoutParams as ConstraintLayout.LayoutParams)
            .matchConstraintPercentWidth
            .takeIf { it > 0f }
            ?.let { percentWidth ->
                val width = (answerContainer.parent as ViewGroup).width
                answerMaxWidth = (width * percentWidth).toInt()
            }

        if (animate) {
            AnimationUtils.expandHorizontally(
                answerContainer,
                speed = ANSWER_EXPAND_SPEED,
                initialVisibility = View.VISIBLE,
                maxWidth = answerMaxWidth
            )

        } else {
            answerContainer.visibility = View.VISIBLE
        }
        // The gap between message and answer is needed only when the message text is shown.
        if (message.visibility == View.VISIBLE) {
            messageSpace.visibility = View.VISIBLE
        }
    }

    /**
     * Follows the same obscured-window rule as the select and next-button clicks.
     */
    private fun onAnswerClick() {
        val baseActivity: BaseActivity? =
            (adapter.lifecycleOwner as? ConversationFragment)?.activity as? BaseActivity
        if (baseActivity != null && baseActivity.windowIsObscured) {
            baseActivity.showWindowObscureToast()
        } else {

            event?.let { clickedEvent ->
                Log.d(TAG, "onClickAnswer: $adapterPosition")
                adapter.conversationListener?.onAdapterStateEvent(
                    InteractionStateEvent.OutgoingBubbleClickEvent(
                        adapter.isActiveConversation, clickedEvent
                    )
                )
            }
        }
    }

    /**
     * Selects are only rendered when the interaction has selects, and in that case
     * prepareButtonsToRender returns a non-null Observable too. So the two branches cover every
     * case, and with no buttons, no selects branch exists.
     */
    private fun renderButtonsAndSelects() {
        val buttonsObservable = prepareButtonsToRender()
        val selectObservable = prepareSelectsToRender()

        if (buttonsObservable != null && selectObservable != null) {
            disposables.add(
                Observable.merge(
                    buttonsObservable,
                    selectObservable
                )
                    .doOnComplete { renderNextButton() }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            )
        } else if (buttonsObservable != null) {
            disposables.add(
                buttonsObservable
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            )
        }
    }

    /**
     * Hides all next buttons, then shows and wires them only while there are unanswered selects.
     */
    private fun renderNextButton() {
        for (button in nextButtonList) {
            button.visibility = View.GONE
        }

        if (event == null || event?.cuiMessage == null || event?.cuiMessage!!.interaction.selects.size == 0
            || event?.cuiMessage!!.interaction.hasAnswer
        ) {
            return
        }

        nextButtonList.forEachIndexed { index, button ->
            button.visibility = View.VISIBLE
            // The view's enabled state is passed as isActive, so the listener tells an inactive
            // next button from an active one.
            button.setSafeOnClickListener { clickedView ->
                val baseActivity: BaseActivity? =
                    (adapter.lifecycleOwner as? ConversationFragment)?.activity as? BaseActivity
                if (baseActivity != null && baseActivity.windowIsObscured) {
                    baseActivity.showWindowObscureToast()
                } else {
                    // Maps list position k to the button's render index, or -1 if the two lists
                    // disagree.
                    val buttonIndex: Int = try {
                        nextButtonIndexes[index]
                    } catch (e: IndexOutOfBoundsException) {
                        -1
                    }
                    event?.let { clickedEvent ->
                        adapter.conversationListener?.onAdapterStateEvent(
                            InteractionStateEvent.ConversationSelectNextClickEvent(
                                isActive = clickedView.isEnabled,
                                clickedIndex = buttonIndex,
                                isActiveConversation = adapter.isActiveConversation,
                                timelineEvent = clickedEvent.copy()
                            )
                        )
                    }
                }
            }
        }

        // Sets the starting enabled state from the message; the select diffs later flip it through
        // changeNextButtonActivity. The check above guarantees event and cuiMessage are non-null
        // here.
        changeNextButtonActivity(event!!.cuiMessage!!.shouldActivateNextButton())
    }

    private fun changeNextButtonActivity(isActive: Boolean) {
        for (button in nextButtonList) {
            // toggled twice so the enabled state is always re-applied
            button.isEnabled = !isActive
            button.isEnabled = isActive
        }
    }

    /**
     * Ignores the click when it is not accepted. Of the actions, only ShowHideDates is handled;
     * all others are ignored.
     */
    override fun handleBubbleClick(bubbleClick: PartialConversationViewState.BubbleClick) {

        if (!bubbleClick.acceptClick) {
            Log.e(TAG, "handleBubbleClick: Cannot accept click!")
            return
        }

        bubbleClick.actions.forEach { action ->
            when (action) {
                BubbleClickAction.ShowHideDates -> handleShowHideDates()
                else -> {}
            }
        }
    }

    /**
     * The top date's selected state decides the toggle. If it is pinned, it only flips its
     * selected flag, while the bottom dates animate only when they have text, and the message date
     * also needs the message to be visible.
     */
    private fun handleShowHideDates() {
        val isTopDateVisible = eventTopDate.isSelected
        val showDates = !isTopDateVisible

        if (event?.alwaysShowTopDate == true) {
            eventTopDate.isSelected = showDates
        } else {
            animateDatesVisibility(
                eventTopDate, showDates
            )
        }

        if (eventBottomDate != null && eventBottomDate.text.isNotEmpty() && message.visibility == View.VISIBLE) {
            animateDatesVisibility(
                eventBottomDate,
                showDates
            )
        }

        if (eventBottomAnswerDate != null && eventBottomAnswerDate.text.isNotEmpty()) {
            animateDatesVisibility(
                eventBottomAnswerDate,
                showDates
            )
        }
    }

}
