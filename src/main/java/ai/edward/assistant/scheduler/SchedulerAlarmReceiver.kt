package ai.edward.assistant.scheduler

import ai.edward.assistant.config.AssistantPreferences
import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.models.room.SchedulerEntry
import ai.edward.assistant.scenarios.ScenarioUtils
import ai.edward.assistant.utils.Utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import com.elvishew.xlog.XLog

/**
 * Receives the alarms AlarmUtils sets and fires their SchedulerEntry: the entry is marked as fired,
 * then its scenario starts (from its start key when it has one). The meeting context alarms only
 * broadcast that a meeting started or finished.
 */
class SchedulerAlarmReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "SchedulerAlarmReceiver"

        /**
         * With prevent_too_early_alarms on, an alarm arriving more than this before its wake-up
         * time is set again instead of fired.
         */
        private const val TOO_EARLY_TOLERANCE_MS = 60000L
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null || Constants.ACTION_SCHEDULER_ALARM != intent.action) return
        // Not-fired alarms are set again by InitService when initialization ends, so an alarm
        // arriving before that is not lost.
        if (!AppState.isInitialized) {
            XLog.Log.w(TAG, "App not initialized yet - alarm will be set again after init.")
            return
        }
        val appContext = context.applicationContext
        // The database work must not run on the main thread.
        val pendingResult = goAsync()
        Thread {
            try {
                handleAlarm(appContext, intent)
            } catch (e: Exception) {
                XLog.Log.e(TAG, "Error handling scheduler alarm: " + XLog.Log.getStackTraceString(e))
            } finally {
                pendingResult.finish()
            }
        }.start()
    }

    private fun handleAlarm(context: Context, intent: Intent) {
        val uuid = intent.getStringExtra(Constants.EXTRA_SCHEDULER_UUID)
        val createdTime = intent.getLongExtra(Constants.EXTRA_SCHEDULER_CREATED_TIME, 0L)
        val entry: SchedulerEntry? = when {
            !uuid.isNullOrEmpty() -> SchedulerUtils.getSchedulerEntryFromDb(context, uuid)
            createdTime != 0L -> SchedulerUtils.getSchedulerEntryFromDb(context, createdTime)
            else -> null
        }
        if (entry == null) {
            XLog.Log.e(TAG, "No scheduler entry for alarm, uuid: $uuid, createdTime: $createdTime")
            return
        }
        if (entry.alreadyFired == true || entry.canceled == true) {
            XLog.Log.d(TAG, "Scheduler entry already fired or canceled: ${entry.uuid}")
            return
        }

        val wakeUpTime = entry.alarmWakeUpTime ?: 0L
        val preventTooEarlyAlarms = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("prevent_too_early_alarms", false)
        if (preventTooEarlyAlarms && wakeUpTime - System.currentTimeMillis() > TOO_EARLY_TOLERANCE_MS) {
            XLog.Log.w(TAG, "Alarm fired too early, setting it again: ${entry.scenarioName}, wakeUpTime: $wakeUpTime")
            AlarmUtils.setAlarm(context, entry)
            return
        }

        SchedulerUtils.updateSchedulerFiredValue(context, entry, true)

        val scenarioName = entry.scenarioName ?: return
        XLog.Log.d(TAG, "Firing scheduler entry: $scenarioName, uuid: ${entry.uuid}")
        when (scenarioName) {
            AssistantPreferences.ALARM_CONTEXT_MEETING_START ->
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent(AssistantPreferences.BROADCAST_MEETING_STARTED))
            AssistantPreferences.ALARM_CONTEXT_MEETING_FINISH ->
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent(AssistantPreferences.BROADCAST_MEETING_FINISHED))
            else -> {
                val parameters = entry.scenarioParameters ?: HashMap()
                val triggerId = entry.triggerId ?: Utils.generateRandomTriggerId()
                val scenarioId = System.currentTimeMillis()
                val startKey = entry.scenarioStartKey
                if (startKey != null) {
                    ScenarioUtils.startScenarioFromKey(context, scenarioName, startKey, parameters, scenarioId, triggerId)
                } else {
                    ScenarioUtils.startScenarioFromScratch(context, scenarioName, parameters, scenarioId, triggerId)
                }
            }
        }
    }
}
