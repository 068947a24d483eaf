/*
 * A content provider whose onCreate sets the application context and starts XLog logging. Every
 * data method returns null or 0, so it stores and returns no data.
 */
package ai.edward.assistant.syncadapter

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.utils.Utils
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.elvishew.xlog.XLog.Log as log

class SyncContentProvider : ContentProvider() {

    companion object {
        const val TAG = "SyncContentProvider"

        /**
         * Authority string for this provider, kept as a constant.
         */
        const val AUTHORITY = "ai.edward.assistant.provider"
    }

    override fun onCreate(): Boolean {
        // Android calls a provider's onCreate before Application.onCreate, so the context and
        // logging are ready this early.
        AssistantApplication.setContext(context)
        Utils.initializeXLog(context)

        log.d(TAG, "onCreate()")

        // Returning true tells Android the provider loaded.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // Every query yields null, not an empty cursor, so callers must handle null.
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

}
