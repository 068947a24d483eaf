/*
 * Shows a selectable list of items read from the shared scenario cache at inputDataPath, and
 * writes the user's choice back to the scenario context. onCreateView sets up the layout, the
 * selection limits and the search bar, then starts initRecyclerViewData. That method loads and
 * sorts the rows on a background thread and binds a new PickerAdapter on the UI thread. Header
 * clicks change the selection: several items in multi mode, one otherwise. Favourite clicks write
 * flags into the cache and reload the whole list. onClickAccept saves the selection without the
 * UI-only keys and closes the screen.
 */
package ai.edward.assistant.ui.contactpicker

import ai.edward.assistant.R
import ai.edward.assistant.models.other.picker.PickerItemContainer
import ai.edward.assistant.scenariocontext.ScenarioContextUtils
import ai.edward.assistant.utils.Utils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elvishew.xlog.XLog
import com.google.gson.internal.LinkedTreeMap

class ListItemPickerFragment: PickerFragment() {
    /**
     * Mutable so setTAG (the property's setter) can change the tag used in log output.
     */
    override var TAG = "ListItemPickerFragment"

    companion object {
        /**
         * Creates a new fragment on each call and passes no arguments bundle.
         */
        fun newInstance(): ListItemPickerFragment = ListItemPickerFragment()
    }

    /**
     * Builds and saves the selection on a worker thread, then returns to the UI thread to hide the
     * dialog and close the screen.
     */
    override fun onClickAccept() {
        Thread {
            showLoadingDialogFragment()

            val hashMapWithData = reorderItemsAndConvertSelectedToHashMap()
            val modifiedMap = hashMapOf<String, String>()
            for((key, value) in hashMapWithData) {
                // Drops UI-only keys. For example, "items.0.selected" and "items.0.iconColor" are
                // skipped, while "items.0.title" is saved.
                if (key.endsWith(".iconColor") || key.endsWith(".selected")) {
                    continue
                }
                modifiedMap[key] = value
            }
            // The save and the closing both need an attached context; if the fragment is detached,
            // nothing is saved and the screen stays open.
            context?.let {
                ScenarioContextUtils.saveAll(it, modifiedMap)

                activity?.runOnUiThread {
                    hideLoadingDialogFragment()
                    // The screen is closed before sendContinueStateEvent runs, and that event is
                    // only sent while the fragment still has an activity.
                    if (activity != null) {
                        activity?.onBackPressed()
                        sendContinueStateEvent()
                    }
                }
            }
        }.start()
    }

