/*
 * Shows the device's contacts in a picker, either for choosing one phone number or for selecting
 * several contacts and their numbers. onCreateView sets up the mode-specific UI, then runs
 * refreshContactListRunnable. That runnable checks the contacts permission, loads contacts through
 * FetchContactPerformer, turns them into PickerItemContainer rows, and installs a new
 * PickerAdapter on the UI thread. Row taps go through pickerClickAdapterListener to clickHeader,
 * clickDetails or clickToggleDetails, which change the selected flags on the adapter's containers
 * and then refresh the counter and select-all button. In single mode a tapped number is saved and
 * the listener is told at once, while multi mode saves its selection in onClickAccept.
 */
package ai.edward.assistant.ui.contactpicker

import ai.edward.assistant.R
import ai.edward.assistant.models.other.picker.PickerItemContainer
import ai.edward.assistant.models.other.picker.PickerItemDetailsContainer
import ai.edward.assistant.permissions.PermissionInterface
import ai.edward.assistant.permissions.PermissionUtil
import ai.edward.assistant.scenariocontext.ScenarioContextUtils
import ai.edward.assistant.utils.Utils

import android.Manifest
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.elvishew.xlog.XLog.Log
import com.l4digital.fastscroll.FastScrollRecyclerView

import java.lang.ref.WeakReference

class ContactPickerFragment : PickerFragment(), PermissionInterface {

    /**
     * Set only by setArgs and called only from onNumberSelected, so it stays null when the
     * fragment is built with newInstance alone.
     */
    private var selectContactListener: SelectContactListener? = null

    override var TAG = "ContactPickerFragment"
    /**
     * Holds the task given through setTaskToRunOnPermissionResult; onRequestPermissionsResult runs
     * it at most once and then clears it.
     */
    private var taskToRunOnPermissionResult : Runnable? = null

    /**
     * Each callback wraps its handler in try/catch, so an exception from a stale position or a
     * missing details key is logged instead of reaching the adapter.
     */
    val pickerClickAdapterListener = object : PickerClickAdapterListener {
        override fun onClickHeader(position: Int) {
            try {
                searchView?.clearFocus()
                clickHeader(position)
            } catch (e: Exception) {
                Log.e(TAG, "Error in clicking header, position: $position, error: ${Log.getStackTraceString(e)}")
            }
        }

        override fun onClickDetails(position: Int, detailsId: Int) {
            try {
                clickDetails(position, detailsId)
            } catch (e: Exception) {
                Log.e(TAG, "Error in clicking details, position: $position, $detailsId, error: ${Log.getStackTraceString(e)}")
            }
        }

        override fun onClickToggleDetails(position: Int) {
            try {
                clickToggleDetails(position)
            } catch (e: Exception) {
                Log.e(TAG, "Error in clicking toggle details, position: $position, error: ${Log.getStackTraceString(e)}")
            }
        }

        // Favourite taps are ignored in the contact picker.
        override fun onClickFavourite(position: Int) {
            // do nothing
        }

    }

