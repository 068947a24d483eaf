/*
 * Downloads files from the API server as ZIP archives and unpacks them into the received-files
 * directory. `enqueueWork` stamps an absolute expiry time on the intent. `onHandleWork` runs
 * `receiveFiles` only if the app is initialized and that time has not passed. `receiveFiles` asks
 * for the list of files updated after the "LastFetchedFilesTimestamp" preference, then downloads
 * them oldest first. Each archive goes through `unpackZip` and, once unpacked, is deleted by
 * `removeZipFile`. The stored timestamp moves forward only while every earlier file in the run
 * succeeded, so the next run starts again from the first failure.
 */
package ai.edward.assistant.syncadapter;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.eventbus.AppState;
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
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * Fetches files in JobIntentService.
 */
public class FetchFilesService extends MyJobIntentService {

    public static final String TAG = "FetchFilesService";

    /**
     * How long an enqueued request stays valid, in milliseconds (10 seconds).
     */
    public static final long DEFAULT_EXPIRE_TIME = 10000L;
    /**
     * Intent extra key holding the absolute expiry time in epoch milliseconds.
     */
    public static final String SERVICE_REQUEST_EXPIRE_TIME_MILLIS = "ai.edward.assistant.EXPIRE_TIME";

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(final Context context) {
        // With a null context nothing is enqueued.
        if (context != null) {
            XLog.Log.i(TAG, "received start command!");
            long expireTime = System.currentTimeMillis() + DEFAULT_EXPIRE_TIME;
            Intent intent = new Intent(context, FetchFilesService.class);
            intent.putExtra(SERVICE_REQUEST_EXPIRE_TIME_MILLIS, expireTime);
            // unique job ID for this service
            enqueueWork(context, FetchFilesService.class, 1004, intent);
        }
    }

    /**
     * Runs the job only if the app state is initialized and the intent's deadline has not passed.
     */
    @Override
    protected void onHandleWork(@Nullable final Intent intent) {
        if (!AppState.INSTANCE.isInitialized()) {
            XLog.Log.w(TAG, "App not initialized yet!");
            return;
        }

        // An intent that is missing, or has no extra, keeps Long.MAX_VALUE and so never expires.
        long requestExpireTimeMillis = Long.MAX_VALUE;
        if (intent != null) {
            requestExpireTimeMillis = intent.getLongExtra(SERVICE_REQUEST_EXPIRE_TIME_MILLIS, Long.MAX_VALUE);
        }

        long currentTime = System.currentTimeMillis();
        // Strict comparison: enqueued at t=1,000,000 the deadline is 1,010,000, so a job handled
        // at 1,012,000 is dropped.
        if (currentTime < requestExpireTimeMillis) {
            // Request not expired, execute the job
            receiveFiles();
        } else {
            // Request has expired, discard the job
            XLog.Log.e(TAG, "Request to start service expired!");
        }
    }

