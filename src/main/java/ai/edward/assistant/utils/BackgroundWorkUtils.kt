package ai.edward.assistant.utils

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

import com.elvishew.xlog.XLog

/**
 * Lets the user exempt the app from battery optimization, so its services and alarms keep running
 * in the background.
 */
object BackgroundWorkUtils {
    const val TAG = "BackgroundWorkUtils"

    /**
     * Asks the system to stop optimizing the app's battery use. If the app is already exempt, or
     * the request screen is missing, the app's settings screen opens instead. The context may be
     * the application context, so the activity starts in a new task.
     */
    @SuppressLint("BatteryLife")
    fun openPermissionsRequestIntent(context: Context) {
        val packageName = context.packageName
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && powerManager != null
            && !powerManager.isIgnoringBatteryOptimizations(packageName)) {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
                return
            } catch (e: ActivityNotFoundException) {
                XLog.Log.w(TAG, "No battery optimization request screen: $e")
            }
        }
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
