/*
 * Copies the app's folder at the external storage root into the directory given by
 * Utils.getFilesDir(context, true), then deletes the source. This runs only below API 29 and only
 * with both storage permissions. The copy runs on a new background thread. The method returns
 * before the copy ends, so the outcome is only recorded as scenario context values.
 */
package ai.edward.assistant.utils

import ai.edward.assistant.permissions.PermissionUtil
import ai.edward.assistant.scenariocontext.ScenarioContextUtils

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Environment

import com.elvishew.xlog.XLog

import java.io.File

object MigrationUtils {

    const val TAG = "MigrationUtils"

    fun performFilesMigrationForTargetApi29(context : Context) {
        // From API 29 the method only logs and returns; no scenario context value is written.
        if(Build.VERSION.SDK_INT >= 29) {
            XLog.Log.e(TAG, "Don't perform migration for target api 29 because it's too late, there isn't access to these files anymore!")
            return
        }

        // Both permissions are needed because the copy reads the source and the delete writes to
        // it.
        val readPermission = PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        val writePermission = PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if(readPermission && writePermission) {
            val targetApi29UnreachableEdwardDir = File(Environment.getExternalStorageDirectory().absolutePath + "/Edward/")
            val targetApi29ReachableEdwardDir = File(Utils.getFilesDir(context, true))

            XLog.Log.i(TAG, "Source file: ${targetApi29UnreachableEdwardDir.absolutePath}")
            XLog.Log.i(TAG, "Target file: ${targetApi29ReachableEdwardDir.absolutePath}")

            // The thread holds the passed context until it finishes.
            Thread {
                try {
                    Utils.copyDirectory(targetApi29UnreachableEdwardDir, targetApi29ReachableEdwardDir)

                    // deleteRecursively returns false if any part of the source is left, yet the
                    // files are still marked as moved below.
                    val deleted = targetApi29UnreachableEdwardDir.deleteRecursively()
                    XLog.Log.i(TAG, "Source deleted: $deleted")

                    if(deleted) {
                        ScenarioContextUtils.save(context, "profile.migration.oldFilesDeleted", "Yes")
                    } else {
                        ScenarioContextUtils.save(context, "profile.migration.oldFilesDeleted", "No")
                    }

                    ScenarioContextUtils.save(context, "profile.migration.filesMovedForTargetApi29", "Yes")
                } catch (e : Exception) {
                    XLog.Log.e(TAG,"Error migrating files: $e")
                    ScenarioContextUtils.save(context, "profile.migration.filesMovedForTargetApi29", "No")
                }
            }.start()
        } else {
            // Nothing is saved or retried here, so a later call with permissions granted will
            // attempt the migration again.
            XLog.Log.e(TAG, "Error, no permission to read or write files! Read permission: $readPermission, write permission: $writePermission")
        }
    }
}
