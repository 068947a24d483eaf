/*
 * Callback that receives a fragment's tag and its view once that view is ready.
 */
package ai.edward.assistant.ui

import android.view.View

interface FragmentInitListener {
    fun onFragmentViewReady(tag: String, view: View)
}
