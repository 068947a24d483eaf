/*
 * Background job that refreshes two sets of credentials from the API server, first the S3 keys and
 * then the speech credentials. Both fetches authenticate through the URL path. The path carries
 * the Android id, a SHA-256 of that id joined with the stored SecretKey, a one-time password of at
 * least six digits, and the timestamp of the last successful fetch. S3 results go to shared
 * preferences, partly encrypted. Speech results go to a file. Each fetch keeps its own timestamp
 * key in the default shared preferences.
 */
package ai.edward.assistant.syncadapter

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.api.responses.CredentialsResponse
import ai.edward.assistant.api.utils.ConnectionUtils
import ai.edward.assistant.crypto.saveEncryptedSharedPrefString
import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.utils.Utils

import android.content.Context
import android.content.Intent

import androidx.core.app.MyJobIntentService
import androidx.preference.PreferenceManager

import com.elvishew.xlog.XLog.Log
import com.google.gson.Gson

import org.json.JSONObject

class FetchCredentialsService : MyJobIntentService() {

    override fun onHandleWork(intent: Intent) {
        // Nothing is fetched until AppState reports the app initialized. This work item then just
        // returns, and nothing here queues it again.
        if (!AppState.isInitialized) {
            Log.w(TAG, "App not initialized yet!")
            return
        }

        // The two fetches run in this order on the same worker. An exception inside either one's
        // try block is logged there, so an S3 failure in that block does not stop the speech
        // fetch.
        fetchS3Credentials()
        fetchSpeechCredentials()
    }

    /**
     * Fetches the S3 credentials from the API server and stores them.
     */
    private fun fetchS3Credentials() {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Defaults to 0 when no fetch has succeeded yet, so the first request sends 0.
        val lastFetchedS3CredentialsTimestamp = sharedPref.getLong("LastFetchedS3CredentialsTimestamp", 0)
        val secretString = sharedPref.getString("SecretKey", "")!!
        val hashInput = AssistantApplication.getAndroidId() + secretString
        val hash = Utils.generateSHA256(hashInput)
        // The password is zero-padded below with %06d, so for example 4213 becomes 004213.
        val oneTimePassword = Utils.generateOneTimePassword(secretString)

        try {
            // If no URL is available, the fetch is abandoned and no stored state changes.
            val serverUrl = ConnectionUtils.getApiServerUrl(applicationContext, "getCredentials/${AssistantApplication.getAndroidId()}/$hash/${String.format("%06d", oneTimePassword)}/S3/$lastFetchedS3CredentialsTimestamp") ?: run {
                Log.e(TAG, "No url to fetch S3 credentials!")
                return
            }
            Log.d(TAG, "Trying to fetch S3 credentials")
            val responseJson = SyncAdapterPerformer.getJsonFromAPI(applicationContext, serverUrl)

            val serverResponse = Gson().fromJson(responseJson.toString(), CredentialsResponse::class.java)
            // Any response other than exactly OK leaves all stored credentials and the timestamp
            // unchanged.
            if ("OK" != serverResponse.response) {
                Log.e(TAG, "Error getting credentials!")
                return
            }
            val accessKey = serverResponse.credentials["s3_access_key"] as String?
            val secretKey = serverResponse.credentials["s3_secret_key"] as String?
            val defaultBucketName = serverResponse.credentials["s3_default_bucket_name"] as String?
            var errorWritingCredentials = false
            var error = false

            // Each value is written only when present and non-empty, so a partial response keeps
            // earlier values for the missing keys. FileTransferUtils is notified whenever the map
            // has any entry, even if an encrypted write failed.
            if (serverResponse.credentials.isNotEmpty()) {
                if (!accessKey.isNullOrEmpty()) {
                    // access key is encrypted
                    errorWritingCredentials = !saveEncryptedSharedPrefString(applicationContext, "S3AccessKey", accessKey)
                }
                if (!secretKey.isNullOrEmpty()) {
                    // secret key is encrypted
                    error = !saveEncryptedSharedPrefString(applicationContext, "S3SecretKey", secretKey)
                }
                if (!defaultBucketName.isNullOrEmpty()) {
                    // default bucket name is not encrypted
                    sharedPref.edit().putString("S3DefaultBucketName", defaultBucketName).apply()
                }
                // notify the FileTransferUtils class that the credentials have been changed
                FileTransferUtils.setTransferUtilityChanged()
            }

            // The timestamp only moves forward, and only if neither encrypted write failed, so
            // after a failed save the next run sends the old timestamp again. For example, with
            // 100 stored and 150 from the server, 150 is saved unless a key write failed, in which
            // case 100 stays.
            if ((serverResponse.lastSyncUpdateTime > lastFetchedS3CredentialsTimestamp) && !(errorWritingCredentials || error)) {
                sharedPref.edit().putLong("LastFetchedS3CredentialsTimestamp", serverResponse.lastSyncUpdateTime).apply()
            }

            Log.d(TAG, "LastFetchedS3CredentialsTimestamp: ${sharedPref.getLong("LastFetchedS3CredentialsTimestamp", 0)}")
        } catch (e: Exception) {
            Log.e(TAG, "fetchS3Credentials - error: " + Log.getStackTraceString(e))
        }
    }

