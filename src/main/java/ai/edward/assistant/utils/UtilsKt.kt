/*
 * Provides helpers for running suspend code from ordinary callers and for reading objects by
 * reflection. toScenarioContextMap flattens an object graph into dotted-path keys with string
 * values. Scalar fields become "prefix.name" entries. RealmList items recurse under an index
 * suffix, or under no suffix for KeyValueEntry items, and other objects recurse as well. At each
 * level, getNestedFiledNames narrows the requested output names to the part below the current
 * field. A KeyValueEntry is finally collapsed into a single "prefix.<key>" entry. getFieldValue
 * reads one declared field by name.
 */
package ai.edward.assistant.utils

import ai.edward.assistant.models.realm.others.KeyValueEntry
import io.realm.RealmList
import java.lang.reflect.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object UtilsKt {

    /**
     * With blocking true (the default), action runs through runBlocking and scope is ignored.
     * Otherwise it is launched fire-and-forget in scope, and a null scope throws.
     */
    fun runSuspend(scope: CoroutineScope? = null, blocking: Boolean = true, action: suspend () -> Unit) {
        if (blocking) {
            runBlocking { action() }
        } else if (scope != null) {
            scope.launch { action() }
        } else throw IllegalArgumentException("Cannot run function on null scope!")
    }

    /**
     * A null or empty outputFieldNames collects everything; otherwise names are dotted paths
     * relative to inputObject, such as "address.city".
     */
    fun toScenarioContextMap(prefix: String, inputObject: Any, outputFieldNames: ArrayList<String>?): HashMap<String, String> {
        val map = HashMap<String, String>()
        // Only the class's own declared fields are read, so inherited fields are not included.
        for (field in inputObject.javaClass.declaredFields) {
            field.isAccessible = true
            if (field.isSynthetic || Modifier.isStatic(field.modifiers)) continue

            // Comparing type names matches only fields declared exactly as RealmList.
            if (field.type.name == RealmList::class.java.name) {
                if (field.get(inputObject) != null) {
                    val list = field.get(inputObject) as RealmList<*>
                    var fieldPos = 0
                    list.forEach {
                        // KeyValueEntry items take no index because each one collapses to
                        // "prefix.field.<key>" below; a list field "tags" holding key "a" gives
                        // "ctx.tags.a".
                        val realmListEntryPrefix = when(it) {
                            is KeyValueEntry -> {
                                "$prefix.${field.name}"
                            }
                            else -> {
                                "$prefix.${field.name}.$fieldPos"
                            }
                        }
                        // The filter depends only on the list field's name, so it keeps or skips
                        // every item of the list alike.
                        if (it != null && (outputFieldNames.isNullOrEmpty() || outputFieldNames.any { fileName -> fileName == field.name || fileName.startsWith("${field.name}.") })) {
                            // Scalar items are stored under their index path, such as
                            // "ctx.phones.0".
                            if (it is String || it is Number || it is Boolean) {
                                map[realmListEntryPrefix] = it.toString()
                            } else {
                                map.putAll(toScenarioContextMap(realmListEntryPrefix, it, getNestedFiledNames(outputFieldNames, field.name)))
                            }
                        }
                        // The index also advances past null items, so paths match list positions.
                        fieldPos++
                    }
                }
            } else if (field.type.name == java.lang.Byte.TYPE.name || field.type.name == java.lang.Short.TYPE.name
                || field.type.name == java.lang.Integer.TYPE.name || field.type.name == java.lang.Long.TYPE.name
                || field.type.name == java.lang.Float.TYPE.name || field.type.name == java.lang.Double.TYPE.name
                || field.type.name == java.lang.Boolean.TYPE.name || field.type.name == java.lang.Character.TYPE.name
                || Number::class.java.isAssignableFrom(field.type) || field.type == java.lang.Boolean::class.java
                || field.type == java.lang.Character::class.java
                || field.type.name == String::class.java.name) {
                // Primitive, boxed and String fields are stored through toString.
                val fieldValue = field.get(inputObject)
                if (fieldValue != null) {
                    //For KeyValueEntry the requested output fields are ignored; all of its fields are collected
                    if (inputObject is KeyValueEntry || outputFieldNames.isNullOrEmpty() || outputFieldNames.contains(field.name)) {
                        map["$prefix.${field.name}"] = fieldValue.toString()
                    }
                }
            } else {
                // For any other type, requesting "user.name" makes the recursion into field "user"
                // run with ["name"].
                val fieldName = "$prefix.${field.name}"
                val any = field.get(inputObject)
                if (any != null && (outputFieldNames.isNullOrEmpty() || outputFieldNames.any{ it == field.name || it.startsWith("${field.name}.") })) {
                    map.putAll(toScenarioContextMap(fieldName, any, getNestedFiledNames(outputFieldNames, field.name)))
                }
            }
        }
        //Check if the object is a keyValueEntry and remap to expected Object Type
        if (inputObject is KeyValueEntry) {
            //get fields
            var keyName = ""
            var keyValue = ""
            var keyId = ""
            // The entry whose path ends in "key" supplies the name and the id path; the entry
            // ending in "value" supplies the value.
            map.entries.forEach { fieldMap ->
                when {
                    fieldMap.key.endsWith("key") -> {
                        keyName = fieldMap.value
                        keyId = "$prefix.$keyName"
                    }
                    fieldMap.key.endsWith("value") -> {
                        keyValue = fieldMap.value
                    }
                }
            }
            //recreate the hashmap
            map.clear()
            //Store only values which were requested for export as dependencies
            if (outputFieldNames.isNullOrEmpty() || outputFieldNames.contains(keyName)) {
                // The filter above compares requested names with the entry's key, not with a field
                // name, so ["a"] keeps only the entry whose key is "a".
                map[keyId] = keyValue
            }
        }
        return map
    }

    // Keeps the names equal to fieldName or starting with "fieldName." and strips everything up to the first dot
    private fun getNestedFiledNames(outputFieldNames: ArrayList<String>?, fieldName: String): java.util.ArrayList<String>? {
        // Passing null on keeps the recursion collecting every nested field.
        if (outputFieldNames == null) return null
        return outputFieldNames.filter { it == fieldName || it.startsWith("$fieldName.") }
            .map { name ->
                when {
                    // With fieldName "user", "user.address.city" becomes "address.city". An exact
                    // "user" becomes "" and is dropped, so the empty result makes the recursion
                    // collect all of user's fields.
                    name.contains(".") && name.last() != '.' -> {
                        name.substring(name.indexOf(".") + 1)
                    }
                    else -> ""
                }
            }.filter { name -> name.isNotEmpty() } as ArrayList<String>
    }

    /**
     * This returns the first declared field with that name. It returns null both when no such
     * field exists and when the field's value is null.
     */
    fun getFieldValue(fieldName: String, inputObject: Any): Any? {
        for (field in inputObject.javaClass.declaredFields) {
            field.isAccessible = true
            if (field.name == fieldName) return field.get(inputObject)
        }
        return null
    }
}
