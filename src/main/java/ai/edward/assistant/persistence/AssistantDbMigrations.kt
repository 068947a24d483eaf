/*
 * Defines the schema upgrades Room applies to the assistant database from version 42 onward: new
 * scheduler columns, unique and plain indexes on scheduler and timeline, and a rebuild of
 * scenarioContext when its unique key index fails on duplicate keys. Each migration is a Migration
 * object whose migrate runs SQL built from the serialized-name constants, and ALL_MIGRATIONS hands
 * them all to the database builder. MIGRATION_44_46 calls MIGRATION_45_46's migrate before adding
 * its timeline indexes, so both paths share one scenarioContext routine.
 */
package ai.edward.assistant.persistence

import ai.edward.assistant.models.room.serializednames.ScenarioContextSerializedNames
import ai.edward.assistant.models.room.serializednames.SchedulerSerializedNames
import ai.edward.assistant.models.room.serializednames.TimelineSerializedNames

import android.database.sqlite.SQLiteConstraintException

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.elvishew.xlog.XLog

object AssistantDbMigrations {
    const val TAG = "AssistantDatabaseMigrations"

    /**
     * Adds seven nullable scheduler columns. ADD COLUMN without a default leaves existing rows
     * NULL, and the declared types must match what Room expects for the entity, because Room
     * validates the schema after migrating and throws on a mismatch.
     */
    val MIGRATION_42_43 = object : Migration(42, 43) {
        override fun migrate(db: SupportSQLiteDatabase) {
            XLog.Log.i(TAG, "Start migrating from 42 to 43!")
            // Each column gets its own ALTER because SQLite's ALTER TABLE accepts only one ADD
            // COLUMN per statement.
            db.execSQL("ALTER TABLE ${SchedulerSerializedNames.TABLE_NAME} ADD COLUMN ${SchedulerSerializedNames.RUN_MODE} TEXT")
            db.execSQL("ALTER TABLE ${SchedulerSerializedNames.TABLE_NAME} ADD COLUMN ${SchedulerSerializedNames.RESCHEDULED_COUNT} INTEGER")
            db.execSQL("ALTER TABLE ${SchedulerSerializedNames.TABLE_NAME} ADD COLUMN ${SchedulerSerializedNames.ORIGINAL_CREATED_TIME} INTEGER")

            db.execSQL("ALTER TABLE ${SchedulerSerializedNames.TABLE_NAME} ADD COLUMN ${SchedulerSerializedNames.ORIGINAL_REQUEST_CODE} INTEGER")
            db.execSQL("ALTER TABLE ${SchedulerSerializedNames.TABLE_NAME} ADD COLUMN ${SchedulerSerializedNames.PRIORITY} TEXT")
            db.execSQL("ALTER TABLE ${SchedulerSerializedNames.TABLE_NAME} ADD COLUMN ${SchedulerSerializedNames.CATEGORIES} TEXT")
            db.execSQL("ALTER TABLE ${SchedulerSerializedNames.TABLE_NAME} ADD COLUMN ${SchedulerSerializedNames.UUID} TEXT")

            XLog.Log.i(TAG, "Finished migration to 43!")
        }
    }

