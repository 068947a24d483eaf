/*
 * Tells normal rows from header rows, each tagged with a distinct integer.
 */
package ai.edward.assistant.ui.contactpicker

enum class PickerItemType(val value: Int) {
    NORMAL_ITEM(1),
    HEADER_ITEM(2)
}
