/*
 * Turns verification events into calls on a use case whose results reach the view state that the
 * fragment observes. setStateEvent first passes each event to the base class, then starts the
 * check only for StartVerificationEvent. Any other event goes to the base class alone.
 */
package ai.edward.assistant.ui.verifymailpass.viewmodel

import ai.edward.assistant.api.responses.ApiStringResponse
import ai.edward.assistant.ui.ApiResponseViewState
import ai.edward.assistant.ui.BaseViewModel
import ai.edward.assistant.ui.verifymailpass.state.StartVerificationEvent
import ai.edward.assistant.ui.verifymailpass.state.VerifyEmailStateEvent
import ai.edward.assistant.usecase.email.VerifyMailPasswordUseCase
import ai.edward.assistant.utils.app.ApplicationUtilsImpl
import android.app.Application
import com.elvishew.xlog.XLog

/**
 * Email ViewModel
 */
class VerifyMailPasswordViewModel(application: Application) :
    BaseViewModel<VerifyEmailStateEvent, ApiResponseViewState<ApiStringResponse>>(application) {
    companion object {
        const val TAG:String = "VerifyMailPasswordViewModel"
    }
    private val verifyMailPasswordUseCase: VerifyMailPasswordUseCase

    init {
        XLog.Log.d(TAG, "Init $TAG")
        verifyMailPasswordUseCase = VerifyMailPasswordUseCase(application, ApplicationUtilsImpl)
    }

    override fun setStateEvent(event: VerifyEmailStateEvent) {
        super.setStateEvent(event)
        if(event is StartVerificationEvent) {
            // The backing state holder is handed to the use case, which writes the outcome there
            // for the fragment to observe.
            verifyMailPasswordUseCase.verifyMailPassword(event, _viewState)
        }
    }

    override fun initNewViewState(): ApiResponseViewState<ApiStringResponse> {
        return ApiResponseViewState()
    }

    override fun onCleared() {
        super.onCleared()
        XLog.Log.d(TAG, "onCleared")
        // Lets the use case release its own work when this view model is cleared.
        verifyMailPasswordUseCase.onCleared()
    }

}
