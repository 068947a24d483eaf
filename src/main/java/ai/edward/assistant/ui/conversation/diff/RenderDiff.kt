package ai.edward.assistant.ui.conversation.diff

/**
 * Фрагмент рендер diff
 */
interface RenderDiff {

    /**
     * Проверка на действия внутри Diff
     * @return true, если надо выполнить хотя 1 действие
     */
    fun hasAnyActions(): Boolean
}
