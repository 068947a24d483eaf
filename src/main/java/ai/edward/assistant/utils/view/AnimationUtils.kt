/*
 * Animates Android views by resizing, sliding, fading, scaling or springing them, on the view
 * animation framework, ValueAnimator or a SpringAnimation. The resize helpers measure the view,
 * derive a duration from its size in dp, and build an Animation whose applyTransformation writes
 * layoutParams each frame and calls requestLayout. The resize helpers return that duration so
 * callers can schedule follow-up work. Visibility changes happen either inside the frame callback,
 * in an AnimationListener end callback, or right at the start. animViewHide and animViewShow
 * coordinate through the view's tag, which marks a hide that is still running.
 */
package ai.edward.assistant.utils.view

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.Transformation
import android.view.animation.TranslateAnimation

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import kotlin.math.sqrt

object AnimationUtils {

    /**
     * Shrinks the current measured width by the given number of pixels, linearly over the
     * animation. Duration is width in dp divided by speed: a 300 px view at density 2 gives 150
     * dp, so 150 ms at speed 1. Only frames before the end write a width; the frame at 1 changes
     * nothing.
     */
    fun collapseByPixels(
        view: View,
        speed: Float = 1f,
        pixels: Float
    ): Float {
        val initialWidth = view.measuredWidth
        val duration =
            (initialWidth / view.context.resources.displayMetrics.density).toInt() / speed
        val animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation
            ) {
                if (interpolatedTime < 1f) {
                    view.layoutParams.width =
                        initialWidth - (pixels * interpolatedTime).toInt()
                    view.requestLayout()
                }
            }

            // Returning true tells the framework this animation changes the view's bounds, so the
            // layout changes each frame are accounted for.
            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        animation.duration = duration.toLong()
        view.startAnimation(animation)