    /**
     * Loads or reloads the list and can be run again. Without READ_CONTACTS it only shows the
     * no-permission layout and starts a permission request.
     */
    private val refreshContactListRunnable = object : Runnable {
        override fun run() {
            if (!PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
                // Passes this runnable, the rationale map and the fragment as PermissionInterface
                // to the helper, then returns without fetching anything.
                PermissionUtil.askForPermissionsInFragment(activity, this@ContactPickerFragment, arrayOf(Manifest.permission.READ_CONTACTS), buildPermissionsRationale(), this, this@ContactPickerFragment, true)
                noPermissionLayout?.visibility = View.VISIBLE
                progressBarLayout?.visibility = View.GONE
                return
            }

            noPermissionLayout?.visibility = View.GONE


            // The context is held weakly for the fetch. The callback only touches views inside
            // runOnUiThread further down.
            FetchContactPerformer(WeakReference(context)) performer@{ result ->
                if (context == null) {
                    Log.e(TAG, "Can't load contacts, context is null")
                    return@performer

                }
                val res = context!!.resources

                if (result.isNotEmpty()) {
                    // Names are compared ignoring case, so "adam" sorts before "Zoe".
                    result.sortWith(Comparator { left, right ->
                        left.contactName.compareTo(right.contactName, ignoreCase = true)
                    })
                }

                val dataList : ArrayList<PickerItemContainer> = ArrayList()

                for (contactContent in result) {

                    // A null or empty organization becomes "", so the row description is never
                    // null.
                    val organizationName = if (contactContent.organizationName!=null && contactContent.organizationName.isNotEmpty()) {
                        contactContent.organizationName
                    } else {
                        ""
                    }

                    // A LinkedHashMap keeps the numbers in fetch order. Keys are the index as a
                    // string ("0", "1", …), which clickDetails looks up again with
                    // detailsId.toString().
                    val details: LinkedHashMap<String, PickerItemDetailsContainer> = LinkedHashMap()

                    for ((i, contactDetails) in contactContent.contactDetailsList.withIndex()) {

                        val phoneNumber = contactDetails.contactNumber
                        // The label comes from the number type, with "" as the custom label. The
                        // contact's email, if any, is added on a new line under every one of its
                        // numbers.
                        var contactTypeStr = "" + ContactsContract.CommonDataKinds.Phone.getTypeLabel(res, contactDetails.numberType, "")

                        if (contactContent.email.isNotEmpty()) {
                            contactTypeStr += "\n" + contactContent.email
                        }

                        // TYPE_HOME and TYPE_WORK get their own icons, and every other type, such
                        // as mobile, gets the generic phone icon.
                        val icon = when (contactDetails.numberType) {
                            ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> {
                                R.drawable.home_icon_black
                            }

                            ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> {
                                R.drawable.work_icon_black
                            }
                            else -> {
                                R.drawable.phone_icon_black
                            }
                        }

                        // For a contact's second number, i is 1, so both the details id and its
                        // map key are "1".
                        val detailsContainer = PickerItemDetailsContainer("$i", phoneNumber, contactTypeStr, icon)
                        details["$i"] = detailsContainer
                    }

                    val itemContainer: PickerItemContainer = PickerItemContainer(
                            contactContent.rawContactId,
                            contactContent.contactName,
                            organizationName,
                            contactContent.iconInitials,
                            details
                    )

                    dataList.add(itemContainer)
                }



                // Views may only change on the UI thread. The fragment may also have been detached
                // by the time the posted block runs, which is why it is checked first.
                activity?.runOnUiThread {

                    if (!isDetached && isAdded) {
                        if (context == null) {
                            Log.e(TAG, "Can't load contacts, context is null")
                            return@runOnUiThread
                        }
                        // Each refresh replaces data and builds a fresh adapter, so earlier
                        // selections are not carried over.
                        data = dataList
                        addColorsToData()
                        recyclerView?.setLayoutManager(linearLayoutManager)
                        // If linearLayoutManager is null, no new adapter is built and the previous
                        // pickerAdapter is set again.
                        if (context != null && linearLayoutManager != null) {
                            pickerAdapter = PickerAdapter(context!!, data, recyclerView!!, linearLayoutManager!!, pickerMode, pickerClickAdapterListener)
                        }

                        recyclerView?.setAdapter(pickerAdapter)

                        progressBarLayout?.visibility = View.GONE

                        // Only multi-contact mode shows a selection counter and a select-all
                        // button, so only that mode refreshes them.
                        if (PickerMode.PICK_MULTI_CONTACTS == pickerMode) {
                            handleSelectionCounter()
                            refreshSelectAllButtonColor()
                        }

                    } else {
                        Log.e(TAG, "Cannot show contacts - fragment is not added!")
                    }
                }
            }.executeInBackground()
        }
    }

