/*
 * Shows a loading spinner row. Each bind tints the spinner and then sets the row background. The
 * tint depends on whether the adapter's viewPropertiesProvider reports a dimmed background. The
 * background follows the adapter's timeline mode and the row's isFuture flag. Neither step reads
 * the other's state, and recycle and auto-click callbacks do nothing.
 */
package ai.edward.assistant.ui.conversation.viewholders

import ai.edward.assistant.R
import ai.edward.assistant.ui.conversation.ConversationAdapter
import ai.edward.assistant.ui.conversation.conversationmodels.RowType

import android.graphics.PorterDuff
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class LoadingViewHolder(itemView: View, private val adapter: ConversationAdapter) :
    RecyclerView.ViewHolder(itemView), ViewHolderInterface {

    val mainLayout: LinearLayout = itemView.findViewById(R.id.mainLoading)
    val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)


    override fun bind(rowType: RowType) {
        // The tint is applied again on every bind, so a holder reused after the dimmed setting
        // changes picks up the current colour.
        setColorFilter()
        setBackground(rowType)
    }

    override fun bindWithPayload(rowType: RowType, payloads: MutableList<Any>) {
        bind(rowType)
    }

    override fun cancelAutoClick() {
    }

    override fun onViewRecycled() {
    }

    private fun setColorFilter() {

        // On a dimmed background the spinner takes the incoming-event background colour; otherwise
        // it takes the bright accent colour.
        if(adapter.viewPropertiesProvider.hasDimmedBackground()) {
            // MULTIPLY mode multiplies each colour channel of the drawable by the tint, so the
            // drawable's transparent areas stay transparent.
            progressBar.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(
                    itemView.context, R.color.assistantIncomingEventBackground
                ), PorterDuff.Mode.MULTIPLY
            )
        } else {
            progressBar.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(
                    itemView.context, R.color.assistantColorAccentBright
                ), PorterDuff.Mode.MULTIPLY
            )
        }
    }

    private fun setBackground(rowType: RowType) {

        // Outside timeline mode the method returns before touching the background, leaving the
        // layout's own colour.
        if (!adapter.isTimeline) {
            return
        }

        // Future rows get the future timeline colour, and all others get the normal timeline
        // colour.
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
}
