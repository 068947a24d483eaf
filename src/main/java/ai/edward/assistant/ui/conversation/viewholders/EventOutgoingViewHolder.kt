/*
 * Binds a timeline event row into an answer text view, an action icon and an icon inside a card
 * wrapper. Each bind first resets these views, then lets BaseEventViewHolder bind. Only for
 * TimelineEvent rows does it then render content and icons and fade the row in. Date toggling,
 * content expansion and action-icon rendering are handed to base helpers, passing this holder's
 * views.
 */
package ai.edward.assistant.ui.conversation.viewholders

import ai.edward.assistant.R
import ai.edward.assistant.ui.conversation.ConversationAdapter
import ai.edward.assistant.ui.conversation.conversationmodels.RowType
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.view.AnimationUtils

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

class EventOutgoingViewHolder(
    view: View,
    adapter: ConversationAdapter
) : BaseEventViewHolder(
    view,
    adapter
), ViewHolderInterface {

    var iconOutgoingWrapper: CardView = view.findViewById(R.id.iconOutgoingWrapper)
    /**
     * Looked up inside the wrapper card, so R.id.icon resolves only within that card.
     */
    val iconOutgoing: ImageView = iconOutgoingWrapper.findViewById(R.id.icon)

    var answer: TextView = view.findViewById(R.id.answerContainer)
    var actionIconOutgoing: ImageView = view.findViewById(R.id.actionIconOutgoing)

    override fun bind(rowType: RowType) {

        // The reset runs before super.bind, so listeners, drawables, colour filters and selectable
        // text left by a recycled row do not leak into the new row's rendering.
        clearState()

        super.bind(rowType)

        // Other row types get only the reset and the base bind, with no rendering and no fade-in.
        if (rowType is TimelineEvent) {
            // The same TextView is passed as both arguments.
            renderEventContent(answer, answer)
            renderActionIcon(actionIconOutgoing)
            renderIconView(iconOutgoing)
            AnimationUtils.fadeIn(view, 100)
        }
    }

    override fun clearState() {

        answer.isSelected = true
        answer.text = ""
        answer.setOnClickListener(null)
        answer.onFocusChangeListener = null
        answer.setOnLongClickListener(null)
        answer.isActivated = false
        answer.setTextIsSelectable(false)
        // Clears drawables on all four sides of the text.
        answer.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        answer.background.clearColorFilter()
        answer.setTextColor(ContextCompat.getColor(answer.context, R.color.buttonTextColorPressed))

        // The action icon starts hidden, with the play drawable and no click listener, so only
        // rendering during bind can show it again.
        actionIconOutgoing.visibility = View.GONE
        actionIconOutgoing.setImageResource(R.drawable.timeline_action_icon_play)
        actionIconOutgoing.setOnClickListener(null)

        // The safe call makes this a no-op when the base holder has no date view.
        eventBottomAnswerDate?.visibility = View.GONE

        // Sets the height in pixels from the value Utils.convertDpToPixels returns for 36,
        // replacing any height an earlier binding left.
        iconOutgoing.layoutParams.height =
            Utils.convertDpToPixels(iconOutgoing.context, 36)
    }

    /**
     * The no-argument override forwards this holder's action icon to the base overload.
     */
    override fun renderActionIcon() {
        super.renderActionIcon(actionIconOutgoing)
    }

    override fun onShowHideDate() {
        handleShowHideDates(eventBottomAnswerDate)
    }

    override fun onExpandCollapseContent() {
        handleExpandCollapseContent(answer)
    }

    companion object {

        const val TAG = "EventOutgoingViewHolder"
    }

}
