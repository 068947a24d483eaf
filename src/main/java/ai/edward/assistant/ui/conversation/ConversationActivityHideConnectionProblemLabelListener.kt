package ai.edward.assistant.ui.conversation

import android.view.View
import android.view.animation.Animation

/** Animation listener - Hide connection problem only after animation ends */
class ConversationActivityHideConnectionProblemLabelListener(
    private val activity: ConversationActivity
) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {
        // do nothing
    }

    /**
     * Runs once the fade finishes, so the label stays visible for the whole animation; a null
     * label is ignored.
     */
    override fun onAnimationEnd(animation: Animation) {
        if (activity.connectionProblemLabel != null)
            activity.connectionProblemLabel!!.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animation) {
        // do nothing
    }
}
