/*
 * Removes the fragment's connection-problem label from the layout when the animation it listens to
 * ends.
 */
package ai.edward.assistant.ui.voicerecognition

import android.view.View
import android.view.animation.Animation

class ConnectionProblemLabelAnimationListener(
    private val fragment: VoiceNoteFragment
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // GONE, unlike INVISIBLE, also frees the label's space.
        fragment.connectionProblemLabel.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
