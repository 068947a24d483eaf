/*
 * Extracts email-like substrings from free text on the Default dispatcher and returns them as a
 * set, so repeated addresses collapse into one entry.
 */
package ai.edward.assistant.utils

import com.elvishew.xlog.XLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.regex.Pattern

object EmailsUtils {

    /**
     * Utility tag
     */
    const val TAG = "EmailsUtils"

    /**
     * search for all the emails inside a given text
     */
    suspend fun findEmailsInText(text: String?): Set<String> = withContext(Dispatchers.Default) {
        val emailSet = HashSet<String>()

        if (text.isNullOrEmpty()) return@withContext emailSet


        val pattern = Pattern.compile("([a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.[a-zA-Z0-9_-]+)")

        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            matcher.group(1)?.let {
                emailSet.add(it)
            }
        }

        XLog.Log.d(TAG, "findEmailsInText: set size: ${emailSet.size}")

        return@withContext emailSet
    }

}
