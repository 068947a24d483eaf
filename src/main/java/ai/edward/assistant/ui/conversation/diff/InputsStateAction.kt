package ai.edward.assistant.ui.conversation.diff

/**
 * Действие с инпутами
 */
enum class InputsStateAction {
    /**
     * Показать, обновить оба инпута
     */
    SHOW,

    /**
     * Скрыть, с анимацией если требуется
     */
    HIDE,

    /**
     * Обновить оба инпута без анимации, если требуется
     */
    REFRESH,

    /**
     * Обновить один инпут без анимации, если требуется
     */
    REFRESH_SINGLE_INPUT,

    /**
     * Ничего не делать
     */
    DO_NOTHING,
}
