/*
 * Realm-stored organization record, identified by a uuid primary key, with indexes on the source
 * id and two flattened string fields for fast equality lookups. Each list-valued field (followers,
 * industries, emails, tags, contacts) sits beside a String field of matching name.
 */
package ai.edward.assistant.models.realm.main

import ai.edward.assistant.models.realm.others.Address
import ai.edward.assistant.models.realm.others.KeyValueEntry
import ai.edward.assistant.models.realm.others.PhoneNumber
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey

open class Organization: RealmObject() {

    /**
     * As the primary key, Realm permits at most one stored Organization per uuid value.
     */
    @PrimaryKey
    var uuid: String? = null
    /**
     * The index speeds up queries by sourceId but does not make it unique.
     */
    @Index
    var sourceId: String? = null    // original source id
    var source: String? = null
    var deleted: Boolean = false
    var dirty: Boolean = false
    var creatorId: String? = null
    var ownerId: String? = null
    var name: String? = null    // company name
    var normalizedName: String? = null
    var description: String? = null
    var normalizedDescription: String? = null
    var followerIds: RealmList<String>? = null
    var followerIdsAsString: String? = null
    var website: String? = null
    var industries: RealmList<String>? = null
    var industriesAsString: String? = null
    var size: String? = null
    var customFields: RealmList<KeyValueEntry>? = null
    var phoneNumbers: RealmList<PhoneNumber>? = null
    @Index
    var normalizedPhoneNumbersAsString: String? = null
    var emails: RealmList<String>? = null
    var emailsAsString: String? = null
    var addresses: RealmList<Address>? = null
    var tags: RealmList<String>? = null
    var tagsAsString: String? = null
    var contactIds: RealmList<String>? = null
    /**
     * Indexed as a plain string, so lookups can match this text rather than the members of
     * contactIds.
     */
    @Index
    var contactIdsAsString: String? = null
    var createdTime: Long = 0
    var updatedTime: Long = 0

    companion object {
        /**
         * A compile-time constant on the companion, readable without an instance.
         */
        const val DATA_TYPE = "organization"
    }
}
