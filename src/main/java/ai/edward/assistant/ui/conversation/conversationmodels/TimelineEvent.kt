/*
 * Adapts the protowrapper TimelineEvent into a list row by mapping its fields onto RowType. The
 * start time comes from startTime, the update time from timelineUpdatedTimestamp, and the view
 * type is derived from renderType. The id is either a fixed marker for dots messages or the
 * indexId.
 */
package ai.edward.assistant.ui.conversation.conversationmodels

import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineEventParams

class TimelineEvent : ai.edward.assistant.models.protowrappers.TimelineEvent, RowType {

    override val itemStartTime: Long
        get() = startTime

    override val itemUpdateTime: Long
        get() = timelineUpdatedTimestamp

    override val itemViewType: Int
        get() {
            // The three message-with-controls render types all collapse to
            // SIMPLE_MESSAGE_ROW_TYPE; any other type passes through its proto enum number
            // unchanged.
            return when (renderType) {
                ai.edward.assistant.api.TimelineEvent.RenderType.MESSAGE_BUTTONS -> RowType.SIMPLE_MESSAGE_ROW_TYPE
                ai.edward.assistant.api.TimelineEvent.RenderType.MESSAGE_SELECTS -> RowType.SIMPLE_MESSAGE_ROW_TYPE
                ai.edward.assistant.api.TimelineEvent.RenderType.MESSAGE_INPUTS -> RowType.SIMPLE_MESSAGE_ROW_TYPE
                else -> renderType.number
            }
        }

        override fun copy() =
            TimelineEvent(indexId, uuid, referencePhoneNumbers, referenceEmails, deleted, toProto())

    override var isFuture: Boolean = false

    override val itemId: Long
        get() {
            val timelineEvent = cuiMessage
            val options = timelineEvent?.options
            // Every dots message shares ID_DOTS_MESSAGE (-100); otherwise a null indexId falls
            // back to 0.
            return if ((timelineEvent != null) && (options != null) && (options.dotsMessage)) {
                ID_DOTS_MESSAGE
            } else {
                indexId ?: 0
            }
        }


    constructor(timelineEventParams: TimelineEventParams) : super(timelineEventParams)

    constructor(
        indexId: Long?,
        uuid: String,
        referencePhoneNumbers: String,
        referenceEmails: String,
        deleted: Boolean,
        timelineEvent: ai.edward.assistant.api.TimelineEvent
    ) : super(
        indexId,
        uuid,
        referencePhoneNumbers,
        referenceEmails,
        deleted,
        timelineEvent
    )

    companion object {
        private const val ID_DOTS_MESSAGE: Long = -100L
    }
}
