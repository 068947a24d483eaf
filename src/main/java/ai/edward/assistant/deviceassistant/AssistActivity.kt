/*
 * Opens with no UI of its own: when the app is initialised it starts the assist flow without a
 * voice session, and it closes right away either way.
 */
package ai.edward.assistant.deviceassistant

import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.utils.Utils
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elvishew.xlog.XLog

class AssistActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XLog.d(TAG, "onCreate!")

        if (!AppState.isInitialized) {
            XLog.w(TAG, "Cannot use this activity - app not initialized yet!")
            finish()
            return
        }

        Utils.refreshApplicationScreenFlag(this)
        // Because the session is null, handleAssist launches the window through the application
        // context.
        handleAssist(applicationContext, null)

        finish()
    }

    companion object {

        const val TAG = "AssistActivity"

    }
}
