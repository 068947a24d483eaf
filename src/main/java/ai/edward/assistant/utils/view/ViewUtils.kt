package ai.edward.assistant.utils.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * View helpers.
 */
object ViewUtils {

    /**
     * Whether any part of [view], a descendant of [scrollView], lies in the part of the scroll
     * view's content that is scrolled into sight. A view outside the scroll view counts as not
     * visible.
     */
    fun isViewVisibleInScroll(view: View, scrollView: View): Boolean {
        if (view.visibility != View.VISIBLE || scrollView !is ViewGroup) return false
        val scrollBounds = Rect()
        // The drawing rect is the visible part in content coordinates (it includes the scroll).
        scrollView.getDrawingRect(scrollBounds)
        val viewBounds = Rect(0, 0, view.width, view.height)
        try {
            scrollView.offsetDescendantRectToMyCoords(view, viewBounds)
        } catch (e: IllegalArgumentException) {
            return false
        }
        return Rect.intersects(scrollBounds, viewBounds)
    }
}
