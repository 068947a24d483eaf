/*
 * Shows the camera screen for plain photo capture, building on CameraFragment with text
 * recognition switched off. The mode is set during construction, before any view exists, and
 * onCreateView inflates the camera layout and then loads drawables before binding views. A shutter
 * press runs the base handling and then shows a saving message with the progress indicator.
 * Confirming runs the base handling, leaves through the host activity's back handling and then
 * sends a continue event.
 */
package ai.edward.assistant.ui.camera

import ai.edward.assistant.R
import ai.edward.assistant.utils.Utils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.elvishew.xlog.XLog
import com.google.firebase.ml.vision.text.FirebaseVisionText

/**
 * Presents camera UI that allows the user to take a photo using a smartphone's camera.
 */
class TakePhotoFragment : CameraFragment() {
    companion object {
        const val TAG: String = "TakePhotoFragment"
    }

    init {
        // Set mode to TAKE_PHOTO mode.
        mMode = CameraMode.TAKE_PHOTO
        mShouldRecognizeText = false
    }

    /**
     * Returns an empty map, so no text blocks are classified in this mode.
     */
    override fun classifyRecognizedText(firebaseVisionText: FirebaseVisionText): HashMap<String, RecognizedTextBlock?> {
        return HashMap()
    }

    fun newInstance(): TakePhotoFragment {
        return TakePhotoFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        XLog.Log.d(TAG, "onCreateView")

        val rootView = inflater.inflate(R.layout.camera_fragment, container, false)

        findDrawables()
        initViews(rootView)

        return rootView
    }

    override fun onShutterButtonClick() {
        super.onShutterButtonClick()

        // Skipped when the fragment is detached, since no context is available to read the string.
        if (context != null) {
            changeMessageText(context!!.getString(R.string.camera_fragment_saving_image))
            changeDisplayedIcon(mProgressBar)
        }
    }

    override fun onConfirmButtonClicked(v: View) {
        XLog.Log.d(TAG, "Confirm clicked!")
        super.onConfirmButtonClicked(v)

        if (activity != null) {
            activity!!.onBackPressed()
            sendContinueStateEvent()
        }
    }

    override fun onInactiveConfirmButtonClicked(v: View) {
        super.onInactiveConfirmButtonClicked(v)
        Utils.createCustomToast(context, getString(R.string.camera_fragment_toast_take_picture_needed), Toast.LENGTH_LONG).show()
    }

    override fun onRecognizedTextClicked(clickedView: View, clickedBlock: RecognizedTextBlock, xClickPos: Int, yClickPos: Int, viewHeight: Int) {
        // Text recognition is disabled in this mode.
    }
}
