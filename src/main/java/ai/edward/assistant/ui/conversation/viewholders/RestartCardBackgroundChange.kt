/*
 * Cancels any pending background change and waits for it to end before scheduling a new one, which
 * runs only once the lifecycle is started.
 */
package ai.edward.assistant.ui.conversation.viewholders

import androidx.lifecycle.LifecycleCoroutineScope

suspend fun restartCardBackgroundChange(holder: MessageViewHolder, scope: LifecycleCoroutineScope) {
    holder.changeMessageCardViewBackgroundJob?.cancelAndJoinJob()
    holder.changeMessageCardViewBackgroundJob = scope.launchWhenStarted {
        changeMessageCardViewBackground(holder)
    }
}
