/*
 * Realm-stored string pair whose key and value may both be null.
 */
package ai.edward.assistant.models.realm.others

import io.realm.RealmObject

open class KeyValueEntry() : RealmObject() {
    var key: String? = null
    var value: String? = null

    /**
     * This constructor requires a non-null key but accepts a null value.
     */
    constructor(key: String, value: String?) : this() {
        this.key = key
        this.value = value
    }
}
