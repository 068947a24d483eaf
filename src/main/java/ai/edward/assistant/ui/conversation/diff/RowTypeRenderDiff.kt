package ai.edward.assistant.ui.conversation.diff

/**
 * Diff для [ai.edward.assistant.ui.conversation.conversationmodels.RowType],
 * содержащий только те изменения, которые нужно применить при отображении
 * нового элемента
 */
sealed class RowTypeRenderDiff {

    /**
     * Проверка на действия внутри Diff
     * @return true, если надо выполнить хотя 1 действие
     */
    abstract fun hasAnyActions(): Boolean
}
