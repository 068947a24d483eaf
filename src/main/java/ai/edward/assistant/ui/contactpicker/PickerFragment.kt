/*
 * Provides the shared behaviour of a picker screen: the user searches a list of items, selects
 * some, and confirms, after which the selection is flattened into a string map and a deferred
 * conversation event is fired. The screen is set up by calling setArgs before onCreate and
 * initBasicLayout, because onCreate reads maxSelection and initBasicLayout reads pickerMode. Two
 * lists are kept apart: data holds every item, while pickerAdapter holds what is currently shown,
 * which is a filtered copy of data with category headers added. Search filtering runs on a
 * background thread and posts its result to the UI thread, where selection state, the select-all
 * icon, the counter and the next button are refreshed. Subclasses supply onClickAccept and fill
 * data.
 */
package ai.edward.assistant.ui.contactpicker

import ai.edward.assistant.R
import ai.edward.assistant.models.other.picker.PickerItemContainer
import ai.edward.assistant.models.other.picker.PickerItemDetailsContainer
import ai.edward.assistant.ui.conversation.ConversationStateListener
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.ui.conversation.state.ConversationStateEvent
import ai.edward.assistant.utils.Utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arlib.floatingsearchview.FloatingSearchView
import com.elvishew.xlog.XLog
import com.google.gson.Gson

import org.json.JSONObject

import java.util.Locale

/**
 * Base class for contact picker fragment [ContactPickerFragment] and item picker fragment [ListItemPickerFragment]
 *
 * @constructor Create empty Picker fragment
 */
abstract class PickerFragment : Fragment(), FloatingSearchView.OnQueryChangeListener {
    /**
     * Taken from the timeline event's message options in setArgs; stays 0 when no message is
     * given.
     */
    protected var scenarioId: Long = 0
    protected var triggerId: String? = null
    /**
     * Event handed to the conversation listener by sendContinueStateEvent; null means accepting
     * fires nothing.
     */
    private var stateEventOnAccept: ConversationStateEvent? = null

    protected var topMenuLayout: LinearLayout? = null
    protected var recyclerView: RecyclerView? = null
    protected var linearLayoutManager: LinearLayoutManager? = null
    protected var backButton: LinearLayout? = null

    protected var selectAllButton: LinearLayout? = null
    protected var selectAllButtonIcon: ImageView? = null

    protected var titleText: TextView? = null

    protected var searchView: FloatingSearchView? = null

    // layout which indicates that user have no permission to read data
    protected var noPermissionLayout: RelativeLayout? = null

    protected var nextButtonCardView: CardView? = null
    protected var nextButtonWrapper: FrameLayout? = null

    protected var progressBarLayout: LinearLayout? = null

    /**
     * Resolved in onCreate and stays 0 until then; used to tint the select-all icon.
     */
    private var selectedColor: Int = 0
    private var deselectedColor: Int = 0

    protected var toast: Toast? = null

    // variable which serves for saving reference to UI which enables us calling required UI updates
    private var conversationStateListener: ConversationStateListener? = null

    // custom attributes
    protected var inputDataPath = ""
    protected var outputDataPath = ""
    protected var title = ""
    /**
     * Defaults of -1 mean no limit. With minSelection -1, checkIfMinSelection activates the next
     * button even with zero selected, and with maxSelection -1 onCreate builds no max-selection
     * text.
     */
    protected var minSelection = -1
    protected var maxSelection = -1
    protected var maxSelectionText = ""
    protected var sortDataBy = ""

    // category attributes
    /**
     * contains list of categories in format
     * source1:target1;source2:target2
     */
    protected var category = ""
    protected var fallbackCategory = ""
    protected var categorySelectionName = ""

    // keys
    protected var idPathKey = ""
    protected var titlePathKey = ""
    protected var descriptionPathKey = ""
    protected var iconTextPathKey = ""
    protected var isFavouritePathKey = ""
    protected var categoryPathKey = ""
    protected var fallbackCategoryPathKey = ""

    protected var pickerAdapter: PickerAdapter = PickerAdapter()
    /**
     * Chooses the search view, how the title is drawn and whether category headers are built.
     */
    protected var pickerMode: PickerMode = PickerMode.defaultValue()

    abstract val TAG: String

    // holds list of items which we display for user to choose from
    protected var data: ArrayList<PickerItemContainer> = ArrayList()

    // number of the latest search, used to skip results of older searches
    private var searchGeneration = 0

