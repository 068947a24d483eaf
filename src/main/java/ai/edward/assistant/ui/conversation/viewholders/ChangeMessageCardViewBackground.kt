/*
 * After a 100 ms delay, makes the holder's message card background transparent; cancelling the
 * calling coroutine during the delay skips the change.
 */
package ai.edward.assistant.ui.conversation.viewholders

import ai.edward.assistant.R
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay

suspend fun changeMessageCardViewBackground(holder: MessageViewHolder) {
    delay(100L)
    holder.messageContainerCardView.setCardBackgroundColor(
        ContextCompat.getColor(holder.messageContainerCardView.context,
            R.color.transparent
        )
    )
}
