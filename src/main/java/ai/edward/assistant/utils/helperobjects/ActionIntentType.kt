/*
 * A closed set of intent targets: a raw action string or one of two fixed network settings
 * screens.
 */
package ai.edward.assistant.utils.helperobjects

sealed class ActionIntentType {
    class Action(val action: String) : ActionIntentType()
    object ShowWifiNetworkPrefs : ActionIntentType()
    object ShowMobileNetworkPrefs : ActionIntentType()
}
