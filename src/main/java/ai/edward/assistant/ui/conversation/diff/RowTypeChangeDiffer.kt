/*
 * Compares an old and a new version of a conversation row and builds a diff of only the changes
 * the view has to apply. The public entry accepts two rows, keeps only pairs of timeline events
 * with the same event data case, and passes them to the CUI message step. That step runs four
 * independent sub-differs for dots messages, buttons, selects and inputs. It stores each non-null
 * result in one TimelineEventRenderDiff and marks the user icon and answer date for update when a
 * user answer appears. Every level returns null instead of an empty diff.
 */
package ai.edward.assistant.ui.conversation.diff

import ai.edward.assistant.ui.conversation.conversationmodels.RowType
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent

object RowTypeChangeDiffer {
    const val TAG = "RowTypeChangeDiffer"

    /**
     * Any pair where either row is not a TimelineEvent, including mixed pairs, gives null.
     */
    fun calculateDiff(
        old: RowType,
        new: RowType
    ): RowTypeRenderDiff? {
        if (old is TimelineEvent && new is TimelineEvent) {
            return calculateDiff(old, new)
        }
        return null
    }

    private fun calculateDiff(
        old: TimelineEvent,
        newEvent: TimelineEvent
    ): TimelineEventRenderDiff? {
        // Events of different data cases are not compared field by field.
        if (old.eventDataCase != newEvent.eventDataCase) {
            return null
        }
        // Null here means either event lacks a CUI message or nothing changed.
        val renderDiff = calculateCuiMessageDiff(
            old,
            newEvent
        ) ?: return null

        renderDiff.hasAnyActions()

        return renderDiff
    }

    private fun calculateCuiMessageDiff(
        old: TimelineEvent,
        newEvent: TimelineEvent
    ): TimelineEventRenderDiff? {

        if (old.cuiMessage != null &&
            newEvent.cuiMessage != null
        ) {
            // Filled only from the sub-diffs that came back non-null; the others leave its fields
            // untouched.
            val renderDiff = TimelineEventRenderDiff()
            val dotsMessageDiff = calculateDotsMessageDiff(
                old,
                newEvent
            )
            val buttonsDiff = calculateButtonsDiff(
                old,
                newEvent
            )
            val selectsDiff = calculateSelectsDiff(
                old,
                newEvent
            )
            val inputsDiff = calculateInputsDiff(
                old,
                newEvent
            )


            if (dotsMessageDiff != null) {
                dotsMessageDiff.hasAnyActions()
                renderDiff.messageRenderDiff = dotsMessageDiff
            }

            if (buttonsDiff != null) {
                buttonsDiff.hasAnyActions()

                // A newly clicked button counts as a user answer. Example: clicked flags going
                // from false, false to false, true give clickedButtons of [1] and set both flags.
                if (buttonsDiff.clickedButtons.isNotEmpty()) {
                    renderDiff.expandUserIcon = true
                    renderDiff.updateAnswerDate = true
                }
                renderDiff.buttonsRenderDiff = buttonsDiff
            }

            if (selectsDiff != null) {
                selectsDiff.hasAnyActions()

                // Select and input diffs set the same two flags, but only once the message gains
                // an answer.
                if (selectsDiff.showAnswer) {
                    renderDiff.expandUserIcon = true
                    renderDiff.updateAnswerDate = true
                }
                renderDiff.selectsRenderDiff = selectsDiff
            }

            if (inputsDiff != null) {
                inputsDiff.hasAnyActions()

                if (inputsDiff.showAnswer) {
                    renderDiff.expandUserIcon = true
                    renderDiff.updateAnswerDate = true
                }
                renderDiff.inputsRenderDiff = inputsDiff
            }

            // The merged diff is dropped when its own hasAnyActions reports nothing to do.
            return if (renderDiff.hasAnyActions()) {
                renderDiff
            } else {
                null
            }
        }
        return null
    }

    /**
     * Both messages must be dots messages; any other pair gives null.
     */
    private fun calculateDotsMessageDiff(
        old: TimelineEvent,
        newEvent: TimelineEvent
    ): SimpleMessageRenderDiff? {

        if (old.cuiMessage != null &&
            newEvent.cuiMessage != null &&
            old.cuiMessage!!.options.dotsMessage &&
            newEvent.cuiMessage!!.options.dotsMessage
        ) {
            val dotsMessageRenderDiff = SimpleMessageRenderDiff()

            // Compares the whole CUI message through its equality, so any difference it detects
            // sets updateMessage.
            if (old.cuiMessage != newEvent.cuiMessage) {
                dotsMessageRenderDiff.updateMessage = true
            }

            // The dots flag is checked on its own, so a change in renderDots is always reported as
            // updateDots.
            if (old.cuiMessage!!.renderDots != newEvent.cuiMessage!!.renderDots) {
                dotsMessageRenderDiff.updateDots = true
            }

            return if (dotsMessageRenderDiff.hasAnyActions()) {
                dotsMessageRenderDiff
            } else {
                null
            }
        }

        return null
    }

