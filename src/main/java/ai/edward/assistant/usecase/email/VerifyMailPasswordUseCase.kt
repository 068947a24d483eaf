/*
 * Checks an email address and password against the API server in the background and reports the
 * outcome through a LiveData of view states. verifyMailPassword subscribes on the IO scheduler,
 * delivers results on the main thread, and keeps each subscription in a shared CompositeDisposable
 * until onCleared clears it. getApiRequestObservable builds the request from the event, the device
 * id and the account type derived from the address. It serializes the request to JSON, sends it to
 * the device-specific "imapCheck" URL and converts the reply into ApiStringResponse. Any exception
 * is turned into an error state, so the stream emits exactly one item.
 */
package ai.edward.assistant.usecase.email

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.api.requests.VerifyMailPasswordRequest
import ai.edward.assistant.api.responses.ApiStringResponse
import ai.edward.assistant.api.utils.ConnectionUtils
import ai.edward.assistant.syncadapter.SyncAdapterPerformer
import ai.edward.assistant.ui.ApiResponseViewState
import ai.edward.assistant.ui.Event
import ai.edward.assistant.ui.verifymailpass.state.StartVerificationEvent
import ai.edward.assistant.usecase.ApplicationUtils
import ai.edward.assistant.usecase.BaseUseCase

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.elvishew.xlog.XLog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class VerifyMailPasswordUseCase(val application: Application,
                                private val applicationUtils: ApplicationUtils) : BaseUseCase() {

    /**
     * Holds every pending verification so that onCleared can cancel them together; clear() leaves
     * the container usable for later calls.
     */
    private val disposables = CompositeDisposable()

    companion object {
        private const val TAG = "VerifyMailPasswordUseCase"
    }

    override fun onCleared() {
        XLog.Log.d(TAG, "onCleared!")
        disposables.clear()
    }

    /**
     * Sets loading to true on subscription, then replaces it with either the response or the error
     * state built by the callable.
     */
    fun verifyMailPassword(startVerificationEvent: StartVerificationEvent,
                           responseLiveData: MutableLiveData<ApiResponseViewState<ApiStringResponse>>) {

        disposables.add(getApiRequestObservable(startVerificationEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { responseLiveData.value = ApiResponseViewState(loading = true) }
            .doOnDispose {
                // Runs only when the subscription is cleared while still pending, so the UI does
                // not stay stuck in the loading state.
                XLog.Log.d(TAG, "Disposed!")
                responseLiveData.value = ApiResponseViewState(loading = false)
            }
            .subscribe { result -> responseLiveData.value = result }
        )
    }

    private fun getApiRequestObservable(startVerificationEvent: StartVerificationEvent) : Observable<ApiResponseViewState<ApiStringResponse>> {
        return Observable.fromCallable<ApiResponseViewState<ApiStringResponse>> {

                // The whole request runs inside the callable on the IO thread, so the blocking
                // network call stays off the main thread.
                try {
                    val verifyMailPasswordRequest = VerifyMailPasswordRequest(applicationUtils.getDeviceId(),
                        startVerificationEvent.email, startVerificationEvent.password,
                        applicationUtils.getEmailAccountType(startVerificationEvent.email))

                    val jsonObject: JSONObject = applicationUtils.convertObjectToJson(verifyMailPasswordRequest)
                    // The device id appears both in the URL path and in the request body.
                    val uri = ConnectionUtils.getApiServerUrl(AssistantApplication.getAppContext(), "imapCheck/" + applicationUtils.getDeviceId())
                    val jsonResultObject = SyncAdapterPerformer.putJsonToAPI(AssistantApplication.getAppContext(), uri, jsonObject)
                    val response = applicationUtils.convertJsonToObject(jsonResultObject, ApiStringResponse::class)
                    return@fromCallable ApiResponseViewState(response = Event(response))
                } catch (e: Exception) {
                    // The error state carries the exception message, or an empty string when the
                    // message is null.
                    XLog.Log.e(TAG, "Error while requesting api: " + XLog.Log.getStackTraceString(e))
                    return@fromCallable ApiResponseViewState(
                            errorMessage = Event(e.message ?: ""))
                }

        }
    }

}