    /**
     * The views are created first, then the list starts loading in the background; the limits and
     * search settings below are applied while that load runs.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.picker_layout, container, false)

        noPermissionLayout = root.findViewById(R.id.no_permission_layout)
        noPermissionLayout?.visibility = View.GONE

        initBasicLayout(root)

        // InitRecyclerView Data/Adapter
        initRecyclerViewData()

        // set min selections
        if (pickerMode != PickerMode.PICK_MULTI_ITEMS_LIST) {
            if (pickerMode == PickerMode.PICK_CATEGORIZED_ITEM_LIST) {
                selectAllButton?.visibility = View.GONE
            } else {
                selectAllButton?.visibility = View.INVISIBLE
            }
            minSelection = 1
        }

        // In multi mode a minimum of -1 is treated as 1; any other configured minimum is kept.
        if (minSelection == -1) {
            minSelection = 1
        }

        refreshTitleText("")

        // Setup Search
        searchView?.setOnQueryChangeListener(this)

        // Hide the search bar if the settings say so
        var hideSearchForSettings = context?.let {
            Utils.isSettingEnabled(
                it,
                "profile.picker.hideItemSearchBar",
            )
        }
        if (hideSearchForSettings == true) {
            val searchView = searchView
            searchView?.visibility = View.GONE
            // The top menu padding is zeroed so the hidden search bar leaves no gap.
            topMenuLayout?.setPadding(0, 0, 0, 0)
        }

        return root
    }

    /**
     * Called from onCreateView and again after each favourite toggle. The spinner stays visible
     * until the UI block swaps it for the list. Each call replaces the adapter with one built from
     * the freshly loaded list.
     */
    private fun initRecyclerViewData() {
        progressBarLayout?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE

        Thread {
            refreshSelectAllButtonColor()
            // Each load fills a new list, one load at a time, so a reload after a favourite toggle
            // neither changes the list the adapter shows nor shares a list with another load.
            val loadedData = synchronized(this) {
                data = ArrayList()

                readAndSortData(
                    inputDataPath = inputDataPath
                )
                // Colours are added after readAndSortData has sorted the rows and inserted the
                // headers, so the header rows go through this step too.
                addColorsToData()
                // The block returns this load's list; the UI block below binds that reference and
                // not whatever data points to later.
                data
            }

            activity?.runOnUiThread {
                if (recyclerView != null) {
                    recyclerView!!.layoutManager = linearLayoutManager
                }
                // A new adapter is only built when all three of these are present. Otherwise the
                // adapter already held is attached again.
                if (context != null && linearLayoutManager != null && recyclerView != null) {
                    pickerAdapter = PickerAdapter(
                        context = context!!,
                        pickerItemContainerList = loadedData,
                        recyclerView = recyclerView!!,
                        linearLayoutManager = linearLayoutManager!!,
                        mode = pickerMode,
                        pickerClickAdapterListener = pickerClickAdapterListener,
                    )
                }
                recyclerView?.adapter = pickerAdapter
                recyclerView?.visibility = View.VISIBLE
                progressBarLayout?.visibility = View.GONE
                createSelectAllClickListener()
                // After a load, multi mode refreshes the select-all colour and the counter. The
                // other modes check the minimum with a count of 0.
                if (PickerMode.PICK_MULTI_ITEMS_LIST == pickerMode) {
                    refreshSelectAllButtonColor()
                    handleSelectionCounter()
                } else {
                    checkIfMinSelection(0)
                }
            }

        }.start()
    }

    /**
     * The button toggles between three outcomes: deselect everything, refuse because of
     * maxSelection (where -1 means no limit), or select everything.
     */
    private fun createSelectAllClickListener() {
        selectAllButton?.setOnClickListener {
            if (allDataIsSelected()) {
                pickerAdapter.deselectAllItems()
                pickerAdapter.animateAllVisibleItems(
                    selected = false,
                )
            } else if (
                    maxSelection != -1 &&
                    getAllSelectedItemSize() - (pickerAdapter.getSelectedItemSize()) + (pickerAdapter.getItemsContainerList().size)
                        > maxSelection) {

                context?.let {
                    val message = getString(R.string.picker_cannot_select_all_because_limit_is_set)
                    refreshToast(String.format(message, maxSelection))
                }
            } else {
                pickerAdapter.selectAllItems()
                pickerAdapter.animateAllVisibleItems(
                    selected = true,
                )
            }
            // Runs after all three branches, the refused one included, so the colour and the
            // counter always match the adapter.
            refreshSelectAllButtonColor()
            handleSelectionCounter()
        }
    }

    /**
     * Toggles the item at position. Multi mode respects maxSelection. The other modes keep at most
     * one selection and report 0 or 1 to checkIfMinSelection.
     */
    private fun clickHeader(position: Int) {
        if (PickerMode.PICK_MULTI_ITEMS_LIST == pickerMode) {
            if (pickerAdapter.getItemsContainerList()[position].selected) {
                pickerAdapter.getItemsContainerList()[position].selected = false
                pickerAdapter.deselectWholeItem(position)
            } else {
                // For example, with maxSelection 3 and 3 already selected, a fourth header click
                // only shows a toast; a maxSelection of -1 never blocks.
                if (getAllSelectedItemSize() >= maxSelection && maxSelection != -1) {
                    context?.let {
                        refreshToast(
                            it.resources.getString(R.string.picker_maximum_quantity_selected)
                        )
                    }
                } else {
                    pickerAdapter.getItemsContainerList()[position].selected = true
                    pickerAdapter.selectWholeItem(position)
                }
            }
            refreshSelectAllButtonColor()
            handleSelectionCounter()
        } else {
            if (pickerAdapter.getItemsContainerList()[position].selected) {
                pickerAdapter.deselectAllItems()
                pickerAdapter.deselectWholeItem(position, false)
                checkIfMinSelection(0)
            } else {
                // For a single pick, every other item is cleared and the visible rows are animated
                // off before the new one is marked.
                pickerAdapter.deselectAllItems()
                pickerAdapter.animateAllVisibleItems(
                        selected = false,
                )
                pickerAdapter.getItemsContainerList()[position].selected = true
                pickerAdapter.selectWholeItem(position, false)
                checkIfMinSelection(1)
            }
        }
    }

