/*
 * Shows a header row for future items. Binding only recolours its main layout, and only when the
 * adapter is in timeline mode. The background is picked from the row's isFuture flag. The header
 * text view is never changed here, and the recycle and auto-click callbacks do nothing.
 */
package ai.edward.assistant.ui.conversation.viewholders

import ai.edward.assistant.R
import ai.edward.assistant.ui.conversation.ConversationAdapter
import ai.edward.assistant.ui.conversation.conversationmodels.RowType

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class FutureHeaderViewHolder(
    itemView: View,
    private val adapter: ConversationAdapter
) : RecyclerView.ViewHolder(
    itemView
), ViewHolderInterface {

    val mainLayout: LinearLayout = itemView.findViewById(R.id.mainLayout)
    val headerText: TextView = itemView.findViewById(R.id.futureHeader)

    override fun bind(rowType: RowType) {
        setBackground(rowType)
    }

    override fun cancelAutoClick() {
    }

    override fun onViewRecycled() {
    }

    private fun setBackground(rowType: RowType) {

        // Outside timeline mode the background is left untouched, so a recycled holder keeps
        // whatever colour it had before.
        if (!adapter.isTimeline) {
            return
        }

        // For example, an isFuture row gets the future timeline colour, and any other row gets the
        // normal timeline colour.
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

    /**
     * Payloads are ignored, and every partial update does a full rebind.
     */
    override fun bindWithPayload(rowType: RowType, payloads: MutableList<Any>) {
        bind(rowType)
    }
}
