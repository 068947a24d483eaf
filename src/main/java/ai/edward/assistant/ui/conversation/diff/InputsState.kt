package ai.edward.assistant.ui.conversation.diff

/**
 * InputsStateDiffer never moves ALWAYS_SHOWN to another state; it only refreshes inputs.
 */
enum class InputsState {
    /**
     * инпуты показаны
     */
    SHOWN,

    /**
     * не меняем состояние инпутов
     */
    ALWAYS_SHOWN,

    /**
     * инпуты скрыты
     */
    HIDDEN,
}