    /**
     * Writes the toggled flag straight into the scenario context, then rebuilds the list from it.
     * Exceptions here are caught and logged by onClickFavourite.
     */
    private fun clickFavourite(position: Int) {
        searchView?.setSearchText("")
        // Turns the 1-based id back into the map key used in the cache path. For example, id "3"
        // gives key 2 and the path inputDataPath.2.<isFavouritePathKey>. An id that is not an
        // integer throws here, and nothing is saved.
        val favouritePosition = pickerAdapter.getItemsContainerList()[position].id.toInt() - 1

        // In categorized mode an item outside categorySelectionName is moved into it and marked
        // "Yes". An item already in that category goes back to its fallbackCategory and is marked
        // "No".
        if (PickerMode.PICK_CATEGORIZED_ITEM_LIST == pickerMode) {
            if (pickerAdapter.getItemsContainerList()[position].category != categorySelectionName) {
                ScenarioContextUtils.save(
                    context = requireContext(),
                    key = inputDataPath + "." + favouritePosition + "." + categoryPathKey,
                    value = categorySelectionName
                )
                ScenarioContextUtils.save(
                    context = requireContext(),
                    key = inputDataPath + "." + favouritePosition + "." + isFavouritePathKey,
                    value = "Yes"
                )
            } else {
                ScenarioContextUtils.save(
                    context = requireContext(),
                    key = inputDataPath + "." + favouritePosition + "." + categoryPathKey,
                    value = pickerAdapter.getItemsContainerList()[position].fallbackCategory
                )
                ScenarioContextUtils.save(
                    context = requireContext(),
                    key = inputDataPath + "." + favouritePosition + "." + isFavouritePathKey,
                    value = "No"
                )
            }
        }
        else if (pickerAdapter.getItemsContainerList()[position].favourite != PickerFavouriteMode.IS_FAVOURITE) {
            ScenarioContextUtils.save(
                    context = this.requireContext(),
                    key = inputDataPath + "." + favouritePosition + "." + isFavouritePathKey,
                    value = "Yes")
        } else {
            ScenarioContextUtils.save(
                    context = this.requireContext(),
                    key = inputDataPath + "." + favouritePosition + "." + isFavouritePathKey,
                    value = "No")
        }
        // Reloads everything, so the new flag also changes the sort order and the header
        // placement.
        initRecyclerViewData()
    }

