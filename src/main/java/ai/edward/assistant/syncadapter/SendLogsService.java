/*
 * Uploads the app's log files to the API server as gzip files. `enqueueWork` and `onHandleWork`
 * apply the same ten-second expiry gate before calling `sendLogs`. `sendLogs` checks the shipping
 * preference and resolves the upload URL. When the API connection is disabled it only prunes files
 * older than a week. Otherwise it compresses each finished log into logs/gzip/, deleting the
 * source, then PUTs the gzip files one by one with `sendLogFilesAndDelete`. Each gzip file is
 * deleted after the server answers OK, and the loop stops at the first failure, leaving the rest
 * for the next run.
 */
package ai.edward.assistant.syncadapter;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.app.LogFileNameGenerator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.core.app.MyJobIntentService;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.json.JSONException;
import org.json.JSONObject;

public class SendLogsService extends MyJobIntentService {

    public static final String TAG = "SendLogsService";
    /**
     * The only two values `sendLogFilesAndDelete` returns.
     */
    public static final String RESPONSE_MESSAGE_OK = "OK";
    public static final String RESPONSE_MESSAGE_ERROR = "ERROR";

    public static final long DEFAULT_EXPIRE_TIME = 10000L;
    /**
     * 604,800,000 ms; the int product fits below Integer.MAX_VALUE (2,147,483,647) before it
     * widens to long.
     */
    public static final long REMOVE_OLD_FILES_THRESHOLD = 1000 * 60 * 60 * 24 * 7; //one week

    public static final String SERVICE_REQUEST_EXPIRE_TIME_MILLIS = "ai.edward.assistant.EXPIRE_TIME";

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(final Context context) {
        if (context != null) {
            // A null context enqueues nothing.
            XLog.Log.d(TAG, "received start command!");
            long expireTime = System.currentTimeMillis() + DEFAULT_EXPIRE_TIME;
            Intent intent = new Intent(context, SendLogsService.class);
            intent.putExtra(SERVICE_REQUEST_EXPIRE_TIME_MILLIS, expireTime);
            // unique job ID for this service
            enqueueWork(context, SendLogsService.class, 1005, intent);
        }
    }

    @Override
    protected void onHandleWork(@Nullable final Intent intent) {
        // Same gate as in `FetchFilesService`: the app must be initialized and the deadline not
        // passed; a missing extra never expires.
        if (!AppState.INSTANCE.isInitialized()) {
            XLog.Log.w(TAG, "App not initialized yet!");
            return;
        }

        long requestExpireTimeMillis = Long.MAX_VALUE;
        if (intent != null) {
            requestExpireTimeMillis = intent.getLongExtra(SERVICE_REQUEST_EXPIRE_TIME_MILLIS, Long.MAX_VALUE);
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime < requestExpireTimeMillis) {
            // Request not expired, execute the job
            sendLogs(getApplicationContext());
        } else {
            // Request has expired, discard the job
            XLog.Log.e(TAG, "Request to start service expired!");
        }
    }

