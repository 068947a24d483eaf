/*
 * Builds the File path where a captured image should be saved, without creating the file itself. A
 * saved setting and the requested storage mode pick the base directory, and the caller's
 * subdirectory or "Pictures/" is appended to it. The directory is created when missing. The name
 * is either the caller's name or a millisecond timestamp, with ".jpg" added. Null comes back when
 * the directory can't be made or the type is not an image.
 */
package ai.edward.assistant.utils.camera;

import ai.edward.assistant.config.Config;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.helperobjects.MediaStorageMode;

import android.content.Context;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraUtils {

    public static final int MEDIA_TYPE_IMAGE = 1;

    public static final String IMAGE_FILES_DIRECTORY = "Pictures/"; // internal or external storage

    public static final String TAG = "CameraUtils";

    public static File getOutputMediaFile(Context context, int type, MediaStorageMode mediaStorageMode,
                                          String directoryPath, String filenameWithoutExtension) {

        // if shared preference for saving to internal storage is true, then use the internal storage

        boolean mSaveToInternalStorage = Utils.isSettingEnabled(context, "profile.saveToInternalStorage", Config.SAVE_TO_INTERNAL_STORAGE);

        // When the internal-storage setting is on, false is passed whatever the mode is; otherwise
        // the flag is true only for EXTERNAL mode.
        String filesDir = Utils.getFilesDir(context, !mSaveToInternalStorage ? mediaStorageMode == MediaStorageMode.EXTERNAL : false);
        if (TextUtils.isEmpty(directoryPath)) {
            // Plain string concatenation adds no separator, so the base directory string must
            // already end with one for the subfolder to nest.
            filesDir += IMAGE_FILES_DIRECTORY;
        } else {
            filesDir += directoryPath;
        }

        // Create the storage directory if it does not exist
        File mediaStorageDir = new File(filesDir);
        if (!mediaStorageDir.exists()) {
            // A failed mkdirs is logged and yields null, so every caller has to handle a null
            // return.
            if (!mediaStorageDir.mkdirs()) {
                XLog.Log.d(TAG, "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String DATE_FORMAT = "yyyy-MM-dd_HH:mm:ss:SSS";
        // The pattern keeps milliseconds, so two calls at least a millisecond apart get different
        // names; the result contains colons and underscores, e.g. IMG_<date>_<hh:mm:ss:SSS>.jpg.
        String timeStamp = new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            if (TextUtils.isEmpty(filenameWithoutExtension)) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            } else {
                // A caller-supplied name gives the same path on every call with the same
                // arguments.
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + filenameWithoutExtension + ".jpg");
            }
        } else {
            // Any type other than MEDIA_TYPE_IMAGE gets no file, even though the directory may
            // already have been created above.
            return null;
        }


        return mediaFile;
    }


}
