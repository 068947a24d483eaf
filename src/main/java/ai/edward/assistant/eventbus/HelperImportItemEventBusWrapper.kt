/*
 * Reports import progress for one import type as a last id and a max.
 */
package ai.edward.assistant.eventbus

class HelperImportItemEventBusWrapper {
    enum class Type { NONE, IMPORT_SMS, MESSAGES_INVENTORY, IMPORT_CALLS, IMPORT_MMS }

    var importType: Type = Type.NONE
    var lastId: Long = 0
    var max: Long = 0
}
