/*
 * Opens the launcher activity, then up to ten more screens in turn, each one taken from the intent
 * the current screen starts. It stops at the first 10-second wait that brings no new intent.
 * AndroidSystem launches and waits; start only picks which intent to open next. print and
 * screenshot only read the last screen's decor view.
 */
package ai.edward.assistant;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ai.edward.assistant.testsupport.AndroidSystem;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * The start (README): launches the manifest's launcher activity under Robolectric (the app's own
 * Application class runs first), lets the app route to its next screens, then prints the text the
 * last screen shows and saves a screenshot as target/start-screen.png (the app's log goes to
 * target/start-logcat.txt). Not part of the test suite:
 * its name doesn't end in Test; the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // With autoflush set to true, each log line is written at once. The target directory must
        // already exist, because FileOutputStream does not create it; only screenshot calls
        // mkdirs.
        ShadowLog.stream = new PrintStream(new FileOutputStream("target/start-logcat.txt"), true);
        Application app = ApplicationProvider.getApplicationContext();
        AndroidSystem android = new AndroidSystem(app);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first MAIN/LAUNCHER activity in the app's package. If there is none,
        // the list is empty and get(0) throws IndexOutOfBoundsException.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // setClassName makes the intent explicit. open needs this, because it calls
        // getComponent(), which is null on the implicit intent.
        launch.setClassName(app, launcher.activityInfo.name);
        Activity screen = open(android, launch);
        // At most ten hops past the launcher, so screens that keep starting one another still end.
        // screen always holds the last one opened.
        for (int step = 0; step < 10; step++) {
            // null after 10000 ms means the current screen started nothing more.
            Intent next = android.waitForStartedActivity(10000);
            if (next == null) {
                break;
            }
            screen = open(android, next);
        }
        android.settle(2000);
        System.out.println("=== " + screen.getClass().getName() + " shows:");
        print(screen.getWindow().getDecorView(), "  ");
        screenshot(screen.getWindow().getDecorView(), new File("target/start-screen.png"));
    }

    /**
     * The class name is printed before the launch, so the console shows the route even when a
     * launch throws.
     */
    private static Activity open(AndroidSystem android, Intent intent) throws ClassNotFoundException {
        System.out.println("--> " + intent.getComponent().getClassName());
        return android.launch(intent).get();
    }

    private static void print(View view, String indent) {
        // isShown is false when the view or any of its ancestors is not visible, so a hidden
        // branch is skipped with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            // An empty EditText prints its hint in brackets. For example, an empty field with hint
            // "Name" prints "EditText: [Name]". Other empty TextViews print nothing.
            if (shown.length() == 0 && view instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (shown.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        // Children keep the same indent, so the output is a flat list in tree order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static void screenshot(View root, File file) throws Exception {
        // A view that has not been laid out has zero size, and createBitmap rejects a zero width
        // or height. In that case no file is written.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
