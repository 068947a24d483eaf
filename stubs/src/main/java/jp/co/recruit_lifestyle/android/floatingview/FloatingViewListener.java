// Stand-in for jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener (the FloatingView
// library is not served by Maven Central); written from the app's calls, which include callbacks
// the library never had (onTouch, updateViewLayout).
package jp.co.recruit_lifestyle.android.floatingview;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public interface FloatingViewListener {

    /** The floating view was dropped on the trash and removed. */
    void onFinishFloatingView();

    /** A drag ended: on the trash (isFinishing) or at rest at x, y (the window's position). */
    void onTouchFinished(boolean isFinishing, int x, int y);

    /** Every touch event the floating view receives, before it handles it. */
    void onTouch(View view, MotionEvent motionEvent);

    /**
     * The floating view's window moved to p (x from the left edge, y from the bottom edge); v is
     * the container view given to the FloatingViewManager, so it can follow.
     */
    void updateViewLayout(View v, WindowManager.LayoutParams p);
}
