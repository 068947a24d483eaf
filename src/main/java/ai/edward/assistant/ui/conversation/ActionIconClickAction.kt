/*
 * Click actions for an action icon: play the audio file at a path, or stop playback.
 */
package ai.edward.assistant.ui.conversation

sealed class ActionIconClickAction : ClickAction() {
    class PlayAudioFile(val path: String) : ActionIconClickAction()
    object StopPlayingAudio : ActionIconClickAction()
}