    /**
     * Set arguments
     *
     * @param deferredContinueStateEvent: Deffered event
     * @param timelineEvent: Timeline description event
     * @param listPickerParams: Input list parameters for this picker
     */
    fun setArgs(
        deferredContinueStateEvent: ConversationStateEvent?,
        timelineEvent: TimelineEvent?,
        listPickerParams: ListPickerParams?
    ) {
        // Null arguments leave the current values in place, so fields keep their defaults when a
        // timeline event or parameter set is missing; a null title becomes an empty string.
        stateEventOnAccept = deferredContinueStateEvent
        if (timelineEvent != null) {
            triggerId = timelineEvent.triggerId
            if (timelineEvent.cuiMessage != null) {
                scenarioId = timelineEvent.cuiMessage!!.options.scenarioId
            }
        }
        if (listPickerParams != null) {
            pickerMode = listPickerParams.pickerMode
            inputDataPath = listPickerParams.inputDataPath
            outputDataPath = listPickerParams.outputDataPath
            title = listPickerParams.title ?: ""
            minSelection = listPickerParams.minSelection
            maxSelection = listPickerParams.maxSelection
            sortDataBy = listPickerParams.sortDataBy
            category = listPickerParams.category
            fallbackCategory = listPickerParams.fallbackCategory
            categorySelectionName = listPickerParams.categorySelectionName
            idPathKey = listPickerParams.idPathKey
            titlePathKey = listPickerParams.titlePathKey
            descriptionPathKey = listPickerParams.descriptionPathKey
            iconTextPathKey = listPickerParams.iconTextPathKey
            isFavouritePathKey = listPickerParams.isFavouritePathKey
            categoryPathKey = listPickerParams.categoryPathKey
            fallbackCategoryPathKey = listPickerParams.fallbackCategoryPathKey
        }
    }

    /**
     * event which is triggered when user enters some text in search field
     */
    override fun onSearchTextChanged(oldQuery: String, newQuery: String) {
        XLog.Log.d(TAG, "onSearchTextChanged")

        try {
            // The generation is captured before the thread starts so the UI-thread callback can
            // compare it with the latest value.
            val generation = ++searchGeneration
            val filterThread = Thread {
                // Filter threads lock the same list object, so they run one at a time over it
                // instead of reading it together.
                synchronized(data) {
                    val startTime = System.currentTimeMillis()
                    activity?.runOnUiThread { pickerAdapter.deselectAllItems() }

                    // Every search replaces the adapter list with a new result, and selection is
                    // cleared on the UI thread both when the filter starts and when the result is
                    // posted. A search therefore always drops the current selection.
                    val filteredModelList = filter(data, newQuery)
                    val filterDuration = System.currentTimeMillis() - startTime
                    XLog.Log.d(TAG, "Search filter time: $filterDuration")

                    // replace all elements in pickerAdapter list on main thread
                    if (activity != null) {
                        activity!!.runOnUiThread {
                            // An older search that finishes after a newer one has started is
                            // dropped here, so results cannot appear out of order.
                            if (generation != searchGeneration) return@runOnUiThread
                            XLog.Log.d(TAG, "on UI Thread! replace all")
                            pickerAdapter.setItemsContainerList(filteredModelList)
                            pickerAdapter.deselectAllItems()
                            pickerAdapter.notifyDataSetChanged()

                            // check select all button color
                            refreshSelectAllButtonColor()
                            // call check if minimum selection if reached
                            handleSelectionCounter()
                            XLog.Log.e(TAG, "New list size: " + data.size)
                        }
                    }
                }
            }

            filterThread.start()
        } catch (e: NullPointerException) {
            XLog.Log.e(TAG, "Cannot start search: " + e.message)
        }
    }

    /**
     * filter input array list of [PickerItemContainer] by given query
     */
    private fun filter(
        rowTypes: ArrayList<PickerItemContainer>,
        query: String?
    ): ArrayList<PickerItemContainer> {
        // A null query returns an empty list; an empty query matches every non-header item,
        // because every string contains the empty string.
        var items = ArrayList<PickerItemContainer>()

        query?.let {
            for (index in rowTypes.indices) {
                // Header rows are skipped here and rebuilt afterwards, so old headers never
                // survive a search.
                if (rowTypes[index].itemType != PickerItemType.HEADER_ITEM) {
                    // Matching is case-insensitive in the default locale: an item is kept if its
                    // title or its description contains the query, and it is added only once even
                    // when both match.
                    if (rowTypes[index].title.lowercase(Locale.getDefault())
                            .contains(query.lowercase(Locale.getDefault()))
                    ) {
                        // add item to filter result
                        items.add(rowTypes[index])
                    } else if (rowTypes[index].description.lowercase(Locale.getDefault())
                            .contains(query.lowercase(Locale.getDefault()))
                    ) {
                        // add item to filter result
                        items.add(rowTypes[index])
                    }
                }
            }
            items = addHeadersIfNeeded(items)
        }

        return items
    }

