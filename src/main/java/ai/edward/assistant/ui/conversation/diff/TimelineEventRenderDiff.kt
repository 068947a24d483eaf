package ai.edward.assistant.ui.conversation.diff

/**
 * Nested diffs are optional. A null diff counts as having no actions.
 */
class TimelineEventRenderDiff : RowTypeRenderDiff() {
    /**
     * the message content diff, can be null
     */
    var messageRenderDiff: SimpleMessageRenderDiff? = null

    /**
     * the message buttons diff, can be null
     */
    var buttonsRenderDiff: MessageButtonRenderDiff? = null

    /**
     * the select diff, can be null
     */
    var selectsRenderDiff: MessageSelectRenderDiff? = null

    /**
     * the input diff, can be null
     */
    var inputsRenderDiff: MessageInputRenderDiff? = null

    var expandUserIcon: Boolean = false

    var updateAnswerDate: Boolean = false

    /** Returns true if has at least one diff typed of adapter actions. */
    override fun hasAnyActions(): Boolean {
        // Both flags need no nested diff, so either one alone makes the row update even when every
        // diff below is null.
        if(expandUserIcon || updateAnswerDate) return true
        if (messageRenderDiff?.hasAnyActions() == true) return true
        if (buttonsRenderDiff?.hasAnyActions() == true) return true
        if (selectsRenderDiff?.hasAnyActions() == true) return true
        if (inputsRenderDiff?.hasAnyActions() == true) return true

        return false
    }
}
