/*
 * Table and column name strings for the timeline table. The migrations build index names from them
 * in the form index_timeline_<columns>, for example
 * index_timeline_trigger_id_hidden_event_deleted, so a changed value yields a different index name
 * as well as a different column in the generated SQL.
 */
package ai.edward.assistant.models.room.serializednames

object TimelineSerializedNames {
    const val ID = "_id"
    const val REF_ID = "refId"
    const val EVENT_TYPE = "event_type"
    const val DURATION = "duration"
    const val SOURCE = "source"
    const val TIMELINE_UPDATED_TIMESTAMP = "timeline_updated_timestamp"
    const val EVENT_DATA = "event_data"
    const val EXTRACTED_KEYWORDS = "extracted_keywords"
    const val ADDITIONAL_KEYWORDS = "additional_keywords"
    const val REFERENCE_EMAILS = "reference_emails"
    const val REFERENCE_PHONE_NUMBERS = "reference_phone_numbers"
    const val START_TIME = "start_time"
    const val END_TIME = "end_time"
    const val CREATED_TIME = "created_time"
    const val DELETED = "deleted"
    const val RENDER_TYPE = "render_type"
    const val TRIGGER_ID = "trigger_id"
    const val HIDDEN_EVENT = "hidden_event"
    const val UUID = "uuid"
    const val TABLE_NAME = "timeline"
}
