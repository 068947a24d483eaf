/*
 * Suspending wrapper that cancels the job and waits until it completes.
 */
package ai.edward.assistant.ui.conversation.viewholders

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

suspend fun Job.cancelAndJoinJob() = cancelAndJoin()
