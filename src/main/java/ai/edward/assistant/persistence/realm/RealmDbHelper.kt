/*
 * Sets up the app's encrypted default Realm database and merges duplicate Organization, Contact
 * and Lead rows that share a sourceId. initDefaultRealmDb must run first: it creates or reads a
 * 64-byte key kept in encrypted shared preferences and installs the default configuration that the
 * deduplication worker later opens. deduplicate is guarded by a synchronized running flag and
 * starts one background thread. That thread handles the three types in turn, checks
 * canRunDeduplication before each type, and commits batches through removeAndAddDeduplicatedData.
 * When all three types finish, it records the result in scenario context.
 */
package ai.edward.assistant.persistence.realm

import ai.edward.assistant.crypto.getEncryptedSharedPrefString
import ai.edward.assistant.crypto.saveEncryptedSharedPrefString
import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.models.realm.main.Lead
import ai.edward.assistant.models.realm.main.Organization
import ai.edward.assistant.models.realm.main.contact.Contact
import ai.edward.assistant.scenariocontext.ScenarioContextUtils
import ai.edward.assistant.usercontext.UserContext
import ai.edward.assistant.utils.Utils

import android.content.Context
import android.text.TextUtils

import androidx.preference.PreferenceManager

import com.elvishew.xlog.XLog
import com.google.api.client.repackaged.org.apache.commons.codec.binary.Base64

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmResults

import java.io.File
import java.lang.ref.WeakReference
import java.security.SecureRandom
import java.util.Calendar

/**
 * Singleton whose only mutable state is the deduplication running flag.
 */
object RealmDbHelper {

    const val TAG = "RealmDbHelper"

    const val ACK_KEY_PREFIX = "data.realm."
    const val ACK_KEY_SUFFIX = ""
    /**
     * Used both by the live configuration and by realmDbExists, so the existence check looks at
     * the same file that gets opened.
     */
    const val MAIN_REALM_DATABASE_NAME = "MainRealmDb"

    /**
     * Set inside the synchronized deduplicate(), so two overlapping calls cannot both start a
     * worker thread. The worker clears it when it stops.
     */
    private var isDeduplicationRunning = false

    /**
     * Synchronized on the same object as deduplicate, so the worker clearing the flag cannot
     * interleave with a new call's check-and-set.
     */
    @Synchronized
    private fun markDeduplicationStopped() {
        isDeduplicationRunning = false
    }

    /**
     * Initialize default realm DB.
     */
    fun initDefaultRealmDb(appContext: Context) {
        try {

            // Must run before any RealmConfiguration.Builder is created, including the one inside
            // realmDbExists.
            Realm.init(appContext)

            val dbExists = realmDbExists()
            var dbPassword = getDbPassword(appContext)

            XLog.Log.d(TAG, "Realm DB exists: $dbExists")

            // A key is generated only when both the key and the database file are missing. An
            // existing file whose key is gone never gets a new key, since a different key could
            // not open it, and that case falls through to the exception below.
            if (TextUtils.isEmpty(dbPassword) && !dbExists) {
                // No database and no key yet, generate and save a new DB key
                generateNewDbPassword(appContext)
                // The key is read back instead of trusting generateNewDbPassword, which swallows
                // its own failures; an empty result here is caught by the check below.
                dbPassword = getDbPassword(appContext)
                XLog.Log.d(TAG, "Saved new Realm db key!")
            }

            // Reached when saving or reading the key failed, or when a file exists without its
            // key; the exception is caught below and reported as a DB error.
            if (TextUtils.isEmpty(dbPassword)) {
                throw SecurityException("Cannot create Realm DB - unable to generate DB password!")
            }

            // The stored string is the Base64 form of 64 random bytes, the key length Realm
            // requires for encryption.
            val key = Base64.decodeBase64(dbPassword)
            val realmMigration = RealmDbMigrations()
            val defaultConfig = RealmConfiguration.Builder().apply {
                name(MAIN_REALM_DATABASE_NAME)
                encryptionKey(key)
                // Opening a file at schema version 1 runs RealmDbMigrations, which indexes the
                // sourceId field that the deduplication queries filter on.
                schemaVersion(2L)
                migration(realmMigration)
                compactOnLaunch()
            }.build()
            Realm.setDefaultConfiguration(defaultConfig)

            // Open the realm right away unless disabled in settings
            if (!Utils.isSettingEnabled(appContext, "profile.realm.disableOpenOnStart")) {
                // Opening here runs any pending migration and compaction at startup rather than on
                // first use.
                Realm.getDefaultInstance()
            }
            XLog.Log.d(TAG, "Realm db initialized!")

        } catch (e: Exception) {
            // Any failure, including the SecurityException above, is logged, reported and flagged
            // in AppState instead of propagating.
            val message = "Cannot init Realm DB! ${XLog.Log.getStackTraceString(e)}"
            XLog.Log.e(TAG, message)
            Utils.sendCriticalErrorReport(message)
            AppState.setDbError()
        }
    }

