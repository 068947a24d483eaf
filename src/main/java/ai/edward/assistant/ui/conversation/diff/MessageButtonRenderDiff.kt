package ai.edward.assistant.ui.conversation.diff

/**
 * Indices are positions in the new buttons list, added in ascending order.
 */
class MessageButtonRenderDiff : RenderDiff {

    /**
     * Список индексов для нажатых кнопок
     */
    val clickedButtons: MutableList<Int> = mutableListOf()

    /**
     * Список индексов для кнопок, текст которых надо обновить
     */
    val updateText: MutableList<Int> = mutableListOf()

    override fun hasAnyActions(): Boolean {
        return clickedButtons.isNotEmpty() || updateText.isNotEmpty()
    }
}
