/*
 * A mutable result of handling drive mode input: whether it was a command, whether to clear input,
 * and the click actions.
 */
package ai.edward.assistant.utils.helperobjects

import ai.edward.assistant.ui.conversation.ClickAction

class DriveModeCommandResult(
    var isCommand: Boolean,
    var clearInput: Boolean,
    var actionsList: List<ClickAction>
)
