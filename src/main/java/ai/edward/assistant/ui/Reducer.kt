package ai.edward.assistant.ui

/**
 * Reducer pattern: combines a state with a partial state into a new state
 */
interface Reducer<S, A> {
    /**
     * partialState holds only the changes; the returned value is the complete state.
     */
    fun reduce(state: S, partialState: A): S
}
