/*
 * Registers the plain stand-in of the helper app (StandInHelperService), which is another
 * program, for a Robolectric test, so that bindService reaches it as Android would:
 *  - the app's AssistantService binds new Intent("ai.edward.helper.INVOKE_ACTION")
 *    .setPackage(AIDL_HELPER_PACKAGE_NAME) and gets the stand-in's HelperAidlInterface;
 *  - the stand-in binds the app's AssistantAidlService by component and gets its
 *    AssistantAidlInterface (which starts InitService, as every bind of it does).
 * Connections are delivered on the main looper: idle it (shadowOf(getMainLooper()).idle())
 * before using either side.
 */
package ai.assistant.helper;

import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.services.AssistantAidlService;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;

public final class StandInHelper {

    private StandInHelper() {
    }

    /** Makes both services bindable and returns the created stand-in helper. */
    public static StandInHelperService install(Application app) {
        Intent toApp = StandInHelperService.appServiceIntent(app);
        AssistantAidlService appService = Robolectric.buildService(AssistantAidlService.class, toApp).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(toApp, toApp.getComponent(), appService.onBind(toApp));

        Intent toHelper = new Intent(AssistantPreferences.AIDL_HELPER_SERVICE_INVOKE_ACTION)
                .setPackage(AssistantPreferences.AIDL_HELPER_PACKAGE_NAME);
        StandInHelperService helper = Robolectric.buildService(StandInHelperService.class, toHelper).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(toHelper,
                new ComponentName(AssistantPreferences.AIDL_HELPER_PACKAGE_NAME, StandInHelperService.class.getName()),
                helper.onBind(toHelper));
        return helper;
    }
}
