/*
 * Turns a settings file's path and raw text into a SettingEntry, choosing how to parse by the end
 * of the path. The two known JSON file names are parsed by Gson into their model types, which must
 * be SettingEntry subtypes for this to compile. Any other path becomes a plain SettingString built
 * from the path and value.
 */
package ai.edward.assistant.settings

import ai.edward.assistant.models.other.settings.AssistantInput
import ai.edward.assistant.models.other.settings.SettingString
import ai.edward.assistant.models.other.swipeup.SwipeUp
import ai.edward.assistant.usecase.SettingsUtils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object SettingsUtilsImpl : SettingsUtils {

    override fun createSettingFromPath(path: String, value: String): SettingEntry? {
        val setting: SettingEntry? = when {
            path.endsWith("assistantInput.json") -> try {
                Gson().fromJson(value, AssistantInput::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            path.endsWith("swipeUp.json") -> try {
                Gson().fromJson(value, SwipeUp::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            else -> {
                SettingString(path, value)
            }
        }

        return setting
    }
}
