/*
 * Shows the user's profile name and full name, plus initials built from the name, all read from
 * the scenario context, and opens screens for assistant working hours or for editing either value.
 * refreshLayout copies both values into the two cached fields and the views; it runs when the view
 * is created and again on every resume, so values are read afresh after an editing screen closes.
 * Each click handler first checks whether the host BaseActivity reports its window as obscured and
 * shows a toast instead of navigating. The editing handlers send the cached value together with
 * the context path it was read from.
 */
package ai.edward.assistant.ui.main

import ai.edward.assistant.R
import ai.edward.assistant.scenariocontext.ScenarioContextUtils
import ai.edward.assistant.ui.BaseActivity
import ai.edward.assistant.ui.settings.AssistantWorkingHoursActivity
import ai.edward.assistant.ui.settings.EditTextSettingActivity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.elvishew.xlog.XLog

class SettingsFragment : Fragment() {
    /**
     * Cached from the last refreshLayout and sent as the current value when the name editor opens;
     * null until a refresh runs with a context.
     */
    private var userName: String? = null
    private var fullUserName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XLog.d(TAG, "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On first display refreshLayout runs here and again in onResume, since onViewCreated
        // comes before onResume.
        refreshLayout()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        XLog.d(TAG, "onResume")
        // Re-reads the context on each return to the fragment, so the views pick up values changed
        // while another activity was in front.
        refreshLayout()
    }

    companion object {
        const val TAG = "SettingsFragment"

        /**
         * Intent extra keys that the click handlers put on the EditTextSettingActivity intent.
         */
        const val HINT_EXTRA = "hint"
        const val VALUE_EXTRA = "value"
        const val CONTEXT_PATH_EXTRA = "contextPath"
        const val INPUT_TYPE = "inputType"

        /**
         * Creates new instance of this fragment.
         *
         * @return A new instance of fragment SettingsFragment.
         */
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    private fun refreshLayout() {
        XLog.d(TAG, "refreshLayout")

        // With no context, such as when the fragment is detached, nothing is read and the fields
        // and views keep their previous values.
        context?.let {
            userName = ScenarioContextUtils.getValue(it, "profile.name")
            fullUserName = ScenarioContextUtils.getValue(it, "profile.fullName")
            // Initials are the first character of each of the first two space-separated words,
            // e.g. "Ada Byron King" gives "AB". Empty pieces from repeated or leading spaces are
            // dropped before the first two are taken. A null or empty name gives "".
            val initials: String = ((userName.orEmpty())
                .split(" ").filter { n: String -> n.isNotEmpty() }.take(2).mapNotNull { n: String -> n.firstOrNull() }).joinToString(separator = "")
            requireView().findViewById<TextView>(R.id.initialsText).text = initials
            setTextToTextView(userName, requireView().findViewById(R.id.usernameText))
            setTextToTextView(fullUserName, requireView().findViewById(R.id.signatureText))
        }
    }

    /**
     * A null or empty text shows the "not set" string in gray italic, and anything else shows the
     * text in dark normal style. Both branches set the color and typeface, because a TextView
     * keeps its last style: a name cleared after being set turns back to gray italic on the next
     * refresh.
     */
    private fun setTextToTextView(text: String?, textView: TextView) {
        context?.let {
            if (text.isNullOrEmpty()) {
                textView.text = getString(R.string.settings_assistant_working_hours_field_value_not_set)
                textView.setTextColor(ContextCompat.getColor(it, R.color.settingsGrayText))
                textView.setTypeface(null, Typeface.ITALIC)
            } else {
                textView.text = text
                textView.setTextColor(ContextCompat.getColor(it, R.color.settingsDarkText))
                textView.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    /**
     * Listeners are attached once per created view. They read userName and fullUserName at click
     * time, so they send whatever the latest refresh stored.
     */
    private fun initListeners() {
        requireView().findViewById<CardView>(R.id.showAssistantWorkingHoursButton).setOnClickListener {
            val baseActivity = activity as? BaseActivity
            // The comparison with true also covers a host that is not a BaseActivity: the cast
            // gives null and navigation goes ahead.
            if (baseActivity?.windowIsObscured == true) {
                baseActivity.showWindowObscureToast()
            } else {
                val intent = Intent(context, AssistantWorkingHoursActivity::class.java)
                startActivity(intent)
            }
        }

        requireView().findViewById<CardView>(R.id.usernameLayout).setOnClickListener {
            val baseActivity = activity as? BaseActivity
            if (baseActivity?.windowIsObscured == true) {
                baseActivity.showWindowObscureToast()
            } else {
                val intent = Intent(context, EditTextSettingActivity::class.java)
                intent.putExtra(HINT_EXTRA, resources.getString(R.string.settings_name))
                // May be null if no refresh has read a value yet.
                intent.putExtra(VALUE_EXTRA, userName)
                // The same path refreshLayout reads for the username view.
                intent.putExtra(CONTEXT_PATH_EXTRA, "profile.name")
                // Plain text input with each word capitalized, e.g. typing "ada byron" starts as
                // "Ada Byron".
                intent.putExtra(INPUT_TYPE, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                startActivity(intent)
            }
        }

        requireView().findViewById<CardView>(R.id.signatureLayout).setOnClickListener {
            val baseActivity = activity as? BaseActivity
            if (baseActivity?.windowIsObscured == true) {
                baseActivity.showWindowObscureToast()
            } else {
                val intent = Intent(context, EditTextSettingActivity::class.java)
                intent.putExtra(HINT_EXTRA, resources.getString(R.string.settings_sms_signature))
                intent.putExtra(VALUE_EXTRA, fullUserName)
                // The signature row edits the full name path that fills signatureText.
                intent.putExtra(CONTEXT_PATH_EXTRA, "profile.fullName")
                intent.putExtra(INPUT_TYPE, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                startActivity(intent)
            }
        }
    }
}
