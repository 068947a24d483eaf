package ai.edward.assistant.contacts

/**
 * A device account a contact is synced with: the account name and its account type (e.g.
 * "com.google").
 */
data class ContactSyncAccount(val name: String, val type: String)
