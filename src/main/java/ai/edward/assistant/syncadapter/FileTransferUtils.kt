package ai.edward.assistant.syncadapter

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.api.utils.ConnectionUtils
import ai.edward.assistant.config.AssistantPreferences
import ai.edward.assistant.crypto.getEncryptedSharedPrefString
import ai.edward.assistant.utils.Utils
import android.content.Context
import android.text.TextUtils
import androidx.preference.PreferenceManager
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.elvishew.xlog.XLog.Log as log
import java.io.File

/**
 * Uploads files from the upload dir (Utils.getFilesSyncUploadDir) to S3 with the credentials that
 * FetchCredentialsService stores. The S3 key of a file is "<androidId>/" plus its path inside the
 * upload dir; an uploaded file is deleted from the dir.
 */
object FileTransferUtils {
    const val TAG = "FileTransferUtils"

    /**
     * Held while files in the upload dir are added, scanned or removed.
     */
    @JvmField
    val UPLOAD_DIR_LOCK = Any()

    private var transferUtility: TransferUtility? = null

    @Volatile
    private var transferUtilityChanged = true

    /**
     * The next getTransferUtility builds a new client, e.g. after new credentials were stored.
     */
    fun setTransferUtilityChanged() {
        transferUtilityChanged = true
    }

    /**
     * Null while no S3 credentials are stored. With the ApiServerUrl preference set, S3 is reached
     * on that server (path-style bucket addressing) instead of the public endpoint.
     */
    @Synchronized
    fun getTransferUtility(context: Context): TransferUtility? {
        if (transferUtility != null && !transferUtilityChanged) {
            return transferUtility
        }
        val accessKey = getEncryptedSharedPrefString(context, "S3AccessKey")
        val secretKey = getEncryptedSharedPrefString(context, "S3SecretKey")
        if (accessKey.isNullOrEmpty() || secretKey.isNullOrEmpty()) {
            log.e(TAG, "No S3 credentials - cannot transfer files.")
            transferUtility = null
            return null
        }

        val s3Client = AmazonS3Client(BasicAWSCredentials(accessKey, secretKey), Region.getRegion(Regions.US_EAST_1))
        val apiServerUrl = PreferenceManager.getDefaultSharedPreferences(context).getString(AssistantPreferences.PREF_KEY_API_SERVER_URL, null)
        if (!TextUtils.isEmpty(apiServerUrl)) {
            ConnectionUtils.getServerUrl(context)?.let { serverUrl ->
                s3Client.setEndpoint(serverUrl)
                s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
            }
        }

        transferUtility = TransferUtility.builder()
            .context(context.applicationContext)
            .s3Client(s3Client)
            .defaultBucket(getDefaultBucketName(context))
            .build()
        transferUtilityChanged = false
        return transferUtility
    }

    fun getDefaultBucketName(context: Context): String {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("S3DefaultBucketName", null) ?: ""
    }

    fun getAllWaitingUploads(context: Context): List<TransferObserver> {
        return getTransferUtility(context)?.getTransfersWithTypeAndStates(
            TransferType.UPLOAD,
            arrayOf(
                TransferState.WAITING,
                TransferState.PAUSED,
                TransferState.RESUMED_WAITING,
                TransferState.WAITING_FOR_NETWORK,
                TransferState.PENDING_NETWORK_DISCONNECT
            )
        ) ?: emptyList()
    }

    fun getAllUploadsInProgress(context: Context): List<TransferObserver> {
        return getTransferUtility(context)?.getTransfersWithTypeAndStates(
            TransferType.UPLOAD,
            arrayOf(TransferState.IN_PROGRESS, TransferState.PART_COMPLETED)
        ) ?: emptyList()
    }

    /**
     * On completion the local file and the transfer record are removed; a failed transfer's record
     * is removed too, so FileTransferService uploads the file again on its next run.
     */
    fun getUploadListener(context: Context, filePath: String?): TransferListener {
        val appContext = context.applicationContext
        return object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState?) {
                log.d(TAG, "Upload $id state: $state")
                when (state) {
                    TransferState.COMPLETED -> {
                        synchronized(UPLOAD_DIR_LOCK) {
                            if (filePath != null) {
                                log.i(TAG, "Uploaded file removed? ${File(filePath).delete()} - $filePath")
                            }
                        }
                        getTransferUtility(appContext)?.deleteTransferRecord(id)
                    }
                    TransferState.FAILED, TransferState.CANCELED -> {
                        getTransferUtility(appContext)?.deleteTransferRecord(id)
                    }
                    else -> {}
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
            }

            override fun onError(id: Int, ex: Exception?) {
                log.e(TAG, "Upload $id error: " + log.getStackTraceString(ex))
            }
        }
    }

    /**
     * A null key uploads under the file's own key (see getS3Key). Returns null when S3 is not set
     * up.
     */
    fun upload(context: Context, file: File, key: String?): TransferObserver? {
        val utility = getTransferUtility(context) ?: return null
        val s3Key = key ?: getS3Key(context, file)
        log.i(TAG, "Uploading ${file.absolutePath} as $s3Key")
        val observer = utility.upload(getDefaultBucketName(context), s3Key, file)
        observer.setTransferListener(getUploadListener(context, file.absolutePath))
        return observer
    }

    /**
     * Copies the file into the upload dir (under subDir when given) and uploads the copy. Returns
     * the S3 key, also when the upload has to wait for FileTransferService (no credentials yet),
     * or null when the file cannot be copied.
     */
    fun uploadCopy(context: Context, source: File, subDir: String?): String? {
        if (!source.isFile) {
            return null
        }
        val copy: File
        synchronized(UPLOAD_DIR_LOCK) {
            val dir = File(Utils.getFilesSyncUploadDir(context) + (if (subDir.isNullOrEmpty()) "" else "$subDir/"))
            if (!dir.exists() && !dir.mkdirs()) {
                log.e(TAG, "Cannot create upload dir: ${dir.absolutePath}")
                return null
            }
            copy = File(dir, source.name)
            try {
                source.copyTo(copy, overwrite = true)
            } catch (e: Exception) {
                log.e(TAG, "Cannot copy file to upload dir: " + log.getStackTraceString(e))
                return null
            }
        }
        val key = getS3Key(context, copy)
        upload(context, copy, key)
        return key
    }

    /**
     * "<androidId>/" plus the path inside the upload dir, e.g. "abc123/t-1/photo.jpg".
     */
    fun getS3Key(context: Context, file: File): String {
        val uploadDir = File(Utils.getFilesSyncUploadDir(context)).absolutePath + "/"
        val path = file.absolutePath
        val relativePath = if (path.startsWith(uploadDir)) path.substring(uploadDir.length) else file.name
        return AssistantApplication.getAndroidId() + "/" + relativePath
    }
}
