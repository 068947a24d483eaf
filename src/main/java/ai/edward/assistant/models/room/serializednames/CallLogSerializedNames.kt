/*
 * Compile-time table and column name strings for the call log table; CACHED_NAME's value is simply
 * name, and the cached number fields use plain lowercase values.
 */
package ai.edward.assistant.models.room.serializednames

object CallLogSerializedNames {
    const val ID = "_id"
    const val CALL_LOG_ENTRY_ID = "callLogEntryId"
    const val NUMBER = "number"
    const val CACHED_NAME = "name"
    const val CACHED_NUMBER_TYPE = "numbertype"
    const val CACHED_NUMBER_LABEL = "numberlabel"
    const val TYPE = "type"
    const val DATE = "date"
    const val DURATION = "duration"
    const val CONTACT_CHARACTER = "contactCharacter"
    const val TABLE_NAME = "callLog"
}
