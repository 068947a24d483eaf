/*
 * Pairs an input's index with its validation results.
 */
package ai.edward.assistant.ui.conversation.errortypes

import ai.edward.assistant.utils.InputValidationResults

data class InputError(val index: Int, val inputValidationResults: InputValidationResults)
