/*
 * Counts down awaitTime milliseconds in 10 ms ticks, shrinking the transcript progress bar with
 * the time left, then stops voice recognition and clicks submit.
 */
package ai.edward.assistant.ui.conversation

import android.os.CountDownTimer

import com.elvishew.xlog.XLog

class ConversationActivityTranscriptCountDownTimer(
    private val awaitTime: Long,
    private val activity: ConversationActivity
) : CountDownTimer(awaitTime, 10) {

    override fun onFinish() {
        XLog.Log.d(activity.TAG, "Finished count down - sending!")
        activity.stopVoiceRecognition(true, false)
        activity.clickSubmitButton()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Fraction of time left: with awaitTime 3000 and 1500 ms left this is 0.5, falling towards
        // 0 at the end.
        val progress = millisUntilFinished.toFloat() / awaitTime

        if (activity.transcriptProgressBar != null)
            activity.transcriptProgressBar!!.setProgress(progress)
    }
}