    /**
     * Check if realm DB exists or not.
     */
    private fun realmDbExists(): Boolean {
        // Builds a configuration only to learn the file path for the database name; nothing is
        // opened.
        val path = RealmConfiguration.Builder()
                .name(MAIN_REALM_DATABASE_NAME)
                .build().path
        val file = File(path)
        return file.exists()
    }

    /**
     * Generate new database password and save it into preferences.
     */
    private fun generateNewDbPassword(context: Context) {

        try {
            val random = SecureRandom()
            val key = ByteArray(64)
            random.nextBytes(key)
            val newPassword = Base64.encodeBase64String(key)
            // A failed save is only logged; initDefaultRealmDb notices it when it reads the key
            // back.
            if (saveEncryptedSharedPrefString(
                            context,
                            "EncryptedRealmDbPassword",
                            newPassword)
            ) {
                XLog.Log.d(TAG, "New database password generated!")
            } else {
                XLog.Log.e(TAG, "Error saving db password!")
            }
        } catch (e: Exception) {
            XLog.Log.e(TAG, XLog.Log.getStackTraceString(e))
        }
    }

    /**
     * Get database password from shared preferences.
     */
    private fun getDbPassword(context: Context): String? {
        try {
            val dbPassword = getEncryptedSharedPrefString(
                    context,
                    "EncryptedRealmDbPassword")
            // Empty values and exceptions both come back as null, so callers handle a single
            // missing-key case.
            return if (TextUtils.isEmpty(dbPassword)) {
                XLog.Log.d(TAG, "Password not generated yet!")
                null
            } else {
                dbPassword
            }
        } catch (e: Exception) {
            XLog.Log.e(TAG, XLog.Log.getStackTraceString(e))
        }
        return null
    }

