/*
 * A requested drive mode transition: none, toggle, or explicit enable or disable.
 */
package ai.edward.assistant.utils.helperobjects

enum class DriveModeChange {
    NO_CHANGE,
    SWITCH,
    ENABLE,
    DISABLE
}
