package ai.edward.assistant.usecase

import ai.edward.assistant.settings.SettingEntry

/**
 * Provides settings utils methods
 */
interface SettingsUtils {

    /**
     * Creates an setting entry from the given [path] and the [value]
     * The [path] is build in like the REST style:
     * <context>/<sub-context>/<other-sub-context>/<setting-name>
     * @return SettingEntry, or null when the value cannot be parsed
     */
    fun createSettingFromPath(path: String, value: String): SettingEntry?

}
