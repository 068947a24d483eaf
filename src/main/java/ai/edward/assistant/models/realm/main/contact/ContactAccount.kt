/*
 * Realm-stored account type and name pair, listed by Contact.accounts.
 */
package ai.edward.assistant.models.realm.main.contact

import io.realm.RealmObject

open class ContactAccount : RealmObject() {
    var accountType: String? = null
    var accountName: String? = null
}
