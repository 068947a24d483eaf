/*
 * Displays a conversation or timeline as a RecyclerView list of RowType rows. An AsyncListDiffer
 * works out the changes and reports them through ConversationListUpdateCallback, which is given
 * this adapter and the isReloading flag. The differ's currentList is the one source for item
 * count, view types, ids and bound data, and callers replace it only through submitList. Rows
 * whose holders implement ViewHolderInterface get a full bind, or a payload bind when the diff
 * produced a change payload. The recyclerView field is set on attach and cleared on detach, so
 * scrolling, icon refresh and background updates do nothing while detached.
 */
package ai.edward.assistant.ui.conversation

import ai.edward.assistant.R
import ai.edward.assistant.ui.conversation.conversationmodels.FutureLabel
import ai.edward.assistant.ui.conversation.conversationmodels.HistoryLabel
import ai.edward.assistant.ui.conversation.conversationmodels.LoadingItem
import ai.edward.assistant.ui.conversation.conversationmodels.RowType
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.ui.conversation.diff.RowTypeChangeDiffer
import ai.edward.assistant.ui.conversation.state.ConversationStateEvent
import ai.edward.assistant.ui.conversation.viewholders.EventIncomingViewHolder
import ai.edward.assistant.ui.conversation.viewholders.EventOutgoingViewHolder
import ai.edward.assistant.ui.conversation.viewholders.FutureHeaderViewHolder
import ai.edward.assistant.ui.conversation.viewholders.HistoryHeaderViewHolder
import ai.edward.assistant.ui.conversation.viewholders.LoadingViewHolder
import ai.edward.assistant.ui.conversation.viewholders.MessageViewHolder
import ai.edward.assistant.ui.conversation.viewholders.ViewHolderInterface
import ai.edward.assistant.utils.elementAtOrNull

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amulyakhare.textdrawable.TextDrawable
import com.elvishew.xlog.XLog

import kotlinx.coroutines.delay

/**
 * isReloading is passed only to the list update callback. A null conversationListener means list
 * events go nowhere, and a null lifecycleOwner makes delayed scrolls run at once.
 */
