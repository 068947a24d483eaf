/*
 * Names the three sources that autocomplete data can come from.
 */
package ai.edward.assistant.ui.autocomplete

enum class AutoCompleteDataSourceMode {
    SCENARIO_CONTEXT,
    API,
    REALM
}