    /**
     * In multi mode a header tap selects or deselects the whole contact together with all its
     * numbers. In single mode it opens or closes the number list, as clickToggleDetails does.
     */
    private fun clickHeader(position: Int) {
        if (PickerMode.PICK_MULTI_CONTACTS == pickerMode) {

            if (pickerAdapter.getItemsContainerList()[position].selected) {
                pickerAdapter.getItemsContainerList()[position].selected = false

                val details = pickerAdapter.getItemsContainerList()[position].details

                for (detail in details) {
                    detail.value.selected = false
                }

                pickerAdapter.deselectWholeItem(position)

            } else {

                // A maxSelection of -1 means no limit. With maxSelection 5 and 5 items already
                // selected, the tap only shows a toast and nothing changes.
                if (getAllSelectedItemSize() >= maxSelection && maxSelection != -1) {
                    if (context != null) {
                        refreshToast(context!!.resources.getString(R.string.picker_maximum_quantity_selected))
                    }
                } else {

                    pickerAdapter.getItemsContainerList()[position].selected = true

                    val details = pickerAdapter.getItemsContainerList()[position].details
                    for (detail in details) {
                        detail.value.selected = true
                    }

                    pickerAdapter.selectWholeItem(position)
                }

            }

            refreshSelectAllButtonColor()
            handleSelectionCounter()

        } else {
            // Only one row is open at a time: tapping the open row closes it, and tapping another
            // row first closes the old one.
            if (pickerAdapter.previousOpenItemId == pickerAdapter.getItemsContainerList()[position].id) {
                pickerAdapter.hideDetailsForRow(position)
            } else {
                pickerAdapter.hidePreviousOpenedDetails()
                pickerAdapter.showDetailsForRow(position)
            }
        }
    }

    /**
     * In multi mode a number tap toggles that number. The code sent to clickOnViewHolderDetails
     * depends on the outcome: 1 when the contact's last selected number is cleared, 2 when every
     * number ends up selected, and 3 otherwise. In single mode the tapped number is taken as the
     * result.
     */
    private fun clickDetails(position: Int, detailsId: Int) {
        if (PickerMode.PICK_MULTI_CONTACTS == pickerMode) {
            if (pickerAdapter.getItemsContainerList()[position].selected) {

                // The !! relies on detailsId matching one of the index keys built when the list
                // was loaded.
                if (pickerAdapter.getItemsContainerList()[position].details[detailsId.toString()]!!.selected) {
                    pickerAdapter.getItemsContainerList()[position].details[detailsId.toString()]!!.selected = false

                    if (pickerAdapter.allDetailsAreDeselected(pickerAdapter.getItemsContainerList()[position])) {
                        pickerAdapter.clickOnViewHolderDetails(position, detailsId, 1, false)
                        // When the contact has no selected numbers left, the contact itself is
                        // marked as not selected.
                        pickerAdapter.getItemsContainerList()[position].selected = false
                    } else {
                        pickerAdapter.clickOnViewHolderDetails(position, detailsId, 3, false)
                    }

                } else {
                    pickerAdapter.getItemsContainerList()[position].details[detailsId.toString()]!!.selected = true

                    if (pickerAdapter.allDetailsAreSelected(pickerAdapter.getItemsContainerList()[position])) {
                        pickerAdapter.clickOnViewHolderDetails(position, detailsId, 2, true)
                    } else {
                        pickerAdapter.clickOnViewHolderDetails(position, detailsId, 3, true)
                    }
                }
            } else {

                // This limit check uses allSelectedItemSize, as in clickHeader.
                if (getAllSelectedItemSize() >= maxSelection && maxSelection != -1) {
                    if (context != null) {
                        refreshToast(context!!.resources.getString(R.string.picker_maximum_quantity_selected))
                    }
                } else {
                    pickerAdapter.getItemsContainerList()[position].selected = true
                    pickerAdapter.getItemsContainerList()[position].details[detailsId.toString()]!!.selected = true

                    // A contact with one number is then fully selected, so it gets code 2, the
                    // same as the all-selected case.
                    if (pickerAdapter.getItemsContainerList()[position].details.size == 1) {
                        pickerAdapter.clickOnViewHolderDetails(position, detailsId, 2, true)
                    } else {
                        pickerAdapter.clickOnViewHolderDetails(position, detailsId, 3, true)
                    }
                }
            }

            refreshSelectAllButtonColor()
            handleSelectionCounter()
        }
        else {
            if (context == null) {
                Log.e(TAG, "Error, context is null, on selecting single number")
                return
            }

            // The number shown in detailsTitle is normalized before it is passed on, together with
            // the contact's id and its title, which is the contact name.
            onNumberSelected(Utils.normalizePhoneNumber(context, pickerAdapter.getItemsContainerList()[position].details[detailsId.toString()]!!.detailsTitle), pickerAdapter.getItemsContainerList()[position].id, pickerAdapter.getItemsContainerList()[position].title)
        }

    }