class ConversationAdapter(
    val isActiveConversation: Boolean,
    val isReloading: Boolean,
    val viewPropertiesProvider: ViewPropertiesProvider,
    val conversationListener: ConversationListener? = null,
    val lifecycleOwner: LifecycleOwner? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Of these members, this adapter reads only conversationFragmentTag, and only to decide
     * isTimeline.
     */
    interface ViewPropertiesProvider {
        fun isInteractiveTimelineDisabled(): Boolean
        fun hasDimmedBackground(): Boolean
        fun isTextSelectable(): Boolean
        val conversationFragmentTag: String
        val playingTrackId: Long?
    }

    interface LifecycleOwner {
        fun getLifecycleScope(): LifecycleCoroutineScope?
    }

    /**
     * Identity rules for the differ. Rows count as the same item only when they are the same
     * RowType subclass with a matching key, so a type change always shows up as a remove plus an
     * insert.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<RowType>() {
        override fun areItemsTheSame(oldItem: RowType, newItem: RowType): Boolean {
            return if (oldItem is TimelineEvent && newItem is TimelineEvent) {
                // Example: events with indexId 3 and 7, both dots messages of the same view type,
                // count as one item, so the row is updated in place rather than removed and added.
                if (oldItem.indexId != newItem.indexId) {
                    // Two 'dots' messages of the same view type count as the same item
                    oldItem.itemViewType == newItem.itemViewType &&
                        oldItem.cuiMessage?.options?.dotsMessage == true &&
                        newItem.cuiMessage?.options?.dotsMessage == true
                } else {
                    true
                }
            } else if (oldItem is FutureLabel && newItem is FutureLabel) {
                true
            } else if (oldItem is LoadingItem && newItem is LoadingItem) {
                // A loader at the top and a loader at the bottom differ in isDown, so they stay
                // separate rows.
                oldItem.isDown == newItem.isDown
            } else if (oldItem is HistoryLabel && newItem is HistoryLabel) {
                true
            } else {
                false
            }
        }

        override fun areContentsTheSame(oldItem: RowType, newItem: RowType): Boolean {
            // Labels always compare equal in content, so a diff never rebinds them.
            return if (oldItem is FutureLabel && newItem is FutureLabel) {
                true
            } else if (oldItem is HistoryLabel && newItem is HistoryLabel) {
                true
            } else {
                // Other rows fall back to ==, so content equality depends on each RowType's
                // equals.
                oldItem == newItem
            }
        }

        override fun getChangePayload(oldItem: RowType, newItem: RowType): Any? {
            // A non-null payload here reaches the three-argument onBindViewHolder as part of its
            // payloads list.
            return RowTypeChangeDiffer.calculateDiff(oldItem, newItem)
        }
    }

    private val differ = AsyncListDiffer(
        ConversationListUpdateCallback(this, isReloading),
        AsyncDifferConfig.Builder(diffCallback).build()
    )

    internal var recyclerView: RecyclerView? = null
    var userIcon: TextDrawable? = null
    /**
     * Holds the background applied last, so updateRecyclerViewBackground swaps the drawable only
     * when the state actually changes.
     */
    private var recyclerViewBackground: RecyclerViewBackground = RecyclerViewBackground.DEFAULT

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView

        updateRecyclerViewBackground()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        // On an empty list lastIndex is -1 and the loop is skipped. For positions with no laid-out
        // holder, findViewHolderForAdapterPosition returns null, so those are skipped too.
        val lastIndex = itemCount - 1

        if (lastIndex >= 0) {
            for (i in 0..lastIndex) {
                val vh = recyclerView.findViewHolderForAdapterPosition(i)
                if (vh is MessageViewHolder) {
                    vh.destroyWebView()
                }
            }
        }

        this.recyclerView = null
    }

    /**
     * Picks one of three backgrounds from the first and last visible rows. Example: first visible
     * row 4 is not future and last visible row 6 is future, giving PARTLY_COLOURED. If rows 4 to 6
     * are all future, the result is COLOURED. If row 6 is not future, the result is DEFAULT. When
     * the last visible item resolves to null, no branch matches and the background stays as it is.
     */
    fun updateRecyclerViewBackground() {
        if (!isTimeline) {
            return
        }

        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager?.findLastVisibleItemPosition()

        val firstVisibleItem = currentList.elementAtOrNull(firstVisiblePosition)
        val lastVisibleItem = currentList.elementAtOrNull(lastVisiblePosition)

        // This is also true when both positions are null because no LinearLayoutManager is
        // attached.
        val onlyOneItemVisible = firstVisiblePosition == lastVisiblePosition
        val lastVisibleItemIsFuture = lastVisibleItem != null && lastVisibleItem.isFuture
        val fewItemsVisibleButLastIsFuture = lastVisibleItemIsFuture && firstVisibleItem?.isFuture == false

        // The partly coloured drawable is used when a future row is at the bottom and either it is
        // the only visible row or a non-future row is still visible above it.
        if (lastVisibleItemIsFuture && (onlyOneItemVisible || fewItemsVisibleButLastIsFuture)) {
            if (recyclerViewBackground != RecyclerViewBackground.PARTLY_COLOURED) {
                recyclerView?.background = recyclerView?.context?.let {
                    androidx.core.content.ContextCompat.getDrawable(it, R.drawable.timeline_recycler_view_background)
                }
                recyclerViewBackground = RecyclerViewBackground.PARTLY_COLOURED
            }
        } else if (lastVisibleItemIsFuture && recyclerViewBackground != RecyclerViewBackground.COLOURED) {
            recyclerView?.background = recyclerView?.context?.let {
                ColorDrawable(
                    androidx.core.content.ContextCompat.getColor(it, R.color.assistantRecyclerViewFutureBackgroundTimeline)
                )
            }
            recyclerViewBackground = RecyclerViewBackground.COLOURED
        } else if (lastVisibleItem?.isFuture == false && recyclerViewBackground != RecyclerViewBackground.DEFAULT) {
            recyclerView?.background = recyclerView?.context?.let {
                ColorDrawable(
                    androidx.core.content.ContextCompat.getColor(it, R.color.assistantRecyclerViewBackgroundTimeline)
                )
            }
            recyclerViewBackground = RecyclerViewBackground.DEFAULT
        }
    }

    // Called from the differ callback; current list can change while the method is called
    fun onItemsInserted(position: Int, count: Int) {
        try {
            // If the list shrank before this ran, subList throws. Example: position 10 with count
            // 3 on a 12-item list asks for index 13. The listener is then not told, and only a log
            // line is written.
            val list = differ.currentList.subList(position, position + count)
            conversationListener?.onAdapterItemsInserted(list)
        } catch (e: IndexOutOfBoundsException) {
            XLog.Log.e(TAG, "List changed while performing update, ignoring inserted items callback.")
        }

    }

    // Called from the differ callback; current list can change while the method is called
    fun onListChanged(isReloading: Boolean) {
        // The isReloading parameter shadows the constructor property, so the listener gets the
        // value the caller passed in.
        conversationListener?.onAdapterListChanged(differ.currentList, isReloading)

        updateRecyclerViewBackground()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each view type number picks a layout and holder: 1 message, 5 outgoing event, 6 incoming
        // event, 7 future header, 9 history header, 8 loading. Any other number falls back to the
        // message layout.
        return when (viewType) {
            1 -> {
                val itemView: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_type_timeline_message, parent, false)
                MessageViewHolder(itemView, this)
            }
            5 -> {
                val itemView: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_type_timeline_event_outgoing, parent, false)
                EventOutgoingViewHolder(itemView, this)
            }
            6 -> {
                val itemView: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_type_timeline_event_incoming, parent, false)
                EventIncomingViewHolder(itemView, this)
            }
            7 -> {
                val itemView: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_type_future_header, parent, false)
                FutureHeaderViewHolder(itemView, this)
            }
            9 -> {
                val itemView: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_type_history_header, parent, false)
                HistoryHeaderViewHolder(itemView, this)
            }
            8 -> {
                val itemView: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_type_loading, parent, false)
                LoadingViewHolder(itemView, this)
            }
            else -> {
                val itemView: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_type_timeline_message, parent, false)
                MessageViewHolder(itemView, this)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rowType = differ.currentList[position]

        if (holder is ViewHolderInterface) {
            holder.bind(rowType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads that are empty, or a holder outside ViewHolderInterface, go to super, which
        // does the full two-argument bind.
        if (holder is ViewHolderInterface && payloads.isNotEmpty()) {
            val rowType = differ.currentList[position]
            holder.bindWithPayload(rowType, payloads)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is ViewHolderInterface) {
            // Lets the holder release per-row state before RecyclerView reuses it.
            holder.onViewRecycled()
        }
    }

    /**
     * Scrolls to the given position after a delay; without a lifecycle scope
     * it scrolls immediately.
     */
    fun smoothScrollToPositionWithDelay(position: Int, delayMs: Long) {
        (lifecycleOwner?.getLifecycleScope())?.launchWhenStarted {
            delay(delayMs)
            smoothScrollToPosition(position)
        } ?: run {
            XLog.Log.w(TAG, "Cannot perform scroll with delay - no lifecycle owner!")
            smoothScrollToPosition(position)
        }
    }

    fun updateUserIcon(context: Context, userName: String) {
        // Example: "Ada  Lovelace King" splits into Ada, an empty string, Lovelace and King. The
        // empty string is dropped and the first two are kept, giving "AL". A blank name gives
        // empty initials.
        val nameInitials = userName.split(" ")
            .filter { it.isNotEmpty() }
            .take(2)
            .mapNotNull { it.firstOrNull() }
            .joinToString("")
        userIcon = getUserIcon(context, nameInitials)

        val lastIndex = itemCount - 1

        // Pushes the new icon only into message holders laid out now; rows with no laid-out holder
        // are skipped.
        if (lastIndex >= 0) {
            for (i in 0..lastIndex) {
                val vh = recyclerView?.findViewHolderForAdapterPosition(i)
                if (vh is MessageViewHolder) {
                    vh.updateUserIcon(userIcon!!)
                }
            }
        }
    }

    private fun getUserIcon(context: Context, nameInitials: String): TextDrawable {
        // Builds a round drawable with bold, upper-cased initials, taking its text and background
        // colours from resources.
        return TextDrawable.builder()
            .beginConfig()
            .textColor(ContextCompat.getColor(context, R.color.userIconTextColor))
            .bold()
            .toUpperCase()
            .endConfig()
            .buildRound(nameInitials, ContextCompat.getColor(context, R.color.userIconBackground))
    }

    fun smoothScrollToBottom() {
        recyclerView?.smoothScrollToPosition(itemCount - 1)
    }

    fun smoothScrollToPosition(position: Int) {
        recyclerView?.smoothScrollToPosition(position)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int = differ.currentList[position].itemViewType

    override fun getItemId(position: Int): Long = differ.currentList[position].itemId

    /**
     * A linear scan that returns the first row with that itemId, or null.
     */
    fun getItemById(id: Long): RowType? = differ.currentList.find { it.itemId == id }

    fun getItemPosition(id: Long): Int {
        // Returns -1 when no row has the id. Otherwise indexOf finds the position by equals, so it
        // is the first row equal to the match.
        val item = getItemById(id) ?: return -1

        return differ.currentList.indexOf(item)
    }

    /**
     * A read-only view that the differ swaps for a new list once each diff completes.
     */
    val currentList: List<RowType>
        get() = differ.currentList

    fun submitList(newList: List<RowType>) {
        // The diff runs in the background and the list is swapped later on the main thread, so
        // currentList does not show newList right after this call. Submitting the same list
        // instance again is ignored by the differ.
        differ.submitList(newList)
    }

    val isTimeline: Boolean
        get() = ConversationFragment.isTimelineFragment(viewPropertiesProvider.conversationFragmentTag)

    /**
     * Receives list results from the differ callbacks; onAdapterStateEvent is not called anywhere
     * in this adapter.
     */
    interface ConversationListener {
        fun onAdapterListChanged(newList: List<RowType>, isReloading: Boolean)
        fun onAdapterItemsInserted(insertedItems: List<RowType>)
        fun onAdapterStateEvent(stateEvent: ConversationStateEvent)
    }

    enum class RecyclerViewBackground {
        DEFAULT,
        COLOURED,
        PARTLY_COLOURED
    }

    companion object {
        const val TAG = "ConversationAdapter"
    }

}
