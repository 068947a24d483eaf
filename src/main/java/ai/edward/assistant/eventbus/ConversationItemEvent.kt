/*
 * Carries one conversation item on the event bus, with its channel and optional trigger, message
 * id and key extra.
 */
package ai.edward.assistant.eventbus

import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem

class ConversationItemEvent(
    var channel: CommunicationChannel = CommunicationChannel.UNKNOWN,
    var msgKeyExtra: String?,
    var conversationItem: ConversationItem,
    var triggerId: String?,
    var msgId: String?,
)
