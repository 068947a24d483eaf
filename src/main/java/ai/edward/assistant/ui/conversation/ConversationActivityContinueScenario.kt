package ai.edward.assistant.ui.conversation

import ai.edward.assistant.scenarios.ScenarioUtils
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.utils.Utils

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.elvishew.xlog.XLog

import kotlinx.coroutines.delay

/**
 * Continue scenario after user interaction
 *
 * If the fragment asks for it, waits for some time before continuing.
 * If this scenario is a remote one, a response is sent by websocket.
 * If this scenario is a local one (name starting with "m-"), the local scenario is started.
 */
internal suspend fun ConversationActivity.continueScenario(
    conversationFragment: ConversationFragment?,
    timelineEvent: TimelineEvent
) {
    // Only a non-null fragment can ask for a delay; with a null fragment the scenario continues at
    // once.
    if (conversationFragment?.shouldDelayContinueScenario(timelineEvent) == true) {
        val delay = conversationFragment.getDelayForContinueScenario(timelineEvent)

        // Suspends this coroutine rather than blocking the thread, so the UI keeps running during
        // the wait.
        delay(delay)
    }

    // Only interactions carrying a message can be continued
    if (timelineEvent.eventType == ai.edward.assistant.api.TimelineEvent.EventType.INTERACTION && timelineEvent.cuiMessage != null) {
        val cuiMessage = timelineEvent.cuiMessage!!

        // Only send a response to server if this event is a remote scenario
        if (!cuiMessage.options.scenarioName.startsWith("m-")) {
            XLog.Log.d(this.TAG, "Send response by websocket")

            // In case the scenario was started remotely, send a response to the backend
            val intent = Intent("ai.edward.assistant.onWebsocketSend")
            // The answer extra is always "Yes", whatever the interaction was.
            intent.putExtra("NotificationMessage", cuiMessage.message)
            intent.putExtra("MessageReceived", cuiMessage.msgId)
            intent.putExtra("NotificationAnswer", "Yes")
            intent.putExtra("conversationItemJson", cuiMessage.toJson())

            // Local broadcast, so only receivers registered in this process get the intent.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        } else {
            // Start a local scenario
            XLog.Log.d(this.TAG, "Start local scenario after user interaction")

            // getScenario may return null; then nothing is started and nothing is logged.
            val scenario = ScenarioUtils.getScenario(
                this,
                cuiMessage.options.scenarioName,
                cuiMessage.options.scenarioId,
                timelineEvent.triggerId
            )

            // cuiMessage.key must parse to an Int here, otherwise the !! throws.
            scenario?.startAfterUserInteraction(
                this,
                cuiMessage,
                Utils.safeParseInt(cuiMessage.key)!!,
                cuiMessage.options.scenarioId
            )
        }

    } else
        XLog.Log.e(this.TAG, "Cannot continue scenario - cuiMessage is null!")

}
