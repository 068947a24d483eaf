/*
 * Contract for a stored setting: each entry reports the Java class of its value.
 */
package ai.edward.assistant.settings

interface SettingEntry {
    val type: Class<*>
}
