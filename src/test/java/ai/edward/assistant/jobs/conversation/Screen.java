package ai.edward.assistant.jobs.conversation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.testsupport.AndroidSystem;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What a user does on a screen: reads the shown texts, taps them, types into inputs. */
public final class Screen {

    private final AndroidSystem android;
    private final View root;

    public Screen(AndroidSystem android, Activity activity) {
        this(android, activity.getWindow().getDecorView());
    }

    /** The part of a screen under root, as a tab or a window part. */
    public Screen(AndroidSystem android, View root) {
        this.android = android;
        this.root = root;
    }

    /** Waits (running the device) until a shown text contains the given one, and returns its view. */
    public TextView waitFor(String text) throws InterruptedException {
        for (int waited = 0; waited < 15000; waited += 100) {
            TextView view = find(text);
            if (view != null) {
                return view;
            }
            android.settle(100);
        }
        fail("Not shown: \"" + text + "\"; the screen shows " + texts());
        return null;
    }

    /** Taps the shown text (its nearest clickable container, as a finger on it would). */
    public void tap(String text) throws InterruptedException {
        View view = waitFor(text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        android.settle(300);
    }

    /**
     * Types into the last shown input whose hint is the given one (any hint if null), once it shows.
     * The inputs follow their message up to 700 ms later on the main looper's clock, and a later
     * redraw drops typed text: the user types once that has passed.
     */
    public EditText type(String hint, String text) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.settle(300);
        for (int waited = 0; waited < 15000; waited += 100) {
            EditText input = null;
            for (View view : shown(root, new ArrayList<>())) {
                if (view instanceof EditText && (hint == null || hint.equals(String.valueOf(((EditText) view).getHint())))) {
                    input = (EditText) view;
                }
            }
            if (input != null) {
                input.setText(text);
                android.settle(100);
                return input;
            }
            android.settle(100);
        }
        fail("No input \"" + hint + "\"; the screen shows " + texts());
        return null;
    }

    public TextView find(String text) {
        TextView found = null;
        for (View view : shown(root, new ArrayList<>())) {
            if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
                found = (TextView) view;
            }
        }
        return found;
    }

    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View view : shown(root, new ArrayList<>())) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static List<View> shown(View view, List<View> into) {
        if (view.isShown()) {
            into.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shown(((ViewGroup) view).getChildAt(i), into);
                }
            }
        }
        return into;
    }
}
