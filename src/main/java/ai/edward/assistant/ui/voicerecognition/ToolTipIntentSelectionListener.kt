/*
 * Handles intent choices in the tooltip's spinner. After it skips the first callback, it stores
 * the chosen item's first value in the shared MetadataIntent as the intent name, marks it as
 * changed by the user and has the fragment redraw the chip.
 */
package ai.edward.assistant.ui.voicerecognition

import ai.edward.assistant.models.other.voicerecognition.MetadataIntent
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

class ToolTipIntentSelectionListener(
    private val intentSpinner: Spinner,
    private val intentAdapter: BasicSelectorAdapter,
    private val metadataIntent: MetadataIntent,
    private val fragment: VoiceNoteFragment,
    private val chipLayout: View
) : AdapterView.OnItemSelectedListener {

    /**
     * Counts selection callbacks; only the second and later ones are acted on.
     */
    var check: Int = 0

    override fun onNothingSelected(adapterView: AdapterView<*>) {
    }

    override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The first selection callback comes from the initial setup, not from the user
        check++
        if (check > 1) {
            intentSpinner.setSelection(position, true)
            // A null item leaves the intent and the chip unchanged.
            if (intentAdapter.getItem(position) != null) {
                metadataIntent.intentName = intentAdapter.getItem(position)!!.first
                metadataIntent.changedByUser = true
                fragment.updateChipLayout(chipLayout, metadataIntent)
            }
        }
    }
}
