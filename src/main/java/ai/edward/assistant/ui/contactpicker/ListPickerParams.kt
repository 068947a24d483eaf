/*
 * Carries the settings for one list picker: its mode, input and output data paths, title,
 * selection bounds, sort and category options, and the key names for each item's fields. Every
 * property except pickerMode is a var and has a default, so an instance can be made with no
 * arguments and filled in afterwards. The companion object holds string key constants and the
 * default values that the constructor uses.
 */
package ai.edward.assistant.ui.contactpicker

/**
 * All seven path-key properties start from the matching *_DEFAULT_VALUE constant, so they are
 * never empty unless a caller sets them that way.
 */
data class ListPickerParams(
    val pickerMode: PickerMode = PickerMode.PICK_ITEM_LIST,
    var inputDataPath: String = "",
    var outputDataPath: String = "",
    var title: String? = "",
    var minSelection: Int = MIN_SELECTION_NOT_SET_VALUE,
    var maxSelection: Int = MAX_SELECTION_NOT_SET_VALUE,
    var maxSelectionText: String = "",
    var sortDataBy: String = "",
    var category: String = "",
    var fallbackCategory: String = "",
    var categorySelectionName: String = "",
    var idPathKey: String = ID_PATH_KEY_DEFAULT_VALUE,
    var titlePathKey: String = TITLE_PATH_KEY_DEFAULT_VALUE,
    var descriptionPathKey: String = DESCRIPTION_PATH_KEY_DEFAULT_VALUE,
    var iconTextPathKey: String = ICON_TEXT_PATH_KEY_DEFAULT_VALUE,
    var isFavouritePathKey: String = IS_FAVOURITE_PATH_KEY_DEFAULT_VALUE,
    var categoryPathKey: String = CATEGORY_PATH_KEY_DEFAULT_VALUE,
    var fallbackCategoryPathKey: String = FALLBACK_CATEGORY_PATH_KEY_DEFAULT_VALUE,
) {
    companion object {
        const val INPUT_PATH_KEY = "inputPath"
        const val OUTPUT_PATH_KEY = "outputPath"
        const val TITLE_KEY = "title"
        const val MIN_SECTION_KEY = "minSelection"
        /**
         * A value of -1 marks the minimum as unset, because a real selection count cannot be
         * negative; minSelection starts at this value.
         */
        const val MIN_SELECTION_NOT_SET_VALUE = -1
        const val MAX_SECTION_KEY = "maxSelection"
        /**
         * This uses the same -1 marker for an unset maximum; maxSelection starts at this value.
         */
        const val MAX_SELECTION_NOT_SET_VALUE = -1
        const val SORT_BY_KEY = "sortBy"
        const val CATEGORY_ALIAS_KEY = "categoryAlias"
        const val CATEGORY_KEY = "category"
        const val FALLBACK_CATEGORY_ALIAS_KEY = "fallbackCategoryAlias"
        const val FALLBACK_CATEGORY_KEY = "fallbackCategory"
        const val ID_ALIAS_KEY = "idAlias"
        const val TITLE_ALIAS_KEY = "titleAlias"
        const val DESCRIPTION_ALIAS_KEY = "descriptionAlias"
        const val ICON_TEXT_ALIAS_KEY = "iconTextAlias"
        const val IS_FAVOURITE_ALIAS_KEY = "isFavouriteAlias"

        const val CATEGORY_SELECTION_NAME_DEFAULT_VALUE = "favourite"
        /**
         * These constants are the defaults of the constructor's path-key parameters.
         */
        const val ID_PATH_KEY_DEFAULT_VALUE = "id"
        const val TITLE_PATH_KEY_DEFAULT_VALUE = "title"
        const val DESCRIPTION_PATH_KEY_DEFAULT_VALUE = "description"
        const val ICON_TEXT_PATH_KEY_DEFAULT_VALUE = "iconText"
        const val IS_FAVOURITE_PATH_KEY_DEFAULT_VALUE = "isFavourite"
        const val CATEGORY_PATH_KEY_DEFAULT_VALUE = "category"
        const val FALLBACK_CATEGORY_PATH_KEY_DEFAULT_VALUE = "fallbackCategory"
    }
}
