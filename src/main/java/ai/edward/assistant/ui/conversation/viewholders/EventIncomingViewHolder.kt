/*
 * Row holder for incoming timeline events. bind first resets every reused view, then lets the base
 * class set the background and dates. For TimelineEvent rows it then draws the message, action
 * icon and icon through inherited helpers and fades the row in. Rendering runs after the reset so
 * that leftovers from a previous row are gone and nothing the helpers set gets wiped. The
 * parameterless overrides at the end route interface calls to this holder's own views.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

class EventIncomingViewHolder(
    view: View,
    adapter: ConversationAdapter
) : BaseEventViewHolder(view, adapter), ViewHolderInterface {
    /**
     * The icon is looked up inside its wrapper card rather than the whole row.
     */
    val iconIncomingWrapper: CardView = view.findViewById(R.id.iconIncomingWrapper)
    val iconIncoming: ImageView = iconIncomingWrapper.findViewById(R.id.icon)
    val imageView: ImageView = view.findViewById(R.id.imageView)
    val messageContainerCardView: CardView = view.findViewById(R.id.messageContainerCardView)
    val messageContainer: ConstraintLayout = view.findViewById(R.id.messageContainer)
    val message: TextView = view.findViewById(R.id.message)
    var actionIconIncoming: ImageView = view.findViewById(R.id.actionIconIncoming)

    companion object {
        const val TAG = "EventIncomingViewHolder"
    }

    override fun bind(rowType: RowType) {
        // The reset comes before everything else so that text, listeners, tints and drawables from
        // the previously bound row are never shown with the new one.
        clearState()
        super.bind(rowType)
        if (rowType is TimelineEvent) {
            // Content section
            renderEventContent(message, messageContainer)
            renderActionIcon(actionIconIncoming)
            renderIconView(iconIncoming)
            // Other
            with(AnimationUtils) {
                fadeIn(view, FADE_IN_ANIM_DURATION)
            }
        }
    }

    /**
     * Returns the holder to its unbound look: it clears the text and selection, removes click,
     * long-click and focus listeners, clears the container tint and the message drawables, and
     * restores the default incoming text color.
     */
    override fun clearState() {
        message.isSelected = false
        message.text = ""
        // todo rename to "actionButton" and clear all onclick listeners and icons
        message.setOnClickListener(null)
        message.setOnFocusChangeListener(null)
        messageContainer.setOnClickListener(null)
        messageContainer.setOnLongClickListener(null)
        messageContainer.isActivated = false
        messageContainer.background.clearColorFilter()
        message.setTextIsSelectable(false)
        message.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        message.setTextColor(
            ContextCompat.getColor(
                message.context,
                R.color.assistantIncomingEventTextColor
            )
        )

        // The action icon starts hidden, with the play image and no listener, until
        // renderActionIcon sets it up.
        actionIconIncoming.visibility = View.GONE
        actionIconIncoming.setImageResource(R.drawable.timeline_action_icon_play)
        actionIconIncoming.setOnClickListener(null)

        // Also puts the incoming icon back to a fixed 36 dp height, converted to pixels.
        eventBottomDate?.visibility = View.GONE
        // so that there is no icon layout jump
        iconIncoming.layoutParams.height = Utils.convertDpToPixels(iconIncoming.context, 36)
    }

    /**
     * These overrides pass this holder's concrete views to the inherited helpers, so interface
     * callers need not know which views an incoming row has.
     */
    override fun renderActionIcon() = renderActionIcon(actionIconIncoming)

    override fun onShowHideDate() = handleShowHideDates(eventBottomDate)

    override fun onExpandCollapseContent() = handleExpandCollapseContent(message)
}