    /**
     * Same open/close rule as the single-mode header tap, but used in both modes.
     */
    private fun clickToggleDetails(position: Int) {
        if (pickerAdapter.previousOpenItemId == pickerAdapter.getItemsContainerList()[position].id) {
            pickerAdapter.hideDetailsForRow(position)
        } else {
            pickerAdapter.hidePreviousOpenedDetails()
            pickerAdapter.showDetailsForRow(position)
        }
    }

    override fun setTaskToRunOnPermissionResult(task: Runnable?) {
        taskToRunOnPermissionResult = task
    }

    /**
     * Left empty; only the contacts permission task is kept.
     */
    override fun setTaskToRunOnSystemAlertWindowResult(task: Runnable?, requestCode: Int) {
    }

    /**
     * The permission state in the scenario context is refreshed before the stored task runs, so
     * the task sees the new state.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        PermissionUtil.refreshPermissionsStateInScenarioContext(getContext())

        if (taskToRunOnPermissionResult != null) {
            taskToRunOnPermissionResult?.run()
            taskToRunOnPermissionResult = null
        }
    }

    /**
     * Runs on a new thread. Keys of the selected map are renamed by suffix: ".detailsTitle"
     * becomes ".normalizedNumber" with a normalized value, ".title" becomes ".contactName", and
     * ".description" becomes ".organization". Keys with any other suffix are not saved. For
     * example "x.detailsTitle" is saved as "x.normalizedNumber".
     */
    override fun onClickAccept() {
        Thread {
            showLoadingDialogFragment()

            val selectedData = reorderItemsAndConvertSelectedToHashMap()

            val selectedValues = HashMap<String, String>()

            for ((id, value) in selectedData) {
                if (id.endsWith(".detailsTitle")) {
                    val newId = id.replace(".detailsTitle", ".normalizedNumber");
                    val normalizedNumber: String = Utils.normalizePhoneNumber(context, value);

                    selectedValues[newId] = normalizedNumber
                    continue
                }


                if (id.endsWith(".title")) {
                    val newId = id.replace(".title", ".contactName");

                    selectedValues[newId] = value

                    continue
                }

                if (id.endsWith(".description")) {
                    val newId = id.replace(".description", ".organization");

                    selectedValues[newId] = value

                    continue
                }
            }

            // With a null context nothing is saved and nothing is posted to the UI thread.
            // Otherwise the values are saved under "client", and the picker closes and sends the
            // continue event on the UI thread.
            if (context != null) {
                ScenarioContextUtils.saveAll(context!!, selectedValues, "client");

                activity?.runOnUiThread {
                    hideLoadingDialogFragment()

                    if (activity != null) {
                        activity?.onBackPressed()
                        sendContinueStateEvent()
                    }
                }
            }
        }.start()
    }

    /**
     * When every item is already selected, a tap clears them all. Otherwise it selects all of
     * them, unless that would go over maxSelection.
     */
    private fun createSelectAllClickListener() {
        selectAllButton?.setOnClickListener(View.OnClickListener {

            if (allDataIsSelected()) {
                pickerAdapter.deselectAllItems()
                pickerAdapter.hidePreviousOpenedDetails()
                pickerAdapter.animateAllVisibleItems(false)
            } else {

                // This is the selection count after select-all: the current total, minus what this
                // adapter already has selected, plus every row in it. For example, with 4 selected
                // in total, 2 of them here, 10 rows and a max of 10, 4-2+10=12 is over 10, so only
                // a toast is shown.
                if (maxSelection != -1 && getAllSelectedItemSize() - pickerAdapter.getSelectedItemSize() + pickerAdapter.getItemsContainerList().size > maxSelection) {
                    if (context != null) {
                        refreshToast(String.format(getString(R.string.picker_cannot_select_all_because_limit_is_set), maxSelection))
                    }
                } else {

                    pickerAdapter.selectAllItems()
                    pickerAdapter.hidePreviousOpenedDetails()
                    pickerAdapter.animateAllVisibleItems(true)
                }
            }

            refreshSelectAllButtonColor()
            handleSelectionCounter()
        })
    }