    /**
     * Index names follow Room's index_<table>_<columns> pattern, so Room's post-migration schema
     * check recognises them.
     */
    val MIGRATION_43_44 = object : Migration(43, 44) {
        override fun migrate(db: SupportSQLiteDatabase) {
            XLog.Log.i(TAG, "Start migrating from 43 to 44!")
            // The unique index rejects existing rows that share both alarm created time and
            // request code; that constraint error is not caught here, so such data makes this
            // migration throw.
            var indexCreationCommand = """CREATE UNIQUE INDEX IF NOT EXISTS 
                index_${SchedulerSerializedNames.TABLE_NAME}_${SchedulerSerializedNames.ALARM_CREATED_TIME}_${SchedulerSerializedNames.ALARM_REQUEST_CODE} 
                ON ${SchedulerSerializedNames.TABLE_NAME}(${SchedulerSerializedNames.ALARM_CREATED_TIME}, ${SchedulerSerializedNames.ALARM_REQUEST_CODE})"""
            db.execSQL(indexCreationCommand)
            XLog.Log.i(TAG, "Added \"index_${SchedulerSerializedNames.TABLE_NAME}_${SchedulerSerializedNames.ALARM_CREATED_TIME}_${SchedulerSerializedNames.ALARM_REQUEST_CODE}\" to ${SchedulerSerializedNames.TABLE_NAME}.")

            // This index is not unique, so it cannot fail on existing data, and IF NOT EXISTS
            // skips it when it is already present.
            indexCreationCommand = """CREATE INDEX IF NOT EXISTS
                index_${TimelineSerializedNames.TABLE_NAME}_${TimelineSerializedNames.TRIGGER_ID}_${TimelineSerializedNames.HIDDEN_EVENT}_${TimelineSerializedNames.DELETED} 
                ON ${TimelineSerializedNames.TABLE_NAME}(${TimelineSerializedNames.TRIGGER_ID}, ${TimelineSerializedNames.HIDDEN_EVENT}, ${TimelineSerializedNames.DELETED})"""
            db.execSQL(indexCreationCommand)
            XLog.Log.i(TAG, "Added \"index_${TimelineSerializedNames.TABLE_NAME}_${TimelineSerializedNames.TRIGGER_ID}_${TimelineSerializedNames.HIDDEN_EVENT}_${TimelineSerializedNames.DELETED}\" to ${TimelineSerializedNames.TABLE_NAME}.")

            XLog.Log.i(TAG, "Finished migration to 44!")
        }
    }

    /**
     * From 44, Room takes this direct step rather than chaining through 45, because it picks the
     * migration that reaches the highest version; this step therefore has to repeat everything
     * MIGRATION_45_46 does.
     */
    val MIGRATION_44_46 = object : Migration(44, 46) {
        override fun migrate(db: SupportSQLiteDatabase) {
            XLog.Log.i(TAG, "Start migrating from 44 to 46!")
            // Built through MIGRATION_45_46, which drops rows with duplicate keys if the index cannot be created.
            MIGRATION_45_46.migrate(db)

            // Logged after the delegated call, whether the index was created directly or after the
            // table rebuild.
            XLog.Log.i(TAG, "Added unique \"index_${ScenarioContextSerializedNames.TABLE_NAME}_${ScenarioContextSerializedNames.KEY}\" " +
                    "to ${ScenarioContextSerializedNames.TABLE_NAME}.")


            // The four timeline indexes below are not unique and are guarded by IF NOT EXISTS, so
            // they cannot fail on duplicate data and are skipped when already present.
            var indexCreationCommand = """CREATE INDEX IF NOT EXISTS
                index_${TimelineSerializedNames.TABLE_NAME}_${TimelineSerializedNames.EVENT_TYPE}_${TimelineSerializedNames.START_TIME}_${TimelineSerializedNames.HIDDEN_EVENT}_${TimelineSerializedNames.DELETED}
                ON ${TimelineSerializedNames.TABLE_NAME}(${TimelineSerializedNames.EVENT_TYPE}, ${TimelineSerializedNames.START_TIME}, ${TimelineSerializedNames.HIDDEN_EVENT}, ${TimelineSerializedNames.DELETED})"""
            db.execSQL(indexCreationCommand)
            XLog.Log.i(TAG, "Added \"index_${TimelineSerializedNames.TABLE_NAME}_${TimelineSerializedNames.EVENT_TYPE}_${TimelineSerializedNames.START_TIME}_${TimelineSerializedNames.HIDDEN_EVENT}_${TimelineSerializedNames.DELETED}\" to ${TimelineSerializedNames.TABLE_NAME}.")
            indexCreationCommand = """CREATE INDEX IF NOT EXISTS
                index_${TimelineSerializedNames.TABLE_NAME}_${TimelineSerializedNames.EXTRACTED_KEYWORDS}_${TimelineSerializedNames.START_TIME}_${TimelineSerializedNames.HIDDEN_EVENT}_${TimelineSerializedNames.DELETED}
                ON ${TimelineSerializedNames.TABLE_NAME}(${TimelineSerializedNames.EXTRACTED_KEYWORDS}, ${TimelineSerializedNames.START_TIME}, ${TimelineSerializedNames.HIDDEN_EVENT}, ${TimelineSerializedNames.DELETED})"""
            db.execSQL(indexCreationCommand)
            XLog.Log.i(TAG, "Added \"index_${TimelineSerializedNames.TABLE_NAME}_${TimelineSerializedNames.EXTRACTED_KEYWORDS}_${TimelineSerializedNames.START_TIME}_${TimelineSerializedNames.HIDDEN_EVENT}_${TimelineSerializedNames.DELETED}\" to ${TimelineSerializedNames.TABLE_NAME}.")

            indexCreationCommand = """CREATE INDEX IF NOT EXISTS
                index_${TimelineSerializedNames.TABLE_NAME}_${TimelineSerializedNames.CREATED_TIME}_${TimelineSerializedNames.EVENT_TYPE} ON ${TimelineSerializedNames.TABLE_NAME}(${TimelineSerializedNames.CREATED_TIME}, ${TimelineSerializedNames.EVENT_TYPE})"""
            db.execSQL(indexCreationCommand)
            XLog.Log.i(TAG, "Added \"index_${TimelineSerializedNames.TABLE_NAME}_${TimelineSerializedNames.CREATED_TIME}_${TimelineSerializedNames.EVENT_TYPE}\" to ${TimelineSerializedNames.TABLE_NAME}.")

            indexCreationCommand = """CREATE INDEX IF NOT EXISTS
                index_${TimelineSerializedNames.TABLE_NAME}_${TimelineSerializedNames.REF_ID}_${TimelineSerializedNames.EVENT_TYPE} ON ${TimelineSerializedNames.TABLE_NAME}(${TimelineSerializedNames.REF_ID}, ${TimelineSerializedNames.EVENT_TYPE})"""
            db.execSQL(indexCreationCommand)
            XLog.Log.i(TAG, "Added \"index_${TimelineSerializedNames.TABLE_NAME}_${TimelineSerializedNames.REF_ID}_${TimelineSerializedNames.EVENT_TYPE}\" to ${TimelineSerializedNames.TABLE_NAME}.")

            indexCreationCommand = """CREATE INDEX IF NOT EXISTS
                index_${TimelineSerializedNames.TABLE_NAME}_${TimelineSerializedNames.UUID} ON ${TimelineSerializedNames.TABLE_NAME}(${TimelineSerializedNames.UUID})"""
            db.execSQL(indexCreationCommand)
            XLog.Log.i(TAG, "Added \"index_${TimelineSerializedNames.TABLE_NAME}_${TimelineSerializedNames.UUID}\" to ${TimelineSerializedNames.TABLE_NAME}.")
            XLog.Log.i(TAG, "Finished migration to 46!")
        }
    }

