/*
 * Defines the Realm-stored contact record. One Contact holds profile names, linked accounts,
 * emails, phone numbers, addresses, organizations, tags, relationship counters, custom key-value
 * fields and sync flags, with nested lists of other Realm objects. Each normalized or AsString
 * field is a separate column stored beside its source value, and this class does not keep them in
 * step, so writers must set both.
 */
package ai.edward.assistant.models.realm.main.contact

import ai.edward.assistant.models.realm.others.Address
import ai.edward.assistant.models.realm.others.KeyValueEntry
import ai.edward.assistant.models.realm.others.PhoneNumber
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey

/**
 * Kept open because Realm builds proxy subclasses of model classes.
 */
open class Contact : RealmObject() {
    /**
     * Realm rejects a second object with the same uuid, so lookups by uuid are unique.
     */
    @PrimaryKey
    var uuid: String? = null

    var source: String? = null
    /**
     * Indexed for fast lookup by source id, but not unique.
     */
    @Index
    var sourceId: String? = null

    // Profile
    var name: String? = null
    var normalizedName: String? = null
    var firstName: String? = null
    var normalizedFirstName: String? = null
    var lastName: String? = null
    var normalizedLastName: String? = null
    var description: String? = null
    var normalizedDescription: String? = null

    // Accounts
    var accounts: RealmList<ContactAccount>? = null

    // Emails
    var emails: RealmList<String>? = null
    var emailsAsString: String? = null

    // Phone numbers
    var phoneNumbers: RealmList<PhoneNumber>? = null
    @Index
    var normalizedPhoneNumbersAsString: String? = null

    // Addresses
    var addresses: RealmList<Address>? = null

    // Organizations
    var organizations: RealmList<ContactOrganization>? = null
    var organizationIdsAsString: String? = null

    // Tags
    var tags: RealmList<String>? = null
    var tagsAsString: String? = null

    // Relationship
    var relationshipType: String? = null
    var followerIds: RealmList<String>? = null
    var followerIdsAsString: String? = null
    /**
     * Primitive fields cannot be null here, so zero stands for unset.
     */
    var lastTimeContacted: Long = 0L
    var timesContacted: Long = 0L

    // Custom fields
    var customFields: RealmList<KeyValueEntry>? = null

    // Sync
    var ownerId: String? = null
    var creatorId: String? = null
    var createdTime: Long = 0L
    var updatedTime: Long = 0L
    var dirty: Boolean = false
    var deleted: Boolean = false

    companion object {
        const val DATA_TYPE = "contact"
    }
}
