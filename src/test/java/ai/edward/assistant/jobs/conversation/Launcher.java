package ai.edward.assistant.jobs.conversation;

import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.testsupport.AndroidSystem;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.preference.PreferenceManager;

/** The user taps the app's icon: the launcher activity starts and routes to the next screen. */
public final class Launcher {

    private Launcher() {
    }

    public static Activity start(AndroidSystem android, Application app) throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch.setClassName(app, app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
        Activity screen = android.launch(launch).get();
        Intent next = android.waitForStartedActivity(10000);
        return next == null ? screen : android.launch(next).get();
    }

    /**
     * As start, on a device whose user finished onboarding (the flag its last message sets) and
     * whose first sync imported the data, so the start opens the main screen.
     */
    public static Activity startOnboarded(AndroidSystem android, Application app) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("INITIAL_IMPORT_COMPLETED", true).commit();
        android.waitFor(AppState.INSTANCE::isInitialized, 20000);
        ScenarioContextUtils.INSTANCE.save(app, "profile.onboardingCompleted", "Yes", "client");
        return start(android, app);
    }
}
