/*
 * Copies the bundled messagesTemplates and scenarios asset folders into the app's files directory
 * and, for each copied asset, tries to record a content hash that ScenarioParser later checks.
 * copyTemplatesAndScenariosToInternalStorage drives two copyAssetFolder calls. Each call lists its
 * folder and, for every entry, first calls saveHash and then copyAsset, which streams the bytes
 * through copyFile. Hashes go to encrypted shared preferences keyed by the SHA-256 of the bare
 * filename, so same-named files in both folders share one key.
 */
package ai.edward.assistant.scenarios;

import ai.edward.assistant.crypto.SharedPrefsCryptoUtilsKt;
import ai.edward.assistant.utils.Utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.elvishew.xlog.XLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Helper class responsible for copying required assets necessary for parsing scenarios (templates and scenario json)
 * to the files dir.
 */
public abstract class CopyAssetToInternalStorage {

    public static final String TAG = "CopyAssetToInternalStorage";

    public static boolean copyTemplatesAndScenariosToInternalStorage(Context context) {
        // Copying files from assets.
        String messagesTemplatesDir = "/messagesTemplates/".replace("/", "");
        String scenariosDirPath = "/scenarios/".replace("/", "");
        boolean isTemplatesCopied = copyAssetFolder(context, messagesTemplatesDir, context.getFilesDir() + "/messagesTemplates/");
        boolean isScenariosCopied = copyAssetFolder(context, scenariosDirPath, context.getFilesDir() + "/scenarios/");
        // Both folder copies have already run before the results are combined, so a failed
        // templates copy does not skip the scenarios copy.
        boolean allCopied = isTemplatesCopied && isScenariosCopied;
        return allCopied;
    }

    /**
     * Reads crc string from build time resource file and compares with value computed from apk.
     * @param context context
     * @param fromAssetPath source path
     * @param filename filename
     */
    private static void saveHash(Context context, String fromAssetPath, String filename) {
        try (ZipFile zipFile = new ZipFile(context.getPackageCodePath())) {
            ZipEntry zipEntry = zipFile.getEntry("assets/" + fromAssetPath + filename);
            long crc = zipEntry.getCrc();
            // The resource name is "a" plus the SHA-256 of filename and CRC joined, e.g. file
            // "x.json" with CRC 123 looks up the string resource named "a" followed by the hash of
            // "x.json123".
            String calculationCRCreference = "a" + Utils.generateSHA256(filename + crc);
            String crcRefHashed = Utils.generateSHA256(String.valueOf(crc));
            int readCRCReferenceId = context.getResources().getIdentifier(calculationCRCreference, "string", context.getPackageName());
            String readCRCReference = context.getString(readCRCReferenceId);
            // The content hash is stored only when that resource equals the SHA-256 of the CRC;
            // otherwise nothing is saved and ScenarioParser finds no reference for the file.
            if (readCRCReference.equals(crcRefHashed)) {
                String hash = Utils.generateSHA256(Utils.readFromAssets(context, fromAssetPath + filename));
                SharedPrefsCryptoUtilsKt.saveEncryptedSharedPrefString(context, Utils.generateSHA256(filename), hash);
            }
        } catch (Exception ex) {
            // A missing zip entry, an unknown resource name or any other failure is only logged
            // here, and the copy of the file still goes ahead.
            XLog.Log.e(TAG, "Error saving hash for: " + filename + ", error: " + ex);
        }
    }

    private static boolean copyAssetFolder(Context context, String fromAssetPath, String toPath) {
        try {
            XLog.Log.d(TAG, "copyAssetFolder");
            XLog.Log.d(TAG, "fromAssetPath: " + fromAssetPath);
            XLog.Log.d(TAG, "toPath: " + toPath);
            AssetManager assetManager = context.getAssets();
            String[] files = assetManager.list(fromAssetPath);
            XLog.Log.d(TAG, "assetManager.list: " + Arrays.toString(files));
            boolean res = true;
            (new File(toPath)).mkdirs();
            for (String file : files) {
                saveHash(context, fromAssetPath + "/", file);
                // The &= keeps the loop running after a failed copy, so every entry is attempted
                // and the result is false if any one copy failed; saveHash never changes it.
                res &= copyAsset(assetManager,
                        fromAssetPath + "/" + file,
                        toPath + file);
            }
            return res;
        } catch (Exception e) {
            XLog.Log.e(TAG, XLog.Log.getStackTraceString(e));
            return false;
        }
    }

    private static boolean copyAsset(AssetManager assetManager, String fromAssetPath, String toPath) {

        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(fromAssetPath);
            new File(toPath).createNewFile();
            // Opening a FileOutputStream truncates an existing file, so a repeated copy replaces
            // the old content.
            out = new FileOutputStream(toPath);
            copyFile(in, out);
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
            return true;
        } catch (Exception e) {
            XLog.Log.e(TAG, XLog.Log.getStackTraceString(e));
            return false;
        } finally {
            Utils.closeQuietly(in);
            Utils.closeQuietly(out);
        }
    }

    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks and writes only the count read, e.g. a 2500-byte asset gives
        // reads of 1024, 1024 and 452 bytes before read returns -1.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