    /**
     * Lists the files newer than the stored timestamp, then downloads and unpacks each one oldest
     * first, saving progress in shared preferences.
     */
    private void receiveFiles() {

        XLog.Log.i(TAG, "receiveFiles");

        final Context appContext = getApplicationContext();
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        // 0 on the first run, so every file the server lists is requested.
        final long minFileUpdateTime = sharedPref.getLong("LastFetchedFilesTimestamp", 0);
        final String secretKey = sharedPref.getString("SecretKey", "");

        // The hash and the one-time password both come from the stored secret key and are sent as
        // URL path segments.
        final String hashAndroidId = Utils.generateSHA256(AssistantApplication.getAndroidId() + secretKey);
        final int otp = Utils.generateOneTimePassword(secretKey);

        try {
            // The path is filesExport/<id>/<hash>/<otp>/<minTime>; the OTP is zero-padded to six
            // digits, e.g. 4217 becomes "004217".
            final String url = ConnectionUtils.getApiServerUrl(getApplicationContext(),
                    "filesExport/" + AssistantApplication.getAndroidId() + "/" + hashAndroidId + "/"
                            + String.format("%06d", otp) + "/" + minFileUpdateTime);
            // With no URL the run ends before any request and no stored state changes.
            if (url == null) {
                XLog.Log.e(TAG, "No url to receive files!");
                return;
            }
			XLog.Log.d(TAG, "Trying to fetch files updated after: " + minFileUpdateTime);

            JSONObject json = SyncAdapterPerformer.getJsonFromAPI(getApplicationContext(), url);
            // opt gives null when "files" is absent; a value that is not an object makes the cast
            // throw, which the outer catch logs.
            JSONObject files = (JSONObject) json.opt("files");
            if (files != null && files.keys().hasNext()) { //files list is provided and not empty
                Map<String, Long> namesAndTimes = new HashMap<>();
                for (Iterator<String> iter = files.keys(); iter.hasNext();) {
                    String fileName = iter.next();
                    Object value = files.get(fileName);
                    // Only entries whose value is a Long are kept; any other value is skipped
                    // without a log.
                    if (value instanceof Long) {
                        namesAndTimes.put(fileName, (Long) value);
                    }
                }

                List<Long> filesUpdateTimes = new ArrayList<>(namesAndTimes.values());
                // Ascending order, so each saved timestamp is never lower than the one before it
                // in the same run.
                Collections.sort(filesUpdateTimes);
                XLog.Log.d(TAG, "filesUpdateTimes: " + filesUpdateTimes);
                String fileName;
                boolean earlierFailed = false;
                for (Long filesUpdateTime : filesUpdateTimes) {
                    fileName = null;
                    // Reverse lookup from time to name; if two names share a time, the last match
                    // wins and is removed, so the next equal time finds the other name.
                    for (Map.Entry<String, Long> entry : namesAndTimes.entrySet()) {
                        if (entry.getValue().longValue() == filesUpdateTime.longValue()) {
                            fileName = entry.getKey();
                        }
                    }
                    // Removing the name stops a later iteration from picking it again.
                    namesAndTimes.remove(fileName);

                    final String zipPath = getZipPath(getApplicationContext());
                    final String zipFileName = getZipFilename(fileName);

                    final String receiveZipUrl = ConnectionUtils.getApiServerUrl(getApplicationContext(),
                            "filesExport/" + AssistantApplication.getAndroidId() + "/" + hashAndroidId + "/"
                                    + String.format("%06d", otp) + "/" + fileName + "/" + filesUpdateTime);
                    if (receiveZipUrl == null) {
                        XLog.Log.e(TAG, "No url to receive ZIP file!");
                        // Returning here keeps any timestamp already saved earlier in this run.
                        return;
                    }
                    int retCode = SyncAdapterPerformer.getAndSaveZipFromApi(getApplicationContext(), receiveZipUrl,
                            zipPath, zipFileName);
                    if (retCode == HttpURLConnection.HTTP_OK) { // zip received successfully
                        XLog.Log.i(TAG, "Zip received!");
                        // unpack zip
                        final String destination = Utils.getReceivedFilesDir(getApplicationContext());
                        final boolean zipUnpackSuccessful = unpackZip(zipPath + zipFileName, destination);
                        XLog.Log.i(TAG, "Unpacking ZIP completed! successful? " + zipUnpackSuccessful);
                        if (zipUnpackSuccessful) {
                            // The archive is deleted only after a successful unpack; a failed
                            // archive stays on disk.
                            boolean removed = removeZipFile(zipPath + zipFileName);
                            XLog.Log.i(TAG, "fileRemoved: " + removed + ", path: " + zipPath + zipFileName);
                        }
                        // Re-read so the comparison below uses the value saved by the previous
                        // iteration.
                        long actualLastFileUpdate = sharedPref.getLong("LastFetchedFilesTimestamp", 0);
                        // Sticky: after one failure no later file can move the timestamp.
                        earlierFailed = earlierFailed || !zipUnpackSuccessful;
                        // Times [100, 200, 300] with 200 failing leave 100 stored, so the next run
                        // asks for files after 100 and fetches 200 and 300 again.
                        if (zipUnpackSuccessful && !earlierFailed && filesUpdateTime > actualLastFileUpdate) {
                            sharedPref.edit().putLong("LastFetchedFilesTimestamp", filesUpdateTime)
                                    .apply();
                        } else {
                            XLog.Log.e(TAG, "Unpacking zip unsuccessful or fileUpdateTime not valid!");
                        }
                    } else {
                        XLog.Log.e(TAG, "Error receiving ZIP file!");
                        // A failed download also blocks every later timestamp update in this run.
                        earlierFailed = true;
                    }
                }
                XLog.Log.d(TAG, "LastFetchedFilesTimestamp: "
                        + sharedPref.getLong("LastFetchedFilesTimestamp", 0));
            } else {
                XLog.Log.d(TAG, "No files to download");
            }
        } catch (Exception e) {
            // Any failure (network, JSON, cast) ends the run here; timestamps already saved are
            // kept.
            XLog.Log.e(TAG, "Error receiving files: " + Utils.formatThrowableToString(e));
        }
    }

