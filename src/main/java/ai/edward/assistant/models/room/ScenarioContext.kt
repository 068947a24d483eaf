package ai.edward.assistant.models.room

import ai.edward.assistant.models.room.serializednames.ScenarioContextSerializedNames

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Room's declaration of the scenarioContext table, as AssistantDatabase_Impl creates it and as
 * AssistantDbMigrations leaves it. Rows are read and written as [ScenarioContextEntry] by
 * ScenarioContextDao. A key appears at most once (unique index_scenarioContext_key).
 */
@Entity(
    tableName = ScenarioContextSerializedNames.TABLE_NAME,
    indices = [Index(value = [ScenarioContextSerializedNames.KEY], unique = true)]
)
data class ScenarioContext(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ScenarioContextSerializedNames.ID) val id: Long? = null,
    @ColumnInfo(name = ScenarioContextSerializedNames.KEY) val key: String? = null,
    @ColumnInfo(name = ScenarioContextSerializedNames.VALUE) val value: String? = null,
    @ColumnInfo(name = ScenarioContextSerializedNames.SOURCE) val source: String? = null,
    @ColumnInfo(name = ScenarioContextSerializedNames.TIMESTAMP) val timestamp: Long? = null
)
