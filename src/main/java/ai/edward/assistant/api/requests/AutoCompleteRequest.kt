/*
 * Holds an autocomplete query; defaults are "organization", zero time, empty query and no custom
 * fields.
 */
package ai.edward.assistant.api.requests

data class AutoCompleteRequest(
    val dataType: String = "organization",
    val requestTimestamp: Long = 0,
    val base64Query: String = "",
    val customFields: HashMap<String, String> = hashMapOf()
)
