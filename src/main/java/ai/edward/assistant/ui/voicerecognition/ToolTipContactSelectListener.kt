/*
 * Applies a contact chosen in the contact picker to a voice-note intent. It copies the number, id
 * and name into the shared MetadataIntent, marks it as changed by the user, shows the name in the
 * tooltip's text view and has the fragment redraw the chip.
 */
package ai.edward.assistant.ui.voicerecognition

import ai.edward.assistant.models.other.voicerecognition.MetadataIntent
import ai.edward.assistant.ui.contactpicker.ContactPickerFragment
import android.view.View
import android.widget.TextView
import com.elvishew.xlog.XLog

class ToolTipContactSelectListener(
    private val metadataIntent: MetadataIntent,
    private val contactView: TextView,
    private val fragment: VoiceNoteFragment,
    private val chipLayout: View
)  : ContactPickerFragment.SelectContactListener {
    override fun onContactSelected(normalizedNumber: String, contactId: String, contactName: String) {
        XLog.Log.d("VoiceNoteFragment", "onContactSelected: contactId: $contactId")
        metadataIntent.contactNumber = normalizedNumber
        metadataIntent.contactId = contactId
        metadataIntent.contactName = contactName
        // Set before updateChipLayout so that the redraw sees the flag.
        metadataIntent.changedByUser = true
        contactView.text = contactName
        fragment.updateChipLayout(chipLayout, metadataIntent)
    }
}
