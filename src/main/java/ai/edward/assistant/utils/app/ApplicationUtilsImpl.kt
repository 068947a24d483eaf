/*
 * Implements ApplicationUtils by reading accounts, calendars, contacts and string resources
 * through the context from AssistantApplication, and by passing formatting calls on to Utils. The
 * object holds no state: methods that need the context fetch it on each call. JSON conversion goes
 * through a Gson string, which org.json then parses.
 */
package ai.edward.assistant.utils.app

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.calendar.MyCalendarImport
import ai.edward.assistant.usecase.ApplicationUtils
import ai.edward.assistant.utils.ContactUtils
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.helperobjects.DeviceAccount
import android.accounts.AccountManager
import android.content.Context
import android.util.Patterns
import com.google.gson.Gson
import java.util.Calendar
import kotlin.jvm.java
import kotlin.reflect.KClass
import org.json.JSONObject

object ApplicationUtilsImpl: ApplicationUtils {

    const val TAG = "ApplicationUtilsImpl"

    override fun getDeviceId(): String {
        return AssistantApplication.getAndroidId()
    }

    /**
     * Returns the type of the first device account whose name equals accountName exactly, or an
     * empty string when none matches.
     */
    override fun getEmailAccountType(accountName: String): String {
        return AccountManager.get(AssistantApplication.getAppContext()).accounts.firstOrNull {
            it.name == accountName
        }?.type ?: ""
    }

    /**
     * Gson writes the object as a string that JSONObject parses; input that Gson writes as
     * something other than a JSON object, such as a plain string or a list, makes the JSONObject
     * constructor throw JSONException.
     */
    override fun convertObjectToJson(input: Any): JSONObject {
        return JSONObject(Gson().toJson(input))
    }

    override fun <T : Any> convertJsonToObject(input: JSONObject, klass: KClass<T>): T {
        return Gson().fromJson(input.toString(), klass.java)
    }

    /**
     * Keeps only accounts whose whole name matches the Android email pattern, so an account named
     * with a plain label or a phone number is left out.
     */
    override fun getDeviceEmailAccounts(): List<DeviceAccount> {
        val emailPattern = Patterns.EMAIL_ADDRESS
        val result = mutableListOf<DeviceAccount>()
        val accounts = AccountManager.get(AssistantApplication.getAppContext()).accounts
        accounts.filter { // if is email account
            emailPattern.matcher(it.name).matches()
        }.also {
            result.addAll(it.map { account ->
                DeviceAccount(account.name, account.type)
            })
        }

        return result
    }

    override fun getDeviceCalendarList(): List<MyCalendarImport.CalendarEntry> {
        return MyCalendarImport.getCalendarListToRender(AssistantApplication.getAppContext())
    }

    override fun getDeviceContactAccounts(): List<DeviceAccount> {
        return ContactUtils.getContactAccountsList(AssistantApplication.getAppContext()).map {
            DeviceAccount(it.name, it.type)
        }
    }

    /**
     * getIdentifier gives 0 when the app's package has no string resource with this name, and then
     * an empty string is returned.
     */
    override fun getStringById(stringIdentifier: String): String {
        val resId = AssistantApplication.getAppContext().resources
            .getIdentifier(
                stringIdentifier, "string",
                AssistantApplication.getAppContext().packageName
            )

        return if (resId != 0)
            AssistantApplication.getAppContext().getString(resId)
        else
            ""
    }

    override fun formatDuration(durationInSeconds: Long): String {
        return Utils.formatDuration(AssistantApplication.getAppContext(), durationInSeconds)
    }

    override fun formatDateRelative(timeToFormat: Long): String {
        return Utils.formatDateRelative(AssistantApplication.getAppContext(), timeToFormat)
    }

    override fun formatTimeRelative(timeToFormat: Long): String {
        return Utils.formatTimeRelative(AssistantApplication.getAppContext(), timeToFormat)
    }

    /**
     * Returns local midnight shifted by days: a call at 15:30 with days 2 gives 00:00 two days
     * later, days 0 gives the start of today and a negative value goes back.
     */
    fun getTimeForDaysAhead(days: Int): Long {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar.add(Calendar.DATE, days)
        return calendar.timeInMillis
    }
}