    /**
     * Fills data with one row per child map under inputDataPath, sorts the rows by sortDataBy,
     * then adds the headers. The cache map is locked only while it is read.
     */
    private fun readAndSortData(inputDataPath: String) {
        synchronized(ScenarioContextUtils.getCacheMap()) {
            val dataMap = Utils.getElementFromLinkedTreeMap(
                ScenarioContextUtils.getCacheMap(),
                inputDataPath,
            )
            // If the node is missing or is not a map, data stays empty, and only the sort and the
            // header step run.
            if (dataMap is LinkedTreeMap<*, *>) {
                for (entry in dataMap.entries.iterator()) {
                    // Unless the entry carries its own id field, the id is the map key counted
                    // from 1, as ids are (key "0" gives id "1").
                    var id = (entry.key as String).let { key -> key.toLongOrNull()?.plus(1)?.toString() ?: key }
                    val value = entry.value
                    if (value is LinkedTreeMap<*, *>) {
                        var iconText = ""
                        var favourite = PickerFavouriteMode.defaultValue()
                        var category = ""
                        var fallbackCategory = ""
                        var title = ""
                        var description = ""

                        val isFavouriteKey = isFavouritePathKey

                        for (subEntry in value.entries.iterator()) {
                            val key = subEntry.key as String
                            val subValue = subEntry.value

                            // Each field is matched against its configured path-key name. A later
                            // match for the same key overwrites an earlier one.
                            if (key == idPathKey) {
                                id = subValue as String
                            }

                            if (key == titlePathKey) {
                                title = subValue as String
                            }

                            if (key == descriptionPathKey) {
                                description = subValue as String
                            }

                            if (key == iconTextPathKey) {
                                iconText = subValue as String
                            }

                            if (key == isFavouriteKey) {
                                val isFavouriteText = subValue as String
                                // "Yes" gives IS_FAVOURITE, an empty string gives NO_VALUE, and
                                // any other text, such as "No", gives IS_NOT_FAVOURITE. A missing
                                // key keeps defaultValue().
                                favourite =
                                    if (isFavouriteText == "Yes") PickerFavouriteMode.IS_FAVOURITE
                                    else if (isFavouriteText == "") PickerFavouriteMode.NO_VALUE
                                    else PickerFavouriteMode.IS_NOT_FAVOURITE
                            }

                            if (key == categoryPathKey) {
                                category = subValue as String
                            }

                            if (key == fallbackCategoryPathKey) {
                                fallbackCategory = subValue as String
                            }
                        }

                        // Entries without a title are skipped. Without an iconText, the first
                        // letter of the title is used, so "Milk" gets "M".
                        if (title.isNotEmpty()) {
                            val iconTextForRow =
                                if (iconText.isEmpty()) title.first().toString()
                                else iconText

                            val pickerContainer = PickerItemContainer(
                                    id = id,
                                    title = title,
                                    description = description,
                                    iconText = iconTextForRow,
                                    LinkedHashMap(),
                            )
                            pickerContainer.favourite = favourite
                            pickerContainer.category = category
                            pickerContainer.fallbackCategory = fallbackCategory
                            data.add(pickerContainer)
                        }
                    }
                }
            }
        }

        // "title" and "description" ignore case, but "isFavouriteAndTitle" compares titles
        // case-sensitively. The default sorts ids numerically ascending and puts ids that don't
        // parse as Long after the numeric ones, in their input order.
        data.sortWith { o1, o2 ->
            when (sortDataBy) {
                "title" -> {
                    o1.title.compareTo(o2.title, ignoreCase=true)
                }
                "description" -> {
                    o1.description.compareTo(o2.description, ignoreCase=true)
                }
                "isFavourite" -> {
                    // sortWith is stable, so items with an equal favourite order keep the order
                    // they had in the cache map.
                    o1.favourite.order.compareTo(o2.favourite.order)
                }
                "isFavouriteAndTitle" -> {
                    // Items with the same favourite state are ordered by title; items that differ
                    // are ordered by their favourite order.
                    if (o1.favourite == o2.favourite) {
                        o1.title.compareTo(o2.title)
                    } else {
                        o1.favourite.order.compareTo(o2.favourite.order)
                    }
                }
                else -> {
                    val idFirst: Long? = o1.id.toLongOrNull()
                    val idSecond: Long? = o2.id.toLongOrNull()
                    // For example, the ids "10", "x" and "2" sort as 2, 10, x.
                    if (idFirst != null && idSecond != null) {
                        idFirst.compareTo(idSecond)
                    } else if (idFirst != null) {
                        -1
                    } else if (idSecond != null) {
                        1
                    } else {
                        0
                    }
                }
            }
        }
        // Headers are added only after sorting, so they never take part in the ordering.
        data = addHeadersIfNeeded(data)
    }

    /**
     * Only header and favourite clicks do anything; the two details callbacks are left empty. Each
     * handled click clears the search focus first, and any exception is logged with TAG instead of
     * propagating.
     */
    private val pickerClickAdapterListener = object: PickerClickAdapterListener {
        override fun onClickToggleDetails(position: Int) {}
        override fun onClickDetails(position: Int, detailsId: Int) {}

        override fun onClickHeader(position: Int) {
            try {
                searchView?.clearFocus()
                clickHeader(
                    position = position,
                )
            } catch(e: Exception) {
                XLog.Log.e(TAG, "Error in clicking header, position: ${position}, error: ${XLog.Log.getStackTraceString(e)}")
            }
        }

        override fun onClickFavourite(position: Int) {
            try {
                searchView?.clearFocus()
                clickFavourite(
                    position = position,
                )
            } catch(e: Exception) {
                XLog.Log.e(TAG, "Error in clicking favourite, position: ${position}, error: ${XLog.Log.getStackTraceString(e)}")
            }
        }
    }
}
