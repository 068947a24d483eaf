/*
 * Holds a state-event LiveData and a view-state LiveData for subclasses. Callers start from
 * getCurrentViewStateOrNew, which returns the current state or a fresh one from initNewViewState,
 * and then pass the result to setViewState. Both setters assign .value, so they must run on the
 * main thread.
 */
package ai.edward.assistant.ui

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

abstract class BaseViewModel<StateEvent, ViewState> (application: Application) : AndroidViewModel(application) {
    protected val _stateEvent: MutableLiveData<StateEvent> = MutableLiveData()
    protected val _viewState: MutableLiveData<ViewState> = MutableLiveData()

    val viewState: LiveData<ViewState>
        get() = _viewState

    open fun setStateEvent(event : StateEvent) {
        _stateEvent.value = event
    }

    fun getCurrentViewStateOrNew(): ViewState {
        return viewState.value ?: initNewViewState()
    }

    fun setViewState(viewState: ViewState) {
        _viewState.value = viewState
    }

    abstract fun initNewViewState(): ViewState
}
