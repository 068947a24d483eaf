/*
 * Base view holder for timeline event rows: it fills in an event's text, type icon and optional
 * play/pause action icon from the bound `event`, and turns taps, focus and long presses into
 * `InteractionStateEvent`s sent to the adapter's `conversationListener`. Clicks return through
 * `handleBubbleClick`, which calls the abstract `onShowHideDate` and `onExpandCollapseContent`;
 * the helpers `handleShowHideDates` and `handleExpandCollapseContent` take the caller's views as
 * arguments. State is shared through the inherited `event`, the adapter's
 * `viewPropertiesProvider`, and a tag on the content view that records whether the full text is
 * showing. The render helpers return early when `event` is null.
 */
package ai.edward.assistant.ui.conversation.viewholders

import ai.edward.assistant.R
import ai.edward.assistant.api.CrmEvent
import ai.edward.assistant.api.TimelineEvent.EventDataCase
import ai.edward.assistant.api.TimelineEvent.RenderType
import ai.edward.assistant.ui.conversation.BubbleClickAction
import ai.edward.assistant.ui.conversation.ConversationAdapter
import ai.edward.assistant.ui.conversation.ConversationFragment
import ai.edward.assistant.ui.conversation.conversationmodels.RowType
import ai.edward.assistant.ui.conversation.state.InteractionStateEvent
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.formatAsHtml

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.elvishew.xlog.XLog

/**
 * Subclasses supply the layout-specific parts: `renderActionIcon()`, `onShowHideDate`,
 * `onExpandCollapseContent` and `clearState`.
 */
abstract class BaseEventViewHolder(val view: View, adapter: ConversationAdapter) : BaseViewHolder(view, adapter), ViewHolderInterface {
    companion object {
        const val TAG = "BaseEventViewHolder"
        const val DEFAULT_ICON_HEIGHT_DP = 36
        /**
         * CRM icon height in dp, turned into pixels by `Utils.convertDpToPixels` in
         * `renderIconView`.
         */
        const val CRM_ICON_HEIGHT_DP = 55
        /**
         * Stored as the content view's tag while the full text is shown; any other tag, including
         * null, counts as collapsed.
         */
        const val CONTENT_HOLDER_EXPANDED_TAG = "expanded"
    }

    /**
     * Payloads are ignored, so a partial update still does a full `bind`.
     */
    override fun bindWithPayload(rowType: RowType, payloads: MutableList<Any>) {
        bind(rowType)
    }

