/*
 * A sealed subtype of ClickAction whose body here is empty.
 */
package ai.edward.assistant.ui.conversation

sealed class SelectNextClick : ClickAction() {
}
