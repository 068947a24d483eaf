/*
 * Builds and caches one Room database instance, encrypted through SQLCipher when
 * Config.USE_ENCRYPTED_DATABASE is set. getDatabase checks the file state, generates a random
 * 16-byte password before a new file is created, and reads it back from encrypted shared
 * preferences to open the file through SupportFactory. initDatabase forces the first open so that
 * failures are reported early.
 */
package ai.edward.assistant.persistence

import ai.edward.assistant.config.Config
import ai.edward.assistant.crypto.SQLCipherUtils
import ai.edward.assistant.crypto.getEncryptedSharedPref
import ai.edward.assistant.crypto.saveEncryptedSharedPref
import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.models.room.Calendar
import ai.edward.assistant.models.room.CallLog
import ai.edward.assistant.models.room.Contact
import ai.edward.assistant.models.room.ScenarioContext
import ai.edward.assistant.models.room.Scheduler
import ai.edward.assistant.models.room.Timeline
import ai.edward.assistant.models.room.UserContext
import ai.edward.assistant.models.room.utils.Converters
import ai.edward.assistant.persistence.dao.CalendarDao
import ai.edward.assistant.persistence.dao.CallLogDao
import ai.edward.assistant.persistence.dao.ContactDao
import ai.edward.assistant.persistence.dao.ScenarioContextDao
import ai.edward.assistant.persistence.dao.SchedulerDao
import ai.edward.assistant.persistence.dao.TimelineDao
import ai.edward.assistant.persistence.dao.UserContextDao
import ai.edward.assistant.utils.Utils

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.elvishew.xlog.XLog

import java.nio.ByteBuffer
import java.util.UUID

import net.sqlcipher.database.SupportFactory

@Database(version = AssistantDatabase.DATABASE_VERSION, exportSchema = true, entities = [ScenarioContext::class, Scheduler::class, CallLog::class, Timeline::class, UserContext::class, Contact::class, Calendar::class])
@TypeConverters(Converters::class)
abstract class AssistantDatabase : RoomDatabase() {

    abstract val scenarioContextDao: ScenarioContextDao
    abstract val schedulerDao: SchedulerDao
    abstract val callLogDao: CallLogDao
    abstract val timelineDao: TimelineDao
    abstract val userContextDao: UserContextDao
    abstract val contactDao: ContactDao
    abstract val calendarDao: CalendarDao

    companion object {
        private const val TAG = "AssistantDatabase"
        /**
         * Raising this also shifts the destructive range: at 47 the range would end at 42, the
         * start of MIGRATION_42_43, and Room's builder throws when a version is both a migration
         * endpoint and a destructive start version.
         */
        const val DATABASE_VERSION = 46
        private const val DATABASE_NAME = "assistant.db"
        private val DESTRUCTIVE_MIGRATION_START_VERSIONS: IntArray
        /**
         * Read without the lock on getDatabase's fast path, so Volatile makes a published instance
         * visible to other threads.
         */
        @Volatile
        private var INSTANCE: AssistantDatabase? = null

        /**
         * Any exception from building or opening is reported and recorded as the app's DB error
         * state instead of being rethrown.
         */
        fun initDatabase(context: Context) {
            try {
                // Pre-load db, to fail fast if possible.
                getDatabase(context).run {
                    // compileStatement needs an open connection, so this opens the file now,
                    // running migrations and applying any password; the statement is closed
                    // without being executed.
                    val pragma = "PRAGMA cipher_memory_security = OFF;"
                    compileStatement(pragma).close()
                }
            } catch (e: Exception) {
                Utils.sendCriticalErrorReport("Cannot init DB! " + XLog.Log.getStackTraceString(e))
                AppState.setDbError()
            }
        }
        fun getDatabase(context: Context): AssistantDatabase {
            return INSTANCE ?: synchronized(this) {
                // A missing file gets a new password before it is created, so it starts out
                // encrypted; an existing unencrypted file is opened without the cipher factory.
                val databaseState = SQLCipherUtils.getDatabaseState(context, DATABASE_NAME)
                XLog.Log.d(TAG, "state: $databaseState")
                if (databaseState == SQLCipherUtils.State.DOES_NOT_EXIST && Config.USE_ENCRYPTED_DATABASE) {
                    generateNewDbPassword(context)
                }
                // Start versions 27 to 41 recreate the schema and lose their data, 42 to 45
                // migrate, and Room fails to open any other older version.
                val builder = Room.databaseBuilder(context.applicationContext, AssistantDatabase::class.java, DATABASE_NAME)
                    .fallbackToDestructiveMigrationFrom(*DESTRUCTIVE_MIGRATION_START_VERSIONS)
                    .addMigrations(*AssistantDbMigrations.ALL_MIGRATIONS)
                if (databaseState != SQLCipherUtils.State.UNENCRYPTED && Config.USE_ENCRYPTED_DATABASE) {
                    XLog.Log.d(TAG, "getDatabase: Should use password.")
                    // A missing or empty password aborts with SecurityException, which
                    // initDatabase catches and reports.
                    getDbPassword(context)?.let {
                        builder.openHelperFactory(SupportFactory(it))
                    } ?: throw SecurityException("Cannot open DB - unable to get DB password! DB state: $databaseState")
                }
                val instance = builder.build()
                INSTANCE = instance
                instance
            }
        }


        /**
         * Returns null both when nothing is stored and when the stored array is empty.
         */
        private fun getDbPassword(context: Context): ByteArray? {
            var password: ByteArray? = null
            getEncryptedSharedPref(context, "EncryptedDbPassword")?.let {
                if (it.isNotEmpty()) {
                    password = it
                } else {
                    XLog.Log.d(TAG, "Password not generated yet!")
                    password = null
                }
            } ?: run {
                XLog.Log.d(TAG, "Password not generated yet!")
                password = null
            }
            return password
        }

        /**
         * Called only for a missing file, because a new password would leave an existing encrypted
         * file unopenable. The 16 bytes are the UUID's high long followed by its low long.
         */
        private fun generateNewDbPassword(context: Context) {
            XLog.Log.d(TAG, "Generating new DB pass.")
            val uuid = UUID.randomUUID()
            val bb = ByteBuffer.wrap(ByteArray(16))
            bb.putLong(uuid.mostSignificantBits)
            bb.putLong(uuid.leastSignificantBits)
            val password = bb.array()
            saveEncryptedSharedPref(context, "EncryptedDbPassword", password)
        }

        /**
         * With version 46 this yields 27..41, which is fifteen start versions.
         */
        init {
            val firstDestructiveVersion = 27
            val lastDestructiveVersion = DATABASE_VERSION - 5
            DESTRUCTIVE_MIGRATION_START_VERSIONS = (firstDestructiveVersion .. lastDestructiveVersion).toList().toIntArray()
        }

    }



}
