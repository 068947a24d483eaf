package ai.edward.assistant.utils.view

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on only when at least [interval] ms passed since the last one it passed, so a
 * double tap does not run the action twice.
 */
class SafeClickListener(
    private var interval: Int = DEFAULT_INTERVAL,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {

    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastTimeClicked != 0L && now - lastTimeClicked < interval) {
            return
        }
        lastTimeClicked = now
        onSafeClick(v)
    }

    companion object {
        const val DEFAULT_INTERVAL = 1000
    }
}
