/*
 * Shows a loading card while a view model checks an email and password, saves the outcome in the
 * scenario context and hands control back to the conversation. The caller passes the credentials
 * and a follow-up event through setArgs before the view exists. onViewCreated builds the view
 * model, wires the cancel button and subscribes to the view state, which starts the check. Each
 * error or response closes the screen through the back action and forwards the saved event to the
 * activity's ConversationStateListener. A retained instance together with isViewRecreated keeps a
 * rebuilt view from starting a second check.
 */
package ai.edward.assistant.ui.verifymailpass

import ai.edward.assistant.R
import ai.edward.assistant.scenariocontext.ScenarioContextUtils
import ai.edward.assistant.ui.conversation.ConversationStateListener
import ai.edward.assistant.ui.conversation.state.ConversationStateEvent
import ai.edward.assistant.ui.verifymailpass.state.StartVerificationEvent
import ai.edward.assistant.ui.verifymailpass.state.VerifyEmailStateEvent
import ai.edward.assistant.ui.verifymailpass.viewmodel.VerifyMailPasswordViewModel
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.viewmodels.ViewModelFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elvishew.xlog.XLog

class VerifyMailPasswordFragment() : Fragment() {
    /**
     * The event sent to the conversation listener once verification ends, whether it failed or
     * succeeded; it stays null if setArgs was never called.
     */
    private var stateEventOnAccept: ConversationStateEvent? = null
    private var conversationStateListener: ConversationStateListener? = null

    private var loading: Boolean = false
    lateinit var verifyViewModel:VerifyMailPasswordViewModel
    private var email:String?= null
    /**
     * Kept as a char array and turned into a String only when the check starts.
     */
    private var password:CharArray?=null
    /**
     * Becomes true once a view is destroyed while this retained instance lives on, so a new view
     * does not start the check again.
     */
    private var isViewRecreated = false

    companion object {
        private const val TAG = "VerifyMailPasswordFragment"
    }

    /**
     * Must run before the view is created, because subscribeObservers reads these fields to decide
     * whether to start the check.
     */
    fun setArgs(email:String?, password:CharArray?, deferredContinueStateEvent: ConversationStateEvent?){
        this.email = email
        this.password = password
        this.stateEventOnAccept = deferredContinueStateEvent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        XLog.Log.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        // Keeps this instance and its fields across configuration changes, so the credentials and
        // isViewRecreated outlive a rotation.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        XLog.Log.d(TAG, "onViewCreated")
        // The view model is scoped to this fragment; the activity supplies only the Application
        // for the factory, and a missing activity throws.
        verifyViewModel = activity?.run {
            ViewModelProvider(this@VerifyMailPasswordFragment, ViewModelFactory(application)).get(VerifyMailPasswordViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        initView()
        subscribeObservers()
    }

    override fun onAttach(context: Context) {
        XLog.Log.d(TAG, "onAttach")
        super.onAttach(context)
        // The listener is kept only if the host implements it; otherwise the follow-up event is
        // never sent.
        if (context is ConversationStateListener) {
            conversationStateListener = context
        }
    }

    override fun onDetach() {
        XLog.Log.d(TAG, "onDetach")
        super.onDetach()
        conversationStateListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        XLog.Log.d(TAG, "onDestroyView")
        isViewRecreated = true
    }

    override fun onDestroy() {
        super.onDestroy()
        XLog.Log.d(TAG, "onDestroy")
        isViewRecreated = false
    }

    private fun subscribeObservers() {
        XLog.Log.d(TAG, "subscribeObservers")
        // Clears any observer already tied to this view's lifecycle before adding one, so each
        // state change is handled once.
        verifyViewModel.viewState.removeObservers(viewLifecycleOwner)
        verifyViewModel.viewState.observe(viewLifecycleOwner, { viewState ->
            if(loading != viewState.loading) {
                loading = viewState.loading
                handleLoadingChange()
            }
            // An error not yet handled ends the flow; the result is saved as no_connection only
            // when the network is down, and otherwise nothing is saved.
            viewState?.errorMessage?.getContentIfNotHandled()?.let {
                XLog.Log.e(TAG, "Error occurred: $it")
                if(!Utils.checkNetworkStatus(context)) {
                    insertResultToScenarioContext("no_connection")
                }
                performDeferredAction()
            }
            // A response saves its text under profile.verifyEmailPasswordResponse and ends the
            // flow in the same way as an error.
            viewState?.response?.getContentIfNotHandled()?.let {
                XLog.Log.e(TAG, "Received response (length): ${it.response.length}")
                insertResultToScenarioContext(it.response)
                performDeferredAction()
            }
        })

        // Starts the check only on the first view of this instance and only when both credentials
        // are set; a rebuilt view just observes the existing state.
        if(!isViewRecreated) {
            if(email != null && password != null) {
                onStateEvent(StartVerificationEvent(email!!, String(password!!)))
            }
        }
    }

    private fun insertResultToScenarioContext(result:String) {
        context?.let {
            ScenarioContextUtils.save(it, "profile.verifyEmailPasswordResponse", result)
        }
    }

    private fun initView() {
        handleLoadingChange()
        // Cancel leaves through the back action without sending the stored event.
        requireView().findViewById<TextView>(R.id.cancelButton).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun handleLoadingChange() {
        if (loading) {
            createAndShowDialog()
        } else {
            hideProgressDialog()
        }
    }

    /**
     * Closes this screen first, then sends the stored event only if both it and a listener exist.
     */
    private fun performDeferredAction() {
        activity?.onBackPressed()
        val listener = conversationStateListener
        val event = stateEventOnAccept
        if(listener != null && event != null) {
            listener.onStateEvent(event)
        }
    }

    fun onStateEvent(stateEvent: VerifyEmailStateEvent) {
        verifyViewModel.setStateEvent(stateEvent)
    }

    private fun createAndShowDialog() {
        requireView().findViewById<CardView>(R.id.loadingDialog).visibility = View.VISIBLE
        val msg = resources.getString(R.string.connecting_server)
        requireView().findViewById<TextView>(R.id.message).text = msg
    }

    private fun hideProgressDialog() {
        requireView().findViewById<CardView>(R.id.loadingDialog).visibility = View.GONE
    }

}
