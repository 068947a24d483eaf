package ai.edward.assistant.eventbus

/**
 * Posted when a verification code arrives by SMS; the open conversation puts it into its first
 * input and submits it.
 */
class VerificationCode(val code: String)
