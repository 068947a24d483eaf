/*
 * Shows, hides, grows and shrinks Views with view animations. Fades are fixed-length
 * AlphaAnimations. Expand and collapse pair an optional fade with a custom Animation that rewrites
 * the view's layout width or height on each frame. The size animation's length comes from the
 * view's size in dp, and most size methods return a duration so callers can time follow-up work.
 * At the end, expands switch to WRAP_CONTENT and collapses set GONE.
 */
package ai.edward.assistant.utils.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public class Animations {
    /**
     * These values divide 10 with integer division in the vertical methods, giving 10, 5, 3 and 2
     * ms per dp for NORMAL, FAST, VERY_FAST and EXTREMELY_FAST.
     */
    public static final int SPEED_NORMAL = 1;
    public static final int SPEED_FAST = 2;
    public static final int SPEED_VERY_FAST = 3;
    public static final int SPEED_EXTREMELY_FAST = 5;


    public static final int FADE_OUT_DURATION = 500;
    public static final int FADE_IN_DURATION = 500;

    public static void animateFadeIn(View v) {
        animateFadeIn(v, FADE_IN_DURATION);
    }

    public static void animateFadeIn(View v, int duration) {
        if (v != null) {
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(duration);
            v.startAnimation(anim);
            // Visibility changes at once; the alpha ramp runs over the given duration.
            v.setVisibility(View.VISIBLE);
        }
    }

    public static void animateFadeOut(final View v) {
        animateFadeOut(v, FADE_OUT_DURATION);
    }

    public static void animateFadeOut(final View v, int duration) {
        if (v != null) {
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(duration);
            v.startAnimation(anim);
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            v.setVisibility(View.INVISIBLE);
        }
    }

    public static int expandHorizontally(final View v) {
        int duration = 0;

        if (v != null) {
            // Measuring with no constraints gives the view's natural width before it is shown.
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetWidth = v.getMeasuredWidth();

            // Rate is 10 ms per dp, truncated before multiplying: 200 px at density 2 is 100 dp,
            // so 1000 ms.
            duration = (int) (targetWidth / v.getContext().getResources().getDisplayMetrics().density) * 10;

            // The view starts one pixel wide so it doesn't flash at full width when it becomes
            // visible.
            v.getLayoutParams().width = 1;
            v.setVisibility(View.VISIBLE);

            AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            mAlphaAnimation.setDuration(FADE_IN_DURATION);

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // On the last frame the width goes back to WRAP_CONTENT rather than staying
                    // fixed at the measured pixels, so later content changes still resize the
                    // view.
                    v.getLayoutParams().width = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetWidth * interpolatedTime);
                    v.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            a.setDuration(duration);
            // With false, each child keeps its own interpolator and duration, so the 500 ms fade
            // and the width change run side by side.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(mAlphaAnimation);
            animationSet.addAnimation(a);
            v.startAnimation(animationSet);
        }
        // Only the width animation's length is returned, and 0 for a null view.
        return duration;
    }

    public static int collapseHorizontally(final View v) {
        int duration = 0;
        if (v != null) {
            // This uses the last measured size, so the view must already have been laid out; a
            // width of 0 gives duration 0. The rate is 2 ms per dp, so 100 dp takes 200 ms.
            final int initialWidth = v.getMeasuredWidth();
            final int initialHeight = v.getMeasuredHeight();
            duration = (int) (initialWidth / v.getContext().getResources().getDisplayMetrics().density) * 2;

            // Fixing the height keeps it constant while the width shrinks.
            v.getLayoutParams().height = initialHeight;

            AlphaAnimation mAlphaAnimation = new AlphaAnimation(1, 0f);
            mAlphaAnimation.setDuration(FADE_OUT_DURATION);

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    if (interpolatedTime == 1) {
                        // The final frame hides the view instead of setting width 0, and the width
                        // parameter keeps its last value; expandHorizontally resets it to 1 before
                        // growing.
                        v.setVisibility(View.GONE);
                    } else {
                        v.getLayoutParams().width = initialWidth - (int) (initialWidth * interpolatedTime);
                        v.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            a.setDuration(duration);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(mAlphaAnimation);
            animationSet.addAnimation(a);
            v.startAnimation(animationSet);
        }
        return duration;
    }

    public static int collapseVertically(final View v, boolean fadeOut) {

        return collapseVertically(v, fadeOut, Animations.SPEED_NORMAL);

    }

    public static int collapseVertically(final View v, boolean fadeOut, int animationMultiplier) {

        // Unlike the horizontal methods, v must be non-null here.
        final int initialHeight = v.getMeasuredHeight();

        // A multiplier of 0 throws ArithmeticException, and any value above 10 gives duration 0.
        // For example, 150 dp at FAST is 150 × 5 = 750 ms.
        int duration = (int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density) *
                (10 / animationMultiplier);

        AlphaAnimation mAlphaAnimation = new AlphaAnimation(1, 0f);
        mAlphaAnimation.setDuration(FADE_OUT_DURATION);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }

            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(duration);
        AnimationSet animationSet = new AnimationSet(false);
        if (fadeOut) animationSet.addAnimation(mAlphaAnimation);
        animationSet.addAnimation(a);
        v.startAnimation(animationSet);

        // The 500 ms fade length is counted even when fadeOut is false.
        return Math.max(FADE_OUT_DURATION, duration);
    }

    public static void expandVertically(final View v, boolean fadeIn) {
        expandVertically(v, fadeIn, Animations.SPEED_NORMAL);
    }

    public static void expandVertically(final View v, boolean fadeIn, int animationMultiplier) {
        final View parent = (View) v.getParent();
        // Using the parent's inner width lets wrapping content report its real height. For
        // example, a 400 px parent with 16 px padding on each side measures the view at exactly
        // 368 px.
        final int parentWidth = parent != null ? parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() : 0;
        // Without a parent, or before the parent is laid out, the width is left unspecified.
        v.measure(parentWidth > 0
                        ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        int duration = (int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density) *
                (10 / animationMultiplier);

        // As in the horizontal expand, the view starts one pixel tall before it becomes visible.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);

        AlphaAnimation mAlphaAnimation = new AlphaAnimation(0f, 1);
        mAlphaAnimation.setDuration(FADE_IN_DURATION);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // WRAP_CONTENT on the last frame lets the view keep resizing to its content
                // afterwards.
                v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(duration);
        AnimationSet animationSet = new AnimationSet(false);
        if (fadeIn) animationSet.addAnimation(mAlphaAnimation);
        animationSet.addAnimation(a);
        // Unlike the other size methods, nothing is returned, so callers get no duration to wait
        // on.
        v.startAnimation(animationSet);
    }
}
