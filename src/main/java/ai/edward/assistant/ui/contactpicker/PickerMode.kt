/*
 * Picker modes, each paired with a string key, where forDesc maps a key back to its mode and
 * defaultValue gives PICK_ITEM_LIST.
 */
package ai.edward.assistant.ui.contactpicker

enum class PickerMode(val desc: String) {
    PICK_CONTACT("pickContact"),
    PICK_MULTI_CONTACTS("pickMultiContacts"),
    PICK_ITEM_LIST("pickItemList"),
    PICK_MULTI_ITEMS_LIST("pickMultiItemsList"),
    PICK_CATEGORIZED_ITEM_LIST("pickCategorizedItemList");

    companion object {
        /**
         * Scans the modes in declaration order and matches exactly, case included, so
         * "pickcontact" returns null, as does any unknown key.
         */
        fun forDesc(desc: String): PickerMode? {
            for (c in values()) {
                if (c.desc == desc) return c
            }
            return null
        }

        fun defaultValue(): PickerMode {
            return PICK_ITEM_LIST
        }
    }
}
