/*
 * Hosts the assistant tab: it inflates its own layout and, through the activity's fragment
 * manager, adds one ConversationFragment tagged "Assistant" into the assistantMainLayout
 * container, unless a scan of the existing fragments reports one already present.
 */
package ai.edward.assistant.ui.main

import ai.edward.assistant.R
import ai.edward.assistant.ui.conversation.ConversationFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class AssistantFragment : Fragment() {

    companion object {

        /**
         * Return a new instance of fragment
         */
        fun newInstance(): AssistantFragment {
            return AssistantFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_assistant, container, false)

        // If fragment exist in activity don't add...
        activity?.supportFragmentManager?.let { fragmentManager ->
            var isAlreadyAdded = false
            // The flag is set only for a fragment tagged "Assistant" that is neither visible nor
            // detached, so a visible fragment with that tag does not count as already added.
            for(fragment in fragmentManager.fragments) {
               if (!fragment.isVisible && !fragment.isDetached && fragment.tag == "Assistant") {
                   isAlreadyAdded = true
               }
            }

            if (!isAlreadyAdded) {
                // Add conversation fragment...
                val transaction = fragmentManager.beginTransaction()
                val conversationFragment = ConversationFragment()
                val bundle = Bundle()
                // Set tag
                bundle.putString("tagUsedByFragment", "Assistant")

                conversationFragment.arguments = bundle
                transaction.add(R.id.assistantMainLayout,
                    conversationFragment, "Assistant")
                // Allows the commit even after the activity has saved its state; the transaction
                // is queued and runs later, not before this method returns.
                transaction.commitAllowingStateLoss()
            }
        }

        return view
    }
}
