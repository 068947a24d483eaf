package ai.edward.assistant.ui.conversation.diff

/**
 * The differ sets collapseButtons only together with showAnswer.
 */
class MessageInputRenderDiff : RenderDiff {

    /**
     * Нужно ли показать ответ
     */
    var showAnswer: Boolean = false

    /**
     * Нужно ли скрыть кнопки
     */
    var collapseButtons: Boolean = false

    override fun hasAnyActions(): Boolean {
        return showAnswer || collapseButtons
    }
}
