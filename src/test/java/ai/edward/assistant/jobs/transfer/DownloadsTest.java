/*
 * Checks downloads against a server device that serves a bundles folder built in a per-test
 * temporary folder. Each test enqueues the download services as the sync would, then waits on
 * preference timestamps or on Work.done before reading the files the app keeps. register() must
 * come before the downloads for credentials, files and models to be stored. Other tests cover the
 * rejection paths: edited scenarios or templates reset the scenario timestamp, and zip entries
 * that climb out of their folder are not written.
 */
package ai.edward.assistant.jobs.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.edward.assistant.crypto.SharedPrefsCryptoUtilsKt;
import ai.edward.assistant.jobs.server.ServerDevice;
import ai.edward.assistant.machinelearning.ModelConfiguration;
import ai.edward.assistant.machinelearning.ModelInterpreter;
import ai.edward.assistant.scenarios.MessageTemplateParser;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.syncadapter.FetchCredentialsService;
import ai.edward.assistant.syncadapter.FetchFilesService;
import ai.edward.assistant.syncadapter.FetchScenariosService;
import ai.edward.assistant.syncadapter.SyncMLModels;
import ai.edward.assistant.utils.Utils;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Credentials, files, ML models, scenarios and templates downloaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * A two-node graph, Start linked to a Message node "Hello", with node 2 mapped to the template
     * t-transfer-hello. Because the template name is lower case, replace("Hello", …) in the second
     * test changes only the message text.
     */
    private static final String SCENARIO = "{\"templates\":{\"2\":\"t-transfer-hello\"},"
            + "\"nodeDataArray\":[{\"key\":1,\"category\":\"Start\",\"text\":\"Start\"},{\"key\":2,\"category\":\"Message\",\"text\":\"Hello\"}],"
            + "\"linkDataArray\":[{\"from\":1,\"to\":2}]}";

    /**
     * Gives each test a fresh root that JUnit deletes afterwards, so bundles from one test never
     * reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerDevice device;
    /**
     * Default shared preferences of the device's app, where every download records its timestamp.
     */
    private SharedPreferences prefs;

    @After
    public void stop() {
        device.stop();
    }

    /** The server's bundles folder: a template, a scenario using it, a files bundle and a model. */
    private Path bundles() throws Exception {
        // The server reads one folder per kind: messagesTemplates, scenarios, files and models.
        Path root = folder.getRoot().toPath();
        write(root, "messagesTemplates/t-transfer-hello", "{\"message\":\"Hello from the server\"}");
        write(root, "scenarios/transfer-greeting", SCENARIO);
        // The first folder under files names the bundle. The first test finds this file at the
        // received-files dir plus "help/readme.txt", without "guides".
        write(root, "files/guides/help/readme.txt", "Read me first");
        // The model file name in this config is what ModelConfiguration returns after the
        // download.
        write(root, "models/intents/config.json", "{\"modelName\":\"intents\",\"modelFile\":\"intents.model\"}");
        return root;
    }

    private static void write(Path root, String path, String content) throws Exception {
        Path file = root.resolve(path);
        // Creates the nested parent folders first, because writeString does not create them.
        Files.createDirectories(file.getParent());
        Files.writeString(file, content);
    }

    private void start(Path bundles) throws Exception {
        device = ServerDevice.start(null, bundles);
        prefs = PreferenceManager.getDefaultSharedPreferences(device.app);
    }

    /** The downloads as the sync starts them. */
    private void enqueueDownloads() {
        // The four services run independently, and each sets its own timestamp preference when it
        // stores its download.
        FetchCredentialsService.Companion.enqueueWork(device.app);
        FetchFilesService.enqueueWork(device.app);
        SyncMLModels.enqueueWork(device.app);
        FetchScenariosService.Companion.enqueueWork(device.app);
    }

    private String read(String path) throws Exception {
        // Reads the whole file as UTF-8, which matches how writeString stored the bundle text.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void downloadsAreStoredWhereTheAppReadsThem() throws Exception {
        start(bundles());
        // Registration gives the device the key the server hands out. Without it, the third test
        // shows that nothing is stored.
        device.register();

        enqueueDownloads();

        // Waits up to 20 s until all five timestamps are nonzero. The credentials download
        // accounts for two of them: S3 credentials and other credentials.
        assertTrue(device.waitFor(() -> prefs.getLong("LastSynScenariosUpdateTime", 0) > 0
                && prefs.getLong("LastFetchedFilesTimestamp", 0) > 0 && prefs.getLong("LastImportedMLModelsTimestamp", 0) > 0
                && prefs.getLong("LastFetchedS3CredentialsTimestamp", 0) > 0 && prefs.getLong("LastFetchedCredentialsTimestamp", 0) > 0, 20000));
        // The S3 access key is kept in encrypted preferences, so it is read through the crypto
        // helper.
        assertNotNull(SharedPrefsCryptoUtilsKt.getEncryptedSharedPrefString(device.app, "S3AccessKey"));
        assertEquals(device.backend.s3Bucket(), prefs.getString("S3DefaultBucketName", null));
        assertTrue(read(device.app.getFilesDir() + "/credentials/credentials").contains("speech_api_key"));
        // The received-files path ends with a separator, which is why the test appends
        // "help/readme.txt" without a leading slash.
        assertEquals("Read me first", read(Utils.getReceivedFilesDir(device.app) + "help/readme.txt"));
        assertEquals("intents.model", ModelConfiguration.getByName(device.app, "intents").getModelFile());
        // nanoTime only supplies a fresh id for this lookup.
        assertNotNull(ScenarioUtils.getScenario(device.app, "transfer-greeting", System.nanoTime(), null));
        assertEquals("Hello from the server",
                MessageTemplateParser.INSTANCE.parseMessageTemplate(device.app, "t-transfer-hello", 1L, "transfer-greeting").getMessage());
    }

    @Test
    public void changedScenarioOrTemplateIsRejectedAndTheSyncStartsOver() throws Exception {
        // Scenarios are fetched here without register(); the third test leaves the scenario
        // timestamp out of its checks.
        start(bundles());
        FetchScenariosService.Companion.enqueueWork(device.app);
        assertTrue(device.waitFor(() -> prefs.getLong("LastSynScenariosUpdateTime", 0) > 0, 10000));

        // Overwrites the stored scenario with different text, so it no longer matches what was
        // downloaded.
        Utils.writeToFile(device.app.getFilesDir() + "/scenarios/", "transfer-greeting", SCENARIO.replace("Hello", "Pay here"));
        ScenarioUtils.loadScenariosToCache(device.app);
        // Reloading the cache drops the changed scenario and resets the sync timestamp to 0. The
        // default of -1 tells a stored 0 apart from a missing key.
        assertNull(ScenarioUtils.cachedScenarios.get("transfer-greeting"));
        assertEquals(0, prefs.getLong("LastSynScenariosUpdateTime", -1));

        // the next sync asks for everything again and restores it
        FetchScenariosService.Companion.enqueueWork(device.app);
        // Because the timestamp is 0, the next fetch asks for everything again and puts the
        // scenario back in the cache.
        assertTrue(device.waitFor(() -> prefs.getLong("LastSynScenariosUpdateTime", 0) > 0, 10000));
        assertNotNull(ScenarioUtils.cachedScenarios.get("transfer-greeting"));
        Utils.writeToFile(device.app.getFilesDir() + "/messagesTemplates/", "t-transfer-hello", "{\"message\":\"Pay here\"}");
        // A changed template parses to an empty message and resets the scenario timestamp once
        // more.
        assertEquals("", MessageTemplateParser.INSTANCE.parseMessageTemplate(device.app, "t-transfer-hello", 1L, "transfer-greeting").getMessage());
        assertEquals(0, prefs.getLong("LastSynScenariosUpdateTime", -1));
    }

    @Test
    public void withoutTheServersKeyNothingIsStored() throws Exception {
        start(bundles());
        // no registration: the device holds no SecretKey the server handed out

        enqueueDownloads();
        // Without registration there are no timestamps to wait on, so the test waits for all four
        // services to finish.
        assertTrue(device.waitFor(() -> Work.done(device.android, FetchCredentialsService.class, FetchFilesService.class,
                SyncMLModels.class, FetchScenariosService.class), 10000));

        assertNull(SharedPrefsCryptoUtilsKt.getEncryptedSharedPrefString(device.app, "S3AccessKey"));
        assertFalse(new File(device.app.getFilesDir() + "/credentials/credentials").exists());
        assertFalse(new File(Utils.getReceivedFilesDir(device.app) + "help/readme.txt").exists());
        assertFalse(new File(ModelInterpreter.getModelDir(device.app, "intents")).exists());
        // All four timestamps are summed. As long as none is negative, the sum is 0 only when each
        // one is 0. The scenario timestamp is not included.
        assertEquals(0, prefs.getLong("LastFetchedFilesTimestamp", 0) + prefs.getLong("LastImportedMLModelsTimestamp", 0)
                + prefs.getLong("LastFetchedS3CredentialsTimestamp", 0) + prefs.getLong("LastFetchedCredentialsTimestamp", 0));
    }

    @Test
    public void zipEntriesOutsideTheirFolderAreNotWritten() throws Exception {
        Path root = folder.newFolder("bundles").toPath();
        // One entry stays in its folder. The other climbs two levels up from the received-files
        // dir.
        zip(root.resolve("files/guides.zip"), "readme.txt", "../../escaped-file.txt");
        zip(root.resolve("models/intents.zip"), "vocabulary.txt", "../escaped-model.txt");
        start(root);
        device.register();

        FetchFilesService.enqueueWork(device.app);
        SyncMLModels.enqueueWork(device.app);
        // Both services must finish before the test can check what was and was not written.
        assertTrue(device.waitFor(() -> Work.done(device.android, FetchFilesService.class, SyncMLModels.class), 10000));

        // a files bundle keeps its other entries and counts as received
        assertEquals("readme.txt", read(Utils.getReceivedFilesDir(device.app) + "readme.txt"));
        // Resolves the escaping name from the same base the service unpacks to, so a written file
        // would appear here.
        assertFalse(new File(Utils.getReceivedFilesDir(device.app) + "../../escaped-file.txt").exists());
        // a model with such an entry counts as not received: asked for again, its zip kept
        assertFalse(new File(ModelInterpreter.getModelDir(device.app, "intents") + "../escaped-model.txt").exists());
        // A timestamp of 0 means the model will be asked for again on the next sync.
        assertEquals(0, prefs.getLong("LastImportedMLModelsTimestamp", 0));
        // The downloaded zip stays in machineLearning/zip for that next try.
        assertTrue(new File(device.app.getFilesDir() + "/machineLearning/zip/intents.zip").exists());
    }

    /** A zip whose entries hold their own names. */
    private static void zip(Path file, String... entries) throws Exception {
        Files.createDirectories(file.getParent());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file.toFile()))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                // The entry's content is its own name, encoded as UTF-8.
                zip.write(entry.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
    }
}
