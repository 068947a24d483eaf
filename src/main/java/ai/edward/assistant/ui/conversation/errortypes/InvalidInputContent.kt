/*
 * Error type carrying a mutable list of InputError entries.
 */
package ai.edward.assistant.ui.conversation.errortypes

class InvalidInputContent(
    val errorMessagesList: ArrayList<InputError>
): ErrorType()
