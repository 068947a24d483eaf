/*
 * Each onDraw is clipped to a rounded rectangle the size of the view. The clip path is rebuilt
 * whenever the size or the scroll position changes, so onDraw only applies it. The corner radius
 * is converted from dp to pixels once, in every constructor, through init.
 */
package ai.edward.assistant.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.webkit.WebView;

/**
 * WebView drawn with rounded corners, for the floating chat head window.
 */
public class RoundedWebView extends WebView {

    private static final float CORNER_RADIUS_DP = 10f;

    /**
     * The path is reset and refilled on each rebuild, so scrolling allocates no new path.
     */
    private final Path mClipPath = new Path();
    private final RectF mBounds = new RectF();
    private float mCornerRadius;

    public RoundedWebView(Context context) {
        super(context);
        init(context);
    }

    public RoundedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // At a display density of 3, the 10 dp radius becomes 30 px.
        mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The canvas is in content coordinates, so the clip follows the scroll.
        updateClipPath();
    }

    private void updateClipPath() {
        // For a 400x600 view scrolled to y 1200, the rectangle runs from (0, 1200) to (400, 1800),
        // which is the visible part of the content.
        mBounds.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mBounds, mCornerRadius, mCornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // restoreToCount removes the clip afterwards, so drawing done after onDraw on this canvas,
        // such as scroll bars, is not clipped.
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
