/*
 * Compile-time strings naming the contacts table and its columns, mostly in snake_case, unlike the
 * camelCase values of several other tables. As const values they are inlined at each use, so
 * changing one renames that column everywhere it is referenced, and it no longer matches names
 * already stored.
 */
package ai.edward.assistant.models.room.serializednames

object ContactSerializedNames {
    const val ID = "_id"
    const val CONTACTS_ENTRY_ID = "contactsEntryId"
    const val DISPLAY_NAME = "display_name"
    const val NUMBER = "number"
    const val NUMBER_TYPE = "number_type"
    const val NUMBER_EXTRA = "number_extra"
    const val EMAIL = "email"
    const val EMAIL_EXTRA = "email_extra"
    const val ORGANIZATION_NAME = "organization_name"
    const val ORGANIZATION_TITLE = "organization_title"
    const val LOOKUP = "lookup"
    const val ADDITIONAL_DATA = "additional_data"
    const val TIMES_CONTACTED = "times_contacted"
    const val LAST_TIME_CONTACTED = "last_time_contacted"
    const val CONTACT_ACCOUNT_TYPES = "contact_account_types"
    const val CONTACT_LAST_UPDATED = "contact_last_updated"
    const val UPDATE_TIME = "update_time"
    const val TABLE_NAME = "contacts"
}
