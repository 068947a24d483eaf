/*
 * Fetches message templates and scenarios from the API server as JSON, writes each entry to its
 * own file under the app files directory, and records a SHA-256 hash of each key and entry in
 * encrypted preferences. fetchScenarios builds the URL from the device id and the last sync time,
 * downloads, hands each of the "templates" and "scenarios" objects to getAndSaveJSONFiles, and
 * then stores the server's new sync time. Scenario files are also parsed at once into
 * ScenarioUtils.cachedScenarios. resetSync clears the stored sync time, so the next fetch asks
 * from time 0.
 */
package ai.edward.assistant.syncadapter

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.BuildConfig
import ai.edward.assistant.api.utils.ConnectionUtils
import ai.edward.assistant.crypto.saveEncryptedSharedPrefString
import ai.edward.assistant.scenarios.ScenarioParser
import ai.edward.assistant.scenarios.ScenarioUtils
import ai.edward.assistant.utils.Utils
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.elvishew.xlog.XLog.Log as log
import java.io.File
import java.io.IOException
import org.json.JSONObject

object FetchScenariosUtils {
    const val TAG = "FetchScenariosUtils"

    /**
     * Locks on the FetchScenariosUtils object, so two syncs never write the same files or
     * preference at once. Returns the HTTP code, or -1 when no URL is configured or the request
     * itself failed.
     */
    @Synchronized
    fun fetchScenarios(
        context: Context,
        scope: String? = null
    ): Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // 0 means no sync yet, or resetSync has run. The value becomes the last path segment of
        // the request URL.
        val lastSyncUpdateTime = prefs.getLong("LastSynScenariosUpdateTime", 0)

        var responseCode = -1

        val start = System.currentTimeMillis()
        try {
            var url = ConnectionUtils.getApiServerUrl(
                context,
                "scenarioList/" + AssistantApplication.getAndroidId() + "/" + lastSyncUpdateTime
            )

            if (url == null) {
                log.e(TAG, "No url to sync templates and scenarios!")
                return -1
            }

            if (scope.isNullOrEmpty().not()) {
                url = Uri.parse(url).buildUpon().appendQueryParameter("scope", scope).build().toString()
            }

            log.d(TAG, "Trying to fetch URL: $url")

            val result = SyncAdapterPerformer.getJsonWithResponseCodeFromAPI(context, url, 10000, 15000)

            // The code is stored before parsing. If a later step throws, the caller still gets
            // this code while the sync time stays unchanged.
            responseCode = result.first
            val jsonResult = result.second

            // If a key is missing or not an object, get or the cast throws. The catch below logs
            // it, and nothing is saved for that part.
            val templatesCounter = getAndSaveJSONFiles(context, jsonResult.get("templates") as JSONObject, "/messagesTemplates/")
            val scenariosCounter = getAndSaveJSONFiles(context, jsonResult.get("scenarios") as JSONObject, "/scenarios/")

            showDebugToast(context, templatesCounter, scenariosCounter)

            val endTime = System.currentTimeMillis()

            log.d(TAG, "Sync operation TIME: " + (endTime - start))

            // Runs only after both folders were saved without an IOException. A failed save leaves
            // the old time, so the next sync requests the same range again.
            if (scope.isNullOrEmpty()) {
                prefs.edit()
                    .putLong("LastSynScenariosUpdateTime", jsonResult.getLong("lastSyncUpdateTime"))
                    .apply()

                log.d(TAG, "lastSyncUpdateTime: " + prefs.getLong("LastSynScenariosUpdateTime", 0))
            }
        } catch (e: Exception) {
            // Catches everything, including the IOException from getAndSaveJSONFiles, so callers
            // see only the return value.
            log.e(TAG, "getNewTemplatesFromApiServer - can't get JSON, " + e.message)
        }