    private static String getZipFilename(String zipFileName) {
        // The server-supplied name is used as is, with ".zip" appended.
        return zipFileName + ".zip";
    }

    private static String getZipPath(Context context) {
        return Utils.getFilesDir(context, false) + "files/zip/";
    }

    /**
     * Extracts every entry under destinationPath. It returns false if the archive can't be read or
     * any entry fails to write, but it still goes on with the remaining entries after a per-entry
     * failure.
     */
    private boolean unpackZip(String zipFilePath, String destinationPath)
    {
        XLog.Log.i(TAG, "unpackZip: zipFilePath: " + zipFilePath + ", destinationPath: " + destinationPath);
        boolean success = true;

        File destinationFolders = new File(destinationPath);

        if (!destinationFolders.exists()) {
            // Creates the whole destination tree so the canonical-path check below has a real
            // folder to compare against.
            destinationFolders.mkdirs();
        }

        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        ZipInputStream zipInputStream = null;

        try {
            fileInputStream = new FileInputStream(zipFilePath);
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            zipInputStream = new ZipInputStream(bufferedInputStream);

            byte[] buffer = new byte[1024];
            int count;
            ZipEntry zipEntry;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				String entryName = zipEntry.getName();

				// entries must not point outside the destination folder
				File entryFile = new File(destinationPath + entryName);
				// The trailing separator matters: for destination /d/recv, an entry "../x"
				// resolves to /d/x and is skipped, and a sibling /d/recv2 cannot pass as a prefix
				// either.
				if (!entryFile.getCanonicalPath().startsWith(destinationFolders.getCanonicalPath() + File.separator)) {
					XLog.Log.e(TAG, "Skipping ZIP entry outside destination: " + entryName);
					zipInputStream.closeEntry();
					continue;
				}

				if (zipEntry.isDirectory()) {
					File entryFolder = new File(destinationPath + entryName);
					entryFolder.mkdirs();
				} else {
					try {
						// Creates parent folders for entries whose directory entries come later or
						// are not in the archive.
						entryFile.getParentFile().mkdirs();
						fileOutputStream = new FileOutputStream(destinationPath + entryName);

						// read returns -1 at the end of the current entry, not of the whole
						// archive.
						while ((count = zipInputStream.read(buffer)) != -1) {
							fileOutputStream.write(buffer, 0, count);
						}
					} catch (IOException e) {
						XLog.Log.e(TAG, "Error unpacking ZIP: " + Utils.formatThrowableToString(e));
						success = false;
					} finally {
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
						// Moves the stream on to the next entry whether or not the write
						// succeeded.
						zipInputStream.closeEntry();
					}
				}
            }
            zipInputStream.close();
        } catch (IOException e) {
            XLog.Log.e(TAG, "Error unpacking ZIP: " + Utils.formatThrowableToString(e));
            success = false;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (IOException e) {
                // Do nothing
            }
        }

        return success;
    }

    /**
     * Returns true when the file is already absent; otherwise it returns the result of
     * `Utils.secureDelete`.
     */
    private boolean removeZipFile(String zipFilePath) {
        boolean removed = true;

        File file = new File(zipFilePath);
        if (file.exists()) {
            removed = Utils.secureDelete(file);
        } else {
            XLog.Log.i(TAG, "File does not exists: " + zipFilePath);
        }

        return removed;
    }
}
