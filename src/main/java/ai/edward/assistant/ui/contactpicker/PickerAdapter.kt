/*
 * Binds a list of PickerItemContainer rows to a RecyclerView using two row layouts: header rows
 * that show only a title, and item rows whose icons, colors, favourite star and expandable detail
 * list depend on the PickerMode given at construction. Taps on a row, its toggle button, its star
 * or one of its detail rows are not handled here; they are forwarded by position to the
 * PickerClickAdapterListener. Public methods such as showDetailsForRow, selectWholeItem and
 * clickOnViewHolderDetails then animate the change on the holder currently laid out for that
 * position. At most one row's details are tracked as open, by previousOpenItemId, and
 * onBindViewHolder rebuilds that row's details whenever it is bound again. Each bound item holder
 * is also kept in itemsHeaders by position, so hidePreviousOpenedDetails and
 * animateAllVisibleItems can reach holders directly, while selection state itself lives in the
 * item models.
 */
package ai.edward.assistant.ui.contactpicker

import ai.edward.assistant.R
import ai.edward.assistant.models.other.picker.PickerItemContainer
import ai.edward.assistant.models.other.picker.PickerItemDetailsContainer
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.view.Animations
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvishew.xlog.XLog
import com.l4digital.fastscroll.FastScroller
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Also serves as the fast scroller's section indexer, supplying the letter shown in its bubble
 * through getSectionText.
 */
class PickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>,
        FastScroller.SectionIndexer {
    private var itemsContainerList: MutableList<PickerItemContainer> = mutableListOf()

    /**
     * Returns the same list instance the adapter reads from, so edits made through it take effect
     * at the next bind.
     */
    fun getItemsContainerList(): MutableList<PickerItemContainer> = itemsContainerList

    /**
     * Replaces the list and resizes itemsHeaders with copyOf, which keeps holder entries below the
     * new size and pads with nulls or truncates; for example, going from 10 rows to 4 keeps
     * entries 0 to 3. It calls no notify method and leaves itemsListSize unchanged.
     */
    fun setItemsContainerList(list: MutableList<PickerItemContainer>) {
        itemsContainerList = list
        itemsHeaders = itemsHeaders.copyOf(list.size)
    }

    /**
     * Fallback colors for the no-argument constructor; the full constructor replaces all three
     * with color resources.
     */
    private var selectedColor = Color.BLUE
    private var deselectedColor = Color.BLACK
    private var darkBlueColor = Color.GRAY
    private var itemsListSize = Color.GREEN

    /**
     * Id of the row whose details are shown as open; the empty string means no row is open. It is
     * set by showDetailsForRow, cleared by both hide methods and compared against each item's id
     * during binding.
     */
    var previousOpenItemId: String = ""
    /**
     * Holders indexed by adapter position, filled only for item rows during binding, so header
     * positions stay null and are skipped by the bulk methods.
     */
    private var itemsHeaders = arrayOfNulls<PickerContainerViewHolder>(0)

    private var pickerMode = PickerMode.PICK_ITEM_LIST

    /**
     * Held weakly so the adapter does not keep the context alive; every use first checks it, or
     * assumes it is still present.
     */
    private var contextReference: WeakReference<Context>? = null

    private var recyclerView: RecyclerView? = null

    private var linearLayoutManager: LinearLayoutManager? = null

    private var pickerClickAdapterListener: PickerClickAdapterListener? = null

    /**
     * Shared flip animators reused by changeIcon while idle; changeIcon inflates a fresh pair when
     * either of these is still running.
     */
    private var animatorFlipOut: AnimatorSet? = null
    private var animatorFlipIn: AnimatorSet? = null

    /**
     * rotateAnimation runs on the toggle button when details collapse, rotateBackAnimation when
     * they expand.
     */
    private var rotateAnimation: Animation? = null
    private var rotateBackAnimation: Animation? = null

    /**
     * Leaves context, views, listener and animators null. Binding then logs an error for item
     * rows, and getViewHolder returns null, so the per-row methods log and return.
     */
    constructor() {
        this.itemsContainerList = mutableListOf()
        this.previousOpenItemId = ""
    }

    /**
     * Chains to the no-argument constructor first, then stores the views and listener, sizes
     * itemsHeaders to the list, and loads animations and colors once for reuse.
     */
    constructor(
        context: Context,
        pickerItemContainerList: MutableList<PickerItemContainer>,
        recyclerView: RecyclerView,
        linearLayoutManager: LinearLayoutManager,
        mode: PickerMode,
        pickerClickAdapterListener: PickerClickAdapterListener
    ) : this() {
        this.contextReference = WeakReference(context)

        itemsContainerList = pickerItemContainerList
        this.recyclerView = recyclerView
        this.linearLayoutManager = linearLayoutManager
        this.itemsHeaders = arrayOfNulls(pickerItemContainerList.size)
        this.pickerMode = mode

        itemsListSize = pickerItemContainerList.size

        this.pickerClickAdapterListener = pickerClickAdapterListener

        animatorFlipOut = AnimatorInflater.loadAnimator(context, R.animator.flip_out) as AnimatorSet
        animatorFlipIn = AnimatorInflater.loadAnimator(context, R.animator.flip_in) as AnimatorSet

        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotation_z)
        rotateBackAnimation = AnimationUtils.loadAnimation(context, R.anim.rotation_z_backwards)

        selectedColor = ContextCompat.getColor(context, R.color.pickerSelectedRow)
        deselectedColor = ContextCompat.getColor(context, R.color.pickerDeselectedRow)
        darkBlueColor = ContextCompat.getColor(context, R.color.pickerDarkBlue)
    }

    /**
     * The view type comes from getItemViewType. The HEADER_ITEM value picks the header layout and
     * any other value picks the item layout. attachToRoot is false because RecyclerView attaches
     * the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == PickerItemType.HEADER_ITEM.value) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(
                            R.layout.picker_container_header_view_item,
                            parent,
                            false
                    )

            PickerHeaderContainerViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                    .inflate(
                            R.layout.picker_container_view_item,
                            parent,
                            false
                    )

            PickerContainerViewHolder(view)
        }
    }

    /**
     * Uses the item's own itemType value, which onCreateViewHolder compares against HEADER_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return itemsContainerList[position].itemType.value
    }

    override fun getItemCount(): Int {
        return itemsContainerList.size
    }

    /**
     * Header rows get only their title. Item rows are stored in itemsHeaders, then get icons,
     * description, mode-specific controls, selection visuals, click listeners and details
     * visibility, in that order. Each holder is recycled, so every branch sets visibility and
     * alpha explicitly rather than relying on earlier values.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemContainer = itemsContainerList[position]

        if(holder is PickerHeaderContainerViewHolder) {
            val pickerHeaderContainerViewHolder = holder as PickerHeaderContainerViewHolder

            pickerHeaderContainerViewHolder.titleText.text = itemContainer.title

        } else if (holder is PickerContainerViewHolder) {
            val pickerContainerViewHolder = holder as PickerContainerViewHolder

            // Recorded before the context check, so the holder is reachable by position even when
            // the rest of the bind is skipped.
            itemsHeaders[position] = pickerContainerViewHolder

            // Without a live context no drawables or colors can be loaded, so the whole item bind
            // is skipped after logging.
            if(contextReference == null || contextReference!!.get() == null) {
                XLog.Log.e(TAG, "No context in onBindViewHolder!")
            } else {


                // Each icon background is the same circle drawable with a MULTIPLY color filter:
                // the initials circle takes the item's iconColor, while the tick and dash circles
                // take darkBlueColor with their glyphs tinted white.
                val drawableIconText = ContextCompat.getDrawable(contextReference!!.get()!!, R.drawable.settings_user_initials_background)
                drawableIconText?.setColorFilter(itemContainer.iconColor, PorterDuff.Mode.MULTIPLY)
                pickerContainerViewHolder.iconText.background = drawableIconText
                pickerContainerViewHolder.iconText.text = Utils.checkForStringNull(itemContainer.iconText)
                pickerContainerViewHolder.titleText.text = Utils.checkForStringNull(itemContainer.title)

                val drawableIconTick = ContextCompat.getDrawable(contextReference!!.get()!!, R.drawable.settings_user_initials_background)
                drawableIconTick?.setColorFilter(darkBlueColor, PorterDuff.Mode.MULTIPLY)
                pickerContainerViewHolder.iconTick.background = drawableIconTick
                pickerContainerViewHolder.iconTick.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)

                val drawableIconDash = ContextCompat.getDrawable(contextReference!!.get()!!, R.drawable.settings_user_initials_background)
                drawableIconDash?.setColorFilter(darkBlueColor, PorterDuff.Mode.MULTIPLY)
                pickerContainerViewHolder.iconDash.background = drawableIconDash
                pickerContainerViewHolder.iconDash.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)

                // TextUtils.isEmpty treats null and "" alike, so either hides the description
                // line.
                if(TextUtils.isEmpty(itemContainer.description)) {
                    pickerContainerViewHolder.descriptionText.visibility = View.GONE
                } else {
                    pickerContainerViewHolder.descriptionText.visibility = View.VISIBLE
                    pickerContainerViewHolder.descriptionText.text = Utils.checkForStringNull(itemContainer.description)
                }

                // In multi-contact mode, if this is the open row, its details are rebuilt. The
                // backwards rotation is applied with duration 0 so the toggle button shows its
                // open orientation at once instead of animating on every rebind.
                if(PickerMode.PICK_MULTI_CONTACTS == pickerMode) {
                    // The emptiness check keeps any row from counting as open when no row has been
                    // opened.
                    if (!TextUtils.isEmpty(previousOpenItemId) && previousOpenItemId == itemContainer.id) {
                        createDetails(contextReference!!.get()!!, itemContainer, holder, position)

                        val rotationAnimation = AnimationUtils.loadAnimation(contextReference?.get(), R.anim.rotation_z_backwards)
                        rotationAnimation.duration = 0
                        pickerContainerViewHolder.toggleDetailsButton.startAnimation(rotationAnimation)
                        pickerContainerViewHolder.toggleDetailsButton.isSelected = false
                    }

                    // The position is captured at bind time and passed to the listener when the
                    // button is tapped.
                    pickerContainerViewHolder.toggleDetailsButton.setOnClickListener {
                        pickerClickAdapterListener?.onClickToggleDetails(position)
                    }

                    // The title gets a count suffix only for several details; for example, 3
                    // details give "(3)", while 0 or 1 give blank text.
                    if(itemContainer.details.size > 1) {
                        pickerContainerViewHolder.titleContinuationText.text = "(" + itemContainer.details.size + ")"
                    } else {
                        pickerContainerViewHolder.titleContinuationText.text = ""
                    }

                    // MULTI_CONTACTS_TITLE_RIGHT_PADDING is converted by Utils.convertDpToPixels
                    // before being used as the title's right padding.
                    pickerContainerViewHolder.titleContainer.setPadding(0, 0, Utils.convertDpToPixels(contextReference!!.get(), MULTI_CONTACTS_TITLE_RIGHT_PADDING), 0)

                    pickerContainerViewHolder.isFavouriteButton.visibility = View.GONE
                } else if(PickerMode.PICK_MULTI_ITEMS_LIST == pickerMode || PickerMode.PICK_ITEM_LIST == pickerMode || PickerMode.PICK_CATEGORIZED_ITEM_LIST == pickerMode) {
                    pickerContainerViewHolder.toggleDetailsButton.visibility = View.GONE

                    pickerContainerViewHolder.isFavouriteButton.visibility = View.VISIBLE

                    when (itemContainer.favourite) {
                        PickerFavouriteMode.IS_FAVOURITE -> {
                            pickerContainerViewHolder.isFavouriteImage.setImageResource(R.drawable.star_filled_icon)
                            pickerContainerViewHolder.isFavouriteImage.setColorFilter(ContextCompat.getColor(contextReference!!.get()!!, R.color.pickerFavourite))
                        }
                        PickerFavouriteMode.IS_NOT_FAVOURITE -> {
                            pickerContainerViewHolder.isFavouriteImage.setImageResource(R.drawable.star_icon)
                            pickerContainerViewHolder.isFavouriteImage.setColorFilter(ContextCompat.getColor(contextReference!!.get()!!, R.color.pickerNotFavourite))
                        }
                        PickerFavouriteMode.NO_VALUE -> {
                            pickerContainerViewHolder.isFavouriteButton.visibility = View.GONE
                        }
                        else -> {}
                    }
                } else {
                    pickerContainerViewHolder.toggleDetailsButton.visibility = View.GONE
                    pickerContainerViewHolder.isFavouriteButton.visibility = View.GONE
                    if(previousOpenItemId == itemContainer.id) {
                        createDetails(contextReference!!.get()!!, itemContainer, holder, position)
                    }
                }

                // Multi-select modes show one of three icons by setting alpha directly. An
                // unselected row shows initials. A selected row shows a tick when
                // allDetailsAreSelected is true, which includes an item with no details, and a
                // dash otherwise. For example, 2 of 3 details selected gives the dash. rotationY
                // is reset on all three so a recycled holder never starts mid-flip.
                if(PickerMode.PICK_MULTI_ITEMS_LIST == pickerMode || PickerMode.PICK_MULTI_CONTACTS == pickerMode) {
                    if(itemsContainerList[position].selected) {
                        pickerContainerViewHolder.viewContainer.setBackgroundColor(selectedColor)
                        if(allDetailsAreSelected(itemContainer)) {
                            pickerContainerViewHolder.iconText.alpha = 0.0f
                            pickerContainerViewHolder.iconText.rotationY = 0.0f
                            pickerContainerViewHolder.iconDash.alpha = 0.0f
                            pickerContainerViewHolder.iconDash.rotationY = 0.0f
                            pickerContainerViewHolder.iconTick.alpha = 1.0f
                            pickerContainerViewHolder.iconTick.rotationY = 0.0f
                        } else {
                            pickerContainerViewHolder.iconText.alpha = 0.0f
                            pickerContainerViewHolder.iconText.rotationY = 0.0f
                            pickerContainerViewHolder.iconDash.alpha = 1.0f
                            pickerContainerViewHolder.iconDash.rotationY = 0.0f
                            pickerContainerViewHolder.iconTick.alpha = 0.0f
                            pickerContainerViewHolder.iconTick.rotationY = 0.0f
                        }
                    } else {
                        pickerContainerViewHolder.viewContainer.setBackgroundColor(deselectedColor)
                        pickerContainerViewHolder.iconText.alpha = 1.0f
                        pickerContainerViewHolder.iconText.rotationY = 0.0f
                        pickerContainerViewHolder.iconDash.alpha = 0.0f
                        pickerContainerViewHolder.iconDash.rotationY = 0.0f
                        pickerContainerViewHolder.iconTick.alpha = 0.0f
                        pickerContainerViewHolder.iconTick.rotationY = 0.0f
                    }

                    // Resets the property rotation; the open orientation set earlier in this bind
                    // is applied via startAnimation, not through this property.
                    pickerContainerViewHolder.toggleDetailsButton.rotation = 0.0f
                }

                // Single-pick modes mark selection with the background only, and the icon always
                // shows initials.
                if(PickerMode.PICK_ITEM_LIST == pickerMode || PickerMode.PICK_CATEGORIZED_ITEM_LIST == pickerMode) {
                    if(itemsContainerList[position].selected) {
                        pickerContainerViewHolder.viewContainer.setBackgroundColor(selectedColor)
                    } else {
                        pickerContainerViewHolder.viewContainer.setBackgroundColor(deselectedColor)
                    }
                    pickerContainerViewHolder.iconText.alpha = 1.0f
                    pickerContainerViewHolder.iconText.rotationY = 0.0f
                    pickerContainerViewHolder.iconDash.alpha = 0.0f
                    pickerContainerViewHolder.iconDash.rotationY = 0.0f
                    pickerContainerViewHolder.iconTick.alpha = 0.0f
                    pickerContainerViewHolder.iconTick.rotationY = 0.0f
                }

                // Every tap on the row body goes to onClickHeader with the bind-time position;
                // selection logic is left to the listener.
                pickerContainerViewHolder.viewContainer.setOnClickListener {
                    pickerClickAdapterListener?.onClickHeader(position)
                }

                // Only the open row shows its details container. rootView.isSelected mirrors this,
                // and hidePreviousOpenedDetails clears it in the modes other than multi-contact.
                if(itemContainer.id == previousOpenItemId) {
                    pickerContainerViewHolder.detailsContainer.visibility = View.VISIBLE
                    pickerContainerViewHolder.rootView.isSelected = true
                } else {
                    pickerContainerViewHolder.detailsContainer.visibility = View.GONE
                    pickerContainerViewHolder.rootView.isSelected = false
                }

                // Categorized lists hide the icon column entirely.
                if(PickerMode.PICK_CATEGORIZED_ITEM_LIST == pickerMode) {
                    pickerContainerViewHolder.iconContainer.visibility = View.GONE
                }

                // The star click is wired only in list modes, the same modes where the star can be
                // visible.
                if(PickerMode.PICK_CATEGORIZED_ITEM_LIST == pickerMode || PickerMode.PICK_ITEM_LIST == pickerMode || PickerMode.PICK_MULTI_ITEMS_LIST == pickerMode) {
                    pickerContainerViewHolder.isFavouriteButton.setOnClickListener {
                        pickerClickAdapterListener?.onClickFavourite(position)
                    }
                }
            }
         }

    }

    /**
     * Ignores the requested position and uses the first visible item's title, upper-cased in the
     * default locale, keeping its first character; for example, "anna" gives "A". It returns null
     * when no layout manager is set.
     */
    override fun getSectionText(position: Int): String? {
        return linearLayoutManager?.findFirstVisibleItemPosition()?.let {
            itemsContainerList[it].title.uppercase(Locale.getDefault())[0].toString()
        }
    }

    /**
     * Clears and refills the details container, reading details by the string keys "0" up to
     * size-1. In contact modes, a number whose normalized form matches any earlier index is
     * skipped, so the first occurrence wins. For example, if "1" normalizes the same as "0", only
     * row 0 is added. Rows keep their original index as tag and click argument, so tags can have
     * gaps after skips.
     */
    private fun createDetails(activityContext: Context, pickerItem: PickerItemContainer, holder: PickerContainerViewHolder, position: Int) {
        val size = pickerItem.details.size

        holder.detailsContainer.removeAllViews()

        for (i in 0 until size) {
            val key: String = i.toString()

            // Each detail is compared with all earlier ones using Utils.normalizePhoneNumber, so
            // different formats of one number count as duplicates.
            if (PickerMode.PICK_MULTI_CONTACTS == pickerMode || PickerMode.PICK_CONTACT == pickerMode) {
                var duplicateNumber = false
                for (j in 0 until i) {
                    if (Utils.normalizePhoneNumber(activityContext, pickerItem.details[j.toString()]!!.detailsTitle) == Utils.normalizePhoneNumber(activityContext, pickerItem.details[key]!!.detailsTitle)) {
                        duplicateNumber = true
                        break
                    }
                }

                if (duplicateNumber) {
                    continue
                }
            }

            // The context must be an Activity for this cast. Each row is inflated without a parent
            // and then added to the container.
            val row: View = (activityContext as Activity).layoutInflater.inflate(R.layout.picker_single_detail_row, null)

            val detailItem: LinearLayout = row as LinearLayout

            val detailTitle = detailItem.findViewById<TextView>(R.id.detail_title)
            val detailIcon = detailItem.findViewById<ImageView>(R.id.details_icon)
            val detailsDescription = detailItem.findViewById<TextView>(R.id.detail_description)

            // Only multi-contact mode colors each detail row by its selected flag; a missing entry
            // counts as deselected.
            if (PickerMode.PICK_MULTI_CONTACTS == pickerMode) {
                if(itemsContainerList[position].details[key] != null) {
                    if (itemsContainerList[position].details[key]!!.selected) {
                        detailItem.setBackgroundColor(selectedColor)
                    } else {
                        detailItem.setBackgroundColor(deselectedColor)
                    }
                } else {
                    detailItem.setBackgroundColor(deselectedColor)
                }
            }

            detailTitle.text = pickerItem.details[key]!!.detailsTitle

            // The tag is the detail index, which clickOnViewHolderDetails uses with
            // findViewWithTag to find this row again.
            detailItem.tag = i
            detailItem.setOnClickListener {
                pickerClickAdapterListener?.onClickDetails(position, i)
            }

            detailIcon.setImageResource(pickerItem.details[key]!!.detailsIcon)

            holder.detailsContainer.addView(detailItem)
            // A description line is shown only when its text is non-empty; otherwise it is hidden.
            val descriptionExists = pickerItem.details[key]!!.detailsDescription.isNotEmpty()

            if(descriptionExists) {
                detailsDescription.text = pickerItem.details[key]!!.detailsDescription
                detailsDescription.visibility = View.VISIBLE
            } else {
                detailsDescription.visibility = View.GONE
            }
        }
    }

    /**
     * 1 = text
     * 2 = tick
     * 3 = dash
    */
    private fun changeIcon(holder: PickerContainerViewHolder, mode: Int) {
        // Finds which icon is showing by checking alpha > 0.1, flips it out, flips the target icon
        // in, and zeroes the third icon's alpha. If the target is already showing, no branch
        // matches and nothing animates; for example, SHOW_TICK while the tick is visible does
        // nothing, and an unknown mode does nothing either.
        if(contextReference == null || contextReference!!.get() == null) {
            XLog.Log.e(TAG, "Error change icon, context is null")
        } else {
            val animatorSetFlipOut: AnimatorSet
            val animatorSetFlipIn: AnimatorSet

            // While the shared pair is still running on another row, a new pair is inflated so
            // that animation is not retargeted mid-flight.
            if(animatorFlipOut?.isRunning == true || animatorFlipIn?.isRunning == true) {
                animatorSetFlipOut = AnimatorInflater.loadAnimator(contextReference?.get(), R.animator.flip_out) as AnimatorSet
                animatorSetFlipIn = AnimatorInflater.loadAnimator(contextReference?.get(), R.animator.flip_in) as AnimatorSet
            } else {
                animatorSetFlipOut = animatorFlipOut!!
                animatorSetFlipIn = animatorFlipIn!!
            }

            when(mode) {
                SHOW_INITIALS -> {
                    // For example, a row showing the dash has alpha 1 on iconDash, so
                    // SHOW_INITIALS flips dash out and initials in, and the tick is forced to 0.
                    if(holder.iconDash.alpha > 0.1) {
                        //dash to initials
                        animatorSetFlipOut.setTarget(holder.iconDash)
                        animatorSetFlipIn.setTarget(holder.iconText)

                        animatorSetFlipOut.start()
                        animatorSetFlipIn.start()
                        holder.iconTick.alpha = 0.0f
                    } else if(holder.iconTick.alpha > 0.1) {
                        //tick to initials
                        animatorSetFlipOut.setTarget(holder.iconTick)
                        animatorSetFlipIn.setTarget(holder.iconText)

                        animatorSetFlipOut.start()
                        animatorSetFlipIn.start()
                        holder.iconDash.alpha = 0.0f
                    }
                }
                SHOW_TICK -> {
                    if(holder.iconDash.alpha > 0.1) {
                        //dash to tick
                        animatorSetFlipOut.setTarget(holder.iconDash)
                        animatorSetFlipIn.setTarget(holder.iconTick)
                        animatorSetFlipOut.start()
                        animatorSetFlipIn.start()
                        holder.iconText.alpha = 0.0f

                    } else if(holder.iconText.alpha > 0.1) {
                        //initials to tick
                        animatorSetFlipOut.setTarget(holder.iconText)
                        animatorSetFlipIn.setTarget(holder.iconTick)
                        animatorSetFlipOut.start()
                        animatorSetFlipIn.start()
                        holder.iconDash.alpha = 0.0f
                    }
                }
                SHOW_DASH -> {
                    if(holder.iconText.alpha > 0.1) {
                        //initials to dash
                        animatorSetFlipOut.setTarget(holder.iconText)
                        animatorSetFlipIn.setTarget(holder.iconDash)
                        animatorSetFlipOut.start()
                        animatorSetFlipIn.start()
                        holder.iconTick.alpha = 0.0f

                    } else if(holder.iconTick.alpha > 0.1) {
                        //tick to dash
                        animatorSetFlipOut.setTarget(holder.iconTick)
                        animatorSetFlipIn.setTarget(holder.iconDash)
                        animatorSetFlipOut.start()
                        animatorSetFlipIn.start()
                        holder.iconText.alpha = 0.0f
                    }
                }
            }
        }
    }

    /**
     * Returns the holder only when that position is currently laid out, otherwise null. The cast
     * assumes an item position, because a header holder at that position would fail the cast.
     */
    private fun getViewHolder(position: Int): PickerContainerViewHolder? {
        val viewHolder = recyclerView?.findViewHolderForAdapterPosition(position)

        return if(viewHolder != null) {
            viewHolder as PickerContainerViewHolder
        } else {
            null
        }
    }

    /**
     * Clears the open id and walks every stored holder. In multi-contact mode, the toggle rotates
     * only where the details container was marked open by showDetailsForRow; other modes clear the
     * root selection flag. LinearLayout children collapse through Animations.collapseVertically,
     * and any other child is hidden at once.
     */
    fun hidePreviousOpenedDetails() {
        previousOpenItemId = ""
        for (i in 0 until itemCount) {
            if (itemsHeaders[i] == null) continue

            if (PickerMode.PICK_MULTI_CONTACTS == pickerMode) {
                if(itemsHeaders[i]!!.detailsContainer.isSelected) {
                    itemsHeaders[i]!!.toggleDetailsButton.startAnimation(rotateAnimation)
                }
                itemsHeaders[i]!!.detailsContainer.isSelected = false
            } else {
                itemsHeaders[i]!!.rootView.isSelected = false
            }

            val howManyViews: Int = itemsHeaders[i]!!.detailsContainer.childCount
            for (j in 0 until howManyViews) {
                val view: View = itemsHeaders[i]!!.detailsContainer.getChildAt(j)

                if(view is LinearLayout) {
                    Animations.collapseVertically(view, false, 3)
                } else {
                    view.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Works only while the row is laid out. It rebuilds the details, records the row as open, then
     * expands each detail row and, in multi-contact mode, rotates the toggle back. It does not
     * close a row opened earlier; hidePreviousOpenedDetails does that.
     */
    fun showDetailsForRow(position: Int) {
        val viewHolder: PickerContainerViewHolder? = getViewHolder(position)

        if(viewHolder == null) {
            XLog.Log.e(TAG, "View holder is null in showing details for position: $position")
            return
        }

        val itemContainer = itemsContainerList[position] ?: run {
            XLog.Log.e(TAG, "itemContainer is null for position: $position")
            return
        }

        createDetails(contextReference!!.get()!!, itemContainer, viewHolder, position)

        previousOpenItemId = itemsContainerList[position].id
        viewHolder.detailsContainer.isSelected = true
        viewHolder.detailsContainer.visibility = View.VISIBLE

        val howManyViews: Int = viewHolder.detailsContainer.childCount
        for (j in 0 until howManyViews) {
            val view: View = viewHolder.detailsContainer.getChildAt(j)

            if(view is LinearLayout) {
                Animations.expandVertically(view, false, 3)
            } else {
                view.visibility = View.VISIBLE
            }
        }

        if(PickerMode.PICK_MULTI_CONTACTS == pickerMode) {
            viewHolder.toggleDetailsButton.startAnimation(rotateBackAnimation)
        }
    }

    /**
     * Clears the open id whichever row it referred to and collapses this row's detail views. The
     * container's own visibility is left as it is.
     */
    fun hideDetailsForRow(position: Int) {
        val viewHolder: PickerContainerViewHolder? = getViewHolder(position)

        if(viewHolder == null) {
            XLog.Log.e(TAG, "View holder is null in hiding details position: $position")
            return
        }
        previousOpenItemId = ""
        viewHolder.detailsContainer.isSelected = false

        val howManyViews: Int = viewHolder.detailsContainer.childCount
        for (j in 0 until howManyViews) {
            val view = viewHolder.detailsContainer.getChildAt(j)

            if(view is LinearLayout) {
                Animations.collapseVertically(view, false, 3)
            } else {
                view.visibility = View.GONE
            }
        }

        if(PickerMode.PICK_MULTI_CONTACTS == pickerMode) {
            viewHolder.toggleDetailsButton.startAnimation(rotateAnimation)
        }
    }

    /**
     * Only visual: it animates the row and every detail row to the deselected color and optionally
     * flips the icon to initials. The models are not changed here.
     */
    fun deselectWholeItem(position: Int, changeIcon: Boolean = true) {
        val viewHolder: PickerContainerViewHolder? = getViewHolder(position)

        if(viewHolder == null) {
            XLog.Log.e(TAG, "View holder is null in showing details")
            return
        }

        Utils.animateViewBackgroundChange(viewHolder.viewContainer, R.color.pickerDeselectedRow, CHANGE_BACKGROUND_ANIMATION_DURATION)
        if(changeIcon) {
            changeIcon(viewHolder, SHOW_INITIALS)
        }

        val howManyViews: Int = viewHolder.detailsContainer.childCount

        for (j in 0 until howManyViews) {
            val view = viewHolder.detailsContainer.getChildAt(j)

            Utils.animateViewBackgroundChange(view, R.color.pickerDeselectedRow, CHANGE_BACKGROUND_ANIMATION_DURATION)
        }
    }

    /**
     * Mirror of deselectWholeItem: animates to the selected color and optionally flips the icon to
     * the tick, without touching the models.
     */
    fun selectWholeItem(position: Int, changeIcon: Boolean = true) {
        val viewHolder: PickerContainerViewHolder? = getViewHolder(position)

        if(viewHolder == null) {
            XLog.Log.e(TAG, "View holder is null in selecting details")
            return
        }

        Utils.animateViewBackgroundChange(viewHolder.viewContainer, R.color.pickerSelectedRow, CHANGE_BACKGROUND_ANIMATION_DURATION)
        if(changeIcon) {
            changeIcon(viewHolder, SHOW_TICK)
        }

        val howManyViews: Int = viewHolder.detailsContainer.childCount

        for (j in 0 until howManyViews) {
            val view = viewHolder.detailsContainer.getChildAt(j)
            Utils.animateViewBackgroundChange(view, R.color.pickerSelectedRow, CHANGE_BACKGROUND_ANIMATION_DURATION)
        }
    }

    /**
     * Widens the visible range by 3 on each side so rows just off screen also animate; for
     * example, visible 10 to 20 gives 7 to 23. Positions outside the list, or with no stored
     * holder (headers included), are skipped. This also covers a first visible position of -1,
     * which gives a start of -4.
     */
    fun animateAllVisibleItems(selected: Boolean) {
        val firstVisiblePosition = linearLayoutManager?.findFirstVisibleItemPosition()?.minus(3)
        val lastVisiblePosition = linearLayoutManager?.findLastVisibleItemPosition()?.plus(3)

        if(firstVisiblePosition == null || lastVisiblePosition == null) {
            return
        }

        for (position in firstVisiblePosition..lastVisiblePosition) {
            if (position < 0 || position >= itemsContainerList.size || itemsHeaders[position] == null) continue

            if (selected) {
                itemsHeaders[position]?.let {
                    changeIcon(it, SHOW_TICK)
                    Utils.animateViewBackgroundChange(it.viewContainer, R.color.pickerSelectedRow, CHANGE_BACKGROUND_ANIMATION_DURATION)
                }
            } else {
                itemsHeaders[position]?.let {
                    changeIcon(it, SHOW_INITIALS)
                    Utils.animateViewBackgroundChange(it.viewContainer, R.color.pickerDeselectedRow, CHANGE_BACKGROUND_ANIMATION_DURATION)
                }
            }
        }
    }

    /**
     * SHOW_TICK and SHOW_DASH both mean the item is at least partly selected, so the row gets the
     * selected color; SHOW_INITIALS gives the deselected color. The icon then flips to mode, and
     * the detail row is found by its index tag.
     */
    fun clickOnViewHolderDetails(position: Int, details: Int, mode: Int, selected: Boolean) {
        val viewHolder: PickerContainerViewHolder? = getViewHolder(position)

        if(viewHolder == null) {
            XLog.Log.e(TAG, "View holder is null in on details click")
            return
        }

        if((SHOW_TICK == mode || SHOW_DASH == mode)) {
            Utils.animateViewBackgroundChange(viewHolder.viewContainer, R.color.pickerSelectedRow, CHANGE_BACKGROUND_ANIMATION_DURATION)
        } else {
            Utils.animateViewBackgroundChange(viewHolder.viewContainer, R.color.pickerDeselectedRow, CHANGE_BACKGROUND_ANIMATION_DURATION)
        }

        changeIcon(viewHolder, mode)

        // If no row exists for that detail index, only the header is updated.
        val view = viewHolder.detailsContainer.findViewWithTag<View>(details)

        if(view != null) {
            if (selected) {
                Utils.animateViewBackgroundChange(view, R.color.pickerSelectedRow, CHANGE_BACKGROUND_ANIMATION_DURATION)
            } else {
                Utils.animateViewBackgroundChange(view, R.color.pickerDeselectedRow, CHANGE_BACKGROUND_ANIMATION_DURATION)
            }
        }
    }

    /**
     * Returns true for an item with no details, since the loop never runs; for example, an empty
     * map counts as all selected.
     */
    fun allDetailsAreSelected(pickerItemContainer: PickerItemContainer): Boolean {
        for (key in pickerItemContainer.details.keys) {
            if(!pickerItemContainer.details[key]!!.selected) {
                return false
            }
        }

        return true
    }

    /**
     * Likewise returns true for an item with no details.
     */
    fun allDetailsAreDeselected(pickerItemContainer: PickerItemContainer): Boolean {
        for (key in pickerItemContainer.details.keys) {
            if(pickerItemContainer.details[key]!!.selected) {
                return false
            }
        }

        return true
    }

    /**
     * Changes only the models, for items and all their details; views change when rebound or
     * animated.
     */
    fun deselectAllItems() {
        for(item in itemsContainerList) {
            item.selected = false

            for(key in item.details.keys) {
                item.details[key]!!.selected = false
            }
        }
    }

    /**
     * Changes only the models, marking every item and detail selected, headers included.
     */
    fun selectAllItems() {
        for(item in itemsContainerList) {
            item.selected = true

            for(key in item.details.keys) {
                item.details[key]!!.selected = true
            }
        }
    }

    /**
     * Counts item-level selected flags only, ignoring details; any header marked selected by
     * selectAllItems is counted too.
     */
    fun getSelectedItemSize(): Int {
        var selectedNumber = 0

        for (item in itemsContainerList) {
            selectedNumber += if(item.selected) {
                1
            } else {
                0
            }
        }

        return selectedNumber
    }

    /**
     * SHOW_INITIALS, SHOW_TICK and SHOW_DASH are the mode values accepted by changeIcon and
     * clickOnViewHolderDetails. CHANGE_BACKGROUND_ANIMATION_DURATION is the duration passed to
     * Utils.animateViewBackgroundChange.
     */
    companion object {
        const val TAG = "PickerAdapter"

        const val SHOW_INITIALS = 1
        const val SHOW_TICK = 2
        const val SHOW_DASH = 3

        const val CHANGE_BACKGROUND_ANIMATION_DURATION = 100

        private const val MULTI_CONTACTS_TITLE_RIGHT_PADDING = 52
    }
}
