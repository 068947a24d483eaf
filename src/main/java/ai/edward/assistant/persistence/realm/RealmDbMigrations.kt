/*
 * Schema migration for the default Realm configuration, which declares schema version 2.
 */
package ai.edward.assistant.persistence.realm

import com.elvishew.xlog.XLog

import io.realm.DynamicRealm
import io.realm.RealmMigration

class RealmDbMigrations : RealmMigration {

    companion object {
        const val TAG = "RealmDbMigrations"
    }

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        XLog.Log.d(TAG, "Realm migration, old version: $oldVersion, new version: $newVersion")
        // Only version 1 files change: sourceId gets an index in Organization, Lead and Contact,
        // and any class missing from the schema is skipped.
        if (oldVersion == 1L) {
            XLog.Log.d(TAG, "Perform migration from old version $oldVersion")
            val organizationSchema = realm.schema["Organization"]
            organizationSchema?.addIndex("sourceId")

            val leadSchema = realm.schema["Lead"]
            leadSchema?.addIndex("sourceId")

            val contactSchema = realm.schema["Contact"]
            contactSchema?.addIndex("sourceId")
        }
    }
}
