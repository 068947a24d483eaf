/*
 * Holds a list of texts as char arrays alongside a list of tags.
 */
package ai.edward.assistant.ui.conversation.inputs

data class ConversationInputParams(val textList:List<CharArray>, val tagList:List<String>)