    private fun calculateButtonsDiff(
        old: TimelineEvent,
        newEvent: TimelineEvent
    ): MessageButtonRenderDiff? {

        if (old.cuiMessage != null &&
            old.cuiMessage!!.interaction.buttons.isNotEmpty() &&
            newEvent.cuiMessage != null &&
            newEvent.cuiMessage!!.interaction.buttons.isNotEmpty()
        ) {
            val oldInteractionItem = old.cuiMessage!!.interaction
            val newInteractionItem = newEvent.cuiMessage!!.interaction

            // Buttons are paired by position, so lists of different length are not compared; a
            // longer new list would otherwise index past the end of the old one.
            if (oldInteractionItem.buttons.size != newInteractionItem.buttons.size) {
                return null
            }

            val messageButtonRenderDiff = MessageButtonRenderDiff()

            var index = 0
            // Only a change from unclicked to clicked is recorded; a button that becomes unclicked
            // adds nothing. Text changes are recorded per index independently of clicks.
            newInteractionItem.buttons.forEach { newButton ->
                if (!oldInteractionItem.buttons[index].clicked &&
                    newButton.clicked
                ) {
                    messageButtonRenderDiff.clickedButtons.add(index)
                }
                if (oldInteractionItem.buttons[index].textToRender != newButton.textToRender) {
                    messageButtonRenderDiff.updateText.add(index)
                }
                index++
            }

            return if (messageButtonRenderDiff.hasAnyActions()) {
                messageButtonRenderDiff
            } else {
                null
            }
        }

        return null
    }

    private fun calculateSelectsDiff(
        old: TimelineEvent,
        newEvent: TimelineEvent
    ): MessageSelectRenderDiff? {

        if (old.cuiMessage != null &&
            old.cuiMessage!!.interaction.selects.isNotEmpty() &&
            newEvent.cuiMessage != null &&
            newEvent.cuiMessage!!.interaction.selects.isNotEmpty()
        ) {
            val oldInteractionItem = old.cuiMessage!!.interaction
            val newInteractionItem = newEvent.cuiMessage!!.interaction

            // Selects are paired by position, so a size mismatch gives null.
            if (oldInteractionItem.selects.size != newInteractionItem.selects.size) {
                return null
            }

            val messageSelectRenderDiff = MessageSelectRenderDiff()

            // An answer appearing takes precedence; in that case per-select selection and next
            // button changes are not computed at all.
            if (!oldInteractionItem.hasAnswer &&
                newInteractionItem.hasAnswer
            ) {
                messageSelectRenderDiff.showAnswer = true
                // Buttons collapse only when the select answer itself appears in the same update.
                if (!oldInteractionItem.hasSelectAnswer &&
                    newInteractionItem.hasSelectAnswer
                ) {
                    messageSelectRenderDiff.collapseButtons = true
                }
            } else {
                var index = 0
                // Example: selected flags going from true, false, false to false, true, false give
                // selectedList [1] and deselectedList [0].
                newInteractionItem.selects.forEach { newSelect ->
                    if (!oldInteractionItem.selects[index].selected &&
                        newSelect.selected
                    ) {
                        messageSelectRenderDiff.selectedList.add(index)
                    }
                    if (oldInteractionItem.selects[index].selected &&
                        !newSelect.selected
                    ) {
                        messageSelectRenderDiff.deselectedList.add(index)
                    }
                    index++
                }

                val oldShouldActivate = old.cuiMessage!!.shouldActivateNextButton()
                val newShouldActivate = newEvent.cuiMessage!!.shouldActivateNextButton()
                // Only a change in shouldActivateNextButton is reported, so at most one of the two
                // next button flags is set.
                if (!oldShouldActivate && newShouldActivate) {
                    messageSelectRenderDiff.activateNextButton = true
                } else if (oldShouldActivate && !newShouldActivate) {
                    messageSelectRenderDiff.deactivateNextButton = true
                }
            }

            return if (messageSelectRenderDiff.hasAnyActions()) {
                messageSelectRenderDiff
            } else {
                null
            }
        }

        return null
    }

    private fun calculateInputsDiff(
        old: TimelineEvent,
        newEvent: TimelineEvent
    ): MessageInputRenderDiff? {

        // Unlike buttons and selects, inputs are not compared one by one and need no size check;
        // only the answer transition matters.
        if (old.cuiMessage != null &&
            old.cuiMessage!!.interaction.inputs.isNotEmpty() &&
            newEvent.cuiMessage != null &&
            newEvent.cuiMessage!!.interaction.inputs.isNotEmpty()
        ) {
            val oldInteractionItem = old.cuiMessage!!.interaction
            val newInteractionItem = newEvent.cuiMessage!!.interaction

            val messageInputRenderDiff = MessageInputRenderDiff()

            // An answer that disappears sets nothing.
            if (!oldInteractionItem.hasAnswer &&
                newInteractionItem.hasAnswer
            ) {
                messageInputRenderDiff.showAnswer = true
                // Collapse needs hasInputAnswer to flip in the same update as hasAnswer.
                if (!oldInteractionItem.hasInputAnswer &&
                    newInteractionItem.hasInputAnswer
                ) {
                    messageInputRenderDiff.collapseButtons = true
                }
            }

            return if (messageInputRenderDiff.hasAnyActions()) {
                messageInputRenderDiff
            } else {
                null
            }
        }

        return null
    }
}
