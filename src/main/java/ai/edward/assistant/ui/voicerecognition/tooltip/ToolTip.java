package ai.edward.assistant.ui.voicerecognition.tooltip;

import ai.edward.assistant.models.other.voicerecognition.MetadataIntent;

import android.view.View;

/**
 * What a ToolTipView shows and how: its content view, colour, shadow, animation, and either the
 * anchor view's place or a given click position. Built with the with... methods.
 */
public class ToolTip {

    public enum AnimationType {
        FROM_MASTER_VIEW,
        FROM_TOP,
        NONE
    }

    private View mContentView;
    /**
     * 0 keeps the colours of the tooltip layout; no caller sets another.
     */
    private int mColor;
    private boolean mShadow;
    private boolean mAdjustPointerColor;
    private AnimationType mAnimationType = AnimationType.FROM_MASTER_VIEW;
    private MetadataIntent mMetadataIntent;
    private boolean mUseCustomClickValues;
    private int mXPos;
    private int mYPos;
    private int mViewHeight;

    public ToolTip withContentView(final View view) {
        mContentView = view;
        return this;
    }

    public ToolTip withShadow() {
        mShadow = true;
        return this;
    }

    public ToolTip withAnimationType(final AnimationType animationType) {
        mAnimationType = animationType;
        return this;
    }

    /**
     * The recognized-speech intent this tooltip was opened for.
     */
    public ToolTip withMetadataIntent(final MetadataIntent metadataIntent) {
        mMetadataIntent = metadataIntent;
        return this;
    }

    /**
     * Places the tooltip at a click position (in the tooltip parent's coordinates) instead of
     * under or over the anchor view; viewHeight is the height of what was clicked.
     */
    public ToolTip withDefinedXYPositionAndHeight(final int xPos, final int yPos, final int viewHeight) {
        mUseCustomClickValues = true;
        mXPos = xPos;
        mYPos = yPos;
        mViewHeight = viewHeight;
        return this;
    }

    public View getContentView() {
        return mContentView;
    }

    public int getColor() {
        return mColor;
    }

    public boolean shouldShowShadow() {
        return mShadow;
    }

    public boolean shouldAdjustPointerColor() {
        return mAdjustPointerColor;
    }

    public AnimationType getAnimationType() {
        return mAnimationType;
    }

    public boolean getUseCustomClickValues() {
        return mUseCustomClickValues;
    }

    public int getXPos() {
        return mXPos;
    }

    public int getYPos() {
        return mYPos;
    }

    public int getViewHeight() {
        return mViewHeight;
    }
}
