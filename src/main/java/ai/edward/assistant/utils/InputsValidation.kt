/*
 * Checks user-entered name, email, password and phone values against fixed length bounds, plus a
 * format pattern for email. Each validator tests its rules in a fixed order: empty first, then
 * length, then format. The first rule that fails decides the result, so only one problem is
 * reported at a time. Results are InputValidationResults values whose message ids the caller can
 * display.
 */
package ai.edward.assistant.utils

import android.util.Patterns

object InputsValidation {
    const val NAME_MINIMUM_LENGTH = 2
    const val NAME_MAXIMUM_LENGTH = 500

    const val EMAIL_MAXIMUM_LENGTH = 200

    const val PASSWORD_MINIMUM_LENGTH = 2
    const val PASSWORD_MAXIMUM_LENGTH = 100

    const val PHONE_MINIMUM_LENGTH = 8
    const val PHONE_MAXIMUM_LENGTH = 15

    fun validateName(name : String) : InputValidationResults {
        return when {
            name.isEmpty() -> InputValidationResults.NAME_EMPTY
            // Because empty is checked first and the minimum is 2, only a one-character name
            // reaches NAME_TOO_SHORT.
            name.length < NAME_MINIMUM_LENGTH -> InputValidationResults.NAME_TOO_SHORT
            name.length > NAME_MAXIMUM_LENGTH -> InputValidationResults.NAME_TOO_LONG
            else -> InputValidationResults.VALID
        }
    }

    fun validateEmail(email : String) : InputValidationResults {
        return when {
            email.isEmpty() -> InputValidationResults.EMAIL_EMPTY
            // Length is checked before format, so a 250-character malformed string reports
            // EMAIL_TOO_LONG, not EMAIL_NOT_VALID.
            email.length > EMAIL_MAXIMUM_LENGTH -> InputValidationResults.EMAIL_TOO_LONG
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> InputValidationResults.EMAIL_NOT_VALID
            else -> InputValidationResults.VALID
        }
    }

    /**
     * The password is taken as a CharArray and only its size is read; the array is not changed.
     */
    fun validatePassword(password : CharArray) : InputValidationResults {
        return when {
            password.isEmpty() -> InputValidationResults.PASSWORD_EMPTY
            password.size < PASSWORD_MINIMUM_LENGTH -> InputValidationResults.PASSWORD_TOO_SHORT
            password.size > PASSWORD_MAXIMUM_LENGTH -> InputValidationResults.PASSWORD_TOO_LONG
            else -> InputValidationResults.VALID
        }
    }

    fun validatePhone(phone: String) : InputValidationResults {
        return when {
            phone.isEmpty() -> InputValidationResults.PHONE_EMPTY
            // Length counts every character, including spaces and '+', so "+1 555 0100" counts as
            // 11.
            phone.length < PHONE_MINIMUM_LENGTH -> InputValidationResults.PHONE_TOO_SHORT
            phone.length > PHONE_MAXIMUM_LENGTH -> InputValidationResults.PHONE_TOO_LONG
            else -> InputValidationResults.VALID
        }
    }

    fun validateRequired(text : String) : InputValidationResults {
        return when {
            // Only an empty string fails; text of only spaces counts as VALID.
            text.isEmpty() -> InputValidationResults.EMPTY
            else -> InputValidationResults.VALID
        }
    }
}
