/*
 * Removes the fragment's no-connection label from the layout when the animation it listens to
 * ends; the start and repeat callbacks do nothing.
 */
package ai.edward.assistant.ui.voicerecognition

import android.view.View
import android.view.animation.Animation

class NoConnectionLabelAnimationListener(
    private val fragment: VoiceNoteFragment
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        fragment.noConnectionLabel.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
