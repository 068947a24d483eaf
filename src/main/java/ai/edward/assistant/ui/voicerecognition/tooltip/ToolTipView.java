package ai.edward.assistant.ui.voicerecognition.tooltip;

import ai.edward.assistant.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Tooltip shown inside a RelativeLayout parent and placed by translation in that parent's
 * coordinates.
 */
public class ToolTipView extends LinearLayout implements ViewTreeObserver.OnPreDrawListener {

    public static final String TRANSLATION_X_COMPAT = "translationX";
    public static final String TRANSLATION_Y_COMPAT = "translationY";
    public static final String SCALE_X_COMPAT = "scaleX";
    public static final String SCALE_Y_COMPAT = "scaleY";
    public static final String ALPHA_COMPAT = "alpha";

    private AppCompatImageView mTopPointerView;
    private ViewGroup mContentHolder;
    private AppCompatImageView mBottomPointerView;
    private ToolTip mToolTip;
    private OnToolTipViewClickedListener mListener;
    private View mView;
    private int mWidth;
    private int mRelativeMasterViewX;
    private int mRelativeMasterViewY;
    private boolean mDimensionsKnown;
    private CardView mShadowView;
    private boolean mDisplayingDownwards = false;

    /**
     * "Floating" Tool tip view that dynamically centers itself on its parent and displays the
     * content view provided to it, it can also adjust the color of the pointing triangle on
     * the top and bottom of it to ensure contrast between view contents and its parent.
     */
    public ToolTipView(final Context context) {
        super(context);
        init();
    }

    private void init() {
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.tool_tip_layout, this, true);

        mTopPointerView = findViewById(R.id.pointer_up);
        mContentHolder = findViewById(R.id.content_holder);
        mBottomPointerView = findViewById(R.id.pointer_down);
        mShadowView = findViewById(R.id.shadow_view);

        // Sizes are read once, on the first pre-draw, because the listener removes itself there.
        // Later content changes do not update mWidth.
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        mDimensionsKnown = true;
        mWidth = mContentHolder.getWidth();

