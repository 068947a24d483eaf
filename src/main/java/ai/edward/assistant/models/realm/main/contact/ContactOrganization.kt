/*
 * Realm-stored organization entry listed by Contact.organizations; uuid here is not a primary key,
 * so uniqueness is not enforced.
 */
package ai.edward.assistant.models.realm.main.contact

import io.realm.RealmObject

open class ContactOrganization : RealmObject() {
    var uuid: String? = null

    var jobTitle: String? = null
    var normalizedJobTitle: String? = null

    var comment: String? = null
    var normalizedComment: String? = null
}
