/*
 * Checks the two upload paths. SendLogsService gzips each log in logs/, sends it and deletes the
 * files; a gzip the server did not take stays for the next run. FileTransferService uploads files
 * queued under the sync upload dir to the S3 bucket, using the key androidId/<path relative to
 * that dir>. It needs S3 credentials fetched by FetchCredentialsService: when the upload is
 * refused, the file stays queued and no upload record is left. device is set by each test before
 * use and stopped after.
 */
package ai.edward.assistant.jobs.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.crypto.SharedPrefsCryptoUtilsKt;
import ai.edward.assistant.jobs.server.ServerDevice;
import ai.edward.assistant.syncadapter.FetchCredentialsService;
import ai.edward.assistant.syncadapter.FileTransferService;
import ai.edward.assistant.syncadapter.FileTransferUtils;
import ai.edward.assistant.syncadapter.SendLogsService;
import ai.edward.assistant.utils.Utils;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log files and files queued for S3 go to the server. */
@RunWith(RobolectricTestRunner.class)
public class UploadsTest {

    /**
     * The gzip takes the log's name with ".log" replaced by ".gz", e.g. this name gives
     * logs/gzip/2024_01_02_10:00:00.gz.
     */
    private static final String OLD_LOG = "2024_01_02_10:00:00.log";

    private ServerDevice device;

    @After
    public void stop() {
        device.stop();
    }

    /**
     * Writes into filesDir/logs, the folder SendLogsService reads, creating it if needed.
     */
    private File logFile(String name, String text) throws Exception {
        File file = new File(device.app.getFilesDir() + "/logs/", name);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return file;
    }

    private boolean logsSent(String text) {
        // True once any "logs" record stored for this device has text exactly equal to the given
        // text.
        return device.backend.records(device.androidId, "logs").stream().anyMatch(r -> text.equals(r.get("text").getAsString()));
    }

    @Test
    public void logFilesAreGzippedSentAndDeleted() throws Exception {
        device = ServerDevice.start();
        File log = logFile(OLD_LOG, "D/Sync: call log sent\n");

        SendLogsService.enqueueWork(device.app);

        File gzip = new File(device.app.getFilesDir() + "/logs/gzip/2024_01_02_10:00:00.gz");
        // Done only when the server has the text and the gzip is gone; the gzip is removed only
        // after it is sent.
        assertTrue(device.waitFor(() -> logsSent("D/Sync: call log sent\n") && !gzip.exists(), 10000));
        assertFalse(log.exists());
    }

    @Test
    public void logsTheServerDidNotTakeAreSentOnTheNextRun() throws Exception {
        // Port 1 on loopback refuses connections, so every send in the first run fails.
        device = ServerDevice.start("http://127.0.0.1:1/api/");
        File log = logFile(OLD_LOG, "E/Sync: no connection\n");

        SendLogsService.enqueueWork(device.app);
        File gzip = new File(device.app.getFilesDir() + "/logs/gzip/2024_01_02_10:00:00.gz");
        // The log is deleted as soon as it is gzipped, even though the send then fails.
        assertTrue(device.waitFor(() -> !log.exists() && gzip.exists(), 10000));
        device.android.settle(500);
        // After 500 ms more the gzip is still there, so a failed send does not delete it.
        assertTrue(gzip.exists());

        // Points the API URL preference at the backend, so the next run reaches the server and
        // sends the kept gzip.
        PreferenceManager.getDefaultSharedPreferences(device.app).edit()
                .putString(AssistantPreferences.PREF_KEY_API_SERVER_URL, device.backend.getApiUrl()).commit();
        SendLogsService.enqueueWork(device.app);
        assertTrue(device.waitFor(() -> logsSent("E/Sync: no connection\n"), 10000));
        assertFalse(gzip.exists());
    }

