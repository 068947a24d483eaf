/*
 * Three favourite states, each with an order number, and NO_VALUE, ordered last, is the default.
 */
package ai.edward.assistant.ui.contactpicker

enum class PickerFavouriteMode(val order: Int) {
    IS_FAVOURITE(1),
    IS_NOT_FAVOURITE(2),
    NO_VALUE(3);

    companion object {
        fun defaultValue(): PickerFavouriteMode {
            return NO_VALUE
        }
    }
}