    /**
     * Run deduplication for realm DB.
     * Requires primary key!
     */
    @Synchronized
    fun deduplicate(context: WeakReference<Context>) {

        // Checked before the flag is set, so a refused call leaves the flag untouched.
        if (!canRunDeduplication(context)) {
            return
        }

        // Only one worker runs at a time; a second call while one is running just logs and
        // returns.
        if (isDeduplicationRunning) {
            XLog.Log.e(TAG, "Don't deduplicate because deduplication is running")
            return
        } else {
            isDeduplicationRunning = true
        }

        Thread {
            XLog.Log.d(TAG, "Start realm deduplication")

            // Realm instances are bound to the thread that opened them, so the worker opens its
            // own instance and closes it on every exit path.
            val realmSync = Realm.getDefaultInstance()
            // Batch size: once this many merged objects are queued, the deletes and inserts are
            // committed in one transaction.
            val maxSize = 500

            // ORGANIZATION

            val duplicateOrganizations = ArrayList<RealmResults<Organization>>()
            val newOrganizationsList = ArrayList<RealmObject>()
            var newObjectsCounter = 0
            var currentPosition = 0

            // One row for each distinct sourceId; the loop walks these positions and queries the
            // full set of rows for each sourceId.
            val organizations = realmSync.where(Organization::class.java)
                    .distinct("sourceId")
                    .sort("updatedTime")
                    .findAll()
            while (currentPosition < organizations.size) {
                val results = realmSync.where(Organization::class.java)
                        .equalTo("sourceId", organizations[currentPosition]?.sourceId)
                        .sort("updatedTime")
                        .findAll()
                // A sourceId with a single row whose uuid already equals the sourceId needs no
                // work. For example, one row with uuid A and sourceId A is skipped, but one row
                // with uuid u1 and sourceId A is still rewritten.
                if (results.size == 1
                        && results.first()?.uuid == results.first()?.sourceId
                ) {
                    // already deduplicated
                    currentPosition++
                    if (currentPosition == organizations.size) {
                        XLog.Log.d(TAG, "Perform organizations deduplication after last element")
                        removeAndAddDeduplicatedData(
                                realmSync,
                                duplicateOrganizations,
                                newOrganizationsList)
                    }
                    continue
                }
                // Rows are sorted by updatedTime ascending, so last is the most recently updated
                // row. For example, rows u1, u2 and u3 with sourceId A and updatedTime 10, 20 and
                // 30 produce a copy of u3 with uuid A and updatedTime set to now, and all three
                // originals are queued for deletion.
                val last = results.last()
                last?.let {
                    // copyFromRealm gives a detached copy, so its fields can change outside a
                    // transaction and it survives deletion of the row it came from.
                    val copiedRealmObject = realmSync.copyFromRealm(it)
                    copiedRealmObject.uuid = copiedRealmObject.sourceId
                    copiedRealmObject.updatedTime = System.currentTimeMillis()
                    newOrganizationsList.add(copiedRealmObject)
                    duplicateOrganizations.add(results)
                    newObjectsCounter++
                }
                // Flush when the batch is full or when the current position is the last one.
                if (newObjectsCounter == maxSize
                        || currentPosition == organizations.size - 1
                ) {
                    // it's time to insert new non deleted objects
                    XLog.Log.d(
                            TAG,
                            "Perform organizations deduplication, new objects size: ${newOrganizationsList.size}")
                    removeAndAddDeduplicatedData(
                            realmSync,
                            duplicateOrganizations,
                            newOrganizationsList)
                    newObjectsCounter = 0
                    // After each flush the scan restarts at position 0; merged sourceIds now have
                    // one row with uuid equal to the sourceId, so they take the skip branch.
                    currentPosition = 0
                    continue
                }
                currentPosition++
            }
            XLog.Log.d(TAG, "Organizations are deduplicated")
            newOrganizationsList.clear()

            // The conditions are rechecked between entity types, so unplugging the device or
            // reaching hour 5 stops the run before the next type, not partway through one.
            if (!canRunDeduplication(context)) {
                XLog.Log.d(TAG, "Stop deduplication before contacts")
                realmSync.close()
                markDeduplicationStopped()
                return@Thread
            }

            // CONTACT

            val duplicateContacts = ArrayList<RealmResults<Contact>>()
            // Contacts go through the same batching and restart steps as organizations.
            val newContactsList = ArrayList<RealmObject>()
            newObjectsCounter = 0
            currentPosition = 0

            val contacts = realmSync.where(Contact::class.java)
                    .distinct("sourceId")
                    .sort("updatedTime")
                    .findAll()
            while (currentPosition < contacts.size) {
                val results = realmSync.where(Contact::class.java)
                        .equalTo("sourceId", contacts[currentPosition]?.sourceId)
                        .sort("updatedTime")
                        .findAll()
                if (results.size == 1
                        && results.first()?.uuid == results.first()?.sourceId
                ) {
                    // already deduplicated
                    currentPosition++
                    if (currentPosition == contacts.size) {
                        XLog.Log.d(TAG, "Perform contacts deduplication after last element")
                        removeAndAddDeduplicatedData(
                                realmSync,
                                duplicateContacts,
                                newContactsList)
                    }
                    continue
                }
                val last = results.last()
                last?.let {
                    val copiedRealmObject = realmSync.copyFromRealm(it)
                    copiedRealmObject.uuid = copiedRealmObject.sourceId
                    copiedRealmObject.updatedTime = System.currentTimeMillis()
                    newContactsList.add(copiedRealmObject)
                    duplicateContacts.add(results)
                    newObjectsCounter++
                }
                if (newObjectsCounter == maxSize
                        || currentPosition == contacts.size - 1
                ) {
                    // it's time to insert new non deleted objects
                    XLog.Log.d(
                            TAG,
                            "Perform contacts deduplication, new objects size: ${newContactsList.size}")
                    removeAndAddDeduplicatedData(
                            realmSync,
                            duplicateContacts,
                            newContactsList)
                    newObjectsCounter = 0
                    currentPosition = 0
                    continue
                }
                currentPosition++
            }
            XLog.Log.d(TAG, "Contacts are deduplicated")
            newContactsList.clear()

            if (!canRunDeduplication(context)) {
                XLog.Log.d(TAG, "Stop deduplication before leads")
                realmSync.close()
                markDeduplicationStopped()
                return@Thread
            }

            // LEAD

            val duplicateLeads = ArrayList<RealmResults<Lead>>()
            // Leads repeat the same steps as organizations and contacts.
            val newLeadsList = ArrayList<RealmObject>()
            newObjectsCounter = 0
            currentPosition = 0

            val leads = realmSync.where(Lead::class.java)
                    .distinct("sourceId")
                    .sort("updatedTime")
                    .findAll()
            while (currentPosition < leads.size) {
                val results = realmSync.where(Lead::class.java)
                        .equalTo("sourceId", leads[currentPosition]?.sourceId)
                        .sort("updatedTime")
                        .findAll()
                if (results.size == 1
                        && results.first()?.uuid == results.first()?.sourceId
                ) {
                    // already deduplicated
                    currentPosition++
                    if (currentPosition == leads.size) {
                        XLog.Log.d(TAG, "Perform leads deduplication after last element")
                        removeAndAddDeduplicatedData(
                                realmSync,
                                duplicateLeads,
                                newLeadsList)
                    }
                    continue
                }
                val last = results.last()
                last?.let {
                    val copiedRealmObject = realmSync.copyFromRealm(it)
                    copiedRealmObject.uuid = copiedRealmObject.sourceId
                    copiedRealmObject.updatedTime = System.currentTimeMillis()
                    newLeadsList.add(copiedRealmObject)
                    duplicateLeads.add(results)
                    newObjectsCounter++
                }
                if (newObjectsCounter == maxSize
                        || currentPosition == leads.size - 1
                ) {
                    // it's time to insert new non deleted objects
                    XLog.Log.d(
                            TAG,
                            "Perform leads deduplication, new objects size: ${newLeadsList.size}")
                    removeAndAddDeduplicatedData(
                            realmSync,
                            duplicateLeads,
                            newLeadsList)
                    newObjectsCounter = 0
                    currentPosition = 0
                    continue
                }
                currentPosition++
            }
            XLog.Log.d(TAG, "Leads are deduplicated")

            realmSync.close()
            XLog.Log.d(TAG, "Realm closed")
            // The flag is cleared once the Realm is closed; the rest of the work only writes
            // preferences.
            markDeduplicationStopped()
            // The context is held weakly; if it has been collected, the run has finished but is
            // not recorded.
            context.get()?.let {
                XLog.Log.d(TAG, "Mark deduplication as done")
                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(it)
                if (defaultSharedPreferences.getBoolean(
                                "APP_MIGRATE_FROM_VERSION_BETWEEN_279_AND_282",
                                false)
                ) {
                    XLog.Log.d(TAG, "Reset realm import timestamp")
                    defaultSharedPreferences.edit().putLong(
                            "LastImportedRealmDataTimestamp",
                            0).apply()
                } else {
                    XLog.Log.d(TAG, "Don't reset realm import timestamp")
                }
                // Both values are written only after all three types finish, so a run stopped
                // early by canRunDeduplication writes neither.
                ScenarioContextUtils.save(
                        it,
                        "profile.realm.dataDeduplicated",
                        "Yes",
                        "client")
                ScenarioContextUtils.save(
                        it,
                        "profile.realm.useSourceId",
                        "Yes",
                        "client")
            } ?: XLog.Log.e(TAG, "Can't save deduplication result because context is null")
        }.start()
    }

