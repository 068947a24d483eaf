/*
 * Card view that slides in and out using resource animations and keeps an attached RecyclerView's
 * bottom padding in step with its own height, so the list's last rows stay above the card.
 * animateSlideIn and animateSlideOut start the card animation and, in parallel, an animation on
 * the recycler view that grows or shrinks the padding over the same duration. animateHeightChange
 * resizes the card and the padding together on each frame. Every padding change goes through
 * setRecyclerViewPadding, which does nothing while recyclerView is null or noPaddingAdjust is
 * true.
 */
package ai.edward.assistant.ui.conversation.inputs

import ai.edward.assistant.R

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.elvishew.xlog.XLog

import kotlin.math.max

class InputsCardView : CardView {
    companion object {
        private const val TAG = "InputsCardView"
    }

    /**
     * List whose padding is adjusted; while null, every padding and height animation returns
     * early.
     */
    var recyclerView: RecyclerView? = null
    /**
     * When true, setRecyclerViewPadding leaves the list's padding untouched.
     */
    var noPaddingAdjust = false
    var adjustPaddingOnSizeChange = false
    private var _isAnimating = false
    /**
     * Set by this card's own animation callbacks, so the padding animation run on recyclerView
     * does not change it.
     */
    val isAnimating get() = _isAnimating
    /**
     * Lower bound for the bottom padding, and the value used whenever the card is not visible.
     */
    var minBottomPadding =
        context.resources.getDimension(R.dimen.message_margin_bottom).toInt()
    /**
     * Assigned in every constructor, so it is always initialized once construction finishes.
     */
    lateinit var slideInAnimation: Animation
    lateinit var slideOutAnimation: Animation

    /**
     * A null context throws here because of the non-null assertion.
     */
    constructor(context: Context?) : super(context!!) {
        slideInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_bottom)
        slideOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_bottom)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        slideInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_bottom)
        slideOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_bottom)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        slideInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_bottom)
        slideOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_bottom)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (this == changedView) {
        }
    }

    fun animateSlideIn() {
        startAnimation(slideInAnimation)
        animateRecyclerViewPadding(true, slideInAnimation.duration)
    }

    fun animateSlideOut() {
        startAnimation(slideOutAnimation)
        animateRecyclerViewPadding(false, slideOutAnimation.duration)
    }

    /**
     * Frame-by-frame padding animation that reads the card's current height each frame; for
     * example, with a height of 200, t=0.5 gives 100 on expand and 100 on collapse, and t=0.25
     * gives 150 on collapse.
     */
    private fun animateRecyclerViewPadding(expand: Boolean, duration: Long) {
        if (recyclerView == null) return
        val a: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val toPixels = if (expand)
                    height.times(interpolatedTime).toInt()
                else
                    (height - height.times(interpolatedTime)).toInt()
                setRecyclerViewPadding(toPixels)
            }
        }
        a.duration = duration
        recyclerView?.startAnimation(a)
    }

    /**
     * Does nothing without a recyclerView or when both heights are equal; the start height is
     * applied at once, then for 100 to 300 at t=0.5 the height becomes 200.
     */
    fun animateHeightChange(fromPixels: Int, toPixels: Int, duration: Long) {
        if (recyclerView == null) return
        val difference = toPixels - fromPixels
        if (difference == 0) return
        layoutParams.height = fromPixels
        val a: Animation = object : Animation() {
            // Tells the framework this animation changes the view's bounds.
            override fun willChangeBounds(): Boolean {
                return true
            }

            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val applyPixels = (fromPixels + difference * interpolatedTime).toInt()
                layoutParams.height = applyPixels
                // Without requestLayout the new height would not be laid out until some later
                // pass.
                requestLayout()
                setRecyclerViewPadding(applyPixels)
            }
        }
        a.duration = duration
        this.startAnimation(a)
    }

    override fun onAnimationStart() {
        XLog.Log.d(TAG, "onAnimationStart")
        super.onAnimationStart()
        _isAnimating = true
    }

    override fun onAnimationEnd() {
        XLog.Log.d(TAG, "onAnimationEnd")
        super.onAnimationEnd()
        _isAnimating = false
    }

    /**
     * When enabled, the list padding follows each new card height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (adjustPaddingOnSizeChange) {
            setRecyclerViewPadding(h)
        }
    }

    /**
     * measure(0, 0) uses an UNSPECIFIED spec, so the result is the content's natural height
     * regardless of parent limits.
     */
    fun measureHeight(): Int {
        measure(0, 0)
        return measuredHeight
    }

    fun refreshRecyclerViewPadding() {
        measure(0, 0)
        setRecyclerViewPadding(measuredHeight)
    }

    /**
     * Bottom padding is the larger of minBottomPadding and h plus both vertical margins; for
     * example, h 200 with margins 8 and 8 and a minimum of 16 gives 216.
     */
    private fun setRecyclerViewPadding(h: Int) {
        if (recyclerView != null && !noPaddingAdjust) {
            val topPadding =
                context.resources.getDimension(R.dimen.message_margin_top).toInt()

            if(visibility == View.VISIBLE) {
                // The card's layout params must be RelativeLayout.LayoutParams, or this cast
                // throws.
                val params = layoutParams as RelativeLayout.LayoutParams
                val bottomPadding =
                    max(minBottomPadding, h + params.bottomMargin + params.topMargin)
                recyclerView?.setPadding(0, topPadding, 0, bottomPadding)
            }else{
                // Hidden or gone cards ignore h and reset the padding to the minimum.
                recyclerView?.setPadding(0, topPadding, 0, minBottomPadding)

            }
        }
    }
}
