/*
 * Lists every outcome the validators in InputsValidation can return, each paired with the string
 * resource id of the message to show for it.
 */
package ai.edward.assistant.utils

import ai.edward.assistant.R

enum class InputValidationResults(val messageId : Int) {
    /**
     * VALID and EMPTY are not tied to one field; every validator returns VALID on success.
     */
    VALID(R.string.field_valid),
    EMPTY(R.string.field_required),

    NAME_EMPTY(R.string.name_empty),
    NAME_TOO_SHORT(R.string.name_too_short),
    NAME_TOO_LONG(R.string.name_too_long),

    EMAIL_EMPTY(R.string.email_empty),
    EMAIL_TOO_LONG(R.string.email_too_long),
    EMAIL_NOT_VALID(R.string.email_incorrect_format),

    PASSWORD_EMPTY(R.string.password_empty),
    PASSWORD_TOO_SHORT(R.string.password_too_short),
    PASSWORD_TOO_LONG(R.string.password_too_long),

    PHONE_EMPTY(R.string.phone_empty),
    PHONE_TOO_SHORT(R.string.phone_too_short),
    PHONE_TOO_LONG(R.string.phone_too_long),
}
