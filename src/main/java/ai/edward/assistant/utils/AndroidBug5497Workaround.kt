package ai.edward.assistant.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * In full-screen or translucent windows Android does not resize the content for the soft keyboard
 * (Android issue 5497). This resizes [childOfContent] to the part of the window above the keyboard
 * and gives it back its full height when the keyboard closes. Call it from a global layout
 * listener. Without a view (layout not found) it does nothing.
 */
class AndroidBug5497Workaround(private val childOfContent: View?, private val screenHeight: Int) {

    private var usableHeightPrevious = 0
    private var keyboardShowingPrevious: Boolean? = null

    /**
     * [keyboardShowing] is the caller's own keyboard state; without it, the keyboard counts as open
     * when it covers more than a quarter of the screen height.
     */
    fun possiblyResizeChildOfContent(keyboardShowing: Boolean? = null) {
        val childOfContent = childOfContent ?: return
        val usableHeightNow = computeUsableHeight(childOfContent)
        if (usableHeightNow == usableHeightPrevious && keyboardShowing == keyboardShowingPrevious) {
            return
        }
        val fullHeight = if (screenHeight > 0) screenHeight else childOfContent.rootView.height
        val heightDifference = fullHeight - usableHeightNow
        val isKeyboardShowing = keyboardShowing ?: (heightDifference > fullHeight / 4)

        val layoutParams = childOfContent.layoutParams ?: return
        layoutParams.height = if (isKeyboardShowing && usableHeightNow > 0) {
            // From the view's top down to the top of the keyboard.
            val visibleFrame = Rect()
            childOfContent.getWindowVisibleDisplayFrame(visibleFrame)
            val location = IntArray(2)
            childOfContent.getLocationOnScreen(location)
            visibleFrame.bottom - location[1]
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        childOfContent.layoutParams = layoutParams
        childOfContent.requestLayout()

        usableHeightPrevious = usableHeightNow
        keyboardShowingPrevious = keyboardShowing
    }

    private fun computeUsableHeight(childOfContent: View): Int {
        val r = Rect()
        childOfContent.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }
}