    /**
     * If required headers will be added to input items
     */
    protected fun addHeadersIfNeeded(items: ArrayList<PickerItemContainer>): ArrayList<PickerItemContainer> {
        // add independent categories
        return if (PickerMode.PICK_CATEGORIZED_ITEM_LIST == this.pickerMode) {
            val updatedItems = ArrayList<PickerItemContainer>()

            // Example: category "work:Work;home:Home" with items in work, home and other gives
            // header Work, the work items by title, header Home, the home items, then the other
            // items in their input order.
            val categories = this.category.split(";")
            val validCategories = HashMap<String, String>()

            for (category in categories) {
                val categoryPair = category.split(":")
                // Entries without exactly one colon are ignored, so their items fall into the
                // uncategorized tail. If a source appears twice, its items are listed under each
                // of its headers.
                if (categoryPair.size == 2) {
                    // add valid categories
                    validCategories[categoryPair[0]] = categoryPair[1]

                    // get all items in required category
                    val categoryItems = ArrayList<PickerItemContainer>()
                    for (item in items) {
                        if (item.category == categoryPair[0]) {
                            categoryItems.add(item)
                        }
                    }

                    // sort category items by item name
                    categoryItems.sortWith { p1, p2 -> p1.title.compareTo(p2.title, true) }

                    // add entry to category with filtered items
                    if (categoryItems.isNotEmpty()) {
                        // add category
                        val categoryData = PickerItemContainer("", categoryPair[1], "", "", LinkedHashMap())
                        categoryData.itemType = PickerItemType.HEADER_ITEM
                        updatedItems.add(categoryData)

                        // add filtered items
                        updatedItems.addAll(categoryItems)
                    }
                }
            }

            // add all not categorized items
            for (item in items) {
                // Uncategorized items keep their input order and always come after every header
                // group.
                if (!validCategories.containsKey(item.category)) {
                    updatedItems.add(item)
                }
            }

            updatedItems
        } else {
            items
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (context != null) {
            // Reading colors and strings needs a context; without one the colors stay 0 and no
            // max-selection text is built.
            selectedColor = ContextCompat.getColor(context!!, R.color.pickerDarkBlue)
            deselectedColor = ContextCompat.getColor(context!!, R.color.pickerGray)

            if (maxSelection != -1) {
                // For example maxSelection 5 gives a leading space, the localized label, a space
                // and 5; refreshTitleText appends this after the counter.
                maxSelectionText =
                    " " + context!!.resources.getString(R.string.picker_max_selection) + " " + maxSelection
            }
        }

        // The instance is kept across configuration changes, so data, the adapter and the
        // arguments from setArgs survive while the views are recreated.
        retainInstance = true
    }

    /**
     * Init basic layout which is used for all picker fragments
     * @param rootView
     */
    protected fun initBasicLayout(rootView: View) {
        progressBarLayout = rootView.findViewById(R.id.progress_bar_layout)
        recyclerView = rootView.findViewById(R.id.picker_recycler_view)
        backButton = rootView.findViewById(R.id.picker_back_button)
        selectAllButton = rootView.findViewById(R.id.picker_select_all)
        selectAllButtonIcon = rootView.findViewById(R.id.picker_select_all_icon)
        this.titleText = rootView.findViewById(R.id.picker_title)
        nextButtonCardView = rootView.findViewById(R.id.next_card_view_picker)
        nextButtonWrapper = rootView.findViewById(R.id.next_card_view_wrapper_picker)
        this.topMenuLayout = rootView.findViewById(R.id.picker_top_menu)
        this.linearLayoutManager = LinearLayoutManager(context)

        val defaultSearchView = rootView.findViewById<FloatingSearchView>(R.id.picker_floating_default_search_view)
        val categorizedSearchView =
            rootView.findViewById<FloatingSearchView>(R.id.picker_floating_title_search_view)

        // set back button listener
        if (this.backButton != null) {
            this.backButton!!.setOnClickListener { _ ->
                if (activity != null) {
                    activity!!.onBackPressed()
                }
            }
        }

        // Must run after nextButtonWrapper is looked up above, or no click listener is set.
        addNextClickListener()

        // initially hide floating views
        categorizedSearchView.setVisibility(View.GONE)
        defaultSearchView.setVisibility(View.GONE)

        // decide which search view to show
        if (PickerMode.PICK_CATEGORIZED_ITEM_LIST == pickerMode) {
            this.searchView = categorizedSearchView
            this.searchView!!.setVisibility(View.VISIBLE)
            // In categorized mode the title is hidden because refreshTitleText puts it into the
            // search hint instead.
            this.titleText!!.visibility = View.GONE
        } else {
            this.searchView = defaultSearchView
            this.searchView!!.setVisibility(View.VISIBLE)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        XLog.Log.d(TAG, "onAttach")

        // save reference to context from which we open picker if this context is UI which listens for conversation changes
        if (context is ConversationStateListener) {
            // If the host does not implement the listener, the field stays null and
            // sendContinueStateEvent does nothing.
            this.conversationStateListener = context
        }
    }

    override fun onResume() {
        super.onResume()
        XLog.Log.d(TAG, "onResume")
    }

    override fun onStart() {
        super.onStart()
        XLog.Log.d(TAG, "onStart")
    }

    override fun onPause() {
        super.onPause()
        XLog.Log.d(TAG, "onPause")
    }

    override fun onStop() {
        super.onStop()
        XLog.Log.d(TAG, "onStop")
        if (searchView != null) {
            // Clearing focus when the screen stops drops the search field's focus, so it is not
            // still focused when the screen returns.
            if (searchView!!.hasFocus()) {
                searchView!!.clearFocus()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        XLog.Log.d(TAG, "onDestroyView")
        if (recyclerView != null) {
            // Setting the adapter to null detaches the recycler view from the retained adapter, so
            // the adapter does not keep the destroyed view registered as an observer.
            recyclerView!!.adapter = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        XLog.Log.d(TAG, "onDestroy")
    }

    override fun onDetach() {
        super.onDetach()
        XLog.Log.d(TAG, "onDetach")
        // Cleared so no event is sent to a host the fragment has left.
        conversationStateListener = null
    }

    abstract fun onClickAccept()

    /**
     * this method sets next click listener on the wrapper view which acts
     * "next" button at the bottom of Picker view
     */
    private fun addNextClickListener() {
        if (nextButtonWrapper != null) {
            // The button always takes clicks; its activated state, set by checkIfMinSelection,
            // decides between accepting and a toast that formats minSelection into the
            // required-selection text.
            nextButtonWrapper!!.setOnClickListener {

                if (nextButtonCardView != null && nextButtonCardView!!.isActivated) {
                    onClickAccept()
                } else {
                    if (context != null) {
                        val infoText = getString(R.string.picker_select_is_required)
                        refreshToast(String.format(infoText, minSelection))
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(pickerMode: PickerMode): PickerFragment {
            // The when covers every PickerMode value; contact modes get ContactPickerFragment and
            // list modes, categorized included, get ListItemPickerFragment.
            return when (pickerMode) {
                PickerMode.PICK_CONTACT,
                PickerMode.PICK_MULTI_CONTACTS,
                -> {
                    ContactPickerFragment()
                }
                PickerMode.PICK_ITEM_LIST,
                PickerMode.PICK_MULTI_ITEMS_LIST,
                PickerMode.PICK_CATEGORIZED_ITEM_LIST,
                -> {
                    ListItemPickerFragment()
                }
            }
        }

        // constant which represents animation transition for Next button in milliseconds
        const val NEXT_BUTTON_TRANSITION_DURATION = 100
    }

    /**
     * Set selected items counter
     * @param selectedItems
     * @param maximumItems
     */
    private fun setSelectedItemsCounter(selectedItems: Int, maximumItems: Int) {
        // For example 2 selected of 10 items gives "(2/10)".
        val txt = "($selectedItems/$maximumItems)"
        refreshTitleText(txt)
    }

    /**
     * Refresh title text
     * @param counterText
     */
    protected fun refreshTitleText(counterText: String) {
        var strMaxCountText: String =
            counterText + maxSelectionText
        // The counter is wrapped on a new small line whenever there is any counter or max text,
        // and nothing is added only when both are empty.
        if (strMaxCountText.isNotEmpty()) {
            strMaxCountText = "<br/><small>$counterText$maxSelectionText</small>"
        }

        // Single-pick modes show only the bold title and ignore the counter.
        if (pickerMode == PickerMode.PICK_CONTACT || pickerMode == PickerMode.PICK_ITEM_LIST) {
            if (titleText != null) {
                titleText?.setText(
                    Html.fromHtml(
                        "<b>$title</b>"
                    )
                )
            }
        } else if (pickerMode == PickerMode.PICK_CATEGORIZED_ITEM_LIST) {
            // Categorized mode shows the title as the search hint and shows no counter.
            if (searchView != null) {
                searchView?.setSearchHint(title)
            }
        } else {
            // Multi-pick modes show, for example, title Pick with counter "(2/10)" as a bold Pick
            // followed by a small line with the counter and the max-selection text. The title is
            // parsed as HTML, so markup in it is applied.
            if (titleText != null) {
                titleText?.setText(
                    Html.fromHtml(
                        "<b>$title</b>$strMaxCountText"
                    )
                )
            }
        }
    }

    /**
     * fire continue dialog event
     *
     */
    protected fun sendContinueStateEvent() {
        // Both a deferred event and an attached listener are needed; otherwise accepting ends
        // without a state change.
        if (stateEventOnAccept != null && conversationStateListener != null) {
            conversationStateListener?.onStateEvent(stateEventOnAccept!!)
        }
    }

    /**
     * Show processing dialog fragment
     */
    protected fun showLoadingDialogFragment() {
        if (fragmentManager != null) {
            val processingFragment =
                ProcessingDialogFragment.newInstance()
            // Uses the same tag that hideLoadingDialogFragment looks up, so the two must stay in
            // step.
            processingFragment.show(fragmentManager!!, "ProcessingDialogFragment")
        }
    }

    /**
     * Hide processing dialog fragment
     */
    protected fun hideLoadingDialogFragment() {
        if (fragmentManager == null) {
            XLog.Log.e(TAG, "FragmentManager is null, Loading Dialog can't be removed")
            return
        }
        val dialog =
            fragmentManager!!.findFragmentByTag(
                "ProcessingDialogFragment"
            )
        if (dialog == null) {
            XLog.Log.e(TAG, "Loading Dialog Fragment is null, can't be removed")
            return
        }
        // Removing with state loss allowed lets this run after the activity has saved its state
        // without throwing.
        fragmentManager!!.beginTransaction().remove(dialog).commitAllowingStateLoss()
    }

    /**
     * checks if displayed dataset is fully selected
     *
     * @return is all selected?
     */
    protected fun allDataIsSelected(): Boolean {
        // True only when every shown row is selected and every detail of each row is selected. An
        // empty list also gives true, because no false is ever found.
        return !pickerAdapter.getItemsContainerList().map {
            if (it.selected) {
                it.details.all { detailsEntry ->
                    detailsEntry.value.selected
                }
            } else {
                false
            }
        }.contains(false)
    }

    /**
     * sets corresponding icon to select all button
     */
    protected fun refreshSelectAllButtonColor() {
        // if all is selected
        if (allDataIsSelected() && !pickerAdapter.getItemsContainerList().isEmpty()) {
            // selected color
            if (selectAllButtonIcon != null) {
                selectAllButtonIcon!!.setColorFilter(selectedColor)
            }
        } else {
            // deselected color
            if (selectAllButtonIcon != null) {
                selectAllButtonIcon!!.setColorFilter(deselectedColor)
            }
        }
    }

    protected fun checkIfMinSelection(selectionSize: Int) {
        if (context == null || nextButtonCardView == null) {
            return
        }
        val nextButtonTransition =
            nextButtonCardView!!.findViewById<LinearLayout>(R.id.next_image_view_background_picker)
                .background as TransitionDrawable
        // isActivated remembers which end the transition is at, so the animation runs only when
        // the state flips. With minSelection 2: going 1 to 2 runs it forward, 2 to 3 does nothing,
        // and 3 to 1 reverses it.
        if (selectionSize >= minSelection && !nextButtonCardView!!.isActivated) {
            nextButtonTransition.startTransition(NEXT_BUTTON_TRANSITION_DURATION)
            nextButtonCardView!!.isActivated = true
        }
        if (selectionSize < minSelection && nextButtonCardView!!.isActivated) {
            nextButtonTransition.reverseTransition(NEXT_BUTTON_TRANSITION_DURATION)
            nextButtonCardView!!.isActivated = false
        }
    }

    protected fun handleSelectionCounter() {
        // Counts come from the full data list, so the counter shows selections across all items
        // with data.size as the total, even while a search shows fewer rows.
        checkIfMinSelection(getAllSelectedItemSize())
        setSelectedItemsCounter(
            getAllSelectedItemSize(),
            data.size
        )
    }

    /**
     * Reorder items and convert selected to hash map
     */
    protected fun reorderItemsAndConvertSelectedToHashMap(): HashMap<String, String> {
        // remove not selected items
        val selectedItems = data.filter { emailItem ->
            emailItem.selected
        }

        val orderedSelectedItems = LinkedHashMap<String, PickerItemContainer>()
        // Items are rekeyed "0", "1" and so on by their place among the selected items. Each
        // item's selected details are rekeyed the same way, and copy gives a new container so the
        // items in data keep all their details.
        selectedItems.forEachIndexed { index, pickerItemContainer ->
            val details = LinkedHashMap<String, PickerItemDetailsContainer>()
            pickerItemContainer.details.forEach {
                if ((it.value).selected) {
                    details[it.key] = it.value
                }
            }
            val selectedDetails = LinkedHashMap<String, PickerItemDetailsContainer>()
            details.entries.forEachIndexed { index, selectedDetail ->
                selectedDetails[index.toString()] = selectedDetail.value
            }

            // For example, with A selected with details x selected and y not, B not selected and C
            // selected, the map is "0" to A holding only x as "0", and "1" to C holding only its
            // selected details.
            val selectedPickerItemContainer = pickerItemContainer.copy(details = selectedDetails)

            orderedSelectedItems[index.toString()] = selectedPickerItemContainer
        }

        val itemsJson = Gson().toJson(orderedSelectedItems)

        val hashMap = HashMap<String, String>()

        // The JSON built from the ordered map and outputDataPath are handed to
        // Utils.generatePathFromJson, which fills hashMap.
        try {
            Utils.generatePathFromJson(hashMap, JSONObject(itemsJson), outputDataPath)
        } catch (e: Exception) {
            XLog.Log.e(
                TAG,
                "Error creating converting selected items into hash map: " + XLog.Log.getStackTraceString(e)
            )
        }

        return hashMap
    }

    /**
     * Add colors to data
     */
    @Suppress("unused")
    protected fun addColorsToData() {
        val colors = intArrayOf(
            Color.parseColor("#ff4c1f"),
            Color.parseColor("#397af2"),
            Color.parseColor("#008c7d"),
            Color.parseColor("#397af2"),
            Color.parseColor("#e61b58"),
            Color.parseColor("#11924e"),
            Color.parseColor("#ec6001"),
            Color.parseColor("#d93232"),
            Color.parseColor("#5d9432"),
            Color.parseColor("#008b7d"),
            Color.parseColor("#ed6001"),
            Color.parseColor("#6a6a6a"),
            Color.parseColor("#ff8560"),
            Color.parseColor("#4cb740"),
            Color.parseColor("#39a9ef"),
            Color.parseColor("#ba26ff"),
            Color.parseColor("#ef1f53"),
            Color.parseColor("#af599a"),
            Color.parseColor("#789150"),
            Color.parseColor("#549868"),
            Color.parseColor("#518696"),
            Color.parseColor("#763383")
        )

        var colorIndex = 0

        for (item in data) {
            item.iconColor = colors[colorIndex % colors.size]
            colorIndex++
        }
    }

    /**
     * Get all selected item size
     *
     * @return number of selected items
     */
    protected fun getAllSelectedItemSize(): Int {
        var selectedItemsSize = 0
        // Only the top-level selected flag is counted; selected details of an item do not add to
        // the count.
        for (item in data) {
            if (item.selected) {
                selectedItemsSize++
            }
        }
        return selectedItemsSize
    }

    /**
     * Refresh toast with desired text
     *
     * @param message Toast text
     */
    protected fun refreshToast(message: String) {
        if (toast != null) {
            // The previous toast is cancelled first so repeated messages replace one another
            // instead of queueing.
            toast!!.cancel()
        }
        toast = Utils.createCustomToast(context, message, Toast.LENGTH_SHORT)
        // The helper's result is checked for null before showing, and a null result shows nothing.
        if (toast != null) {
            toast!!.show()
        }
    }
}
