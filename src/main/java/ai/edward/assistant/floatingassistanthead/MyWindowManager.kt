/*
 * Wraps the system WindowManager so that expected failures when adding, updating or removing views
 * are logged instead of thrown. addView retries once, after a removal, when the token is rejected
 * or the state is illegal. Any other exception from addView propagates to the caller.
 */
package ai.edward.assistant.floatingassistanthead

import android.content.Context
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.elvishew.xlog.XLog

class MyWindowManager(context: Context) {

    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    fun addView(view: View?, layoutParams: ViewGroup.LayoutParams?) {
        try {
            windowManager.addView(view, layoutParams)
        } catch (e: Exception) {
            when (e) {
                is WindowManager.BadTokenException,
                is IllegalStateException -> {
                    XLog.Log.e(TAG, "Couldn't add window: ${XLog.Log.getStackTraceString(e)}")
                    XLog.Log.e(TAG, "View is null: (${view == null}), parent: ${view?.parent}")

                    // A failed retry is only logged, so the caller cannot tell whether the view
                    // ended up attached.
                    try {
                        // Try again after removing the view.
                        removeView(view)
                        windowManager.addView(view, layoutParams)
                    } catch (retryError: Exception) {
                        XLog.Log.e(TAG, "Error from internal kotlin catch: ${XLog.Log.getStackTraceString(retryError)}")
                    }
                }
                else -> throw e
            }
        }
    }

    fun getDefaultDisplay(): Display = windowManager.defaultDisplay

    fun updateViewLayout(view: View?, layoutParams: ViewGroup.LayoutParams?) {
        try {
            windowManager.updateViewLayout(view, layoutParams)
        } catch (e: IllegalArgumentException) {
            // Can mean that the view has not been added.
            XLog.Log.e(TAG, "Couldn't update view layout: ${XLog.Log.getStackTraceString(e)}")
        }
    }

    /**
     * addView also calls this before its retry, when the view may not be attached. The resulting
     * IllegalArgumentException is logged here, so the retry still runs.
     */
    fun removeView(view: View?) {
        try {
            windowManager.removeView(view)
        } catch (e: IllegalArgumentException) {
            // Can mean that the view has already been removed.
            XLog.Log.e(TAG, "Couldn't remove view: ${XLog.Log.getStackTraceString(e)}")
        }
    }

    /**
     * Unlike removeView, the platform tears the view down synchronously before returning.
     */
    fun removeViewImmediate(view: View?) {
        try {
            windowManager.removeViewImmediate(view)
        } catch (e: IllegalArgumentException) {
            // Can mean that the view has already been removed.
            XLog.Log.e(TAG, "Couldn't remove view immediate: ${XLog.Log.getStackTraceString(e)}")
        }
    }

    companion object {
        const val TAG = "MyWindowManager"
    }
}
