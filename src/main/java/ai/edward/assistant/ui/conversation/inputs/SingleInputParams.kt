/*
 * Bundles one input's text, trigger id and offline-intents flag.
 */
package ai.edward.assistant.ui.conversation.inputs

data class SingleInputParams(val text:String, val triggerId:String, val disableOfflineIntents:Boolean)