    /**
     * Sets the content text for the event's data case, wires click, focus and long-press handling,
     * and for CRM events tints the bubble by result.
     */
    fun renderEventContent(contentHolder: TextView, backgroundView: View) {
        if (event == null) return
        contentHolder.setOnClickListener {
            onContentHolderClick()
        }
        // Gaining focus sends the same click event as a tap.
        contentHolder.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                onContentHolderClick()
            }
        }
        // Skips a second listener when the caller passes one view for both roles.
        if (backgroundView != contentHolder) {
            backgroundView.setOnClickListener {
                onContentHolderClick()
            }
        }
        // Set before `setLongClickListener`, which may turn selection back off for future meetings
        // and reminders.
        contentHolder.setTextIsSelectable(adapter.viewPropertiesProvider.isTextSelectable())
        setLongClickListener(contentHolder, backgroundView)
        // Every known case shows the trimmed text; `handleExpandCollapseContent` swaps in the full
        // text.
        when (event!!.eventDataCase) {
            EventDataCase.CALL -> {
                val call = this.event!!.call
                contentHolder.text = call!!.displayTextTrimmed.formatAsHtml()
            }
            EventDataCase.CRM_EVENT -> {
                val crmEvent = this.event!!.crmEvent
                contentHolder.text = crmEvent!!.displayTextTrimmed.formatAsHtml()
                // The background is tinted with SRC_ATOP and the text recoloured; results other
                // than the three listed leave both colours as they are.
                when (this.event!!.crmEvent!!.actionResult) {
                    CrmEvent.ActionResult.SUCCESS -> {
                        backgroundView.background.setColorFilter(ContextCompat.getColor(contentHolder.context, R.color.crmEventSuccessBackground), PorterDuff.Mode.SRC_ATOP)
                        contentHolder.setTextColor(ContextCompat.getColor(contentHolder.context, R.color.crmEventSuccessTextColor))
                    }
                    CrmEvent.ActionResult.SOFT_FAILURE -> {
                        backgroundView.background.setColorFilter(ContextCompat.getColor(contentHolder.context, R.color.crmEventSoftErrorBackground), PorterDuff.Mode.SRC_ATOP)
                        contentHolder.setTextColor(ContextCompat.getColor(contentHolder.context, R.color.crmEventSoftErrorTextColor))
                    }
                    CrmEvent.ActionResult.HARD_FAILURE -> {
                        backgroundView.background.setColorFilter(ContextCompat.getColor(contentHolder.context, R.color.crmEventHardErrorBackground), PorterDuff.Mode.SRC_ATOP)
                        contentHolder.setTextColor(ContextCompat.getColor(contentHolder.context, R.color.crmEventHardErrorTextColor))
                    }
                    else -> {
                    }
                }
            }
            EventDataCase.MAIL -> {
                val mail = this.event!!.mail
                contentHolder.text = mail!!.displayTextTrimmed.formatAsHtml()
                // The paperclip is tinted white and placed as the right-hand compound drawable.
                if (this.event!!.mail!!.hasAttachment) {
                    val attachment = ContextCompat.getDrawable(contentHolder.context, R.drawable.attach_file_black)!!
                    attachment.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                    contentHolder.setCompoundDrawablesWithIntrinsicBounds(null, null, attachment, null)
                }
            }
            EventDataCase.MEETING -> {
                val meeting = this.event!!.meeting
                contentHolder.text = meeting!!.displayTextTrimmed.formatAsHtml()
            }
            EventDataCase.MMS -> {
                val mms = this.event!!.mms
                contentHolder.text = mms!!.displayTextTrimmed.formatAsHtml()
            }
            EventDataCase.NOTE -> {
                val note = this.event!!.note
                contentHolder.text = note!!.displayTextTrimmed.formatAsHtml()
            }
            EventDataCase.REMINDER -> {
                val reminder = this.event!!.reminder
                contentHolder.text = reminder!!.displayTextTrimmed.formatAsHtml()
            }
            EventDataCase.SMS -> {
                val sms = this.event!!.sms
                contentHolder.text = sms!!.displayTextTrimmed.formatAsHtml()
            }
            else -> {
                // Unknown data cases show empty text rather than keeping a recycled row's text.
                contentHolder.text = ""
            }
        }
    }

    /**
     * Long press is wired only in the timeline fragment, when interactive timeline is not
     * disabled, for future events, and only for meetings and reminders.
     */
    private fun setLongClickListener(contentHolder: TextView, backgroundView: View) {
        if (!ConversationFragment.isTimelineFragment(adapter.viewPropertiesProvider.conversationFragmentTag)
                || adapter.viewPropertiesProvider.isInteractiveTimelineDisabled()) return
        if (!event!!.isFuture) return
        when (event!!.eventDataCase) {
            EventDataCase.MEETING, EventDataCase.REMINDER -> {
                // A selectable TextView would start text selection on a long press, so selection
                // is turned off here.
                contentHolder.setTextIsSelectable(false)
                backgroundView.isActivated = true
                backgroundView.setOnLongClickListener { _ ->
                    val event = this.event ?: return@setOnLongClickListener false
                    val eventCopy = event.copy()
                    // FLAG_IGNORE_GLOBAL_SETTING makes the press vibrate even when haptic feedback
                    // is off in system settings.
                    backgroundView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                    adapter.conversationListener?.onAdapterStateEvent(
                            if (eventCopy.renderType == RenderType.TIMELINE_EVENT_INCOMING) {
                                InteractionStateEvent.IncomingBubbleLongClickEvent(adapter.isActiveConversation, eventCopy)
                            } else {
                                InteractionStateEvent.OutgoingBubbleLongClickEvent(adapter.isActiveConversation, eventCopy)
                            }
                    )
                    // Returning true consumes the long press, so no click follows it.
                    true
                }
            }
            else -> {
            }
        }
    }

    abstract fun renderActionIcon()

    fun renderActionIcon(actionIcon: ImageView) {
        if (event == null) return
        if (event!!.eventDataCase == EventDataCase.NOTE) {
            // True only when the note exists and `audioPath` is an empty string; a null path gives
            // false. For example, `audioPath = ""` skips the next step, while `null` or any
            // non-empty path makes the icon visible.
            val audioPathEmpty = (event != null) && (event!!.note != null) && (event!!.note!!.audioPath?.isEmpty() == true)
            // When the path is empty, visibility is left as the layout or an earlier bind set it.
            if (!audioPathEmpty) {
                // Show actionIcon
                actionIcon.visibility = View.VISIBLE
            }
            // The icon colour follows the dimmed-background mode.
            if (adapter.viewPropertiesProvider.hasDimmedBackground()) {
                actionIcon.setColorFilter(ContextCompat.getColor(actionIcon.context, R.color.timelineEventActionIconNotificationColor), PorterDuff.Mode.SRC_ATOP)
            } else {
                actionIcon.setColorFilter(ContextCompat.getColor(actionIcon.context, R.color.timelineEventActionIconDefaultColor), PorterDuff.Mode.SRC_ATOP)
            }
            val playingTrackId = adapter.viewPropertiesProvider.playingTrackId
            val eventId = this.event!!.itemId
            // `isSelected` records "this note is playing": a pause image when `playingTrackId`
            // equals the event's `itemId`, otherwise a play image. The click listener reads it.
            if (playingTrackId == null || playingTrackId != eventId) {
                actionIcon.isSelected = false
                actionIcon.setImageResource(R.drawable.timeline_action_icon_play)
            } else {
                actionIcon.isSelected = true
                actionIcon.setImageResource(R.drawable.timeline_action_icon_pause)
            }
            // The selected flag is read at click time, so the event reports whether playback was
            // active when tapped.
            actionIcon.setOnClickListener {
                XLog.Log.d("MessageViewHolder", "onClickActionIcon: $adapterPosition")
                val event = this.event ?: return@setOnClickListener
                adapter.conversationListener?.onAdapterStateEvent(
                        InteractionStateEvent.ActionIconClickEvent(actionIcon.isSelected, adapter.isActiveConversation, event)
                )
            }
        }
    }

    fun renderIconView(iconView: ImageView) {
        if (event == null) return
        when (event!!.eventDataCase) {
            EventDataCase.CALL -> {
                val resources = iconView.resources
                val call = this.event!!.call
                // `getIdentifier` returns 0 when no drawable has that name, and the phone icon is
                // used instead. The catch covers failures from `setImageResource` itself.
                val iconId = resources.getIdentifier(call!!.displayIconName, "drawable",
                    iconView.context.packageName)
                try {
                    iconView.setImageResource(if (iconId != 0) iconId else R.drawable.timeline_phone_icon)
                } catch (e: Exception) {
                    // String not a named resource
                    iconView.setImageResource(R.drawable.timeline_phone_icon)
                }
            }
            EventDataCase.CRM_EVENT -> {
                // Only the CRM case changes the icon height; the other cases leave
                // `layoutParams.height` as it is.
                iconView.layoutParams.height = Utils.convertDpToPixels(iconView.context, CRM_ICON_HEIGHT_DP)
                iconView.setImageResource(R.drawable.timeline_crm_icon)
            }
            EventDataCase.MAIL -> {
                iconView.setImageResource(R.drawable.timeline_email_icon)
            }
            EventDataCase.MEETING -> {
                iconView.setImageResource(R.drawable.timeline_calendar_icon)
            }
            EventDataCase.MMS -> {
                iconView.setImageResource(R.drawable.timeline_sms_icon)
            }
            EventDataCase.NOTE -> iconView.setImageResource(R.drawable.timeline_note_icon)
            EventDataCase.REMINDER -> iconView.setImageResource(R.drawable.timeline_alarm_icon)
            EventDataCase.SMS -> iconView.setImageResource(R.drawable.timeline_sms_icon)
            else -> iconView.setImageResource(R.drawable.assistant_head)
        }
    }

    /**
     * When `acceptClick` is false the whole click is logged and dropped. Otherwise actions run in
     * list order and unknown actions are ignored.
     */
    override fun handleBubbleClick(bubbleClick: PartialConversationViewState.BubbleClick) {
        if (!bubbleClick.acceptClick) {
            XLog.Log.e(TAG, "handleBubbleClick: Cannot accept click!")
            return
        }
        XLog.Log.d(TAG, "handleBubbleClick: Actions: ${bubbleClick.actions}")
        for (action in bubbleClick.actions) {
            when (action) {
                BubbleClickAction.ShowHideDates -> {
                    onShowHideDate()
                }
                BubbleClickAction.ExpandCollapseContent -> {
                    onExpandCollapseContent()
                }
                else -> {
                }
            }
        }
    }

    abstract fun onShowHideDate()

    abstract fun onExpandCollapseContent()

    /**
     * Toggles both dates to the opposite of the top date's current selected state.
     */
    fun handleShowHideDates(bottomDateView: TextView?) {
        val showDates = eventTopDate.isSelected.not()
        // For `alwaysShowTopDate` events the top date is not animated; only its selected flag
        // flips, which still drives the next toggle.
        if (this.event != null && this.event!!.alwaysShowTopDate) {
            eventTopDate.isSelected = showDates
        } else {
            animateDatesVisibility(eventTopDate, showDates)
        }
        // The bottom date is animated only when given and not empty, using the same direction as
        // the top date.
        if (bottomDateView != null && bottomDateView.text.isNotEmpty()) {
            animateDatesVisibility(bottomDateView, showDates)
        }
    }

    /**
     * Toggles between the full and trimmed text using the view's tag. For example, tag null shows
     * the full text and sets "expanded"; the next call clears the tag and shows the trimmed text.
     */
    fun handleExpandCollapseContent(contentHolder: TextView) {
        if (event == null) return
        val showExpanded: String
        val showCollapsed: String
        when (event!!.eventDataCase) {
            EventDataCase.CALL -> {
                showExpanded = event!!.call!!.displayText
                showCollapsed = event!!.call!!.displayTextTrimmed
            }
            EventDataCase.CRM_EVENT -> {
                showExpanded = event!!.crmEvent!!.displayText
                showCollapsed = event!!.crmEvent!!.displayTextTrimmed
            }
            EventDataCase.MAIL -> {
                showExpanded = event!!.mail!!.displayText
                showCollapsed = event!!.mail!!.displayTextTrimmed
            }
            EventDataCase.MEETING -> {
                showExpanded = event!!.meeting!!.displayText
                showCollapsed = event!!.meeting!!.displayTextTrimmed
            }
            EventDataCase.MMS -> {
                showExpanded = event!!.mms!!.displayText
                showCollapsed = event!!.mms!!.displayTextTrimmed
            }
            EventDataCase.NOTE -> {
                showExpanded = event!!.note!!.displayText
                showCollapsed = event!!.note!!.displayTextTrimmed
            }
            EventDataCase.REMINDER -> {
                showExpanded = event!!.reminder!!.displayText
                showCollapsed = event!!.reminder!!.displayTextTrimmed
            }
            EventDataCase.SMS -> {
                showExpanded = event!!.sms!!.displayText
                showCollapsed = event!!.sms!!.displayTextTrimmed
            }
            else -> {
                // Unknown data cases return before touching the tag or the text.
                return
            }
        }
        if (contentHolder.tag == CONTENT_HOLDER_EXPANDED_TAG) {
            contentHolder.tag = null
            contentHolder.text = showCollapsed.formatAsHtml()
        } else {
            contentHolder.tag = CONTENT_HOLDER_EXPANDED_TAG
            contentHolder.text = showExpanded.formatAsHtml()
        }
    }

    /**
     * Subclass state is cleared after the base class has handled recycling.
     */
    override fun onViewRecycled() {
        super.onViewRecycled()
        clearState()
    }

    abstract fun clearState()

    /**
     * Sends a copy of the current event as an incoming or outgoing bubble click, chosen by render
     * type; the event is dropped when no listener is set.
     */
    private fun onContentHolderClick() {
        val event = this.event ?: return
        XLog.Log.d(TAG, "onClickContentHolder: $adapterPosition")
        // The copy is made at click time, so the event sent is not the instance that stays bound
        // to this holder.
        val eventCopy = event.copy()
        val newInteraction = (
                if (eventCopy.renderType == RenderType.TIMELINE_EVENT_INCOMING) {
                    InteractionStateEvent.IncomingBubbleClickEvent(adapter.isActiveConversation, eventCopy)
                }
                else {
                    InteractionStateEvent.OutgoingBubbleClickEvent(adapter.isActiveConversation, eventCopy)
                })
        adapter.conversationListener?.onAdapterStateEvent(newInteraction)
    }
}