        return responseCode
    }

    /**
     * Treats each key as a file name inside dirName and each object value as that file's content.
     * Returns the number of keys seen, counting skipped ones too. Throws IOException after the
     * loop if any write failed.
     */
    private fun getAndSaveJSONFiles(
        context: Context,
        jsonObject: JSONObject,
        dirName: String
    ): Int {
        // Rebuilds the object from its text, so the loop walks this copy and not the caller's
        // instance.
        val json = JSONObject(jsonObject.toString())

        var messagesTemplatesCounter = 0
        var saveFailed = false

        for (jsonKey in json.keys()) {
            messagesTemplatesCounter++

            if (json.get(jsonKey) !is JSONObject) {
                continue
            }

            // Keys become file names, so a key such as "../x" is rejected before anything is
            // written outside the folder.
            if (!isInsideDir(context.filesDir.toString() + dirName, jsonKey)) {
                log.e(TAG, "File name: " + jsonKey + " points outside of " + dirName)
                continue
            }

            try {
                try {
                    // Write hash and file key to SharedPref
                    val hashOfKey = Utils.generateSHA256(jsonKey)
                    val hashOfValue = Utils.generateSHA256(json.getJSONObject(jsonKey).toString())

                    // The hash is stored before the file is written. If the write fails, the
                    // preference already holds the new hash.
                    saveEncryptedSharedPrefString(context, hashOfKey, hashOfValue)

                    Utils.writeToFile(context.filesDir.toString() + dirName, jsonKey, json.getJSONObject(jsonKey).toString())

                    if (dirName == "/scenarios/") {
                        // Fully verify scenario in a moment of saving, not waiting until later.
                        synchronized(ScenarioUtils.cachedScenarios) {
                            val scenarioFilePath = jsonKey
                            val scenarioAsString = json.getJSONObject(jsonKey).toString()
                            val scenario = ScenarioParser.parse(context, scenarioAsString, scenarioFilePath)
                            if (scenario != null) {
                                ScenarioUtils.cachedScenarios.put(scenarioFilePath, scenario)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // The flag lets the loop carry on with the remaining keys. The error is thrown
                    // once, after the loop.
                    saveFailed = true
                    log.e(
                        TAG, "Error saving scenario or template: " + Utils.formatThrowableToString(e)
                    )
                }
            } finally {
                // Runs for every key that reached the try, even after a failure, and logs whether
                // a file is on disk for it.
                val file = File(context.filesDir.toString() + dirName, jsonKey)
                if (file.exists()) {
                    log.d(
                        TAG,
                        "File name: " + jsonKey + ", size: " + file.length() + ", last modified time: " + file.lastModified()
                    )
                } else {
                    log.e(
                        TAG, "File name: " + jsonKey + " doesn't exist"
                    )
                }
            }
        }
        if (saveFailed) {
            throw IOException("Some files could not be saved in $dirName")
        }
        return messagesTemplatesCounter
    }

    /**
     * Both paths are made canonical, so ".." and symlinks are resolved first. The target must lie
     * strictly below the base: a key of "" or "." resolves to the base itself, and that fails the
     * separator check.
     */
    private fun isInsideDir(dirPath: String, fileName: String): Boolean {
        return try {
            val base = File(dirPath).canonicalFile
            val target = File(base, fileName).canonicalFile
            target.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    private fun showDebugToast(context: Context, templatesCounter: Int, scenariosCounter: Int) {
        if (BuildConfig.DEBUG && false) {
            Handler(Looper.getMainLooper()).post {
                log.d(
                    TAG,
                    "Received " + templatesCounter + " templates, " + scenariosCounter + " scenarios."
                )
                Utils.createCustomToast(
                    context,
                    "Received " + templatesCounter + " templates, " + scenariosCounter + " scenarios.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Writing 0 makes the next fetchScenarios request "scenarioList/<id>/0".
     */
    fun resetSync(sharedPreferences: SharedPreferences) {
        sharedPreferences
            .edit()
            .putLong("LastSynScenariosUpdateTime", 0)
            .apply()
        log.d(
            TAG,
            "lastSyncUpdateTime: " + sharedPreferences.getLong("LastSynScenariosUpdateTime", 0)
        )
    }
}
