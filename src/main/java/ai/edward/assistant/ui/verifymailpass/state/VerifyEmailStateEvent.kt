/*
 * Sealed base type for the events sent to the email and password verification view model.
 */
package ai.edward.assistant.ui.verifymailpass.state

sealed class VerifyEmailStateEvent { }
