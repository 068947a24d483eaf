package ai.edward.assistant.ui.conversation.errortypes

/**
 * Kept under ErrorType so selection failures fit one exhaustive when over all errors.
 */
sealed class SelectNextErrorType : ErrorType() {
    /**
     * There were no items selected in the users inputs.
     */
    object NoItemSelected: SelectNextErrorType()

    /**
     * There were not enough items selected in the users inputs.
     * @param minSelect The minimum amount of items expected to be selected.
     */
    class NotEnoughItemsSelected(val minSelect:Int): SelectNextErrorType()
}
