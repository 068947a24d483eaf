/*
 * Immutable value pairing a phone number with its type label.
 */
package ai.edward.assistant.contacts

data class ContactPhoneNumber(val number: String, val type: String)