    /** S3 credentials as the sync fetches them. */
    private void fetchCredentials() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(device.app);
        FetchCredentialsService.Companion.enqueueWork(device.app);
        // Waits until the S3 credentials timestamp is set, which means the credentials are stored
        // and can be used.
        assertTrue(device.waitFor(() -> prefs.getLong("LastFetchedS3CredentialsTimestamp", 0) > 0, 10000));
    }

    private File queuedFile(String path, String text) throws Exception {
        // The path is relative to the upload dir and becomes the part of the S3 key after the
        // device id.
        File file = new File(Utils.getFilesSyncUploadDir(device.app) + path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return file;
    }

    private boolean noUploadRecords() {
        // The transfer utility keeps a record for each upload. No UPLOAD records means none is
        // pending or was left behind.
        return FileTransferUtils.INSTANCE.getTransferUtility(device.app).getTransfersWithType(TransferType.UPLOAD).isEmpty();
    }

    @Test
    public void fileSentWithACommandIsUploadedOnceCredentialsCome() throws Exception {
        device = ServerDevice.start();
        device.register();
        File note = new File(device.app.getFilesDir(), "notes.txt");
        Files.writeString(note.toPath(), "Meeting notes");
        // The key is the device id, then the command's id, then the file name.
        String key = device.androidId + "/t-1/notes.txt";

        // a scenario's command with a file, before the device has S3 credentials: the copy waits
        ConnectionUtils.sendCommandToServer(device.app, "voiceNote", note.getPath(), "t-1", new HashMap<String, String>());
        // The command reaches the server with the S3 key before any upload happens.
        assertTrue(device.waitFor(() -> device.backend.records(device.androidId, "instantMessages").toString().contains(key), 10000));
        // The file is copied into the upload dir under the command's id, where it waits for
        // credentials.
        File queued = new File(Utils.getFilesSyncUploadDir(device.app) + "t-1/notes.txt");
        assertTrue(queued.exists());

        fetchCredentials();
        FileTransferService.Companion.enqueueWork(device.app);

        // Done only when the object is in the bucket and the queued copy has been deleted.
        assertTrue(device.waitFor(() -> device.backend.s3Object(device.backend.s3Bucket(), key) != null && !queued.exists(), 15000));
        assertArrayEquals("Meeting notes".getBytes(StandardCharsets.UTF_8), device.backend.s3Object(device.backend.s3Bucket(), key));
        // The finished upload's record is removed afterwards.
        assertTrue(device.waitFor(this::noUploadRecords, 5000));
    }

    @Test
    public void uploadTheBucketRefusesIsTriedAgainWithNewCredentials() throws Exception {
        device = ServerDevice.start();
        device.register();
        // credentials the server never handed out (e.g. revoked)
        SharedPrefsCryptoUtilsKt.saveEncryptedSharedPrefString(device.app, "S3AccessKey", "AKREVOKED");
        SharedPrefsCryptoUtilsKt.saveEncryptedSharedPrefString(device.app, "S3SecretKey", "revoked-secret");
        PreferenceManager.getDefaultSharedPreferences(device.app).edit().putString("S3DefaultBucketName", device.backend.s3Bucket()).commit();
        // Flags the transfer utility as changed once the stored credentials have been replaced,
        // before any transfer runs.
        FileTransferUtils.INSTANCE.setTransferUtilityChanged();
        File queued = queuedFile("t-2/photo.jpg", "jpeg bytes");
        String key = device.androidId + "/t-2/photo.jpg";

        FileTransferService.Companion.enqueueWork(device.app);
        // A refused upload still lets the service finish, and it leaves no transfer record behind.
        assertTrue(device.waitFor(() -> Work.done(device.android, FileTransferService.class) && noUploadRecords(), 15000));
        // The queued file is kept and nothing reaches the bucket, so a later run can try again.
        assertTrue(queued.exists());
        assertNull(device.backend.s3Object(device.backend.s3Bucket(), key));

        fetchCredentials();
        FileTransferService.Companion.enqueueWork(device.app);
        // With the credentials the server handed out, the same queued file is uploaded and then
        // removed.
        assertTrue(device.waitFor(() -> device.backend.s3Object(device.backend.s3Bucket(), key) != null && !queued.exists(), 15000));
    }
}
