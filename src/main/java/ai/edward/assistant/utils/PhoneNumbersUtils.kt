/*
 * Works out an uppercase country code from the SIM or the device locale, and uses it as the
 * default region when pulling phone numbers out of free text. The public findPhoneNumbersInText
 * gets the region from getSimOrLocaleCountyCode and passes it to the private overload. That
 * overload runs on Dispatchers.Default, scans regex matches, strips spaces, and drops short or
 * NIP-valid candidates. It then normalizes the remaining candidates to E.164 with libphonenumber
 * and collects them in a set. getSimCountryCode reads the SIM country directly from
 * TelephonyManager.
 */
package ai.edward.assistant.utils

import ai.edward.assistant.usercontext.UserContext
import android.content.Context
import android.telephony.TelephonyManager
import com.elvishew.xlog.XLog
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PhoneNumbersUtils {
    const val TAG = "PhoneNumbersUtils"

    fun getSimCountryCode(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        var simCountryIso = ""
        if (manager != null) {
            try {
                // A null or empty ISO becomes "", and any exception is logged and also leaves "".
                simCountryIso = if (manager.simCountryIso.isNullOrEmpty()) "" else manager.simCountryIso
            } catch (e: Exception) {
                XLog.Log.e(TAG, "Error fetching SIM countryCode: $e")
            }
        }
        // Uppercasing turns an ISO such as "pl" into "PL", the form libphonenumber expects as a
        // region.
        return simCountryIso.uppercase(Locale.getDefault())
    }

    fun getSimOrLocaleCountyCode(): String {
        val localeDefaultCountryCode = Locale.getDefault().country
        val simCountryCode = UserContext.getSimCountryCode()
        // The locale is used only when the stored SIM code is null or empty, and the locale
        // country can itself be empty.
        val simOrLocaleCountryCode = if (simCountryCode.isNullOrEmpty()) localeDefaultCountryCode else simCountryCode
        return simOrLocaleCountryCode.uppercase(Locale.getDefault())
    }

    suspend fun findPhoneNumbersInText(text: String?): Set<String> {
        return findPhoneNumbersInText(text, getSimOrLocaleCountyCode())
    }

    private suspend fun findPhoneNumbersInText(text: String?, phoneCountryCode: String): Set<String> = withContext(Dispatchers.Default) {
        val set = HashSet<String>()
        if (text.isNullOrEmpty()) return@withContext set
        // Each match is a run of characters that contains none of the listed letters, commas,
        // colons, periods, slashes or newlines, and ends in 1 to 14 digits. In "Call +48 123 456
        // 789." the match is " +48 123 456 789": the letters stop the run before it and the period
        // ends it.
        val p = Pattern.compile("([^a-zA-Z,:.ąâäèéêëęîïôœùûüÿçĄÀÂÄĘÈÉÊËÎÏÔŒÙÛÜŸÇżźłńśŻŹŁŃŚóÓ\\/\\n]+\\d{1,14})")
        val m = p.matcher(text)
        while (m.find()) {
            var num = m.group(1)
            if (num != null && num.isNotEmpty()) {
                // Only spaces are removed, so dashes, brackets and tabs are left for the
                // libphonenumber parser.
                num = num.replace(" ".toRegex(), "")
                // The length check counts characters after the spaces are removed.
                if (!TextRecognitionUtils.isValidNip(num) && num.length >= 5) {
                    val phoneUtil = PhoneNumberUtil.getInstance()
                    try {
                        // The region applies only to numbers without a leading "+", which carry
                        // their own country code.
                        val numberProto = phoneUtil.parse(num, phoneCountryCode.uppercase())
                        // Formatting to E.164 makes the same number written in different ways
                        // collapse into one set entry.
                        set.add(phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.E164))
                    } catch (e: Exception) {
                        XLog.Log.d("TimelineEventsUtils", "Error finding phone Number")
                    }
                }
            }
        }
        XLog.Log.d(TAG, "findPhoneNumbersInText: set size: ${set.size}")
        set
    }
}