    private static void sendLogs(Context c) {
        XLog.Log.d(TAG, "sendLogs");

        if (c == null) {
            return;
        }

        // The raw Android ID, not a hash, forms the upload path segment.
        final String hashAndroidId = AssistantApplication.getAndroidId();

        // check if sending log files is enabled
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(c);
        // Defaults to true, so shipping stays on unless the preference is explicitly false.
        boolean logFileShippingEnabled = sharedPref.getBoolean("ENABLE_LOG_FILE_SHIPPING", true);
        if (!logFileShippingEnabled) {
            return;
        }

        final String path = "addLog/" + hashAndroidId;
        String apiServerUrl = ConnectionUtils.getApiServerUrl(c, path);
        if (apiServerUrl == null) {
            // When the API is disabled, nothing is compressed or sent; only files older than the
            // threshold are removed.
            if (Utils.isApiConnectionDisabled(c)) {
                XLog.Log.e(TAG, "Cannot send logs - api connection is disabled!");
                int removedFilesCount = deleteOldLogFiles(c);
                XLog.Log.i(TAG, "Removed old log files: " + removedFilesCount);
                return;
            }
            XLog.Log.e(TAG, "No url to send logs! Using fallback URL!");
            // Otherwise a missing configured URL falls back to the fallback server with the same
            // path.
            apiServerUrl = ConnectionUtils.getApiServerUrlFallback(path);
        }

		final String logsFolderPath = c.getFilesDir() + "/logs/";
		final String gzipFilesPath = c.getFilesDir() + "/logs/gzip/";

		File logsFolder = new File(logsFolderPath);
		File gzipFolder = new File(gzipFilesPath);
        // Without a logs folder nothing is compressed or sent, and leftover gzip files are not
        // retried.
        boolean isLog = logsFolder.exists() && logsFolder.isDirectory();
        if (isLog) {
            try {
                if(!gzipFolder.exists())
                {
                    // mkdir creates one level, which is enough because the logs folder exists at
                    // this point.
                    boolean folderCreated = gzipFolder.mkdir();
                    XLog.Log.d(TAG, "GzipFolderCreated = " + folderCreated);
                }
            }
            catch(Exception e) {
				XLog.Log.e(TAG, "Error creating gzip folder: " + XLog.Log.getStackTraceString(e));
            }

            for (String fileName : logsFolder.list()) {
                if (!fileName.equals(".") && !fileName.equals("..")) {
                    // Skips the one file whose name equals the generator's name for the current
                    // time; it stays uncompressed in the logs folder.
                    if (fileName.equals(new LogFileNameGenerator().generateFileName(3, System.currentTimeMillis()))) {
                        continue;
                    }
                    // this prevents directories from getting into the code below
                    final File file = new File(logsFolder, fileName);
                    // Also skips the gzip subfolder itself, which is listed inside logs.
                    if (!file.isFile()) {
                        continue;
                    }
                    // Replaces the last four characters with ".gz", e.g. "app.log" becomes
                    // "app.gz".
                    final String fileNameGzip = fileName.substring(0, fileName.length() - 4) + ".gz";
                    gZipFile(logsFolderPath + fileName, gzipFilesPath + fileNameGzip);
                }
            }

			// Includes gzip files left unsent by earlier runs.
			String[] filesToSend = gzipFolder.list();
			XLog.Log.i(TAG, "Log files to send: " + filesToSend.length);
			for (String fileName : filesToSend) {
				if (!fileName.equals(".") && !fileName.equals("..")) {
					// this prevents directories from getting into the code below
					final File file = new File(gzipFolder, fileName);
					if (file.isFile()) {
						String userLogResponse = sendLogFilesAndDelete(
								c, gzipFilesPath + fileName, apiServerUrl);
						XLog.Log.d(TAG, "Send logs response: " + userLogResponse);
						// Stops at the first upload that doesn't return OK; remaining gzip files
						// wait for the next run.
						if (!RESPONSE_MESSAGE_OK.equals(userLogResponse)) {
							XLog.Log.d(TAG, "Error sending logs - break loop.");
							break;
						}
					}
				}
			}
        } else {
            XLog.Log.e(TAG, "No logs to send!");
        }
    }

	/**
	 * Returns the number of old files deleted across both the logs folder and the gzip folder.
	 */
	private static int deleteOldLogFiles(Context c) {
		int deletedFiles = 0;
		final String logsFolderPath = c.getFilesDir() + "/logs/";
		final String gzipFilesPath = c.getFilesDir() + "/logs/gzip/";

		File logsFolder = new File(logsFolderPath);
		File gzipFolder = new File(gzipFilesPath);

		deletedFiles += removeOldFilesFromDir(logsFolder);
		deletedFiles += removeOldFilesFromDir(gzipFolder);

		return deletedFiles;
	}

	private static int removeOldFilesFromDir(File dir) {
		int deletedFiles = 0;

		boolean isLog = dir.exists() && dir.isDirectory();
		if (isLog) {
			final long now = System.currentTimeMillis();
			String[] filesInDir = dir.list();
			boolean removeOldFile;
			for (String fileName : filesInDir) {
				final File file = new File(dir, fileName);
				// A file last modified eight days ago (691,200,000 ms) is deleted; one exactly
				// seven days old is not.
				removeOldFile = now - file.lastModified() > REMOVE_OLD_FILES_THRESHOLD;
				if (removeOldFile) {
					XLog.Log.d(TAG, "Deleting old file: " + file.getName() +
							", last modified: " + new Date(file.lastModified()));
					// Only successful deletions are counted.
					if (Utils.secureDelete(file)) {
						deletedFiles++;
					}
				}
			}
		}

		return deletedFiles;
	}

