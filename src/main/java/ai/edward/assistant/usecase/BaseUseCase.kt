/*
 * Root type for use cases; subclasses must implement onCleared.
 */
package ai.edward.assistant.usecase

abstract class BaseUseCase {

    abstract fun onCleared()
}
