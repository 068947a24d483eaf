/*
 * The dialog fragment is built entirely in code. onCreate switches off cancelling, and
 * onCreateDialog wraps a centred, indeterminate ProgressBar in an AlertDialog whose window
 * background is transparent, so only the spinner is visible. Callers get instances from
 * newInstance.
 */
package ai.edward.assistant.ui.contactpicker

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Blocking spinner shown while the picker works (for example while contacts load). It cannot be
 * cancelled by the user; the picker removes it by its tag.
 */
class ProcessingDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set before the dialog exists; DialogFragment applies it to the dialog it
        // creates, so the back key does not dismiss it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val container = FrameLayout(context)
        val progressBar = ProgressBar(context)
        progressBar.isIndeterminate = true
        container.addView(
            progressBar,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        val dialog = AlertDialog.Builder(context)
            .setView(container)
            .create()
        // Touches outside the dialog are ignored too, in line with the fragment not being
        // cancelable.
        dialog.setCanceledOnTouchOutside(false)
        // Clears the dialog's own panel background so only the spinner shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    companion object {
        @JvmStatic
        fun newInstance(): ProcessingDialogFragment = ProcessingDialogFragment()
    }
}
