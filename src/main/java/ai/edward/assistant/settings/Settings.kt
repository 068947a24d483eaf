/*
 * Keeps settings in a mutable map keyed by string and supports lookups by each entry's declared
 * type. Adding an existing key replaces its entry.
 */
package ai.edward.assistant.settings

data class Settings(val map: HashMap<String, SettingEntry> = HashMap()) {

    fun addSetting(key: String, entry: SettingEntry) {
        map[key] = entry
    }

    fun getSetting(key: String): SettingEntry? {
        return map[key]
    }

    inline fun <reified T> getSettingOfType(key: String, expectedType: Class<T>): T? {
        val setting = map[key]
        // Returns null when the key is missing or the type differs. The comparison is exact Class
        // equality, so subclasses never match, and as? turns a failed cast into null.
        return if (setting?.type == expectedType) {
            setting as? T
        } else {
            null
        }
    }

    fun getAllSettingsForType(expectedType: Class<*>): Map<String, SettingEntry> {
        // Returns a new map, so later changes to this one don't show in it.
        return map.filterValues { it.type == expectedType }.toMutableMap()
    }
}
