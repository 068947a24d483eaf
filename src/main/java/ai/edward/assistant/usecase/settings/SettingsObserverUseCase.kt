package ai.edward.assistant.usecase.settings

import ai.edward.assistant.models.room.ScenarioContextEntry
import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.ScenarioContextRepository
import ai.edward.assistant.settings.Settings
import ai.edward.assistant.usecase.BaseUseCase
import ai.edward.assistant.usecase.SettingsUtils
import android.app.Application
import android.os.SystemClock
import com.elvishew.xlog.XLog
import io.reactivex.BackpressureOverflowStrategy
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * A use case for setting observer
 */
class SettingsObserverUseCase(val application: Application, private val settingsUtils: SettingsUtils) : BaseUseCase() {

    /**
     * Emits reach the UI at least SETTINGS_MIN_EMIT_THRESHOLD ms apart; see getNextEmitDelay for
     * the arithmetic.
     */
    companion object {
        private const val TAG = "SettingsObserverUseCase"

        /**
         * Settings min emit threshold
         * Increase this value to propagate settings less often to UI (at the expense of responsiveness)
         */
        private const val SETTINGS_MIN_EMIT_THRESHOLD = 700L
    }

    private val repository: ScenarioContextRepository
    /**
     * Counted on the elapsedRealtime clock. At 0, the first delay works out to 0 once the device
     * has been up longer than the threshold.
     */
    private var nextEmitTime: Long = 0L

    init {
        XLog.Log.d(TAG, "Init SettingsObserverUseCase")
        val scenarioContextDao = AssistantDatabase.getDatabase(application).scenarioContextDao
        repository = ScenarioContextRepository(scenarioContextDao)
    }

    override fun onCleared() {
    }

    /**
     * Get settings flowable by a list of filter keys.
     * @return Settings observable
     */
    fun getSettingsForKeys(filterKeys: List<String>): Flowable<Settings> {

        // first we get the filtered entries list, then we convert each emitted list into a settings object

        return repository.getEntriesForKeys(filterKeys)
                .onBackpressureBuffer(16, {}, BackpressureOverflowStrategy.DROP_OLDEST)
                .distinctUntilChanged()
                .concatMap { scenarioContextEntries ->
                    getCreateSettingsObservable(scenarioContextEntries)
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Get settings delay for the next emit
     */
    private fun getNextEmitDelay(): Long {
        // Negative once the last scheduled emit has passed.
        val remainingDelay = nextEmitTime - SystemClock.elapsedRealtime()

        // The next emit may go out no sooner than threshold ms after nextEmitTime. With a
        // threshold of 700: nextEmitTime 200 ms ahead gives 900; 300 ms past gives 400; 1000 ms
        // past gives 0.
        return if (remainingDelay > -SETTINGS_MIN_EMIT_THRESHOLD) remainingDelay + SETTINGS_MIN_EMIT_THRESHOLD else 0L
    }

    /**
     * Calculate and set the next emit time in the future
     */
    private fun setNextEmitTime() {
        nextEmitTime = SystemClock.elapsedRealtime() + getNextEmitDelay()
    }

    private fun getCreateSettingsObservable(scenarioContextEntries: List<ScenarioContextEntry>): Flowable<Settings> {

        // The delay below is computed once, when this flowable is built, not when the item reaches
        // it.
        return Observable.fromCallable {
            scenarioContextEntries
        }.map { scenarioContextEntries ->
            val settings = Settings()

            // Entries with a null key or value, or with no setting built from the path, are left
            // out. An empty list yields an empty Settings.
            for (scenarioContextEntry in scenarioContextEntries) {
                val key = scenarioContextEntry.key
                val value = scenarioContextEntry.value

                // if key and value are valid, add this setting entry to the settings object
                if (key != null && value != null) {
                    val settingEntry = settingsUtils.createSettingFromPath(key, value)
                    if (settingEntry != null) {
                        settings.addSetting(key, settingEntry)
                    }
                }
            }

            settings
        }.doOnNext {
            // Records when this settings object goes out, so the following one is spaced from it.
            setNextEmitTime()
        }
        .delay(getNextEmitDelay(), TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .toFlowable(BackpressureStrategy.LATEST)
    }
}
