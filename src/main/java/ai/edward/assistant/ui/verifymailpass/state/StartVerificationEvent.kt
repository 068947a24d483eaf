package ai.edward.assistant.ui.verifymailpass.state

/**
 * Asks the ViewModel to check the mail password of this email address with the server.
 */
class StartVerificationEvent(
    val email: String,
    val password: String
) : VerifyEmailStateEvent()
