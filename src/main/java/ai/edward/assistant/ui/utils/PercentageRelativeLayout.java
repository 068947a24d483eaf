/*
 * Caps its own height at a fraction of the display height, 0.5 unless changed. Each constructor
 * first obtains the window manager and then calls refreshMaxHeight. That method reads the display
 * metrics into a reused DisplayMetrics and stores the cap in pixels. onMeasure then rewrites the
 * incoming height spec to respect that cap, and a configuration change such as rotation recomputes
 * the cap from the new display height.
 */
package ai.edward.assistant.ui.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Use this layout to generate a dynamic max height for the screen it is
 * displayed on as a percentage. For instance a percentage of 0.75 will relate
 * to 75% of the screen's total height.
 */
public class PercentageRelativeLayout extends RelativeLayout {

    /**
     * Height cap in pixels; zero or less turns clamping off in onMeasure.
     */
    private int mMaxHeight;
    private double mPercentageOfMaxHeight = 0.5;
    private DisplayMetrics mMetrics = new DisplayMetrics();
    private WindowManager mWindowManager;

    public PercentageRelativeLayout(Context context) {
        super(context);
        // Must be assigned before refreshMaxHeight, which dereferences it.
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        refreshMaxHeight(mPercentageOfMaxHeight);
    }

    public PercentageRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        refreshMaxHeight(mPercentageOfMaxHeight);
    }

    public PercentageRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        refreshMaxHeight(mPercentageOfMaxHeight);
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    public void setPercentageOfMaxHeight(double percentageOfMaxHeight) {
        this.mPercentageOfMaxHeight = percentageOfMaxHeight;
        // The new cap takes effect the next time the view is measured.
        refreshMaxHeight(percentageOfMaxHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mMaxHeight > 0) {
            int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            int specMode = MeasureSpec.getMode(heightMeasureSpec);

            // AT_MOST keeps the smaller bound, and UNSPECIFIED becomes AT_MOST the cap so an
            // unbounded parent still stops at it. EXACTLY shrinks the exact size, e.g. EXACTLY
            // 1200 with a 960 cap becomes EXACTLY 960.
            switch (specMode) {
                case MeasureSpec.AT_MOST:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                            Math.min(measuredHeight, mMaxHeight), MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.EXACTLY:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                            Math.min(measuredHeight, mMaxHeight), MeasureSpec.EXACTLY);
                    break;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshMaxHeight(mPercentageOfMaxHeight);
    }

    private void refreshMaxHeight(double percentageOfScreenHeight) {
        mWindowManager.getDefaultDisplay().getMetrics(mMetrics);
        double screenHeight = mMetrics.heightPixels;
        // The cast truncates: a 1920 px tall display at 0.5 gives 960, and 1079 px gives 539.
        mMaxHeight = (int) (screenHeight * percentageOfScreenHeight);
    }
}
