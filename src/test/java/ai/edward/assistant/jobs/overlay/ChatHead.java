package ai.edward.assistant.jobs.overlay;

import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.floatingassistanthead.ChatHeadService;
import ai.edward.assistant.testsupport.AndroidSystem;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import jp.co.recruit_lifestyle.android.floatingview.FloatingView;

/** The overlay windows of the chat head as the user sees them: the head, its panel, its trash. */
final class ChatHead {

    private final Application app;
    private final AndroidSystem android;

    ChatHead(Application app, AndroidSystem android) {
        this.app = app;
        this.android = android;
    }

    private ShadowWindowManagerImpl windows() {
        return Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
    }

    /** The head on the screen, or null. */
    FloatingView head() {
        for (View view : windows().getViews()) {
            if (view instanceof FloatingView && view.getVisibility() == View.VISIBLE) {
                return (FloatingView) view;
            }
        }
        return null;
    }

    /** The panel (contact details and history) when it is open, or null. */
    View panel() {
        for (View view : windows().getViews()) {
            View panel = view.findViewById(R.id.container_view);
            if (panel != null && panel.isShown()) {
                return panel;
            }
        }
        return null;
    }

    /** The service stopped itself (as after a drop on the trash, or when it must stay hidden). */
    boolean finished() {
        ChatHeadService service = android.service(ChatHeadService.class);
        return service == null || shadowOf(service).isStoppedBySelf();
    }

    /** A finger taps the head. */
    void tap() throws InterruptedException {
        FloatingView head = head();
        float x = head.getWidth() / 2f;
        float y = head.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        head.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        head.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        android.settle(300);
    }

    /** A finger drags the head onto the trash at the bottom centre of the screen and lets go. */
    void dragToTrash() throws InterruptedException {
        FloatingView head = head();
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) head.getLayoutParams();
        int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = app.getResources().getDisplayMetrics().heightPixels;
        // finger on the head's centre (screen coordinates, from the top), then to the bottom centre
        float fromX = at.x + head.getWidth() / 2f;
        float fromY = screenHeight - at.y - head.getHeight() / 2f;
        float toX = screenWidth / 2f;
        float toY = screenHeight - dp(64);
        long down = SystemClock.uptimeMillis();
        head.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            head.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10, 0));
        }
        head.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, toX, toY, 0));
        android.settle(300);
    }

    private float dp(float value) {
        return value * app.getResources().getDisplayMetrics().density;
    }
}