    /**
     * Check if realm deduplication can be run.
     */
    private fun canRunDeduplication(context: WeakReference<Context>): Boolean {
        // All three conditions must hold: the device is charging, the hour is 0 to 4 unless the
        // time check is disabled in settings, and deduplication is not disabled.
        if (!UserContext.isDeviceCharging()) {
            XLog.Log.d(TAG, "Don't deduplicate because device isn't charging")
            return false
        }
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        // The range 5..23 is inclusive, so a run at 4:59 passes and one at 5:00 is refused.
        if (hour in 5..23 && !Utils.isSettingEnabled(
                        context.get(),
                        "profile.realm.disableTimeDetectionDataDeduplication")
        ) {
            XLog.Log.e(TAG, "Don't deduplicate because it's not night, hour: $hour")
            return false
        }

        if (Utils.isSettingEnabled(
                        context.get(),
                        "profile.realm.disableDataDeduplication")
        ) {
            XLog.Log.e(TAG, "Data deduplication disabled")
            return false
        }
        return true
    }

    /**
     * Remove duplicates and add new deduplicated data into Realm.
     */
    private fun <T : RealmModel?> removeAndAddDeduplicatedData(
            realm: Realm,
            duplicatesList: ArrayList<RealmResults<T>>,
            newObjectsList: ArrayList<RealmObject>
    ) {
        // The deletes run before the insert within one transaction. The new objects are detached
        // copies, so removing their source rows loses no data. copyToRealmOrUpdate only works on
        // types with a primary key.
        realm.beginTransaction()
        duplicatesList.forEach { it.deleteAllFromRealm() }
        realm.copyToRealmOrUpdate(newObjectsList)
        realm.commitTransaction()
        // Both lists are emptied so the caller can keep filling them for the next batch.
        newObjectsList.clear()
        duplicatesList.clear()
    }
}
