package ai.edward.assistant.models.room

import ai.edward.assistant.models.room.serializednames.SchedulerSerializedNames

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import java.util.HashMap

/**
 * Room's declaration of the scheduler table, as AssistantDatabase_Impl creates it and as
 * AssistantDbMigrations leaves it. Rows are read and written as [SchedulerEntry] by SchedulerDao.
 * scenario_parameters is stored as JSON text through Converters. alarm_created_time together with
 * alarm_request_code is unique.
 */
@Entity(
    tableName = SchedulerSerializedNames.TABLE_NAME,
    indices = [Index(
        value = [SchedulerSerializedNames.ALARM_CREATED_TIME, SchedulerSerializedNames.ALARM_REQUEST_CODE],
        unique = true
    )]
)
/**
 * Equality and copy cover all 19 columns, and scenarioParameters compares by map contents, so two
 * rows loaded separately with the same values are equal. For example, a row created at 1000 with
 * request code 7 conflicts with any other row that holds 1000 and 7, even if its id or
 * scenarioName differs.
 */
data class Scheduler(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = SchedulerSerializedNames.ID) val id: Long? = null,
    @ColumnInfo(name = SchedulerSerializedNames.ALARM_CREATED_TIME) val alarmCreatedTime: Long? = null,
    @ColumnInfo(name = SchedulerSerializedNames.SCENARIO_NAME) val scenarioName: String? = null,
    @ColumnInfo(name = SchedulerSerializedNames.ALARM_WAKE_UP_TIME) val alarmWakeUpTime: Long? = null,
    @ColumnInfo(name = SchedulerSerializedNames.SCENARIO_PARAMETERS) val scenarioParameters: HashMap<String, String>? = null,
    @ColumnInfo(name = SchedulerSerializedNames.ALREADY_FIRED) val alreadyFired: Boolean? = null,
    @ColumnInfo(name = SchedulerSerializedNames.SCENARIO_START_KEY) val scenarioStartKey: Int? = null,
    @ColumnInfo(name = SchedulerSerializedNames.ALARM_REQUEST_CODE) val alarmRequestCode: Int? = null,
    @ColumnInfo(name = SchedulerSerializedNames.CANCELED) val canceled: Boolean? = null,
    @ColumnInfo(name = SchedulerSerializedNames.SOURCE) val source: String? = null,
    @ColumnInfo(name = SchedulerSerializedNames.TIMESTAMP) val timestamp: Long? = null,
    @ColumnInfo(name = SchedulerSerializedNames.TRIGGER_ID) val triggerId: String? = null,
    @ColumnInfo(name = SchedulerSerializedNames.RUN_MODE) val runMode: String? = null,
    @ColumnInfo(name = SchedulerSerializedNames.RESCHEDULED_COUNT) val rescheduledCount: Int? = null,
    @ColumnInfo(name = SchedulerSerializedNames.ORIGINAL_CREATED_TIME) val originalCreatedTime: Long? = null,
    @ColumnInfo(name = SchedulerSerializedNames.ORIGINAL_REQUEST_CODE) val originalRequestCode: Int? = null,
    @ColumnInfo(name = SchedulerSerializedNames.PRIORITY) val priority: String? = null,
    @ColumnInfo(name = SchedulerSerializedNames.CATEGORIES) val categories: String? = null,
    @ColumnInfo(name = SchedulerSerializedNames.UUID) val uuid: String? = null
)
