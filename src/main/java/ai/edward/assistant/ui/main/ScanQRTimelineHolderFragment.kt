/*
 * Shows the QR login tab: a hint with the current server URL in bold, a checkbox for auto-running
 * the scanner, and a button that starts the scanner in login mode. onViewCreated builds the hint
 * text, loads the checkbox from the default shared preferences key "auto_run_qr_scanner", and then
 * wires the button and the checkbox row. Toggling the row flips the box and writes its new value
 * back under the same key.
 */
package ai.edward.assistant.ui.main

import ai.edward.assistant.R
import ai.edward.assistant.api.utils.ConnectionUtils
import ai.edward.assistant.ui.BaseActivity
import ai.edward.assistant.ui.conversation.ConversationActivity
import ai.edward.assistant.ui.qrscanner.ScannerMode
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

class ScanQRTimelineHolderFragment : Fragment() {

    companion object {

        /**
         * Return a new instance of fragment
         */
        fun newInstance(): ScanQRTimelineHolderFragment {
            return ScanQRTimelineHolderFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_qr_timeline_holder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get server URL
        var serverUrl = ConnectionUtils.getServerUrl(context)

        // A missing URL is shown as "?", so the format always gets a value.
        if (serverUrl == null) {
            serverUrl = "?"
        }

        val stringWithFormat =  getString(R.string.qr_hint)

        val informationFormatted: String = java.lang.String.format(stringWithFormat, serverUrl)
        val spannable = SpannableString(informationFormatted)

        // serverUrl is non-null here, so this check only skips an empty URL, which would give a
        // zero-length span. Otherwise the bold span starts at the URL's first occurrence in the
        // formatted text and ends that many characters later.
        if (serverUrl.isNotEmpty() ) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                informationFormatted.indexOf(serverUrl), informationFormatted.indexOf(serverUrl) + serverUrl.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        requireView().findViewById<TextView>(R.id.qrInformation).text = spannable

        initCheckbox()

        requireView().findViewById<TextView>(R.id.turnOnScannerButton).setOnClickListener {
            val baseActivity = activity as? BaseActivity
            // While the activity reports its window as obscured, a tap only shows the toast and
            // the scanner is not started.
            if (baseActivity != null && baseActivity.windowIsObscured) {
                val baseActivityShowObscuredToast = activity as? BaseActivity
                baseActivityShowObscuredToast?.showWindowObscureToast()
            } else {
                loginQrCode()
            }
        }

        // A tap anywhere on the row toggles the box.
        requireView().findViewById<LinearLayout>(R.id.autoRunQrScannerCheckBoxLayout).setOnClickListener {
            changeAutoRunQrScanner()
        }
    }

    private fun initCheckbox() {
        val sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val runAutoScanner = sharedPref.getBoolean("auto_run_qr_scanner", false)
        requireView().findViewById<CheckBox>(R.id.autoRunQrScannerCheckBox).isChecked = runAutoScanner
    }

    private fun changeAutoRunQrScanner() {
        // Flips the box first and then stores its new value, so the preference matches what is
        // shown; apply writes it in the background.
        requireView().findViewById<CheckBox>(R.id.autoRunQrScannerCheckBox).isChecked = !requireView().findViewById<CheckBox>(R.id.autoRunQrScannerCheckBox).isChecked

        val sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sharedPref.edit()
            .putBoolean(
                "auto_run_qr_scanner",
                requireView().findViewById<CheckBox>(R.id.autoRunQrScannerCheckBox).isChecked
            )
            .apply()

    }

    /**
     * Does nothing if the hosting activity is not a ConversationActivity.
     */
    fun loginQrCode() {
        val conversationActivity = activity as? ConversationActivity
        conversationActivity?.scanQrCode(null, ScannerMode.LOGIN_QR_MODE, null)
    }
}
