/*
 * Turns notification events into background work whose results are reduced into
 * NotificationViewState. A swipe-up click runs SwipeUpButtonClickUseCase once. A settings request
 * keeps an Rx subscription to SettingsObserverUseCase, which sends each emitted value down the
 * same path. Both go through updatePartialViewState, which runs the work on the IO dispatcher and
 * then reduces it against the current state. onCleared disposes the subscription and clears both
 * use cases.
 */
package ai.edward.assistant.ui.notification.viewmodel

import ai.edward.assistant.scenarios.ScenarioUtilsImpl
import ai.edward.assistant.settings.SettingsUtilsImpl
import ai.edward.assistant.ui.BaseViewModel
import ai.edward.assistant.ui.notification.state.NotificationStateEvent
import ai.edward.assistant.ui.notification.state.NotificationStateReducer
import ai.edward.assistant.ui.notification.state.NotificationViewState
import ai.edward.assistant.ui.notification.state.PartialNotificationViewState
import ai.edward.assistant.ui.notification.state.SubscribeSettingsEvent
import ai.edward.assistant.ui.notification.state.SwipeUpButtonClickEvent
import ai.edward.assistant.usecase.BaseUseCase
import ai.edward.assistant.usecase.notification.SwipeUpButtonClickUseCase
import ai.edward.assistant.usecase.settings.SettingsObserverUseCase
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationViewModel(application: Application) :
    BaseViewModel<NotificationStateEvent, NotificationViewState>(application) {

    companion object {
        private const val TAG = "NotificationViewModel"
    }

    private val useCaseList = ArrayList<BaseUseCase>()
    private val swipeUpButtonClickUseCase: SwipeUpButtonClickUseCase
    private val settingsObserverUseCase: SettingsObserverUseCase
    /**
     * Current settings subscription, kept separately so it can be disposed when the requested keys
     * change.
     */
    private var settingsDisposable: Disposable? = null
    /**
     * Keys of the last request; starting at null makes the first call always subscribe, since null
     * never equals a list.
     */
    private var subscribedSettingsList: List<String>? = null
    private val disposables = CompositeDisposable()


    init {
        XLog.Log.d(TAG, "Init NotificationViewModel")
        swipeUpButtonClickUseCase = SwipeUpButtonClickUseCase(application, ScenarioUtilsImpl)
        settingsObserverUseCase = SettingsObserverUseCase(application, SettingsUtilsImpl)
        useCaseList.add(swipeUpButtonClickUseCase)
        useCaseList.add(settingsObserverUseCase)
    }

    override fun setStateEvent(event: NotificationStateEvent) {
        // Only the two event types below do work; any other event, such as None, is ignored.
        if (event is SubscribeSettingsEvent) {
            subscribeSettings(event.settingsList)
        } else if (event is SwipeUpButtonClickEvent) {
            XLog.Log.d(
                TAG,
                "setStateEvent: SwipeUpButtonClickEvent: ${event.swipeUpButton.action}"
            )
            updatePartialViewState {
                swipeUpButtonClickUseCase.execute(event)
            }

        }
    }

    private fun updatePartialViewState(action: suspend () -> PartialNotificationViewState): Job {
        return viewModelScope.launch {
            // The work runs on Dispatchers.IO; the reduce and setViewState steps after it resume
            // on viewModelScope's main dispatcher.
            val result = withContext(Dispatchers.IO) {
                action.invoke()
            }
            val reducer = NotificationStateReducer()
            // Each launch fetches the state only after its result arrives, so settings and click
            // results keep each other's field.
            val newState = reducer.reduce(getCurrentViewStateOrNew(), result)
            setViewState(newState)
        }
    }

    override fun initNewViewState(): NotificationViewState = NotificationViewState()


    // Resubscribes only when the requested keys differ from the current subscription
    private fun subscribeSettings(settingsList: List<String>) {
        // List equality compares content: subscribing to [a, b] twice leaves the first
        // subscription running, while a later [a] disposes it and subscribes anew.
        if (subscribedSettingsList != settingsList) {
            settingsDisposable?.apply {
                dispose()
                disposables.remove(this)
            }
            XLog.Log.d(TAG, "subscribeSettings: " + settingsList.size)
            // Each emitted settings value launches its own coroutine, which replaces
            // settingsState.
            settingsDisposable = settingsObserverUseCase.getSettingsForKeys(settingsList)
                .subscribe { settings ->
                    updatePartialViewState {
                        PartialNotificationViewState.SettingsState(settings)
                    }
                }
            disposables.add(settingsDisposable!!)
        }
        subscribedSettingsList = settingsList
    }

    override fun onCleared() {
        super.onCleared()
        XLog.Log.d(TAG, "onCleared")
        disposables.dispose()
        useCaseList.forEach {
            it.onCleared()
        }
    }


}