    /**
     * Fetches the speech credentials from the API server and writes them to a file.
     */
    private fun fetchSpeechCredentials() {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val lastFetchedCredentialsTimestamp = sharedPref.getLong("LastFetchedCredentialsTimestamp", 0)
        val secretString = sharedPref.getString("SecretKey", "")!!
        val hashInput = AssistantApplication.getAndroidId() + secretString
        val hash = Utils.generateSHA256(hashInput)
        val oneTimePassword = Utils.generateOneTimePassword(secretString)

        try {
            val serverUrl = ConnectionUtils.getApiServerUrl(applicationContext, "speechAuthExport/${AssistantApplication.getAndroidId()}/$hash/${String.format("%06d", oneTimePassword)}/$lastFetchedCredentialsTimestamp") ?: run {
                Log.e(TAG, "No url to fetch speech credentials!")
                return
            }
            Log.d(TAG, "Trying to fetch speech credentials")
            val responseJson = SyncAdapterPerformer.getJsonFromAPI(applicationContext, serverUrl)

            // opt gives null for a missing key and optLong gives 0, so a response without these
            // fields stops at the check below.
            val credentialsObject = responseJson.opt("credentials") as JSONObject?
            val credentialsTimestamp = responseJson.optLong("lastSyncUpdateTime")

            if ((credentialsTimestamp == 0L) || (credentialsObject == null)) {
                Log.d(TAG, "Credentials not downloaded!")
                return
            } else {
                // The file is written whenever credentials arrive, even when their timestamp is
                // not newer than the stored one. Only the timestamp update below is conditional.
                Utils.writeToFile(applicationContext.filesDir.toString() + "/credentials/", SPEECH_CREDENTIALS_FILE_NAME, credentialsObject.toString())
                if (credentialsTimestamp > lastFetchedCredentialsTimestamp) {
                    sharedPref.edit().putLong("LastFetchedCredentialsTimestamp", credentialsTimestamp).apply()
                }
            }
            Log.d(TAG, "LastFetchedCredentialsTimestamp: ${sharedPref.getLong("LastFetchedCredentialsTimestamp", 0)}")
        } catch (e: Exception) {
            Log.e(TAG, "fetchSpeechCredentials - can't get JSON, " + Log.getStackTraceString(e))
        }
    }

    companion object {
        const val TAG = "FetchCredentialsService"
        const val SPEECH_CREDENTIALS_FILE_NAME = "credentials"

        /**
         * Convenience method for enqueuing work in to this service.
         */
        fun enqueueWork(context: Context?) {
            // A null context only logs an error, and no work is queued.
            if (context != null) {
                Log.i(TAG, "Received start command!")
                // The job id 1003 passed here differs from the 1011 used by FetchScenariosService.
                MyJobIntentService.enqueueWork(
                    context,
                    FetchCredentialsService::class.java,
                    1003,
                    Intent(context, FetchCredentialsService::class.java))
            } else {
                Log.e(TAG, "Cannot start FetchCredentials service! Context is null!")
            }
        }
    }
}