        // Match the layout width to the content holder's width.
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) getLayoutParams();
        containerParams.width = mWidth;
        setLayoutParams(containerParams);

        // If we have all the info we need position the view, else do it later.
        if (mToolTip != null) {
            // Positioning needs both the measured sizes and the tooltip. Whichever of onPreDraw
            // and setToolTip comes second triggers it.
            applyToolTipPosition();
        }

        return true;
    }

    public void setToolTip(final ToolTip toolTip, final View view) {
        this.mToolTip = toolTip;
        this.mView = view;

        // A colour of 0 keeps the layout's own colours.
        if (mToolTip.getColor() != 0) {
            setColor(mToolTip.getColor());
        }

        if (mToolTip.getContentView() != null) {
            setContentView(mToolTip.getContentView());
        }

        if (!mToolTip.shouldShowShadow()) {
            // An elevation of 0 removes the card's shadow.
            mShadowView.setCardElevation(0);
        }

        if (mDimensionsKnown) {
            applyToolTipPosition();
        }
    }

    private void applyToolTipPosition() {
        //The location of the view we wish to attach to.
        final int[] position = new int[2];
        mView.getLocationOnScreen(position);
        int width;
        int height;

        // The size of the usable area on the screen - as reported by the window.
        final Rect displayFrame = new Rect();
        mView.getWindowVisibleDisplayFrame(displayFrame);

        //The position of the parent for use in calculating the tooltip's position.
        final int[] parentLocation = new int[2];
        ((View) getParent()).getLocationOnScreen(parentLocation);

        // Work out the center of the parent so we can place the tool tip there.
        if (mToolTip.getUseCustomClickValues()) {
            mRelativeMasterViewX = mToolTip.getXPos();
            mRelativeMasterViewY = mToolTip.getYPos();
            width = 0;
            height = mToolTip.getYPos();
        } else {
            // Offsets are taken relative to the parent because translation is applied in the
            // parent's coordinates.
            mRelativeMasterViewX = position[0] - parentLocation[0];
            mRelativeMasterViewY = position[1] - parentLocation[1];
            width = mView.getWidth();
            height = mView.getHeight();
        }

        final int centerX = mRelativeMasterViewX + (width / 2);
        // This is the Y at which the tooltip's bottom meets the anchor's top. A negative value
        // means there is no room above.
        final int topY = mRelativeMasterViewY - getHeight();

        // Determine where to place the tool tip.
        int toolTipX;
        final int topToolTipY;
        if (mToolTip.getUseCustomClickValues()) {
            topToolTipY = Math.max(0, mRelativeMasterViewY);
        } else {
            topToolTipY = Math.max(0, mRelativeMasterViewY + height);
        }

        // With centerX 300 and mWidth 200 the tooltip starts at 200. It is held at 0 on the left
        // edge.
        toolTipX = Math.max(0, centerX - (mWidth / 2));

        // Check if tooltip is too far right, if it is move it left.
        if (toolTipX + mWidth > displayFrame.right) {
            toolTipX = displayFrame.right - mWidth;
        }

        // Set X before calculating the pointer positions.
        setX(toolTipX);

        if (mToolTip.getUseCustomClickValues()) {
            setPointerCenterX(mToolTip.getXPos());
        } else {
            setPointerCenterX(centerX);
        }

        // Match the pointer colors to the content background if requested.
        if (mToolTip.shouldAdjustPointerColor()) {
            adjustPointerColorToContentBackground(centerX + parentLocation[0]);
        }

        // The tooltip drops below the anchor only when it does not fit above. The top pointer then
        // points up at the anchor.
        final boolean displayDownwards = topY < 0;
        // Display on the top or bottom depending on where there is room on the screen.
        mTopPointerView.setVisibility(displayDownwards ? VISIBLE : GONE);
        mBottomPointerView.setVisibility(displayDownwards ? GONE : VISIBLE);
        mDisplayingDownwards = displayDownwards;

        if (mToolTip.getAnimationType() == ToolTip.AnimationType.NONE) {
            setTranslationY(displayDownwards ? topToolTipY : topY);
            setTranslationX(toolTipX);
        } else {

            // Capacity 5 covers up to two translations plus both scales and alpha.
            final Collection<Animator> animations = new ArrayList<>(5);

            if (mToolTip.getAnimationType() == ToolTip.AnimationType.FROM_MASTER_VIEW) {

                if (mToolTip.getUseCustomClickValues()) {
                    // Start Tooltip position from the custom click position.
                    animations.add(ObjectAnimator.ofFloat(
                            this,
                            TRANSLATION_X_COMPAT,
                            mToolTip.getXPos() - getWidth() / 2,
                            toolTipX));

                    // Start Tooltip position from the custom click position.
                    animations.add(ObjectAnimator.ofFloat(
                            this,
                            TRANSLATION_Y_COMPAT,
                            mToolTip.getYPos() + mToolTip.getViewHeight() / 2 - getHeight() / 2,
                            displayDownwards ? topToolTipY : topY));

                } else {
                    // Start Tooltip position from view that was clicked.
                    animations.add(ObjectAnimator.ofFloat(
                            this,
                            TRANSLATION_X_COMPAT,
                            mRelativeMasterViewX + mView.getWidth() / 2 - mWidth / 2,
                            toolTipX));

                    // Start Tooltip position from view that was clicked.
                    animations.add(ObjectAnimator.ofFloat(
                            this,
                            TRANSLATION_Y_COMPAT,
                            mRelativeMasterViewY + mView.getHeight() / 2 - getHeight() / 2,
                            displayDownwards ? topToolTipY : topY));
                }
            } else if (mToolTip.getAnimationType() == ToolTip.AnimationType.FROM_TOP) {
                // Start Tooltip position from top of screen.
                animations.add(ObjectAnimator.ofFloat(
                        this,
                        TRANSLATION_Y_COMPAT,
                        0,
                        displayDownwards ? topToolTipY : topY));
            }

            // Scale and alpha grow from zero in parallel with any movement.
            animations.add(ObjectAnimator.ofFloat(this, SCALE_X_COMPAT, 0, 1));
            animations.add(ObjectAnimator.ofFloat(this, SCALE_Y_COMPAT, 0, 1));
            animations.add(ObjectAnimator.ofFloat(this, ALPHA_COMPAT, 0, 1));

            final AnimatorSet set = new AnimatorSet();
            set.playTogether(animations);
            set.start();
        }
    }

    public void setPointerCenterX(final int x) {
        // Half the wider pointer is taken off, so the pointer's centre lands on x. Pointer 24 px,
        // x 300, tooltip at 200: pointer at 88.
        final int margin = Math.max(
                mTopPointerView.getMeasuredWidth(),
                mBottomPointerView.getMeasuredWidth()) / 2;

        mTopPointerView.setX(x - margin - (int) getX());
        mBottomPointerView.setX(x - margin - (int) getX());
    }

    private void adjustPointerColorToContentBackground(final int centerX) {
        final int[] locations = new int[2];
        mContentHolder.getLocationOnScreen(locations);
        final int height = mContentHolder.getHeight();

        // Pixels are sampled 1 px inside the top and bottom edges, in the column under centerX, in
        // the content holder's local X.
        final int topColor = getColorFromView(
                mContentHolder,
                centerX - locations[0],
                1);

        final int bottomColor = getColorFromView(
                mContentHolder,
                centerX - locations[0],
                height - 1);

        // These tints replace the MULTIPLY filters applied by setColor.
        mTopPointerView.clearColorFilter();
        mTopPointerView.setColorFilter(topColor);
        mBottomPointerView.clearColorFilter();
        mBottomPointerView.setColorFilter(bottomColor);
    }

    private int getColorFromView(final View view, final float x, final float y) {
        // The drawing cache stays enabled after this call.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        final Bitmap bitmap = view.getDrawingCache();

        //Out of bounds return transparent.
        if (x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return 0;
        } else {
            return bitmap.getPixel((int) x, (int) y);
        }
    }

    public void setOnToolTipViewClickedListener(final OnToolTipViewClickedListener listener) {
        this.mListener = listener;
    }

    public void setColor(final int color) {
        mTopPointerView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        mBottomPointerView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        // The content holder's layout must give it a background, or this call throws.
        mContentHolder.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    private void setContentView(final View view) {
        mContentHolder.removeAllViews();
        mContentHolder.addView(view);
    }

    public interface OnToolTipViewClickedListener {
        void onToolTipViewClicked(ToolTipView toolTipView);
    }

    /**
     * Needs setToolTip to have run first, since mToolTip is read straight away.
     */
    public void remove() {
        if (mToolTip.getAnimationType() == ToolTip.AnimationType.NONE) {
            //Fail safe.
            if (getParent() != null) {
                ((ViewManager) getParent()).removeView(this);
            }
            // Without animation the view is detached at once. Otherwise it is detached when the
            // dismissal set ends.
            return;
        }

        final Collection<Animator> animations = new ArrayList<>(5);

        // Single-value animators start from the current property value, so the tooltip shrinks
        // back toward its anchor.
        if (mToolTip.getAnimationType() == ToolTip.AnimationType.FROM_MASTER_VIEW) {

            if (mToolTip.getUseCustomClickValues()) {
                // Move along x to view that was clicked when dismissing.
                animations.add(ObjectAnimator.ofFloat(
                        this,
                        TRANSLATION_X_COMPAT,
                        mToolTip.getXPos() - getWidth() / 2));
                // Move along y to view that was clicked when dismissing.
                animations.add(ObjectAnimator.ofFloat(
                        this,
                        TRANSLATION_Y_COMPAT,
                        mRelativeMasterViewY + mToolTip.getViewHeight() / 2 - getHeight() / 2));
            } else {
                // Move along y to view that was clicked when dismissing.
                animations.add(ObjectAnimator.ofFloat(
                        this,
                        TRANSLATION_Y_COMPAT,
                        mRelativeMasterViewY + mView.getHeight() / 2 - getHeight() / 2));

                // Move along x to view that was clicked when dismissing.
                animations.add(ObjectAnimator.ofFloat(
                        this,
                        TRANSLATION_X_COMPAT,
                        mRelativeMasterViewX + mView.getWidth() / 2 - mWidth / 2));
            }
        } else {
            // Move off top of screen when dismissing.
            animations.add(ObjectAnimator.ofFloat(
                    this,
                    TRANSLATION_Y_COMPAT,
                    getY(),
                    0));
        }

        animations.add(ObjectAnimator.ofFloat(this, SCALE_X_COMPAT, 1, 0));
        animations.add(ObjectAnimator.ofFloat(this, SCALE_Y_COMPAT, 1, 0));
        animations.add(ObjectAnimator.ofFloat(this, ALPHA_COMPAT, 1, 0));

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(animations);
        // The view is detached from its parent only when the set ends.
        set.addListener(new DisappearanceAnimatorListener());
        set.start();
    }

    @Override
    public float getX() {
        return super.getX();
    }

    @Override
    public void setX(final float x) {
        super.setX(x);
    }

    @Override
    public float getY() {
        return super.getY();
    }

    @Override
    public void setY(final float y) {
        super.setY(y);
    }

    /**
     * Valid only after applyToolTipPosition has run; false before that.
     */
    public boolean isDisplayingDownwards() {
        return mDisplayingDownwards;
    }

    private class DisappearanceAnimatorListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationStart(final Animator animation) {

        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            // The parent may already be gone, so detaching is skipped then.
            if (getParent() != null) {
                ((ViewManager) getParent()).removeView(ToolTipView.this);
            }
        }

        @Override
        public void onAnimationCancel(final Animator animation) {

        }

        @Override
        public void onAnimationRepeat(final Animator animation) {

        }
    }
}
