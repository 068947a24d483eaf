/*
 * Holds the device id, email, password and account type for a password check.
 */
package ai.edward.assistant.api.requests

data class VerifyMailPasswordRequest(
    val androidId: String,
    val email: String,
    val password: String,
    val accountType: String
)
