/*
 * Immutable value pairing an organization's name with a title.
 */
package ai.edward.assistant.contacts

data class ContactOrganization(val name: String, val title: String)