    /**
     * One rationale entry, keyed by the contacts permission group, is shown for the READ_CONTACTS
     * request.
     */
    private fun buildPermissionsRationale() : HashMap<String,String> {
        return hashMapOf(Pair(Manifest.permission_group.CONTACTS, getString(R.string.permission_rationale_contacts_picker)))
    }

    /**
     * The number is saved under "i_" + scenarioId + ".selectedNumber" before the listener is
     * called. After that the picker closes and sends the continue event.
     */
    private fun onNumberSelected(selectedNumber: String, contactId: String, contactName: String) {
        if (context == null) {
            Log.e(TAG, "Error, context is null, on single number select")
            return
        }
        ScenarioContextUtils.save(context!!, "i_"+scenarioId+".selectedNumber", selectedNumber)

        selectContactListener?.onContactSelected(selectedNumber, contactId, contactName)

        if (activity != null) {
            activity?.onBackPressed()
            sendContinueStateEvent()
        }
    }

    /**
     * Forces single-contact mode. It has to be called before onCreateView, because that method
     * reads pickerMode to set up the layout.
     */
    fun setArgs(selectContactListener: SelectContactListener) {
        this.pickerMode = PickerMode.PICK_CONTACT
        this.selectContactListener = selectContactListener
    }

    /**
     * initBasicLayout has to run first, because the later steps use the views it sets up. The
     * contact load starts before the search listener is attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.picker_layout, container, false)

        initBasicLayout(view)

        noPermissionLayout = view.findViewById(R.id.no_permission_layout)
        noPermissionLayout?.findViewById<TextView>(R.id.no_permission_info)?.text = getString(R.string.no_contact_permission_info)

        createSelectAllClickListener()


        if (PickerMode.PICK_MULTI_CONTACTS == pickerMode) {
            (recyclerView as FastScrollRecyclerView).setFastScrollEnabled(false)
            if (TextUtils.isEmpty(title)) {
                title = getText(R.string.contact_picker_multi).toString()
            }
        } else {
            // if single element pick remove select all button
            selectAllButton?.visibility = View.INVISIBLE
            // Without multi selection there is nothing to confirm, so the next button is hidden
            // too.
            nextButtonWrapper?.visibility = View.GONE

            if (TextUtils.isEmpty(title)) {
                title = getText(R.string.contact_picker).toString()
            }
        }

        refreshContactListRunnable.run()

        refreshTitleText("")

        searchView?.setOnQueryChangeListener(this)

        // disable search bar if settings is set
        val ctx = getContext()
        // When the setting is enabled, the search bar is hidden and the top menu padding removed;
        // when the context is null, the search bar stays.
        if (ctx != null && Utils.isSettingEnabled(ctx, "profile.picker.hideContactSearchBar")) {
            searchView?.visibility = View.GONE
            topMenuLayout?.setPadding(0, 0, 0, 0)

        }

        return view
    }

    companion object {
        /**
         * Returns a fragment in PickerFragment's default mode. Use setArgs to switch it to
         * single-contact mode with a listener.
         */
        fun newInstance(): ContactPickerFragment {
            return ContactPickerFragment()
        }
    }

    /**
     * Callback receiving the contact picked in single selection mode.
     */
    interface SelectContactListener {

        /**
         * Called when a phone number of a contact is selected.
         *
         * @param normalizedNumber The normalized phone number that was selected.
         */
        fun onContactSelected(normalizedNumber: String, contactId: String, contactName: String)
    }


}
