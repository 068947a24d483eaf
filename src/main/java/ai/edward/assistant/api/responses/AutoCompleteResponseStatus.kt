/*
 * Three fixed status values whose ordinals follow declaration order: OK, TIMEOUT, ERROR.
 */
package ai.edward.assistant.api.responses

enum class AutoCompleteResponseStatus {
    OK, TIMEOUT, ERROR
}
