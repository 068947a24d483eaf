/*
 * Shared base for conversation row holders. bind sets the timeline background and, for
 * TimelineEvent rows, stores the row in event and formats its start and end times into the top,
 * bottom and answer date views. Every date view starts hidden except the top date when the event
 * asks for it; animateDatesVisibility reveals or hides a date view later. Subclasses implement
 * handleBubbleClick. autoClickDisposables collects subscriptions that are cleared when the holder
 * is recycled or cancelAutoClick is called.
 */
package ai.edward.assistant.ui.conversation.viewholders

import ai.edward.assistant.R
import ai.edward.assistant.ui.conversation.ConversationAdapter
import ai.edward.assistant.ui.conversation.conversationmodels.RowType
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState
import ai.edward.assistant.utils.view.AnimationUtils

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Locale

abstract class BaseViewHolder(
    view: View,
    internal val adapter: ConversationAdapter
) : RecyclerView.ViewHolder(view), ViewHolderInterface {
    /**
     * The formatters capture the default locale when the holder is created, so a later locale
     * change only affects holders created afterwards.
     */
    private val topDateFormat = SimpleDateFormat(TOP_DATE_FORMAT, Locale.getDefault())
    private val bottomDateFormat = SimpleDateFormat(BOTTOM_DATE_FORMAT, Locale.getDefault())
    internal val answerDateFormat = SimpleDateFormat(ANSWER_DATE_FORMAT, Locale.getDefault())
    val mainLayout: ConstraintLayout = view.findViewById(R.id.mainLayout)
    val eventTopDate: TextView = view.findViewById(R.id.eventTopDate)
    /**
     * These views may be missing from a row layout, so they are nullable and every use goes
     * through a safe call.
     */
    val eventBottomDate: TextView? = view.findViewById(R.id.eventBottomDate)
    val eventBottomAnswerDate: TextView? = view.findViewById(R.id.eventBottomAnswerDate)
    var event: TimelineEvent? = null
    val autoClickDisposables = CompositeDisposable()

    companion object {
        const val TAG = "MessageViewHolder"
        const val FADE_IN_ANIM_DURATION = 100L
        const val TOP_DATE_FORMAT = "EEEE, d MMMM yyyy"
        const val BOTTOM_DATE_FORMAT = "HH:mm"
        const val ANSWER_DATE_FORMAT = "d MMMM yyyy, HH:mm"
    }

    /**
     * Empty by default, so payload updates do nothing unless a subclass overrides this.
     */
    override fun bindWithPayload(rowType: RowType, payloads: MutableList<Any>) {
    }

    /**
     * Rows that are not TimelineEvent only get a background, and event keeps whatever an earlier
     * bind stored.
     */
    override fun bind(rowType: RowType) {
        setBackground(rowType)
        if (rowType is TimelineEvent) {
            event = rowType
            setDates()
            setAnswerDate()
        }
    }

    /**
     * clear disposes pending subscriptions but keeps the container usable for the next bind.
     */
    override fun onViewRecycled() {
        autoClickDisposables.clear()
    }

    override fun cancelAutoClick() {
        autoClickDisposables.clear()
    }

    private fun setBackground(rowType: RowType) {
        // Backgrounds change only in timeline mode, and future rows get a separate color;
        // otherwise the layout keeps its current background.
        if (!adapter.isTimeline) return
        if (rowType.isFuture) {
            mainLayout.setBackgroundColor(
                ContextCompat.getColor(
                    mainLayout.context,
                    R.color.assistantRecyclerViewFutureBackgroundTimeline
                )
            )
        } else {
            mainLayout.setBackgroundColor(
                ContextCompat.getColor(
                    mainLayout.context,
                    R.color.assistantRecyclerViewBackgroundTimeline
                )
            )
        }
    }

    fun setDates() {
        // Both views use the same start time: the top shows the full weekday and date, and the
        // bottom shows only 24-hour hours and minutes.
        eventTopDate.text = topDateFormat.format(event?.startTime)
        eventBottomDate?.text = bottomDateFormat.format(event?.startTime)
        if (event != null && event!!.alwaysShowTopDate) {
            eventTopDate.visibility = View.VISIBLE
        } else {
            eventTopDate.visibility = View.GONE
        }
        eventBottomDate?.visibility = View.GONE

        // Selection mirrors visibility, because animateDatesVisibility sets isSelected to the
        // shown state; resetting it here marks both dates as hidden for later toggles.
        eventTopDate.isSelected = false
        eventBottomDate?.isSelected = false
    }

    fun setAnswerDate() {
        // An end time of zero or less counts as missing and blanks the answer date text.
        if (event?.endTime != null && event!!.endTime > 0) {
            eventBottomAnswerDate?.text = answerDateFormat.format(event?.endTime)
        } else {
            // todo set something like "sent outside the timeline"
            eventBottomAnswerDate?.text = ""
        }
        eventBottomAnswerDate?.visibility = View.GONE
        eventBottomAnswerDate?.isSelected = false
    }

    /**
     * Expands or collapses the view and records the result in isSelected, which setDates and
     * setAnswerDate reset to false on each bind.
     */
    fun animateDatesVisibility(view: TextView, show: Boolean) {
        with(AnimationUtils) {
            if (show) {
                expandVertically(view, initialVisibility = 0)
            } else {
                collapseVertically(view, initialVisibility = 0)
            }
        }
        view.isSelected = show
    }

    abstract fun handleBubbleClick(bubbleClick: PartialConversationViewState.BubbleClick)
}
