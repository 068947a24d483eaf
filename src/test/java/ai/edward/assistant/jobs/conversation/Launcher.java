package ai.edward.assistant.jobs.conversation;

import ai.edward.assistant.testsupport.AndroidSystem;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/** The user taps the app's icon: the launcher activity starts and routes to the next screen. */
final class Launcher {

    private Launcher() {
    }

    static Activity start(AndroidSystem android, Application app) throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch.setClassName(app, app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
        Activity screen = android.launch(launch).get();
        Intent next = android.waitForStartedActivity(10000);
        return next == null ? screen : android.launch(next).get();
    }
}
