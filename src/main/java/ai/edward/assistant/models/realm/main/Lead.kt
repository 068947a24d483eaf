/*
 * Defines a Realm-persisted lead record that Realm stores and queries directly. Each list field
 * sits beside a flat string version, such as emails beside emailsAsString. Nothing shown here
 * fills in or syncs those pairs, so whatever writes a lead must keep them consistent. The deleted
 * and dirty flags are plain fields whose meaning is set by the code that writes them.
 */
package ai.edward.assistant.models.realm.main

import ai.edward.assistant.models.realm.main.contact.ContactAccount
import ai.edward.assistant.models.realm.main.contact.ContactOrganization
import ai.edward.assistant.models.realm.others.Address
import ai.edward.assistant.models.realm.others.KeyValueEntry
import ai.edward.assistant.models.realm.others.PhoneNumber

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey

/**
 * The class is open and has a no-argument constructor because Realm requires both for its model
 * classes.
 */
open class Lead() : RealmObject() {

    /**
     * Realm enforces uniqueness on this key, so saving a second lead with the same uuid conflicts
     * with the first.
     */
    @PrimaryKey
    var uuid: String? = null;

    /**
     * Indexed so that equality lookups by sourceId are fast.
     */
    @Index
    var sourceId: String? = null;

    var source: String? = null;

    var name: String? = null;
    var normalizedName: String? = null;
    var firstName: String? = null;
    var normalizedFirstName: String? = null;
    var lastName: String? = null;
    var normalizedLastName: String? = null;

    var organizations: RealmList<ContactOrganization>? = null;
    var organizationIdsAsString: String? = null;

    var description: String? = null;
    var normalizedDescription: String? = null;

    var emails: RealmList<String>? = null;
    var emailsAsString: String? = null;

    var phoneNumbers: RealmList<PhoneNumber>? = null;
    /**
     * The index applies to the whole flattened string, so it speeds equality queries on that
     * string.
     */
    @Index
    var normalizedPhoneNumbersAsString: String? = null;

    var addresses: RealmList<Address>? = null;

    var tags: RealmList<String>? = null;
    var tagsAsString: String? = null;

    var relationshipType: String? = null;

    var creatorId: String? = null;
    var ownerId: String? = null;
    var followerIds: RealmList<String>? = null
    var followerIdsAsString: String? = null

    var accounts: RealmList<ContactAccount>? = null;

    /**
     * The counters and timestamps default to 0 for a lead that has not been filled in.
     */
    var lastTimeContacted: Long = 0;
    var timesContacted: Long = 0;

    var createdTime: Long = 0;
    var updatedTime: Long = 0;

    var customFields: RealmList<KeyValueEntry>? = null;

    var deleted: Boolean = false;
    var dirty: Boolean = false;

    companion object {
        /**
         * A constant tag for this record type, readable without an instance.
         */
        const val DATA_TYPE: String = "lead"
    }
}
