package ai.edward.assistant.ui.conversation

import android.view.View
import android.view.animation.Animation

/** Animation listener - Hide no connection label only after animation ends */
class ConversationActivityHideNoConnectionLabelListener(
    private val activity: ConversationActivity

) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {
        // do nothing
    }

    /**
     * Hides the label only after the animation ends, so it fades fully; a null label is ignored.
     */
    override fun onAnimationEnd(animation: Animation) {
        if (activity.noConnectionLabel != null)
            activity.noConnectionLabel!!.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animation) {
        // do nothing
    }
}
