package ai.edward.assistant.models.other.settings

import ai.edward.assistant.settings.SettingEntry

/**
 * A setting stored as plain text under its scenario context path. A flag setting is on only for
 * the exact text "Yes", as in Utils.isSettingEnabled.
 */
data class SettingString(val path: String, val value: String) : SettingEntry {

    val isEnabled: Boolean
        get() = value == "Yes"

    override val type: Class<*>
        get() = SettingString::class.java
}
