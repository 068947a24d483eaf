/*
 * Collects RxJava disposables and disposes them together when the bound lifecycle reaches
 * ON_DESTROY; bindTo must run before any add.
 */
package ai.edward.assistant.utils.helperobjects

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.NotImplementedError

class AutoDisposable : LifecycleObserver {

    lateinit var compositeDisposable: CompositeDisposable

    fun bindTo(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
        // Each bindTo call replaces the container, so disposables added before a second bind are
        // no longer disposed here.
        compositeDisposable = CompositeDisposable()
    }

    fun add(disposable: Disposable) {
        if (!::compositeDisposable.isInitialized)
            throw NotImplementedError("must bind AutoDisposable to a Lifecycle first")
        compositeDisposable.add(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        compositeDisposable.dispose()
    }
}
