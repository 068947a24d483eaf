/*
 * Decides whether sync may run: verifySyncStart is true only when onboarding is completed and the
 * DISABLE_SYNC preference is false, which is its value when never set. It needs the context and
 * preferences set first, as getInstance does.
 */
package ai.edward.assistant.syncadapter;

import ai.edward.assistant.utils.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

import androidx.preference.PreferenceManager;

public class SyncVerifier {
    private Context context;
    private SharedPreferences sharedPreferences;
    private CountDownTimer syncCounter;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Builds a new instance on every call, bound to the default shared preferences of the given
     * context.
     */
    public static SyncVerifier getInstance(Context context) {
        SyncVerifier syncVerifier = new SyncVerifier();
        syncVerifier.setContext(context);
        syncVerifier.setSharedPreferences(PreferenceManager.getDefaultSharedPreferences(context));
        return syncVerifier;
    }

    // Verify if sync should be processed
    protected boolean verifySyncStart() {

        // check if onboarding is complete
        boolean isOnboardingCompleted = Utils.isOnboardingCompleted(context);

        // check if sync is not disabled
        boolean disableSync = sharedPreferences.getBoolean("DISABLE_SYNC", false);

        // verify if sync should be started
        return isOnboardingCompleted && !disableSync;
    }
}
