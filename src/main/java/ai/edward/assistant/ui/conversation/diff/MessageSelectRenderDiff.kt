package ai.edward.assistant.ui.conversation.diff

/**
 * The differ fills either showAnswer/collapseButtons or the select and next-button fields, never
 * both in one diff. activateNextButton and deactivateNextButton are never both true.
 */
class MessageSelectRenderDiff : RenderDiff {

    /**
     * Список индексов для select, которые необходимо активировать
     */
    val selectedList: MutableList<Int> = mutableListOf()

    /**
     * Список индексов для select, которые необходимо деактивировать
     */
    val deselectedList: MutableList<Int> = mutableListOf()

    /**
     * Нужно ли активировать next button
     */
    var activateNextButton: Boolean = false

    /**
     * Нужно ли деактивировать next button
     */
    var deactivateNextButton: Boolean = false

    /**
     * Нужно ли показать ответ
     */
    var showAnswer: Boolean = false

    /**
     * Нужно ли скрыть кнопки
     */
    var collapseButtons: Boolean = false

    override fun hasAnyActions(): Boolean {
        return selectedList.isNotEmpty() || deselectedList.isNotEmpty() || activateNextButton || deactivateNextButton || showAnswer || collapseButtons
    }
}
