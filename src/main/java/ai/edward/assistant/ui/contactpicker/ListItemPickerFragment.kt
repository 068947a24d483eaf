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
        fun newInstance(): ListItemPickerFragment = ListItemPickerFragment()
    }

    override fun onClickAccept() {
        var self = this
        Thread {
            self.showLoadingDialogFragment()

            val hashMapWithData = self.reorderItemsAndConvertSelectedToHashMap()
            val modifiedMap = hashMapOf<String, String>()
            for((key, value) in hashMapWithData) {
                // Keys ending in ".iconColor" or ".selected" are left out of the saved map, so
                // only the other item fields are written back to the scenario context.
                if (key.endsWith(".iconColor") || key.endsWith(".selected")) {
                    continue
                }
                modifiedMap[key] = value
            }
            // If the fragment has no context by this point, nothing is saved and no continue event
            // is sent.
            self.context?.let {
                ScenarioContextUtils.saveAll(it, modifiedMap)

                self.activity?.runOnUiThread {
                    hideLoadingDialogFragment()
                    // The activity is checked again because the fragment may have detached while
                    // the save ran.
                    if (self.activity != null) {
                        activity?.onBackPressed()
                        sendContinueStateEvent()
                    }
                }
            }
        }.start()
    }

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
        if (getPickerMode() != PickerMode.PICK_MULTI_ITEMS_LIST) {
            if (getPickerMode() == PickerMode.PICK_CATEGORIZED_ITEM_LIST) {
                selectAllButton?.visibility = View.GONE
            } else {
                selectAllButton?.visibility = View.INVISIBLE
            }
            setMinSelection(1)
        }

        // -1 means no minimum was set; at least one selection is then required.
        if (getMinSelection() == -1) {
            setMinSelection(1)
        }

        refreshTitleText("")

        // Setup Search
        searchView?.setOnQueryChangeListener(this)

        // Hide the search bar if the settings say so
        var hideSearchForSettings = context?.let {
            Utils.isSettingEnabled(
                context = it,
                settingKey = "profile.picker.hideItemSearchBar",
            )
        }
        if (hideSearchForSettings == true) {
            val searchView = searchView
            searchView?.visibility = View.GONE
            topMenuLayout?.setPadding(0, 0, 0, 0)
        }

        return root
    }

    private fun initRecyclerViewData() {
        progressBarLayout?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE

        var self = this
        Thread {
            self.refreshSelectAllButtonColor()
            // Cleared before reloading so repeated loads, e.g. after a favourite toggle, don't
            // duplicate items.
            self.data.clear()

            self.readAndSortData(
                inputDataPath = self.getInputDataPath()
            )
            self.addColorsToData()

            // The adapter is created on the UI thread only after the data is loaded. The progress
            // bar stays visible until then.
            activity?.runOnUiThread {
                if (recyclerView != null) {
                    recyclerView!!.layoutManager = linearLayoutManager
                }
                if (context != null && linearLayoutManager != null && recyclerView != null) {
                    setPickerAdapter(PickerAdapter(
                        context = context!!,
                        data = data,
                        recyclerView = recyclerView!!,
                        linearLayoutManager = linearLayoutManager!!,
                        pickerMode = getPickerMode(),
                        pickerClickAdapterListener = pickerClickAdapterListener,
                    ))
                }
                recyclerView?.adapter = getPickerAdapter()
                recyclerView?.visibility = View.VISIBLE
                progressBarLayout?.visibility = View.GONE
                createSelectAllClickListener()
                // Only the multi-item mode has a select-all state and a selection counter. Other
                // modes just re-check the minimum against zero selections.
                if (PickerMode.PICK_MULTI_ITEMS_LIST == getPickerMode()) {
                    refreshSelectAllButtonColor()
                    handleSelectionCounter()
                } else {
                    checkIfMinSelection(0)
                }
            }

        }.start()
    }

    private fun createSelectAllClickListener() {
        selectAllButton?.setOnClickListener {
            if (allDataIsSelected()) {
                getPickerAdapter().deselectAllItems()
                getPickerAdapter().animateAllVisibleItems(
                    select = false,
                )
            } else if (
                    getMaxSelection() != -1 &&
                    getAllSelectedItemSize() - (getPickerAdapter().getSelectedItemSize()) + (getPickerAdapter().getItemsContainerList().size)
                        > getMaxSelection()) {

                context?.let {
                    val message = getString(R.string.picker_cannot_select_all_because_limit_is_set)
                    refreshToast(String.format(message, getMaxSelection()))
                }
            } else {
                getPickerAdapter().selectAllItems()
                getPickerAdapter().animateAllVisibleItems(
                    select = true,
                )
            }
            refreshSelectAllButtonColor()
            handleSelectionCounter()
        }
    }

    private fun clickHeader(position: Int) {
        if (PickerMode.PICK_MULTI_ITEMS_LIST == getPickerMode()) {
            if (getPickerAdapter().getItemsContainerList()[position].selected) {
                getPickerAdapter().getItemsContainerList()[position].selected = false
                getPickerAdapter().deselectWholeItem(position)
            } else {
                // A max of -1 means unlimited. Otherwise a new header can't be selected once the
                // total reaches the max.
                if (getAllSelectedItemSize() >= getMaxSelection() && getMaxSelection() != -1) {
                    context?.let {
                        refreshToast(
                            it.resources.getString(R.string.picker_maximum_quantity_selected)
                        )
                    }
                } else {
                    getPickerAdapter().getItemsContainerList()[position].selected = true
                    getPickerAdapter().selectWholeItem(position)
                }
            }
            refreshSelectAllButtonColor()
            handleSelectionCounter()
        } else {
            // In single-choice modes everything is cleared first, so at most one item stays
            // selected. The count passed on is the number now selected.
            if (getPickerAdapter().getItemsContainerList()[position].selected) {
                getPickerAdapter().deselectAllItems()
                getPickerAdapter().deselectWholeItem(position, false)
                checkIfMinSelection(0)
            } else {
                getPickerAdapter().deselectAllItems()
                getPickerAdapter().animateAllVisibleItems(
                        select = false,
                )
                getPickerAdapter().getItemsContainerList()[position].selected = true
                getPickerAdapter().selectWholeItem(position, false)
                checkIfMinSelection(1)
            }
        }
    }

    private fun clickFavourite(position: Int) {
        // The search text is cleared before the list is rebuilt below.
        searchView?.setSearchText("")
        // Item ids are treated as 1-based while the stored list path is 0-based. For example, id
        // "3" writes under "<inputDataPath>.2". A non-numeric id throws here, and onClickFavourite
        // catches and logs it.
        val favouritePosition = getPickerAdapter().getItemsContainerList()[position].id.toInt() - 1

        if (PickerMode.PICK_CATEGORIZED_ITEM_LIST == getPickerMode()) {
            // In categorized mode, toggling moves the item between the selection category (marked
            // favourite) and its fallback category (marked not favourite).
            if (getPickerAdapter().getItemsContainerList()[position].category != getCategorySelectionName()) {
                ScenarioContextUtils.save(
                    self = requireContext(),
                    inputDataPath = getInputDataPath() + "." + favouritePosition + "." + getCategoryPathKey(),
                    value = getCategorySelectionName()
                )
                ScenarioContextUtils.save(
                    self = requireContext(),
                    inputDataPath = getInputDataPath() + "." + favouritePosition + "." + isFavouritePathKey(),
                    value = "Yes"
                )
            } else {
                ScenarioContextUtils.save(
                    self = requireContext(),
                    inputDataPath = getInputDataPath() + "." + favouritePosition + "." + getCategoryPathKey(),
                    value = getPickerAdapter().getItemsContainerList()[position].fallbackCategory
                )
                ScenarioContextUtils.save(
                    self = requireContext(),
                    inputDataPath = getInputDataPath() + "." + favouritePosition + "." + isFavouritePathKey(),
                    value = "No"
                )
            }
        }
        else if (getPickerAdapter().getItemsContainerList()[position].favourite != PickerFavouriteMode.IS_FAVOURITE) {
            ScenarioContextUtils.save(
                    self = this.requireContext(),
                    inputDataPath = getInputDataPath() + "." + favouritePosition + "." + isFavouritePathKey(),
                    value = "Yes")
        } else {
            ScenarioContextUtils.save(
                    self = this.requireContext(),
                    inputDataPath = getInputDataPath() + "." + favouritePosition + "." + isFavouritePathKey(),
                    value = "No")
        }
        // Rebuilds the list from the scenario context so the new favourite state and order are
        // shown.
        initRecyclerViewData()
    }

    private fun readAndSortData(inputDataPath: String) {
        // The cache map is read on a background thread, so it is locked while items are copied
        // out. Sorting runs after the lock is released, on the local list only.
        synchronized(ScenarioContextUtils.cacheMap) {
            val dataMap = Utils.getElementFromLinkedTreeMap(
                map = ScenarioContextUtils.cacheMap,
                key = inputDataPath,
            )
            if (dataMap is LinkedTreeMap<*, *>) {
                for (entry in dataMap.entries.iterator()) {
                    // The map key is the id unless the entry carries its own id field.
                    var id = entry.key as String
                    val value = entry.value
                    if (value is LinkedTreeMap<*, *>) {
                        var iconText = ""
                        var favourite = PickerFavouriteMode.defaultValue()
                        var category = ""
                        var fallbackCategory = ""
                        var title = ""
                        var description = ""

                        val isFavouriteKey = isFavouritePathKey()

                        for (subEntry in value.entries.iterator()) {
                            // Values under the recognised keys must be strings. Any other type
                            // makes the cast throw on the loader thread.
                            val key = subEntry.key as String
                            val subValue = subEntry.value

                            if (key == getIdPathKey()) {
                                id = subValue as String
                            }

                            if (key == getTitlePathKey()) {
                                title = subValue as String
                            }

                            if (key == getDescriptionPathKey()) {
                                description = subValue as String
                            }

                            if (key == getIconTextPathKey()) {
                                iconText = subValue as String
                            }

                            if (key == isFavouriteKey) {
                                val isFavouriteText = subValue as String
                                // Only "Yes" counts as favourite and "" means no value. Anything
                                // else, including "No", is IS_NOT_FAVOURITE.
                                favourite =
                                    if (isFavouriteText == "Yes") PickerFavouriteMode.IS_FAVOURITE
                                    else if (isFavouriteText == "") PickerFavouriteMode.NO_VALUE
                                    else PickerFavouriteMode.IS_NOT_FAVOURITE
                            }

                            if (key == getCategoryPathKey()) {
                                category = subValue as String
                            }

                            if (key == getFallbackCategoryPathKey()) {
                                fallbackCategory = subValue as String
                            }
                        }

                        // Entries without a title are dropped. A missing icon text falls back to
                        // the title's first character, e.g. "Bread" gives "B".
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
        // parse as Long after the numeric ones.
        data.sortWith { o1, o2 ->
            when (getSortDataBy()) {
                "title" -> {
                    o1.title.compareTo(o2.title, ignoreCase=true)
                }
                "description" -> {
                    o1.description.compareTo(o2.description, ignoreCase=true)
                }
                "isFavourite" -> {
                    o1.favourite.getOrder().compareTo(o2.favourite.getOrder())
                }
                "isFavouriteAndTitle" -> {
                    if (o1.favourite == o2.favourite) {
                        o1.title.compareTo(o2.title)
                    } else {
                        o1.favourite.getOrder().compareTo(o2.favourite.getOrder())
                    }
                }
                else -> {
                    val idFirst: Long? = o1.id.toLongOrNull()
                    val idSecond: Long? = o2.id.toLongOrNull()
                    if (idFirst != null && idSecond != null) {
                        idFirst.compareTo(idSecond)
                    } else if (idFirst != null) {
                        -1
                    } else {
                        1
                    }
                }
            }
        }
        // Runs after sorting, so it sees the final item order.
        data = addHeadersIfNeeded(data)
    }

    private val pickerClickAdapterListener = object: PickerClickAdapterListener {
        override fun onClickToggleDetails(position: Int) {}
        override fun onClickDetails(position: Int, detailsId: Int) {}

        override fun onClickHeader(position: Int) {
            // Click failures, e.g. a stale position, are logged instead of propagated.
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
