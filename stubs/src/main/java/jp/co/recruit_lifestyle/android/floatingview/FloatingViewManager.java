// Stand-in for jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager (the FloatingView
// library is not served by Maven Central); written from the app's calls, which include members the
// library never had (the container view, addViewToWindow returning the FloatingView). Puts views
// into overlay windows as draggable FloatingViews and shows a trash icon at the bottom centre of
// the screen while one is dragged; dropping a view on the trash removes it. Every move of a
// floating view is passed to the listener together with the container view.
package jp.co.recruit_lifestyle.android.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class FloatingViewManager {

    /** The floating views stay shown whatever else is on screen. */
    public static final int DISPLAY_MODE_SHOW_ALWAYS = 1;

    private static final int DEFAULT_POSITION = Integer.MIN_VALUE;

    private final Context context;
    private final FloatingViewListener listener;
    private final View containerView;
    private final WindowManager windowManager;
    private final List<FloatingView> floatingViews = new ArrayList<>();
    private final ImageView trashIcon;
    private final WindowManager.LayoutParams trashParams;
    private final int trashSize;
    private Drawable fixedTrashIcon;
    private Drawable actionTrashIcon;
    private int displayMode = DISPLAY_MODE_SHOW_ALWAYS;
    private boolean intersectWithTrash;

    public FloatingViewManager(Context context, FloatingViewListener listener, View containerView) {
        this.context = context;
        this.listener = listener;
        this.containerView = containerView;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        trashSize = dp(64);
        trashIcon = new ImageView(context);
        trashIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        trashParams = overlayParams();
        trashParams.width = trashSize;
        trashParams.height = trashSize;
        trashParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        trashParams.y = dp(32);
        trashParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }

    private static WindowManager.LayoutParams overlayParams() {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        return params;
    }

    /** Icon of the trash while nothing is over it. */
    public void setFixedTrashIconImage(int resId) {
        fixedTrashIcon = context.getDrawable(resId);
        updateTrashIcon();
    }

    /** Icon of the trash while a dragged view is over it. */
    public void setActionTrashIconImage(int resId) {
        actionTrashIcon = context.getDrawable(resId);
        updateTrashIcon();
    }

    /** Only DISPLAY_MODE_SHOW_ALWAYS exists in this stand-in. */
    public void setDisplayMode(int displayMode) {
        if (displayMode != DISPLAY_MODE_SHOW_ALWAYS) {
            throw new IllegalArgumentException("Unknown display mode " + displayMode);
        }
        this.displayMode = displayMode;
        for (FloatingView floatingView : floatingViews) {
            floatingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the view into a new floating window at the options' position (by default the right
     * edge, halfway up) and returns that window's FloatingView. With animateInitialMove it slides
     * in from the nearer side edge.
     */
    public FloatingView addViewToWindow(View view, Options options) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        WindowManager.LayoutParams params = overlayParams();
        FloatingView floatingView = new FloatingView(context, this, windowManager, params, options.overMargin, options.shape);
        floatingView.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        floatingView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Rect limit = floatingView.getPositionLimitRect();
        int x = options.floatingViewX == DEFAULT_POSITION ? limit.right : options.floatingViewX;
        int y = options.floatingViewY == DEFAULT_POSITION ? limit.bottom / 2 : options.floatingViewY;
        int targetX = floatingView.placeAt(x, y, options.animateInitialMove);
        floatingView.setVisibility(displayMode == DISPLAY_MODE_SHOW_ALWAYS ? View.VISIBLE : View.GONE);
        windowManager.addView(floatingView, params);
        floatingViews.add(floatingView);
        // Moves are reported only after this method has returned the view to the caller.
        floatingView.post(() -> {
            floatingView.setInWindow(true);
            if (options.animateInitialMove) {
                floatingView.startMove(targetX);
            } else {
                onMoved(floatingView);
            }
        });
        return floatingView;
    }

    /** Whether the view being dragged is over the trash. */
    public boolean isIntersectWithTrash() {
        return intersectWithTrash;
    }

    /** Takes every floating view and the trash off the screen. */
    public void removeAllViewToWindow() {
        for (FloatingView floatingView : new ArrayList<>(floatingViews)) {
            removeFloatingView(floatingView);
        }
        hideTrash();
    }

    // ----- called by FloatingView -----

    void onTouch(FloatingView view, MotionEvent event) {
        listener.onTouch(view, event);
    }

    void onMoved(FloatingView view) {
        if (view.isInWindow()) {
            listener.updateViewLayout(containerView, view.getWindowLayoutParams());
        }
    }

    void onDragStarted() {
        if (trashIcon.getWindowToken() == null && trashIcon.getParent() == null) {
            windowManager.addView(trashIcon, trashParams);
        }
        intersectWithTrash = false;
        updateTrashIcon();
    }

    void onDragged(FloatingView view) {
        boolean over = overTrash(view);
        if (over != intersectWithTrash) {
            intersectWithTrash = over;
            updateTrashIcon();
        }
    }

    void onDragEnded() {
        intersectWithTrash = false;
        hideTrash();
    }

    void onDroppedOnTrash(FloatingView view) {
        WindowManager.LayoutParams params = view.getWindowLayoutParams();
        removeFloatingView(view);
        hideTrash();
        listener.onTouchFinished(true, params.x, params.y);
        listener.onFinishFloatingView();
        intersectWithTrash = false;
    }

    void onRested(FloatingView view) {
        WindowManager.LayoutParams params = view.getWindowLayoutParams();
        listener.onTouchFinished(false, params.x, params.y);
    }

    private void removeFloatingView(FloatingView view) {
        view.cancelMove();
        view.setInWindow(false);
        floatingViews.remove(view);
        if (view.getParent() != null || view.getWindowToken() != null) {
            windowManager.removeViewImmediate(view);
        }
    }

    private void hideTrash() {
        if (trashIcon.getParent() != null || trashIcon.getWindowToken() != null) {
            windowManager.removeViewImmediate(trashIcon);
        }
    }

    private void updateTrashIcon() {
        Drawable icon = intersectWithTrash && actionTrashIcon != null ? actionTrashIcon : fixedTrashIcon;
        trashIcon.setImageDrawable(icon);
        float scale = intersectWithTrash ? 1.3f : 1f;
        trashIcon.setScaleX(scale);
        trashIcon.setScaleY(scale);
    }

    /** Screen positions (from the top-left) of the dragged view and of the trash, compared by shape. */
    private boolean overTrash(FloatingView view) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = view.getWindowLayoutParams();
        int width = view.getWidth();
        int height = view.getHeight();
        int viewLeft = params.x;
        int viewTop = metrics.heightPixels - params.y - height;
        int trashLeft = (metrics.widthPixels - trashSize) / 2;
        int trashTop = metrics.heightPixels - trashParams.y - trashSize;
        if (view.getShape() == 1.0f) {
            double dx = (viewLeft + width / 2.0) - (trashLeft + trashSize / 2.0);
            double dy = (viewTop + height / 2.0) - (trashTop + trashSize / 2.0);
            return Math.hypot(dx, dy) < (Math.min(width, height) + trashSize) / 2.0;
        }
        return Rect.intersects(new Rect(viewLeft, viewTop, viewLeft + width, viewTop + height),
                new Rect(trashLeft, trashTop, trashLeft + trashSize, trashTop + trashSize));
    }

    /** Where and how a view is put into its floating window. */
    public static class Options {
        /** 1.0 for a round view, anything else for a rectangle. */
        public float shape = 1.0f;
        /** Distance kept from the side edges at rest; negative lets the view rest partly past them. */
        public int overMargin = 0;
        /** Start position (x from the left, y from the bottom); by default the right edge, halfway up. */
        public int floatingViewX = DEFAULT_POSITION;
        public int floatingViewY = DEFAULT_POSITION;
        /** Slide in from the nearer side edge. */
        public boolean animateInitialMove = true;
    }
}
