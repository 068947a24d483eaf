/*
 * Carries the two update flags for a dots message row; it reports work to do when at least one
 * flag is set.
 */
package ai.edward.assistant.ui.conversation.diff

class SimpleMessageRenderDiff : RenderDiff {

    /**
     * Необходимо обновить точки
     */
    var updateDots: Boolean = false
    /**
     * необходимо обновить сообщение
     */
    var updateMessage: Boolean = false

    override fun hasAnyActions(): Boolean {
        return updateMessage || updateDots
    }
}