    /**
     * PUTs one gzip file and returns OK only for HTTP 200 with a JSON "response" equal to "OK",
     * deleting the file in that case; otherwise it returns ERROR and the file is kept.
     */
    private static String sendLogFilesAndDelete(Context c, final String filePath, final String urlString) {

		String result = RESPONSE_MESSAGE_ERROR;

        OkHttpClient okHttpClient = ConnectionUtils.getOkHttpClient(c,
                25000L, 30000L);

        Call okHttpCall = null;
        Response response = null;
        JSONObject responseJson = null;
        try {
            URL urlObj = new URL(urlString);

            File file = new File(filePath);
            final int bufferSize = 1024;

            // The body streams the file when OkHttp writes the request, not when the request is
            // built.
            RequestBody requestBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return SyncAdapterPerformer.MEDIA_TYPE_GZIP;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    FileInputStream fStream = new FileInputStream(file);
                    try {
                        // Reads at most 1024 bytes at a time, bounded by available(); the loop
                        // ends when a read returns 0 or -1.
                        int fileLength = fStream.available();
                        int streamReadLength = Math.min(fileLength, bufferSize);
                        byte[] buffer = new byte[streamReadLength];

                        int streamReadByte = fStream.read(buffer, 0, streamReadLength);
                        while (streamReadByte > 0) {
                            sink.write(buffer, 0, streamReadByte);
                            fileLength = fStream.available();
                            streamReadLength = Math.min(fileLength, bufferSize);
                            streamReadByte = fStream.read(buffer, 0, streamReadLength);
                        }
                    }
                    finally {
                        fStream.close();
                    }
                }
            };

			CacheControl cacheControl = new CacheControl.Builder().noCache().build();
			Request okHttpRequest = ConnectionUtils.getOkHttpRequestBuilder(c)
					.url(urlObj)
					.put(requestBody)
					.addHeader("Content-Encoding", "zip")
					.cacheControl(cacheControl)
					.build();

            okHttpCall = okHttpClient.newCall(okHttpRequest);
            response = okHttpCall.execute();

            // An empty or missing body fails the JSON parse below and leaves responseJson null.
            String responseCallBody = "";
            if (response.body() != null) {
                responseCallBody = response.body().string();
            }

            try {
                responseJson = new JSONObject(responseCallBody);
            } catch (JSONException e1) {
                final String infoMsg = "putJsonToAPI - can't parse JSON Response";
                XLog.Log.e(TAG, infoMsg);
                // responseJson remains null
            }

            int responseCode = response.code();
            XLog.Log.i(TAG, "Server Response Code: " + responseCode);

            if (responseCode == 200 && responseJson != null && responseJson.has("response")) {
                if (responseJson.get("response").equals("OK")) {
                    result = RESPONSE_MESSAGE_OK;
                    // delete gzip file
                    boolean isDelete = Utils.secureDelete(new File(filePath));
                    XLog.Log.i(TAG, "Is gzip file delete: " + Boolean.toString(isDelete));
                }
            }

        } catch (Exception ex) {
            XLog.Log.e(TAG, "Send file Exception: " + XLog.Log.getStackTraceString(ex));

        } finally {
            // Cancels a call that was created but never executed, for example when building the
            // request threw.
            if (okHttpCall != null && !okHttpCall.isExecuted()) {
                XLog.Log.d(TAG, "Cancel okHttpCall for sending logs");
                okHttpCall.cancel();
            }
            if (response != null) {
                // Closing the response releases its connection, even after an error.
                response.close();
            }
        }
		return result;
	}

    /**
     * Despite its name, the first parameter is the path of a single source log file.
     */
    private static void gZipFile(String logsFolderPath, String gzippedFileName) {
        byte[] buffer = new byte[1024];

        GZIPOutputStream outputStream = null;
        FileInputStream fileInput = null;

        try {

            outputStream = new GZIPOutputStream(new FileOutputStream(new File(gzippedFileName)));

            fileInput = new FileInputStream(logsFolderPath);

            int bytesRead;
            while ((bytesRead = fileInput.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
            // The trailer is written before the source is deleted, so the source goes only after a
            // complete compressed copy exists.
            outputStream.finish();

            // delete original log file
            boolean isDelete = Utils.secureDelete(new File(logsFolderPath));
            XLog.Log.i(TAG, "Is source file deleted: " + Boolean.toString(isDelete));

            XLog.Log.i(TAG, "Following file has been GZiped: " + logsFolderPath +
                    " to destination: " + gzippedFileName + ". Source file deleted!");
        } catch (IOException e) {
            XLog.Log.e(TAG, "Error while GZIP file: " + Utils.formatThrowableToString(e));
            // On failure the partial gzip file is removed; the source log is deleted only after a
            // successful copy, so here it stays in place.
            Utils.secureDelete(new File(gzippedFileName));
        } finally {
            Utils.closeQuietly(fileInput);
            try {
                if (outputStream != null) {
                    outputStream.finish();
                    outputStream.close();
                }
            } catch (IOException e) {
                XLog.Log.e(TAG, "Error while closing GZIP file: " + Utils.formatThrowableToString(e));
            }
        }
    }
}
