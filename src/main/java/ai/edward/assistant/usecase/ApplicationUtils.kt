package ai.edward.assistant.usecase

import ai.edward.assistant.calendar.MyCalendarImport
import ai.edward.assistant.utils.helperobjects.DeviceAccount
import kotlin.reflect.KClass
import org.json.JSONException
import org.json.JSONObject

/**
 * Provides mixed utility functions to help with Android and device level needed things
 */
interface ApplicationUtils {

    /**
     * Get a string from the application string resources by a given [stringIdentifier]
     */
    fun getStringById(stringIdentifier: String): String

    /**
     * Get an identifier of the current device
     */
    fun getDeviceId(): String

    /**
     * Converts a unix timestamp to a formatted relative date string
     *
     * @param timeToFormat Unix timestamp (seconds)
     * @return formatted date string
     */
    fun formatDateRelative(timeToFormat: Long): String

    /**
     * Gets a formatted time string from a unix timestamp
     */
    fun formatTimeRelative(timeToFormat: Long): String

    /**
     * Gets a formatted duration string from a duration in seconds
     */
    fun formatDuration(durationInSeconds: Long): String

    /**
     * Converts a JSON object to an object of the given [klass]
     */
    fun <T : Any> convertJsonToObject(input: JSONObject, klass: KClass<T>): T

    /**
     * Converts an object to a JSON object
     */
    @Throws(JSONException::class)
    fun convertObjectToJson(input: Any): JSONObject

    /**
     * Gets a list of CalendarEntry from the connected calendars
     */
    fun getDeviceCalendarList(): List<MyCalendarImport.CalendarEntry>

    /**
     * Gets a list of all device email accounts
     */
    fun getDeviceEmailAccounts(): List<DeviceAccount>

    /**
     * Gets a list of all device contacts accounts and types
     */
    fun getDeviceContactAccounts(): List<DeviceAccount>

    /**
     * Gets a string for an email address the type by the given account name
     */
    fun getEmailAccountType(accountName: String): String
}
