/*
 * Logs a message and starts InitService as a foreground service for every broadcast this receiver
 * gets, whatever its action.
 */
package ai.edward.assistant.receivers;

import ai.edward.assistant.services.InitService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.elvishew.xlog.XLog;

public class RebootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        XLog.Log.d("RebootReceiver", "Reboot completed. Restarting service");
        // On API 26 and up this calls startForegroundService, so InitService must call
        // startForeground promptly.
        ContextCompat.startForegroundService(context, new Intent(context, InitService.class));
    }
}
