/*
 * Carries a tapped swipe-up button and its scenario and trigger identifiers.
 */
package ai.edward.assistant.ui.notification.state

import ai.edward.assistant.models.other.swipeup.SwipeUpButton

class SwipeUpButtonClickEvent(
    val scenarioId: Long,
    val scenarioName: String,
    val triggerId: String,
    val swipeUpButton: SwipeUpButton
) : NotificationStateEvent()
