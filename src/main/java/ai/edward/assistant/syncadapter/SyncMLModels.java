/*
 * Downloads machine-learning model archives from the API server and unpacks them into per-model
 * folders as queued background work. enqueueWork stamps the intent with an expiry ten seconds
 * ahead. onHandleWork drops the request if the app state is not initialized or the expiry has
 * passed; otherwise it runs receiveMLModels. That method asks for models newer than the stored
 * LastImportedMLModelsTimestamp and fetches each archive oldest first. It unpacks each one with
 * unpackZip, deletes it with removeZipFile, and advances the stored timestamp only while every
 * earlier model in the run has succeeded.
 */
package ai.edward.assistant.syncadapter;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.machinelearning.ModelInterpreter;
import ai.edward.assistant.utils.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.core.app.MyJobIntentService;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class SyncMLModels extends MyJobIntentService {
    public static final String TAG = "SyncMLModels";
    public static final String SERVICE_REQUEST_EXPIRE_TIME_MILLIS = "ai.edward.assistant.EXPIRE_TIME";
    public static final long DEFAULT_EXPIRE_TIME = 10000L; //10sek

    public static void enqueueWork(Context context) {
        if (context != null) {
            XLog.Log.i(TAG, "received start command!");
            long currentDateMillis = System.currentTimeMillis();
            // Expiry is absolute: a call at 1,000,000 ms stores 1,010,000, and onHandleWork drops
            // the job if it starts at 1,010,000 or later.
            long expireMillis = currentDateMillis + DEFAULT_EXPIRE_TIME;
            Intent jobIntent = new Intent(context, SyncMLModels.class);
            jobIntent.putExtra(SERVICE_REQUEST_EXPIRE_TIME_MILLIS, expireMillis);
            enqueueWork(context, SyncMLModels.class, 1006, jobIntent);
        }
    }

    @Override
    protected void onHandleWork(@Nullable Intent intent) {
        if (!AppState.INSTANCE.isInitialized()) {
            XLog.Log.w(TAG, "App not initialized yet!");
            return;
        }

        // A null intent or one without the extra gets Long.MAX_VALUE, so such a request never
        // counts as expired.
        long expireTime;
        if (intent != null) {
            expireTime = intent.getLongExtra(SERVICE_REQUEST_EXPIRE_TIME_MILLIS, Long.MAX_VALUE);
        } else {
            expireTime = Long.MAX_VALUE;
        }
        long currentDateMillis = System.currentTimeMillis();
        if (currentDateMillis < expireTime) {
            receiveMLModels();
        } else {
            XLog.Log.e(TAG, "Request to start service expired!");
        }
    }

    // receive ML models
    private void receiveMLModels() {
        XLog.Log.i(TAG, "receiveMLModels");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Zero when nothing has been imported yet, so the first request asks for every model; the
        // value is sent to the server and is also the bar each new update time must exceed.
        long lastImportedMLModelsTimestamp = sharedPreferences.getLong("LastImportedMLModelsTimestamp", 0L);
        String secretKey = sharedPreferences.getString("SecretKey", "");

        // The hash is SHA-256 over the Android id joined with the stored secret key; it and the
        // one-time password are computed once and reused for every request in this run.
        String localAuthHash = Utils.generateSHA256(AssistantApplication.getAndroidId() + secretKey);
        int oneTimePassword = Utils.generateOneTimePassword(secretKey);
        try {
            // %06d left-pads the password to six digits, for example 4217 becomes 004217.
            String urlString = ConnectionUtils.getApiServerUrl(getApplicationContext(), "mlExport/" + AssistantApplication.getAndroidId() + "/" + localAuthHash + "/" + String.format("%06d", oneTimePassword) + "/" + lastImportedMLModelsTimestamp);
            if (urlString == null) {
                XLog.Log.e(TAG, "No url to receive ML models!");
                return;
            }

            XLog.Log.d(TAG, "Trying to fetch URL: " + urlString);
            // A missing or empty models object means there is nothing to download.
            JSONObject jsonObject = SyncAdapterPerformer.getJsonFromAPI(getApplicationContext(), urlString);
            JSONObject models = (JSONObject) jsonObject.opt("models");
            if (models != null && models.keys().hasNext()) {
                Map<String, Long> modelUpdateTimes = new HashMap<>();
                for (Iterator<String> keys = models.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Only values parsed as Long are kept; entries of any other type are never
                    // downloaded.
                    if (models.get(key) instanceof Long) {
                        modelUpdateTimes.put(key, (Long) models.get(key));
                    }
                }
                // sort values from lowest to highest
                List<Long> modelUpdateTimesSorted = new ArrayList<>(modelUpdateTimes.values());
                Collections.sort(modelUpdateTimesSorted);
                XLog.Log.d(TAG, "ModelUpdateTimes: " + modelUpdateTimesSorted);
                // receive models from lowest to highest
                boolean earlierModelFailed = false;
                for (Long modelUpdateTime : modelUpdateTimesSorted) {
                    // Finds the name for this update time and removes it from the map, so when
                    // models a and b both have time 500, the sorted list holds 500 twice and each
                    // pass picks a different name.
                    String modelName = null;
                    for (Map.Entry<String, Long> longEntry : modelUpdateTimes.entrySet()) {
                        if (longEntry.getValue().longValue() == modelUpdateTime.longValue()) {
                            modelName = longEntry.getKey();
                            break;
                        }
                    }
                    modelUpdateTimes.remove(modelName);

                    String zipPath = getZipPath(getApplicationContext());
                    String zipFileName = getZipFilename(modelName);

                    // If this URL cannot be built the whole run stops, and later models wait for
                    // the next run.
                    String mediaPathZipUrlString = ConnectionUtils.getApiServerUrl(getApplicationContext(), "mlExport/" + AssistantApplication.getAndroidId() + "/" + localAuthHash + "/" + String.format("%06d", oneTimePassword) + "/" + modelName + "/" + modelUpdateTime);
                    if (mediaPathZipUrlString == null) {
                        XLog.Log.e(TAG, "No url to receive ML model!");
                        return;
                    }

                    int responseCodeMediaPathZipFile = SyncAdapterPerformer.getAndSaveZipFromApi(getApplicationContext(), mediaPathZipUrlString, zipPath, zipFileName);
                    // Any status other than 200 sets the failure flag, so no later model can
                    // advance the stored timestamp.
                    if (responseCodeMediaPathZipFile == 200) {
                        XLog.Log.i(TAG, "Zip received!");
                        // extract zip
                        String modelsDir = ModelInterpreter.getModelDir(getApplicationContext(), modelName);
                        // unpack zip file to folder
                        boolean unpackingUnsuccessful = !unpackZip(zipPath + zipFileName, modelsDir);
                        XLog.Log.i(TAG, "Unpacking ZIP completed! successful? " + !unpackingUnsuccessful);
                        // A failed unpack leaves its archive in the zip folder.
                        if (!unpackingUnsuccessful) {
                            boolean zipRemovedSuccessfully = removeZipFile(zipPath + zipFileName);
                            XLog.Log.i(TAG, "fileRemoved: " + zipRemovedSuccessfully + ", path: " + zipPath + zipFileName);
                        }

                        long currentImported = sharedPreferences.getLong("LastImportedMLModelsTimestamp", 0L);
                        // The timestamp moves only through an unbroken run of successes: with
                        // times 100, 200 and 300 where 200 fails, it becomes 100 and stays there
                        // although 300 unpacked, so the next run retries 200 and 300.
                        if (!unpackingUnsuccessful && !earlierModelFailed && modelUpdateTime > currentImported) {
                            sharedPreferences.edit().putLong("LastImportedMLModelsTimestamp", modelUpdateTime).apply();
                        } else {
                            // A successful unpack whose time is not newer than the stored one
                            // leaves the failure flag unchanged.
                            earlierModelFailed |= unpackingUnsuccessful;
                            XLog.Log.e(TAG, "Unpacking zip unsuccessful or modelUpdateTime not valid!");
                        }
                    } else {
                        earlierModelFailed = true;
                        XLog.Log.e(TAG, "Error receiving ZIP file!");
                    }
                }
                XLog.Log.d(TAG, "LastImportedMLModelsTimestamp: " + sharedPreferences.getLong("LastImportedMLModelsTimestamp", 0L));
            } else {
                XLog.Log.d(TAG, "No models to download");
            }
        } catch (Exception e) {
            // Any exception, such as a JSON error, ends the run; timestamps stored before it
            // remain.
            XLog.Log.e(TAG, "Error receiving ML models: " + Utils.formatThrowableToString(e));
        }
    }

    private static String getZipFilename(String modelName) {
        return modelName + ".zip";
    }

    private static String getZipPath(Context context) {
        return context.getFilesDir() + "/machineLearning/zip/";
    }

    /**
     * @param zipFilePath      zip file with your package
     * @param destinationPath: destination path of your decompressed package
     * @return true if files are unziped to designed target directory, false if any error occurs during execution
     */
    private boolean unpackZip(String zipFilePath, String destinationPath) {
        XLog.Log.i(TAG, "unpackZip: zipFilePath: " + zipFilePath + ", destinationPath: " + destinationPath);
        // Extraction continues past bad entries, so files may be partly written even when the
        // result is false.
        boolean success = true;
        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            // check if destination folder exists, if not create it
            File destDir = new File(destinationPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            String filename;
            fileInputStream = new FileInputStream(zipFilePath);
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            zipInputStream = new ZipInputStream(bufferedInputStream);

            ZipEntry zipEntry;
            int count;
            byte[] buffer = new byte[1024];

            // while there are entries in the zip file
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                filename = zipEntry.getName();
                // destinationPath is joined to the entry name by plain concatenation, so it must
                // end with a separator; otherwise each entry resolves beside the folder and fails
                // the check below.
                File entryFile = new File(destinationPath + filename);
                // Entries whose canonical path leaves the destination, such as ../x, are not
                // written and make the result false.
                if (!isInsideDirectory(destDir, entryFile)) {
                    XLog.Log.e(TAG, "Skipping ZIP entry outside destination: " + filename);
                    success = false;
                    zipInputStream.closeEntry();
                    continue;
                }

                // Directory entries only create folders; file entries create their own parent
                // folders, so archives without directory entries still unpack.
                if (zipEntry.isDirectory()) {
                    entryFile.mkdirs();
                    continue;
                }
                // create file on filesystem; a failed entry is skipped and marks the result as failed
                FileOutputStream fileOutputStream = null;
                try {
                    entryFile.getParentFile().mkdirs();
                    fileOutputStream = new FileOutputStream(destinationPath + filename);
                    // read returns -1 at the end of the current entry, not of the archive.
                    while ((count = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    XLog.Log.e(TAG, "Error unpacking ZIP: " + Utils.formatThrowableToString(e));
                    success = false;
                } finally {
                    if (fileOutputStream != null) {
                        // An IOException from close escapes to the outer catch and makes the whole
                        // unpack return false.
                        fileOutputStream.close(); // close output stream
                    }
                    zipInputStream.closeEntry();
                }

            }
            // release resources
            zipInputStream.close();
        } catch (IOException e) {
            XLog.Log.e(TAG, "Error unpacking ZIP: " + Utils.formatThrowableToString(e));
            return false;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close(); // release zip file
                }
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
        return success;
    }

    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        // The trailing separator keeps out siblings sharing a prefix: /a/models2/f does not start
        // with /a/models/. Canonical paths resolve .. segments before the comparison.
        String directoryPath = directory.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(directoryPath);
    }

    /**
     * Returns true whether or not the file existed; the result of Utils.secureDelete is not
     * checked.
     */
    private boolean removeZipFile(String filePath) {
        File zipCropFile = new File(filePath);
        if (zipCropFile.exists()) {
            Utils.secureDelete(zipCropFile);
        } else {
            XLog.Log.i(TAG, "File does not exists: " + filePath);
        }
        return true;
    }
}
