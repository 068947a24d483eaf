/*
 * Table and column names for scenarioContext; the migrations rebuild this table around a unique
 * KEY index.
 */
package ai.edward.assistant.models.room.serializednames

object ScenarioContextSerializedNames {
    const val ID = "_id"
    const val KEY = "key"
    const val VALUE = "value"
    const val SOURCE = "source"
    const val TIMESTAMP = "timestamp"
    const val TABLE_NAME = "scenarioContext"
}
