/*
 * Hosts a ConversationFragment tagged "Timeline" and forwards timeline subscription pause and
 * resume, and search queries, to it. When the view is created, the child is looked up in the
 * activity's fragment manager and reused if a match is found; otherwise a new one is created and
 * added there. A pause requested before the child exists is recorded in pauseSubscriptionOnStart
 * and applied when a new child is created.
 */
package ai.edward.assistant.ui.main

import ai.edward.assistant.R
import ai.edward.assistant.ui.conversation.ConversationFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

class TimelineFragment : Fragment() {

    /**
     * Null until onCreateView sets it, so forwarded calls made earlier are dropped, apart from the
     * recorded pause flag.
     */
    private var conversationFragment: ConversationFragment? = null
    /**
     * Set by pauseTimelineSubscription and cleared by resumeTimelineSubscription.
     */
    private var pauseSubscriptionOnStart = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val result = inflater.inflate(R.layout.fragment_timeline, container, false)

        val activity = activity
        if (activity != null) {
            val supportFragmentManager = activity.supportFragmentManager
            if (supportFragmentManager != null) {
                var fragmentAdded = false

                // check if fragment is already added
                val list = supportFragmentManager.fragments
                for (fragment in list) {
                    // A fragment counts as already added only if it has the "Timeline" tag, is not
                    // detached and is not currently visible. If several match, the last one in the
                    // list is kept.
                    if (!fragment.isVisible && !fragment.isDetached &&
                        fragment.tag == "Timeline"
                    ) {
                        fragmentAdded = true
                        conversationFragment = fragment as? ConversationFragment
                    }
                }

                if (!fragmentAdded) {
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    conversationFragment = ConversationFragment()
                    // Applies a pause that was requested before this child existed.
                    if (pauseSubscriptionOnStart)
                        conversationFragment?.pauseTimelineSubscription()
                    // Passing required arguments
                    val args = Bundle()
                    args.putString(
                        "tagUsedByFragment",
                        "Timeline"
                    )
                    conversationFragment!!.arguments = args
                    fragmentTransaction.add(
                        R.id.conversationMainLayout, conversationFragment!!,
                        "Timeline"
                    )
                    // The commit is asynchronous and allows state loss, so the add still runs if
                    // the activity has already saved its state. The child is not attached yet when
                    // onCreateView returns.
                    fragmentTransaction.commitAllowingStateLoss()
                }
            }
        }

        return result
    }

    /**
     * Setting the flag as well means a child created later also starts paused.
     */
    fun pauseTimelineSubscription() {
        conversationFragment?.pauseTimelineSubscription()
        pauseSubscriptionOnStart = true
    }

    fun resumeTimelineSubscription() {
        conversationFragment?.resumeTimelineSubscription()
        pauseSubscriptionOnStart = false
    }

    /**
     * Updates search query in the timeline to filter out timeline entries by query.
     */
    fun onTimelineSearchQueryChanged(newQuery: String?) {
        conversationFragment?.onTimelineSearchQueryChanged(newQuery)
    }

    companion object {

        /**
         * Creates new instance of this fragment.
         *
         * @return A new instance of fragment TimelineFragment.
         */
        fun newInstance(): TimelineFragment {
            return TimelineFragment()
        }
    }
}
