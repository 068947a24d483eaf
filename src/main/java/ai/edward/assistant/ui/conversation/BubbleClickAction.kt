/*
 * Click actions for a message bubble: toggle dates, expand or collapse content, or open a
 * notification window with scenario run parameters.
 */
package ai.edward.assistant.ui.conversation

import ai.edward.assistant.ui.conversation.actionparams.RunScenarioParams

sealed class BubbleClickAction : ClickAction() {
    object ShowHideDates: BubbleClickAction()
    object ExpandCollapseContent: BubbleClickAction()
    class OpenNotificationWindow(val runScenarioParams: RunScenarioParams) : BubbleClickAction()
}
