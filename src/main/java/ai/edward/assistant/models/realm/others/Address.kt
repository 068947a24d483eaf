/*
 * Realm-persisted postal address; each line, city and country field has a normalized counterpart,
 * postal code has none, and all fields default to null.
 */
package ai.edward.assistant.models.realm.others

import io.realm.RealmObject

open class Address : RealmObject() {
    var line1: String? = null
    var normalizedLine1: String? = null
    var line2: String? = null
    var normalizedLine2: String? = null
    var city: String? = null
    var normalizedCity: String? = null
    var postalCode: String? = null
    var country: String? = null
    var normalizedCountry: String? = null
}
