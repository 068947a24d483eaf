/*
 * Holds one autocomplete entry as an id paired with a name.
 */
package ai.edward.assistant.models.other.autocomplete

data class AutoCompleteItem(val id: String = "", val name: String = "") {

    companion object {
        const val NAME_KEY = "name"
    }
}
