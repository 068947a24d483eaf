/*
 * Holds one detail row of a picker item; selected is outside the constructor, so equality ignores
 * it.
 */
package ai.edward.assistant.models.other.picker

data class PickerItemDetailsContainer(val detailsId: String, val detailsTitle: String, val detailsDescription: String, val detailsIcon: Int) {
    var selected = false
}
