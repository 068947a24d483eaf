/*
 * Shows a history header row. Binding sets the main layout's background from the adapter's
 * timeline mode and the row's isFuture flag. The label text is set only when the row is a
 * HistoryLabel. It follows the same pattern as the future header, and its recycle and auto-click
 * callbacks do nothing.
 */
package ai.edward.assistant.ui.conversation.viewholders

import ai.edward.assistant.R
import ai.edward.assistant.ui.conversation.ConversationAdapter
import ai.edward.assistant.ui.conversation.conversationmodels.HistoryLabel
import ai.edward.assistant.ui.conversation.conversationmodels.RowType

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class HistoryHeaderViewHolder(itemView: View, private val adapter: ConversationAdapter) :
    RecyclerView.ViewHolder(itemView), ViewHolderInterface {

    val mainLayout: LinearLayout = itemView.findViewById(R.id.mainLayout)
    val headerText: TextView = itemView.findViewById(R.id.historyHeader)

    override fun bind(rowType: RowType) {

        setBackground(rowType)

        if (rowType is HistoryLabel) {
            // Rows that are not a HistoryLabel leave the previous text in place, so a recycled
            // holder can still show an older label.
            headerText.setText(rowType.headerText)
        }
    }

    override fun cancelAutoClick() {
    }

    override fun onViewRecycled() {
    }

    private fun setBackground(rowType: RowType) {

        // When the adapter is not a timeline, the background is not reset, so it stays whatever
        // the layout or an earlier bind set.
        if (!adapter.isTimeline) {
            return
        }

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
     * Payload contents are not inspected, and the whole row is rebound.
     */
    override fun bindWithPayload(rowType: RowType, payloads: MutableList<Any>) {
        bind(rowType)
    }
}
