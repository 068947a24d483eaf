/*
 * Gives each use case a coroutine scope on the main dispatcher under one supervisor job;
 * subclasses implement execute, start child work through startAsync, and clear cancels it all.
 */
package ai.edward.assistant.usecase

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Base use case class to define generic stuff
 */
abstract class BaseAsyncUseCase<in Params, out Output> : BaseUseCase(), CoroutineScope {

    /**
     * A supervisor job keeps one failing child from cancelling its siblings.
     */
    private val parentJob = SupervisorJob()
    private val mainDispatcher = Dispatchers.Main
    private val backgroundDispatcher = Dispatchers.Default

    override val coroutineContext: CoroutineContext
        get() = parentJob + mainDispatcher

    protected fun <T> startAsync(block: suspend () -> T): Deferred<T> {
        return async(parentJob) {
            block()
        }
    }

    open fun clear() {
        // Coroutines started after this are cancelled at once.
        parentJob.cancel()
    }

    /**
     * Runs the use case with the given params
     */
    abstract suspend fun execute(params: Params): Output
}
