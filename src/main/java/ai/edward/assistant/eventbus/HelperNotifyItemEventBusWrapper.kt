/*
 * Carries an object type and value as two strings, both empty by default.
 */
package ai.edward.assistant.eventbus

class HelperNotifyItemEventBusWrapper {
    var objectType: String = ""
    var objectValue: String = ""
}