        return duration
    }

    /**
     * Shrinks the width from its measured value to 0 and then applies finalVisibility on the last
     * frame. The height is pinned to the measured height first so the view keeps its height while
     * its width shrinks.
     */
    fun collapseHorizontally(
        view: View,
        speed: Float = 1f,
        fadeIn: Boolean = true,
        initialVisibility: Int? = null,
        finalVisibility: Int = View.GONE
    ): Float {
        val initialWidth = view.measuredWidth
        val initialHeight = view.measuredHeight

        val duration = (initialWidth / view.context.resources.displayMetrics.density).toInt() / speed
        view.layoutParams.height = initialHeight

        if (initialVisibility != null)
            view.visibility = initialVisibility

        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    view.visibility = finalVisibility
                } else {
                    view.layoutParams.width =
                        initialWidth - (initialWidth * interpolatedTime).toInt()
                    view.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        animation.duration = duration.toLong()
        // AnimationSet(false) lets each child keep its own interpolator. When fadeIn is true, the
        // set also adds an alpha animation from 1 to 0 with the same duration.
        val aSet = AnimationSet(false).also { it.addAnimation(animation) }

        if (fadeIn) {
            aSet.addAnimation(
                AlphaAnimation(1f, 0f).also { it.duration = duration.toLong() }
            )
        }
        view.startAnimation(aSet)

        return duration
    }

    /**
     * Grows the width from 1 px to the measured width, or to maxWidth if that is smaller. Duration
     * uses the unclamped width: 400 px at density 2 gives sqrt(400)=20, /2 = 10, ×200 = 2000 ms at
     * speed 1.
     */
    fun expandHorizontally(
        view: View,
        speed: Float = 1f,
        fadeIn: Boolean = true,
        initialVisibility: Int? = null,
        maxWidth: Int? = null
    ): Float {
        // A spec of 0 is size 0 with mode UNSPECIFIED, so the view is measured at its natural
        // size.
        view.measure(0, 0)
        var targetWidth = view.measuredWidth
        val initialHeight = view.measuredHeight
        // Saves the declared height (for example WRAP_CONTENT) so it can be restored on the last
        // frame, after being pinned to the measured height during the animation.
        val targetHeight = view.layoutParams.height

        val duration = 200 * (sqrt(targetWidth.toDouble()) / view.context.resources.displayMetrics.density).toInt() / speed

        if (maxWidth != null && maxWidth < targetWidth) {
            targetWidth = maxWidth
        }
        view.layoutParams.width = 1
        view.layoutParams.height = initialHeight

        val animation = object : Animation() {
            // Ensures initialVisibility is applied once, on the first frame where the width is
            // above 0, so the view is not shown at zero width.
            var visibilitySet = false
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    view.layoutParams.width = targetWidth
                    view.layoutParams.height = targetHeight
                } else {
                    view.layoutParams.width = (targetWidth * interpolatedTime).toInt()
                }

                if (!visibilitySet && initialVisibility != null && view.layoutParams.width > 0) {
                    view.visibility = initialVisibility
                    visibilitySet = true
                }
                view.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        animation.duration = duration.toLong()
        val aSet = AnimationSet(false).also { it.addAnimation(animation) }

        if (fadeIn) {
            aSet.addAnimation(
                AlphaAnimation(0f, 1f).also { it.duration = duration.toLong() }
            )
        }

        view.requestLayout()
        view.startAnimation(aSet)

        return duration
    }

    /**
     * Milliseconds per dp for the vertical resize helpers.
     */
    private const val SPEED_RATE = 10

    /**
     * Shrinks the height from the measured value to 0, then runs onAnimationEnd on the final
     * frame. The default callback sets GONE. The last frame itself does not write a height, so the
     * callback decides the final state. A 120 px view at density 2 gives 60 dp × 10 / 1 = 600 ms.
     */
    fun collapseVertically(
        view: View,
        speed: Float = 1f,
        fadeOut: Boolean = true,
        initialVisibility: Int? = null,
        onAnimationEnd: () -> Unit = { view.visibility = View.GONE }
    ): Float {
        view.measure(0, 0)
        val initialHeight = view.measuredHeight

        val duration =
            initialHeight / view.context.resources.displayMetrics.density * SPEED_RATE / speed

        if (initialVisibility != null)
            view.visibility = initialVisibility

        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    onAnimationEnd.invoke()
                } else {
                    view.layoutParams.height =
                        initialHeight - (initialHeight * interpolatedTime).toInt()
                    view.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        animation.duration = duration.toLong()
        val aSet = AnimationSet(false).also { it.addAnimation(animation) }

        if (fadeOut) {
            aSet.addAnimation(
                AlphaAnimation(1f, 0f).also { it.duration = duration.toLong() }
            )
        }

        view.startAnimation(aSet)

        return duration
    }

    /**
     * Grows the height from 1 px to the natural measured height, then runs onAnimationEnd after
     * the final layout request. A 200 px view at density 2 gives 100 × (10 / 1) = 1000 ms.
     */
    fun expandVertically(
        view: View,
        speed: Float = 1f,
        fadeIn: Boolean = true,
        initialVisibility: Int? = null,
        onAnimationEnd: () -> Unit = { }
    ): Float {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = view.measuredHeight
        val duration = (targetHeight / view.context.resources.displayMetrics.density)
            .toInt() * (SPEED_RATE / speed)

        // Starting at 1 rather than the full height makes the first layout pass show almost
        // nothing before the first frame runs.
        view.layoutParams.height = 1
        val animation = object : Animation() {
            var visibilitySet = false
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                view.layoutParams.height =
                    if (interpolatedTime == 1f) targetHeight
                    else (targetHeight * interpolatedTime).toInt()

                if (!visibilitySet && initialVisibility != null
                    && view.layoutParams.height > 0
                ) {
                    view.visibility = initialVisibility
                    visibilitySet = true
                }
                view.requestLayout()
                if (interpolatedTime == 1f) {
                    onAnimationEnd.invoke()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        animation.duration = duration.toLong()
        val aSet = AnimationSet(false).also { it.addAnimation(animation) }

        if (fadeIn) {
            aSet.addAnimation(
                AlphaAnimation(0f, 1f).also { it.duration = duration.toLong() }
            )
        }

        view.requestLayout()
        view.startAnimation(aSet)

        return duration
    }

    /**
     * Moves the view from an offset back to its position and optionally fades it in; visibility is
     * set to VISIBLE before starting so the animation is drawn. Horizontal offsets are one
     * measured width. Vertical offsets are three measured heights, so top and bottom entries start
     * further away.
     */
    fun slideIn(
        view: View,
        direction: SlideDirection,
        fadeIn: Boolean = true,
        duration: Long = 200L
    ) {
        val translateAnim = when (direction) {
            SlideDirection.LEFT -> TranslateAnimation(-view.measuredWidth.toFloat(), 0f, 0f, 0f)
            SlideDirection.TOP -> TranslateAnimation(0f, 0f, -view.measuredHeight.toFloat() * 3, 0f)
            SlideDirection.RIGHT -> TranslateAnimation(view.measuredWidth.toFloat(), 0f, 0f, 0f)
            SlideDirection.DOWN -> TranslateAnimation(0f, 0f, view.measuredHeight.toFloat() * 3, 0f)
        }.also {
            it.duration = duration
            it.interpolator = DecelerateInterpolator()
        }

        val aSet = AnimationSet(false).also {
            it.addAnimation(translateAnim)
        }

        if (fadeIn) {
            aSet.addAnimation(AlphaAnimation(0f, 1f).also { it.duration = duration })
        }

        // Setting VISIBLE before startAnimation makes the animation draw from its first frame.
        view.visibility = View.VISIBLE
        view.startAnimation(aSet)
    }

    /**
     * Moves the view one laid-out width or height off in the given direction, with acceleration.
     * The fadeIn flag adds a fade from 1 to 0. The listener sits on the translate animation, so
     * finalVisibility is applied when the translation ends.
     */
    fun slideOut(
        view: View,
        direction: SlideDirection,
        finalVisibility: Int = View.GONE,
        fadeIn: Boolean = true,
        duration: Long = 200L
    ) {
        val translateAnim = when (direction) {
            SlideDirection.LEFT -> TranslateAnimation(0f, -view.width.toFloat(), 0f, 0f)
            SlideDirection.TOP -> TranslateAnimation(0f, 0f, 0f, -view.height.toFloat())
            SlideDirection.RIGHT -> TranslateAnimation(0f, view.width.toFloat(), 0f, 0f)
            SlideDirection.DOWN -> TranslateAnimation(0f, 0f, 0f, view.height.toFloat())
        }.also {
            it.duration = duration
            it.interpolator = AccelerateInterpolator()
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    view.visibility = finalVisibility
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
        }

        val aSet = AnimationSet(false).also {
            it.addAnimation(translateAnim)
        }

        if (fadeIn) {
            aSet.addAnimation(AlphaAnimation(1f, 0f).also { it.duration = duration })
        }

        view.startAnimation(aSet)
    }

    /**
     * Visibility is set right after starting the fade, so the view appears through the alpha
     * animation rather than popping in.
     */
    fun fadeIn(view: View, duration: Long = 500L) {
        val appearAnim = AlphaAnimation(0f, 1f)
        appearAnim.duration = duration
        view.startAnimation(appearAnim)
        view.visibility = View.VISIBLE
    }

    /**
     * The view stays visible during the fade and becomes GONE only when the alpha animation ends.
     */
    fun fadeOut(view: View, duration: Long = 500L) {
        val disappearAnim = AlphaAnimation(1f, 0f)
        disappearAnim.duration = duration
        disappearAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        view.startAnimation(disappearAnim)
    }

    enum class SlideDirection {
        LEFT,
        TOP,
        RIGHT,
        DOWN
    }

    /**
     * Launches a bouncy, low-stiffness spring on the view's Y property toward finalPosition. The
     * initial kick is 1000 px/s, negative when directionUp is set, because screen Y grows
     * downward.
     */
    fun bounceViewVertically(
        view: View,
        finalPosition: Float,
        directionUp: Boolean
    ) {
        // Cancels any running view Animation first, so it does not draw over the property-based
        // spring.
        view.clearAnimation()
        val springForce = SpringForce().also {
            it.finalPosition = finalPosition
            it.dampingRatio = SpringForce.DAMPING_RATIO_HIGH_BOUNCY
            it.stiffness = SpringForce.STIFFNESS_LOW
        }

        val animation =
            SpringAnimation(view, DynamicAnimation.Y).also {
                it.spring = springForce
                it.setStartVelocity(if (directionUp) -1000f else 1000f)
            }.start()
    }

    /**
     * Animates layoutParams.width between two explicit values with FastOutSlowInInterpolator.
     * Reassigning layoutParams on each update is what makes the view lay out again.
     */
    fun animateViewWidthChange(
        view: View,
        startWidth: Int,
        endWidth: Int,
        duration: Long = 500L
    ) {
        ValueAnimator.ofInt(startWidth, endWidth).apply {
            addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Int
                val height = view.layoutParams
                height.width = animatedValue
                view.layoutParams = height
            }

            interpolator = FastOutSlowInInterpolator()
            this.duration = duration
        }.start()
    }

    /**
     * Tag value marking that a hide animation is in progress on the view.
     */
    private const val HIDE_ANIM_TAG = "animHide"

    /**
     * Scales the view to 90% around its centre while fading it out, then runs onAnimEnd, which by
     * default makes the view INVISIBLE. Does nothing unless the view is currently VISIBLE. The
     * start callback replaces the view's tag with HIDE_ANIM_TAG, and the end callback clears the
     * tag to null.
     */
    fun animViewHide(
        view: View,
        duration: Long,
        onAnimEnd: () -> Unit = { view.visibility = View.INVISIBLE }
    ) {
        if (view.visibility != View.VISIBLE) return

        val scale = ScaleAnimation(
            1f,
            .9f,
            1f,
            .9f,
            Animation.RELATIVE_TO_SELF,
            .5f,
            Animation.RELATIVE_TO_SELF,
            .5f
        )
        val alpha = AlphaAnimation(1f, 0f)

        // AnimationSet(true) shares one interpolator across scale and alpha. The set's duration
        // applies to both children. fillAfter keeps the view scaled and transparent after the end
        // until onAnimEnd changes its visibility.
        val set = AnimationSet(true).also {
            it.addAnimation(scale)
            it.addAnimation(alpha)
            it.fillAfter = true
            it.duration = duration
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {
                    view.tag = HIDE_ANIM_TAG
                }

                override fun onAnimationEnd(p0: Animation?) {
                    view.tag = null
                    onAnimEnd.invoke()
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }
            })
        }

        view.startAnimation(set)
    }

    /**
     * Reverses animViewHide, scaling from 90% and fading in. It skips a view that is already
     * visible, unless the view's tag shows a hide animation is still running. In that case the new
     * animation replaces the hide.
     */
    fun animViewShow(view: View, duration: Long) {
        if (view.visibility == View.VISIBLE && view.tag != HIDE_ANIM_TAG) return

        val scale = ScaleAnimation(
            .9f,
            1f,
            .9f,
            1f,
            Animation.RELATIVE_TO_SELF,
            .5f,
            Animation.RELATIVE_TO_SELF,
            .5f
        )
        val alpha = AlphaAnimation(0f, 1f)

        val set = AnimationSet(true).also {
            it.addAnimation(scale)
            it.addAnimation(alpha)
            it.fillAfter = true
            it.duration = duration
        }

        view.visibility = View.VISIBLE
        view.startAnimation(set)
    }
}
