/*
 * Bundles autocomplete items with a timestamp; omitted arguments give an empty list and zero.
 */
package ai.edward.assistant.api.responses

import ai.edward.assistant.models.other.autocomplete.AutoCompleteItem

data class AutoCompleteResponse(
    val autoCompleteList: List<AutoCompleteItem> = ArrayList(),
    val requestTimestamp: Long = 0
)
