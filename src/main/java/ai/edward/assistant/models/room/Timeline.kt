/*
 * Declares the Room table for timeline events with six non-unique composite indices. SQLite uses a
 * composite index only when a query fixes its leading column, so each of these lookups has a
 * matching index: by trigger_id, by event_type with a start_time range, by extracted_keywords, by
 * created_time, by ref_id and by uuid. hidden_event and deleted come after the leading columns of
 * the first three indices, so filtering out hidden or deleted rows stays inside the index. No
 * index is unique, so the same uuid or ref_id may appear on many rows.
 */
package ai.edward.assistant.models.room

import ai.edward.assistant.models.room.serializednames.TimelineSerializedNames

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Room's declaration of the timeline table, as AssistantDatabase_Impl creates it and as
 * AssistantDbMigrations leaves it (indices from 43->44 and 44->46). Rows are read and written as
 * [TimelineEvent] and [TimelineEventMinimal] by TimelineDao. event_data holds the serialized
 * api.TimelineEvent proto.
 */
@Entity(
    tableName = TimelineSerializedNames.TABLE_NAME,
    indices = [
        Index(value = [TimelineSerializedNames.TRIGGER_ID, TimelineSerializedNames.HIDDEN_EVENT, TimelineSerializedNames.DELETED]),
        Index(value = [TimelineSerializedNames.EVENT_TYPE, TimelineSerializedNames.START_TIME, TimelineSerializedNames.HIDDEN_EVENT, TimelineSerializedNames.DELETED]),
        Index(value = [TimelineSerializedNames.EXTRACTED_KEYWORDS, TimelineSerializedNames.START_TIME, TimelineSerializedNames.HIDDEN_EVENT, TimelineSerializedNames.DELETED]),
        Index(value = [TimelineSerializedNames.CREATED_TIME, TimelineSerializedNames.EVENT_TYPE]),
        Index(value = [TimelineSerializedNames.REF_ID, TimelineSerializedNames.EVENT_TYPE]),
        Index(value = [TimelineSerializedNames.UUID])
    ]
)
data class Timeline(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = TimelineSerializedNames.ID) val id: Long? = null,
    @ColumnInfo(name = TimelineSerializedNames.REF_ID) val refId: Long? = null,
    @ColumnInfo(name = TimelineSerializedNames.CREATED_TIME) val createdTime: Long? = null,
    @ColumnInfo(name = TimelineSerializedNames.ADDITIONAL_KEYWORDS) val additionalKeywords: String? = null,
    @ColumnInfo(name = TimelineSerializedNames.EXTRACTED_KEYWORDS) val extractedKeywords: String? = null,
    @ColumnInfo(name = TimelineSerializedNames.SOURCE) val source: String? = null,
    @ColumnInfo(name = TimelineSerializedNames.START_TIME) val startTime: Long? = null,
    @ColumnInfo(name = TimelineSerializedNames.END_TIME) val endTime: Long? = null,
    @ColumnInfo(name = TimelineSerializedNames.DURATION) val duration: Long? = null,
    @ColumnInfo(name = TimelineSerializedNames.TIMELINE_UPDATED_TIMESTAMP) val timelineUpdatedTimestamp: Long? = null,
    @ColumnInfo(name = TimelineSerializedNames.EVENT_TYPE) val eventType: String? = null,
    @ColumnInfo(name = TimelineSerializedNames.RENDER_TYPE) val renderType: String? = null,
    @ColumnInfo(name = TimelineSerializedNames.EVENT_DATA) val eventData: ByteArray? = null,
    @ColumnInfo(name = TimelineSerializedNames.HIDDEN_EVENT) val hiddenEvent: Boolean? = null,
    @ColumnInfo(name = TimelineSerializedNames.UUID) val uuid: String? = null,
    @ColumnInfo(name = TimelineSerializedNames.REFERENCE_PHONE_NUMBERS) val referencePhoneNumbers: String? = null,
    @ColumnInfo(name = TimelineSerializedNames.REFERENCE_EMAILS) val referenceEmails: String? = null,
    @ColumnInfo(name = TimelineSerializedNames.DELETED) val deleted: Boolean? = null,
    @ColumnInfo(name = TimelineSerializedNames.TRIGGER_ID) val triggerId: String? = null
)
