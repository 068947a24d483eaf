/*
 * Realm-stored phone number with raw and normalized forms and a type, all nullable.
 */
package ai.edward.assistant.models.realm.others

import io.realm.RealmObject

open class PhoneNumber : RealmObject() {
    var number: String? = null
    var normalizedNumber: String? = null
    var numberType: String? = null
}
