/*
 * Background job that restarts file uploads left unfinished in the sync upload folder. enqueueWork
 * puts an expiry time, 10 seconds ahead, into the intent, and onHandleWork drops work that arrives
 * after it. For live work it holds FileTransferUtils.UPLOAD_DIR_LOCK and loads the waiting and
 * in-progress transfers. It then walks the folder tree: waiting files are resumed with a new
 * listener, and files with no matching transfer are uploaded again. Last, it deletes empty
 * subfolders, never the upload folder itself.
 */
package ai.edward.assistant.syncadapter

import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.utils.Utils
import android.content.Context
import android.content.Intent
import androidx.core.app.MyJobIntentService
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.elvishew.xlog.XLog.Log as log
import java.io.File

class FileTransferService : MyJobIntentService() {
    /**
     * Nullable and created on first use. When it is null, the resume call below is skipped with no
     * error.
     */
    private val transferUtility: TransferUtility? by lazy {
        FileTransferUtils.getTransferUtility(applicationContext)
    }
    /**
     * Filled in resumeNotCompletedUploads before the folder walk reads it. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var waitingUploads: List<TransferObserver>
    private lateinit var uploadsInProgress: List<TransferObserver>

    override fun onHandleWork(intent: Intent) {
        if (!AppState.isInitialized) {
            log.w(TAG, "App not initialized yet!")
            return
        }

        // We have received work to do.
        log.i(TAG, "onHandleWork!")

        // An intent without the extra gets Long.MAX_VALUE, so it never expires.
        val expireTimeMillis = intent.getLongExtra(SERVICE_REQUEST_EXPIRE_TIME_MILLIS, Long.MAX_VALUE)
        val now = System.currentTimeMillis()
        // Example: enqueued at 1,000 ms, the expiry is 11,000. Handled at 12,000, the work is
        // dropped.
        if (now < expireTimeMillis) {
            resumeNotCompletedUploads()
        } else {
            log.e(TAG, "Request to start service expired!")
        }
    }

    private fun resumeNotCompletedUploads() {
        // The lock is shared with FileTransferUtils, so the folder and the transfer lists don't
        // change during the walk and cleanup.
        synchronized(FileTransferUtils.UPLOAD_DIR_LOCK) {
            val uploadDirName = Utils.getFilesSyncUploadDir(applicationContext)
            val uploadedFileDir = File(uploadDirName)
            if (!uploadedFileDir.exists()) {
                log.i(TAG, "Upload dir not exists - exiting.")
                return
            }

            waitingUploads = FileTransferUtils.getAllWaitingUploads(applicationContext)
            uploadsInProgress = FileTransferUtils.getAllUploadsInProgress(applicationContext)

            log.i(
                TAG,
                "waitingUploads: ${waitingUploads.size}, " +
                        "uploadsInProgress: ${uploadsInProgress.size}"
            )
            resumeUploadsFromDir(uploadedFileDir)
            // Runs after the walk, so folders emptied by finished uploads are removed in the same
            // pass.
            removeEmptySubDirs(uploadedFileDir)
        }
    }

    private fun resumeUploadsFromDir(dir: File) {
        if (!dir.exists() || !dir.isDirectory) {
            return
        }

        // Recurses into subfolders, so files at any depth are matched.
        for (aFileStr in dir.list()) {
            val aFile = File(dir.absolutePath + "/" + aFileStr)
            if (aFile.isDirectory) {
                resumeUploadsFromDir(aFile)
                continue
            }

            // Transfers are matched to files only by absolute path.
            val isWaiting = waitingUploads.any { aFile.absolutePath == it.absoluteFilePath }
            if (isWaiting) {
                log.i(
                    TAG,
                    "File upload is waiting -> trying to resume: ${aFile.absolutePath}"
                )

                // If several transfers share the path, only the first is resumed.
                val waitingTransfer = waitingUploads.firstOrNull { aFile.absolutePath == it.absoluteFilePath }

                if (waitingTransfer != null) {
                    log.d(TAG, "Resuming upload id: ${waitingTransfer.id}")

                    val filePath = waitingTransfer.absoluteFilePath
                    // On resume observer doesn't keep it's state and listener too!
                    waitingTransfer.setTransferListener(FileTransferUtils.getUploadListener(applicationContext, filePath))

                    transferUtility?.resume(waitingTransfer.id)
                }
            } else {
                val isInProgress = uploadsInProgress.any { aFile.absolutePath == it.absoluteFilePath }
                // A file that is neither waiting nor in progress has no active transfer, so a new
                // upload is started. Files already in progress are left alone.
                if (!isInProgress) {
                    log.i(
                        TAG,
                        "File upload is not in progress -> trying to upload again: ${aFile.absolutePath}"
                    )
                    FileTransferUtils.upload(applicationContext, aFile, null)
                }
            }
        }
    }

    private fun removeEmptySubDirs(dir: File) {
        removeEmptyDirs(dir, dir)
    }

    /**
     * When a folder is empty, it is deleted and the check moves to its parent. This climbing stops
     * at originalParentDir, which is never deleted. Example: if root/a/b is empty, b is deleted;
     * then a is checked, and deleted if now empty; then root is reached and left alone.
     */
    private fun removeEmptyDirs(dir: File, originalParentDir: File) {
        if (!dir.exists() || !dir.isDirectory) {
            return
        }

        if (dir.list().isEmpty()) {
            if (dir.absolutePath != originalParentDir.absolutePath) {
                log.i(TAG, "Removed empty dir? ${dir.delete()} - ${dir.absolutePath}")
                val parent = dir.parentFile
                removeEmptyDirs(parent, originalParentDir)
            }
            return
        }

        // Only folders are visited. Deleting a child can empty this folder, and the child's climb
        // up then removes it too.
        for (aFileStr in dir.list()) {
            val aFile = File(dir.absolutePath + "/" + aFileStr)
            if (aFile.isDirectory) {
                removeEmptyDirs(aFile, originalParentDir)
            }
        }
    }

    companion object {
        const val TAG = "FileTransferService"

        const val SERVICE_REQUEST_EXPIRE_TIME_MILLIS = "ai.edward.assistant.EXPIRE_TIME"
        private const val DEFAULT_EXPIRE_TIME = 10000L // 10 sec.

        fun enqueueWork(context: Context?) {
            // A null context enqueues nothing.
            context?.let {
                log.i(TAG, "Received start command!");
                val expireTimeMillis = System.currentTimeMillis() + DEFAULT_EXPIRE_TIME
                val intent = Intent(it, FileTransferService::class.java)
                intent.putExtra(SERVICE_REQUEST_EXPIRE_TIME_MILLIS, expireTimeMillis)
                // Every call uses the same fixed job id, 1010.
                enqueueWork(it, FileTransferService::class.java, 1010, intent)
            }
        }
    }
}