    /**
     * Recreates the unique key index on scenarioContext, dropping rows with duplicate keys if the index cannot be created.
     */
    val MIGRATION_45_46 = object : Migration(45, 46) {
        override fun migrate(db: SupportSQLiteDatabase) {
            XLog.Log.i(TAG, "Start migrating from 45 to 46!")

            // DROP IF EXISTS ensures that an index with the same name, unique or not, cannot turn
            // the CREATE below into a no-op.
            var indexCreationCommand = "DROP INDEX IF EXISTS index_${ScenarioContextSerializedNames.TABLE_NAME}_${ScenarioContextSerializedNames.KEY}"
            db.execSQL(indexCreationCommand)
            XLog.Log.i(TAG, "Removed \"index_${ScenarioContextSerializedNames.TABLE_NAME}_${ScenarioContextSerializedNames.KEY}\" from ${ScenarioContextSerializedNames.TABLE_NAME}.")

            var duplicatesFound = false
            // Two exception types are caught because the database is opened by SQLCipher when
            // encrypted and by the Android framework otherwise, and each throws its own
            // SQLiteConstraintException; any other error propagates and fails the migration.
            try {
                indexCreationCommand = """CREATE UNIQUE INDEX IF NOT EXISTS
                index_${ScenarioContextSerializedNames.TABLE_NAME}_${ScenarioContextSerializedNames.KEY} ON ${ScenarioContextSerializedNames.TABLE_NAME}(`${ScenarioContextSerializedNames.KEY}`)"""
                db.execSQL(indexCreationCommand)
                XLog.Log.i(TAG, "Added unique \"index_${ScenarioContextSerializedNames.TABLE_NAME}_${ScenarioContextSerializedNames.KEY}\" " +
                        "to ${ScenarioContextSerializedNames.TABLE_NAME}.")
            } catch (e: SQLiteConstraintException) {
                duplicatesFound = true
            } catch (e: net.sqlcipher.database.SQLiteConstraintException) {
                duplicatesFound = true
            }

            if (duplicatesFound) {
                XLog.Log.i(TAG, "Start recreating unique key constraint in ${ScenarioContextSerializedNames.TABLE_NAME} table.")
                // The rebuilt table must match the schema Room expects for the scenarioContext
                // entity, because Room validates after migrating; it has no unique index while the
                // copy runs.
                val createTempTableSql = """CREATE TABLE IF NOT EXISTS `tempScenarioContext` (
                    `${ScenarioContextSerializedNames.ID}` INTEGER PRIMARY KEY AUTOINCREMENT, 
                    `${ScenarioContextSerializedNames.KEY}` TEXT,
                    `${ScenarioContextSerializedNames.VALUE}` TEXT,
                    `${ScenarioContextSerializedNames.SOURCE}` TEXT,
                    `${ScenarioContextSerializedNames.TIMESTAMP}` INTEGER
                    )"""
                db.execSQL(createTempTableSql)
                XLog.Log.i(TAG, "Created tempScenarioContext table.")

                // KEY is backticked because key is an SQL keyword; the other names are plain
                // identifiers.
                var cols = "${ScenarioContextSerializedNames.ID}, `${ScenarioContextSerializedNames.KEY}`, " +
                        "${ScenarioContextSerializedNames.VALUE}, ${ScenarioContextSerializedNames.SOURCE}, ${ScenarioContextSerializedNames.TIMESTAMP}"
                // Relies on SQLite's rule that, with a single min() aggregate, the bare columns
                // come from the row holding that minimum, so each key keeps its whole oldest row.
                // Example: rows (1,a,x), (2,a,y) and (3,b,z) copy as (1,a,x) and (3,b,z). NULL
                // keys form one group, so only one NULL-key row survives.
                val selectOldestRowPerKeySql = "SELECT min(${ScenarioContextSerializedNames.ID}) ${ScenarioContextSerializedNames.ID}, `${ScenarioContextSerializedNames.KEY}`, " +
                        "${ScenarioContextSerializedNames.VALUE}, ${ScenarioContextSerializedNames.SOURCE}, ${ScenarioContextSerializedNames.TIMESTAMP} " +
                        "FROM ${ScenarioContextSerializedNames.TABLE_NAME} GROUP BY `${ScenarioContextSerializedNames.KEY}`"
                // Ids are copied explicitly, so surviving rows keep their original _id values.
                var copySql = "INSERT INTO tempScenarioContext($cols) \n                    $selectOldestRowPerKeySql"
                db.execSQL(copySql)
                XLog.Log.i(TAG, "Copied data from ${ScenarioContextSerializedNames.TABLE_NAME} into tempScenarioContext table.")

                // The copy must happen before this drop. Dropping the table also drops its
                // indexes, which is why the unique index is created again after the rename.
                copySql = "DROP TABLE IF EXISTS ${ScenarioContextSerializedNames.TABLE_NAME}"
                db.execSQL(copySql)
                XLog.Log.i(TAG, "Removed old ${ScenarioContextSerializedNames.TABLE_NAME} table.")

                copySql = "ALTER TABLE tempScenarioContext RENAME TO ${ScenarioContextSerializedNames.TABLE_NAME}"
                db.execSQL(copySql)
                XLog.Log.i(TAG, "Renamed tempScenarioContext table to ${ScenarioContextSerializedNames.TABLE_NAME}.")

                // This cannot hit duplicates now, because the grouped copy left one row per key.
                indexCreationCommand = """CREATE UNIQUE INDEX IF NOT EXISTS
                index_${ScenarioContextSerializedNames.TABLE_NAME}_${ScenarioContextSerializedNames.KEY} ON ${ScenarioContextSerializedNames.TABLE_NAME}(`${ScenarioContextSerializedNames.KEY}`)"""
                db.execSQL(indexCreationCommand)
                XLog.Log.i(TAG, "Added \"index_${ScenarioContextSerializedNames.TABLE_NAME}_${ScenarioContextSerializedNames.KEY}\" to ${ScenarioContextSerializedNames.TABLE_NAME}.")
            }
            XLog.Log.i(TAG, "Finished migration to 46!")
        }
    }

    /**
     * Room matches migrations by their start and end versions, not by array order. The paths are
     * 42 to 43 to 44 to 46, and 45 to 46; version 46 needs no migration.
     */
    val ALL_MIGRATIONS =
        arrayOf(MIGRATION_42_43, MIGRATION_43_44, MIGRATION_44_46, MIGRATION_45_46)
}
