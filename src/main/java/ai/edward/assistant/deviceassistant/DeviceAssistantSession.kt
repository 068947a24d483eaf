/*
 * Voice session that shows no UI of its own. Each time it is shown, it hands off to handleAssist
 * and then dismisses itself. onPrepareShow disables the session UI on API 26+ before the base
 * call. onShow runs the base class first, checks that the app is initialised, launches the assist
 * flow, and then hides or finishes. The other callbacks only log and defer to the base class.
 */
package ai.edward.assistant.deviceassistant

import ai.edward.assistant.eventbus.AppState
import android.app.assist.AssistContent
import android.app.assist.AssistStructure
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.service.voice.VoiceInteractionSession
import com.elvishew.xlog.XLog

class DeviceAssistantSession(
    context: Context
) : VoiceInteractionSession(context) {

    override fun onPrepareShow(args: Bundle, showFlags: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setUiEnabled(false)
        }
        super.onPrepareShow(args, showFlags)
    }

    override fun onCreate() {
        XLog.d(TAG, "onCreate")
        super.onCreate()
    }

    override fun onShow(args: Bundle, showFlags: Int) {
        super.onShow(args, showFlags)
        XLog.d(TAG, "onShow")

        // Below API 23 no assist launch happens, and the session simply finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AppState.isInitialized) {
                XLog.w(TAG, "Cannot use this service - app not initialized yet!")
                return
            }

            // Passing this lets handleAssist use startAssistantActivity on API 26+.
            handleAssist(context, this)
        }

        // hide() is used from API 23 onward; older versions call finish() instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hide()
        } else {
            finish()
        }
    }

    override fun onHide() {
        XLog.d(TAG, "onHide")
        super.onHide()
    }

    override fun onDestroy() {
        XLog.d(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onHandleAssist(data: Bundle?, structure: AssistStructure?, content: AssistContent?) {
        super.onHandleAssist(data, structure, content)
        XLog.d(TAG, "onHandleAssist")
    }

    companion object {

        const val TAG = "DeviceAssistantSession"

    }
}
