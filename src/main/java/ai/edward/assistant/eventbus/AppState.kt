/*
 * Keeps process-wide app status flags and posts an AppStateChange on the default EventBus when one
 * changes. The three error and initialization flags live only in memory and can only be switched
 * on. The re-onboarding and initial-import flags are read from default shared preferences by init
 * and written back on change. init must run before either update method, because the preferences
 * field is lateinit.
 */
package ai.edward.assistant.eventbus

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import org.greenrobot.eventbus.EventBus

/**
 * This singleton stores basic app states.
 */
object AppState {

    /**
     * Initialization errors/states.
     */
    var databaseError: Boolean = false
        private set
    var appInitError: Boolean = false
        private set
    var isInitialized: Boolean = false
        private set

    var isReonboarding: Boolean = false
        private set
    var isInitialImportCompleted: Boolean = false
        private set

    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Missing keys read as false. Calling init again re-reads the flags without posting an event.
     */
    fun init(context: Context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        isReonboarding = sharedPreferences.getBoolean("REONBOARDING_OPERATION_PERFORMING", false)
        isInitialImportCompleted = sharedPreferences.getBoolean("INITIAL_IMPORT_COMPLETED", false)
    }

    /**
     * No method here resets these flags, so once set they stay true for the process lifetime.
     */
    fun setDbError() {
        databaseError = true
        notifyChange()
    }

    fun setAppInitError() {
        appInitError = true
        notifyChange()
    }

    fun setInitialized() {
        isInitialized = true
        notifyChange()
    }

    /**
     * Writes the preference, updates the field and posts an event only when the value differs. For
     * example, with the flag false, passing true returns true, and passing false returns false
     * with no write. apply() persists asynchronously.
     */
    fun updateReonboardingState(isReonboarding: Boolean): Boolean {
        return if (isReonboarding != this.isReonboarding) {
            sharedPreferences
                .edit()
                .putBoolean("REONBOARDING_OPERATION_PERFORMING", isReonboarding)
                .apply()

            this.isReonboarding = isReonboarding
            notifyChange()

            true
        } else {
            false
        }
    }

    fun updateInitialImportCompleted(isInitialImportCompleted: Boolean): Boolean {
        return if (isInitialImportCompleted != this.isInitialImportCompleted) {
            sharedPreferences
                .edit()
                .putBoolean("INITIAL_IMPORT_COMPLETED", isInitialImportCompleted)
                .apply()

            this.isInitialImportCompleted = isInitialImportCompleted
            notifyChange()

            true
        } else {
            false
        }
    }

    /**
     * Omitted arguments default to the current values, so update(isReonboarding = true) leaves the
     * import flag as it is.
     */
    fun update(
        isReonboarding: Boolean = this.isReonboarding,
        isInitialImportCompleted: Boolean = this.isInitialImportCompleted
    ) {
        val didReonboardingChange = updateReonboardingState(isReonboarding)
        val didInitialImportChange = updateInitialImportCompleted(isInitialImportCompleted)

        if (didReonboardingChange || didInitialImportChange) {
            notifyChange()
        }
    }

    // Notifies all listeners that the state changed.
    private fun notifyChange() {
        EventBus.getDefault().post(AppStateChange())
    }
}
