/*
 * Describes one pickable item: its fixed identity, text and details map come from the constructor,
 * while selection, icon colour, favourite mode, categories and item type are mutable state set
 * afterwards. Because those mutable fields sit in the class body, the generated equals, hashCode
 * and copy ignore them. The companion holds key suffixes and sort-field names.
 */
package ai.edward.assistant.models.other.picker

import ai.edward.assistant.ui.contactpicker.PickerFavouriteMode
import ai.edward.assistant.ui.contactpicker.PickerItemType
import android.graphics.Color

/**
 * details is a LinkedHashMap, so iterating it follows insertion order.
 */
data class PickerItemContainer(val id: String, val title: String, val description: String, val iconText: String, val details: LinkedHashMap<String, PickerItemDetailsContainer>) {
    var selected = false
    /**
     * Parsed anew for each instance into an ARGB int.
     */
    var iconColor = Color.parseColor("#397af2")
    var favourite = PickerFavouriteMode.defaultValue()
    var category = ""
    var fallbackCategory = ""
    var itemType = PickerItemType.NORMAL_ITEM

    companion object {
        const val TITLE_SUFFIX = ".title"
        const val DESCRIPTION_SUFFIX = ".description"
        const val DETAILS_TITLE_SUFFIX = ".detailsTitle"
        const val CONTACT_NAME_NEW_KEY = ".contactName"
        const val ORGANIZATION_NEW_KEY = ".organization"
        const val NORMALIZED_NUMBER_NEW_KEY = ".normalizedNumber"
        const val SELECTED_SUFFIX = ".selected"
        const val ICON_COLOR_SUFFIX = ".iconColor"
        const val SORT_BY_IS_FAVOURITE_AND_TITLE_FIELDS = "isFavouriteAndTitle"
        const val SORT_BY_IS_FAVOURITE_FIELD = "isFavourite"
        const val SORT_BY_TITLE_FIELD = "title"
        const val SORT_BY_DESCRIPTION_FIELD = "description"
    }
}
