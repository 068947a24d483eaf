/*
 * Supplies the fragments for the main activity's tabs, choosing one of four tab layouts from the
 * assistant and login flags and caching each fragment in a field. Fragments reach those fields in
 * two ways: getItem creates them on first demand, and instantiateItem records whatever the state
 * adapter hands back, including fragments it rebuilt from saved state. The timeline pause request
 * is stored, so a timeline fragment that appears after pauseTimelineSubscription was called is
 * paused as soon as it is recorded. restoreState drops the saved state when the tab set has
 * changed, and otherwise notifies the listener afterwards.
 */
package ai.edward.assistant.ui.main

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.elvishew.xlog.XLog

/**
 * View pager adapter for Main activity. It provides views for given tabs, according to their positions.
 */
@Suppress("LongParameterList")
class MainActivityPager(
    fm: FragmentManager,
    private val tabCount: Int,
    private val assistantTabDisable: Boolean,
    private val loginTabDisable: Boolean,
    private val numberOfTabsChanged: Boolean,
    private val pagerListener: PagerListener? = null
) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Callback fired after the adapter's saved state has been restored; it is not fired when
     * restoration is skipped.
     */
    interface PagerListener {
        fun onStateRestored()
    }

    /**
     * Readable from outside but set only here, by getItem or instantiateItem; it stays null until
     * its tab's fragment is created or restored.
     */
    var assistantFragment: AssistantFragment? = null
        private set
    var timelineFragment: TimelineFragment? = null
        private set
    /**
     * Remembers the last pause or resume request, because the timeline fragment may not exist yet
     * when the request is made.
     */
    private var pauseTimelineSubscription: Boolean = false
    var scanQRTimelineHolderFragment: ScanQRTimelineHolderFragment? = null
        private set
    private var settingsFragment: SettingsFragment? = null

    companion object {
        const val TAG = "MainActivityPager"
    }

    fun pauseTimelineSubscription() {
        pauseTimelineSubscription = true
        timelineFragment?.pauseTimelineSubscription()
    }

    fun resumeTimelineSubscription() {
        pauseTimelineSubscription = false
        timelineFragment?.resumeTimelineSubscription()
    }

    /**
     * The base adapter either reuses a fragment it already holds, such as one restored from saved
     * state, or creates one through getItem, so recording the result here keeps the fields
     * pointing at the fragment actually in use.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        if (fragment is AssistantFragment) {
            assistantFragment = fragment
        } else if (fragment is TimelineFragment) {
            timelineFragment = fragment
            // Applies a pause that was requested before this timeline fragment was recorded.
            if (pauseTimelineSubscription) {
                timelineFragment?.pauseTimelineSubscription()
            }
        } else if (fragment is SettingsFragment) {
            settingsFragment = fragment
        } else if (fragment is ScanQRTimelineHolderFragment) {
            scanQRTimelineHolderFragment = fragment
        }

        return fragment
    }

    @Suppress("LongMethod")
    override fun getItem(position: Int): Fragment {
        // Tab order by flag. With both flags false it is 0 assistant, 1 timeline, 2 settings, 3 QR
        // holder. With only the assistant tab disabled it is 0 timeline, 1 settings, 2 QR holder.
        // With only the login tab disabled it is 0 assistant, 1 timeline, 2 settings. With both
        // disabled it is 0 timeline, 1 settings.
        return if (assistantTabDisable) {
            if (loginTabDisable) {
                when (position) {
                    0 -> {
                        // Reuses the cached fragment, so repeated calls for the same position
                        // return the same instance.
                        if (timelineFragment == null) {
                            timelineFragment = TimelineFragment.newInstance()
                        }

                        return timelineFragment!!
                    }
                    1 -> {
                        if (settingsFragment == null) {
                            settingsFragment = SettingsFragment.newInstance()
                        }

                        return settingsFragment!!
                    }
                    else -> {
                        // Any position outside the chosen layout throws, so tabCount must not
                        // exceed the number of positions this branch handles, for example 2 when
                        // both tabs are disabled.
                        throw IllegalArgumentException("Cannot find fragment for gives position ($position!")
                    }
                }
            } else {
                when (position) {
                    0 -> {
                        if (timelineFragment == null) {
                            timelineFragment = TimelineFragment.newInstance()
                        }

                        return timelineFragment!!
                    }
                    1 -> {
                        if (settingsFragment == null) {
                            settingsFragment = SettingsFragment.newInstance()
                        }

                        return settingsFragment!!
                    }
                    2 -> {
                        if (scanQRTimelineHolderFragment == null) {
                            scanQRTimelineHolderFragment = ScanQRTimelineHolderFragment.newInstance()
                        }

                        return scanQRTimelineHolderFragment!!
                    }
                    else -> {
                        throw IllegalArgumentException("Cannot find fragment for gives position ($position!")
                    }
                }
            }
        } else {
            if (loginTabDisable) {
                when (position) {
                    0 -> {
                        if (assistantFragment == null) {
                            assistantFragment = AssistantFragment.newInstance()
                        }

                        return assistantFragment!!
                    }
                    1 -> {
                        if (timelineFragment == null) {
                            timelineFragment = TimelineFragment.newInstance()
                        }

                        return timelineFragment!!
                    }
                    2 -> {
                        if (settingsFragment == null) {
                            settingsFragment = SettingsFragment.newInstance()
                        }

                        return settingsFragment!!
                    }
                    else -> {
                        throw IllegalArgumentException("Cannot find fragment for gives position ($position!")
                    }
                }
            } else {
                when (position) {
                    0 -> {
                        if (assistantFragment == null) {
                            assistantFragment = AssistantFragment.newInstance()
                        }

                        return assistantFragment!!
                    }
                    1 -> {
                        if (timelineFragment == null) {
                            timelineFragment = TimelineFragment.newInstance()
                        }

                        return timelineFragment!!
                    }
                    2 -> {
                        if (settingsFragment == null) {
                            settingsFragment = SettingsFragment.newInstance()
                        }

                        return settingsFragment!!
                    }
                    3 -> {
                        if (scanQRTimelineHolderFragment == null) {
                            scanQRTimelineHolderFragment = ScanQRTimelineHolderFragment.newInstance()
                        }

                        return scanQRTimelineHolderFragment!!
                    }
                    else -> {
                        throw IllegalArgumentException("Cannot find fragment for gives position ($position!")
                    }
                }
            }
        }
    }

    /**
     * Comes from the constructor, not from the layout chosen in getItem.
     */
    override fun getCount(): Int {
        return tabCount
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        // Saved fragments are stored by position, so when the tab set has changed they would land
        // on the old positions; the state is dropped and the listener is not called.
        if (!numberOfTabsChanged) {
            super.restoreState(state, loader)

            // Runs after super.restoreState, so the restored fragments are already available to
            // the adapter when the listener reacts.
            pagerListener?.onStateRestored()
        } else {
            // Do not restore state. Case with changed list of tabs.
            XLog.Log.d(TAG, "Do not restore state!")
        }
    }
}
