/*
 * Hosts an Authenticator built in onCreate and returns its binder to binding clients, so onBind
 * relies on onCreate having run first; GetAccount builds a fixed account of type
 * ai.edward.assistant.
 */
package ai.edward.assistant.authenticator;

import android.accounts.Account;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elvishew.xlog.XLog;

public class AuthenticatorService extends Service {
    private static final String TAG = "Authenticator";
    private Authenticator mAuthenticator;

    @Override
    public void onCreate() {
        XLog.Log.i(TAG, "Service created");
        mAuthenticator = new Authenticator(this);
    }
    @Override
    public void onDestroy() {
        XLog.Log.i(TAG, "Service destroyed");
    }
    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    /**
     * Each call returns a new Account object with the same name and type.
     */
    public static Account GetAccount() {
        String accountName = "Edward";
        return new Account(accountName, "ai.edward.assistant");
    }
}
