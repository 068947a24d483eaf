/*
 * Drives the main screen of an onboarded, imported install: switching its four tabs, and the
 * sync-status bar's message as sync results and network changes arrive. Setup runs start, init and
 * the onboarded state before each test, and every test opens the screen from the icon. The message
 * helper reads the bar's text view.
 */
package ai.edward.assistant.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.ui.main.MainActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's tabs and its sync-status bar. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private AndroidSystem android;

    @Before
    public void onboarded() throws Exception {
        android = FreshInstall.start(app);
        FreshInstall.init(android);
        FreshInstall.onboardedAndImported(app);
    }

    @After
    public void leave() throws Exception {
        FreshInstall.forget();
    }

    @Test
    public void tabsSwitchThePage() throws Exception {
        Activity main = FreshInstall.openFromIcon(app, android).get();
        assertEquals(MainActivity.class, main.getClass());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewPager);
        TextView title = main.findViewById(R.id.titleText);
        // Both arrays are indexed by tab position; only the fourth tab's page title differs from
        // its label.
        String[] labels = {"Assistant", "Timeline", "Settings", "Login"};
        String[] titles = {"Assistant", "Timeline", "Settings", "Log in with QR code"};

        assertEquals(4, tabs.getTabCount());
        // The order starts away from tab 0 and ends on it, so each click moves the pager off the
        // page it was on; clicking the already selected first tab would leave the current item
        // unchanged and prove nothing.
        for (int i : new int[]{1, 2, 3, 0}) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            assertEquals(labels[i], ((TextView) tab.getCustomView().findViewById(R.id.tab_text_view)).getText().toString());
            tab.view.performClick();
            // Gives the page change and the title update time to run before they are checked.
            android.settle(100);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], title.getText().toString());
        }
    }

    @Test
    public void syncStatusBarShowsWhatTheSyncPosts() throws Exception {
        Activity main = FreshInstall.openFromIcon(app, android).get();
        // The screen's start forces a sync; with no server known, it fails.
        String failed = app.getString(R.string.sync_status_error);
        // Polls for up to 20 seconds, since the failure arrives some time after the screen starts.
        FreshInstall.waitFor(android, () -> message(main).startsWith(failed), 20000);

        assertEquals(View.VISIBLE, main.findViewById(R.id.syncStatusLayout).getVisibility());
        assertTrue(message(main).startsWith(app.getString(R.string.sync_status_error)));
    }

    @Test
    public void offlineBarTurnsIntoRestoredWhenTheNetworkComesBack() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Kept so the same network can be restored later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline; the broadcast tells the registered
        // connectivity receivers before the screen opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Activity main = FreshInstall.openFromIcon(app, android).get();

        // Opened while offline, the bar shows the no-connection text at once.
        assertEquals(app.getString(R.string.sync_status_no_connection), message(main));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the reconnect broadcast reach the bar before its text is read.
        android.settle(200);
        assertEquals(app.getString(R.string.sync_status_connection_established), message(main));
    }

    private static String message(Activity main) {
        return ((TextView) main.findViewById(R.id.syncStatusMessage)).getText().toString();
    }
}
