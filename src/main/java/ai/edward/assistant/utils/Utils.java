/*
 * Static helpers shared across the app: file and asset I/O, logging setup, date, duration and unit
 * formatting, phone and email extraction, and reading or writing "Yes"/"No" settings through
 * ScenarioContextUtils. A large block edits nested JSON-like trees by dotted paths such as
 * "a.b[2].c". One mutually recursive pair handles MJSONObject/MJSONArray trees and another handles
 * Gson's LinkedTreeMap/ArrayList trees. In each pair, the object-level method splits off the first
 * segment and hands the rest to the array-level method when that segment carries an index, and the
 * array-level method hands plain segments back. Status-bar notifications are posted here, while
 * their intents and per-key stacks live in maps held by AssistantService and are locked in a fixed
 * order. Many methods catch their own failures and log them through XLog, returning a fallback
 * such as "", null, -1 or false, so callers must check those values.
 */
package ai.edward.assistant.utils;

import ai.edward.assistant.R;
import ai.edward.assistant.authenticator.AuthenticatorService;
import ai.edward.assistant.authenticator.TimeBasedOneTimePasswordGenerator;
import ai.edward.assistant.config.Config;
import ai.edward.assistant.fcm.InstantMessageType;
import ai.edward.assistant.fcm.MyFcmSender;
import ai.edward.assistant.mjson.MJSONArray;
import ai.edward.assistant.mjson.MJSONException;
import ai.edward.assistant.mjson.MJSONObject;
import ai.edward.assistant.models.other.workinghours.AssistantWorkingHours;
import ai.edward.assistant.models.other.workinghours.AssistantWorkingHoursUnit;
import ai.edward.assistant.permissions.PermissionUtil;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.services.InitService;
import ai.edward.assistant.ui.biometric.BiometricActivity;
import ai.edward.assistant.usercontext.UserContext;
import ai.edward.assistant.utils.app.LogFileNameGenerator;

import android.Manifest;
import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.PrinterSet;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.protobuf.MessageLite;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    static private final String TAG = "Utils";

    /**
     * Probe address for isWalledGardenConnection, which treats any reply other than status 204
     * from it as a sign that something on the network answered in the server's place.
     */
    private static final String mWalledGardenUrl = "http://clients3.google.com/generate_204";
    /**
     * Used for both the connect and the read timeout, so a single probe can block for up to about
     * 20 seconds.
     */
    private static final int WALLED_GARDEN_SOCKET_TIMEOUT_MS = 10000;

    /**
     * Writes data as the whole content of path/filename, creating missing directories and
     * replacing any earlier content, because FileOutputStream opens without append. Text is
     * encoded with the platform default charset. Failures are only logged, so a caller cannot tell
     * a failed write from a good one.
     */
    public static void writeToFile(String path, String filename, String data) {
        File directory = new File(path);
        // If mkdirs fails, the FileOutputStream below throws, and the failure ends up in the log
        // instead of surfacing here.
        if (!directory.exists()) {
            //noinspection ResultOfMethodCallIgnored
            directory.mkdirs();
        }
        File file = new File(directory, filename);
        FileOutputStream out = null;
        OutputStreamWriter outputWriter = null;
        try {
            // createNewFile just returns false for a file that already exists; the stream opened
            // next truncates it either way.
            file.createNewFile();
            out = new FileOutputStream(file);
            outputWriter = new OutputStreamWriter(out);
            outputWriter.append(data);
        } catch (IOException e) {
            XLog.Log.e(TAG, "File write failed: " + e.toString());
        } finally {
            // Closing the writer first flushes its buffered characters into the stream; any error
            // from the later flush and close of the stream is dropped.
            closeQuietly(outputWriter);
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException ex) {}
            }
        }
    }

    /**
     * Recursively mirrors sourceLocation into targetLocation: directories are created and walked
     * child by child, and files are byte-copied over whatever is at the target. Unlike the read
     * and write helpers above, it throws IOException, so a failing file aborts the rest of the
     * walk and leaves earlier copies in place.
     */
    public static void copyDirectory(File sourceLocation, File targetLocation)
            throws IOException {

        XLog.Log.i(TAG, "Copy directory from: " + sourceLocation.getAbsolutePath()
                + ", to: " + targetLocation.getAbsolutePath());

        if (sourceLocation.isDirectory()) {
            // mkdirs returns false both on failure and when the directory already exists, so the
            // exists check must come first to keep an existing target from being reported as an
            // error.
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            // list() returns bare names, so each one is resolved against both the source and the
            // target directory to keep the same relative layout.
            String[] children = sourceLocation.list();
            for (String child : children) {
                copyDirectory(new File(sourceLocation, child), new File(targetLocation, child));
            }
        } else {

            // make sure the parent directory of the target file exists
            File directory = targetLocation.getParentFile();
            // A single-file call, whose target parent was never created by the directory branch,
            // still gets its parent directories here.
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir " + directory.getAbsolutePath());
            }

            // Opened before the try, so a missing source throws with no stream to close; once it
            // is open, the finally closes both streams even when opening the target fails.
            InputStream in = new FileInputStream(sourceLocation);
            OutputStream out = null;

            try {
                out = new FileOutputStream(targetLocation);
                // Copy the bits from input stream to output stream
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // len bytes actually read, so a short final chunk is not padded.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
        }
    }

    /**
     * Measures obj by serializing it into memory and returns the byte count, which includes the
     * stream header and class descriptors and is not the heap size. obj and everything it
     * references must be Serializable, otherwise writeObject throws NotSerializableException to
     * the caller.
     */
    public static int sizeof(Object obj) throws IOException {

        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteOutputStream);

        objectOutputStream.writeObject(obj);
        objectOutputStream.flush();
        objectOutputStream.close();

        return byteOutputStream.toByteArray().length;
    }

    /**
     * Reads path/filename line by line and joins the lines with no separator, so a file holding
     * "a\nb" comes back as "ab". A missing or unreadable file returns "" after logging, which
     * looks the same as an empty file.
     */
    public static String readFromFile(String path, String filename) {

        File directory = new File(path);
        File file = new File(directory, filename);

        StringBuilder text = new StringBuilder();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                text.append(line);
            }
            return text.toString();
        } catch (FileNotFoundException e) {
            XLog.Log.e(TAG, "File not found: " + e.toString());
        } catch (IOException e) {
            XLog.Log.e(TAG, "Can not read file: " + e.toString());
        } finally {
            // Closing the BufferedReader already closes the FileReader it wraps; closing an
            // already-closed reader again has no effect.
            closeQuietly(bufferedReader);
            closeQuietly(fileReader);
        }
        return "";
    }

    /**
     * Reads an asset from the APK through the AssetManager, joining lines the same way as
     * readFromFile, so line breaks are dropped. Bytes are decoded with the platform default
     * charset. Any exception, including a missing asset, is logged and yields "".
     */
    public static String readFromAssets(Context context, String path) {

        String tContents = "";
        InputStream tInputStream = null;

        try {
            tInputStream = context.getAssets().open(path);
            BufferedReader tReadBuffer = new BufferedReader(new InputStreamReader(tInputStream));
            try {
                StringBuilder text = new StringBuilder();
                String line;
                while ((line = tReadBuffer.readLine()) != null) {
                    text.append(line);
                }
                tContents = text.toString();
            } finally {
                // Closing the reader also closes tInputStream; the outer finally still closes the
                // stream for the case where the reader was never created.
                tReadBuffer.close();
            }
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error reading from asset: " + e);
        } finally {
            if (tInputStream != null) {
                try {
                    tInputStream.close();
                } catch (Exception ignore) {
                }
            }
        }
        return tContents;
    }

    /**
     * Parses phNum with the SIM, network or locale country as the default region and returns it in
     * E.164 form; for example, "600 100 200" with region PL becomes "+48600100200". A number
     * written with a leading + keeps its own country code. Any parse failure returns the input
     * unchanged, so callers get either the normalized or the raw string.
     */
    public static String normalizePhoneNumber(Context context, String phNum) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String tCountryCode = Utils.getSimOrLocaleCountyCode(context);
        try {
            PhoneNumber phoneNumber = phoneUtil.parse(phNum, tCountryCode.toUpperCase());
            phNum = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (Exception ex) {}
        return phNum;
    }

    /**
     * Picks the default region in this order: SIM country ISO, then network country ISO, then the
     * default Locale's country. An empty value falls through to the next source. The Locale
     * country can itself be empty, and "" is then returned. The result is upper-cased to match
     * region codes such as "PL" used by PhoneNumberUtil.
     */
    public static String getSimOrLocaleCountyCode(Context context) {

        TelephonyManager tTelManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tCountryCode = "";
        try {
            if (tTelManager != null) {
                if (tTelManager.getSimCountryIso() != null && tTelManager.getSimCountryIso().length() > 0) {
                    tCountryCode = tTelManager.getSimCountryIso();
                } else if (tTelManager.getNetworkCountryIso() != null && tTelManager.getNetworkCountryIso().length() > 0) {
                    tCountryCode = tTelManager.getNetworkCountryIso();
                } else {
                    tCountryCode = Locale.getDefault().getCountry();
                }
            } else {
                tCountryCode = Locale.getDefault().getCountry();
            }
        } catch(Exception ex) {
            XLog.Log.e(TAG, "Error fetching countryCode: " + ex);
            // Any exception from the telephony calls falls back to the fixed region "PL", not to
            // the Locale.
            tCountryCode = "PL";
            XLog.Log.d(TAG, "FIXED countryCode = " + tCountryCode);
        }
        return tCountryCode.toUpperCase();
    }

    /**
     * Decodes entities and drops tags, so "a &amp; <b>b</b>" becomes "a & b".
     */
    public static String stripHtml(String html) {
        return Html.fromHtml(html).toString();
    }

    /**
     * Sets XLog to VERBOSE and then installs printers according to the ENABLE_LOG_FILE_WRITE
     * preference, which defaults to true, so file logging stays on until that preference is set to
     * false. Both catches report through android.util.Log directly, since it was the XLog setup
     * that threw.
     */
    @SuppressWarnings("deprecation")
    public static void initializeXLog(Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            boolean writeLogToFile = prefs.getBoolean("ENABLE_LOG_FILE_WRITE", true);

            LogConfiguration logConfig = new LogConfiguration.Builder()
                    .logLevel(LogLevel.VERBOSE)
                    .build();

            XLog.init(logConfig);

            if (writeLogToFile) {
                printLogsToFileAndConsole(context);
            } else {
                printLogsToConsole();
            }
        } catch (IllegalStateException ex) {
            Log.e(TAG, "Error init XLog! " + XLog.Log.getStackTraceString(ex));
        } catch (Exception ex) {
            Log.e(TAG, "Error init XLog! " + XLog.Log.getStackTraceString(ex));
        }

    }

    /**
     * Logs go to logcat and to files under filesDir/logs/, and each file rolls over at 128 * 1024
     * = 131072 bytes. Initializing XLog again replaces the current printer set.
     */
    public static void printLogsToFileAndConsole(Context context) {

        Printer consolePrinter = new AndroidPrinter();

        Printer filePrinter = new FilePrinter
                .Builder(context.getFilesDir() + "/logs/")
                .fileNameGenerator(new LogFileNameGenerator())
                .backupStrategy(new FileSizeBackupStrategy(128 * 1024))
                .build();

        // Passing both printers to one init sends every log line to logcat and to the rolling file
        // alike.
        XLog.init(LogLevel.VERBOSE, consolePrinter, filePrinter);
    }

    /**
     * Reinitializes XLog with logcat output only; initializeXLog takes this path when file logging
     * is switched off.
     */
    public static void printLogsToConsole() {

        Printer consolePrinter = new AndroidPrinter();
        XLog.init(LogLevel.VERBOSE, consolePrinter);
    }

    /**
     * Reports whether the active network is connected or still connecting, so a link that is
     * coming up counts as available. It says nothing about whether the internet can actually be
     * reached; isWalledGardenConnection probes that. Returns false when there is no
     * ConnectivityManager or no active network.
     */
    public static boolean checkNetworkStatus(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr == null)
            return false;

        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Scales dp by the display density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28. A null context
     * returns 0 instead of throwing.
     */
    public static int convertDpToPixels(Context context, int dp) {
        if (context != null) {
            Resources r = context.getResources();
            return (int) (dp * r.getDisplayMetrics().density + 0.5f);
        } else {
            return 0;
        }
    }

    /**
     * TypedValue.applyDimension applies the user's font scale on top of density. The cast
     * truncates rather than rounds, so 27.9 px becomes 27. The context must not be null.
     */
    public static int convertSpToPixels(Context context, float sp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Flattens an org.json tree into mappedPaths, keying each scalar leaf by its path: object keys
     * are joined with dots and array positions are appended as [i]. For
     * {"a":{"b":1},"c":[true,{"d":"x"}]} with currentPath "", it adds "a.b"→"1", "c[0]"→"true" and
     * "c[1].d"→"x". Empty objects and arrays add nothing, JSON null is stored as "null", and an
     * existing key in mappedPaths is overwritten.
     */
    public static void generatePathFromJson(HashMap<String, String> mappedPaths, Object mainJson, String currentPath) throws JSONException {
        if (mainJson instanceof JSONObject) {
            JSONObject mainJsonObject = (JSONObject)mainJson;
            Iterator<String> keys = mainJsonObject.keys();
            while(keys.hasNext()){
                String key = keys.next();
                if (mainJsonObject.get(key) instanceof JSONObject) {
                    // An empty currentPath marks the root, so a first-level key stands alone
                    // instead of getting a leading dot.
                    generatePathFromJson(mappedPaths, mainJsonObject.get(key), currentPath.equals("") ? key : currentPath + '.' + key);
                } else if (mainJsonObject.get(key) instanceof JSONArray) {
                    generatePathFromJson(mappedPaths, mainJsonObject.get(key), currentPath.equals("") ? key : currentPath + '.' + key);
                } else {
                    mappedPaths.put(currentPath.equals("") ? key : currentPath + '.' + key, String.valueOf(mainJsonObject.get(key)));
                }
            }
        } else if (mainJson instanceof JSONArray) {
            // Indices are appended straight after the parent path with no dot, giving "c[0]"; an
            // array at the root yields keys such as "[0]".
            for (int i = 0; i < ((JSONArray)mainJson).length(); i++) {
                if (((JSONArray) mainJson).get(i) instanceof JSONObject) {
                    generatePathFromJson(mappedPaths, ((JSONArray) mainJson).get(i), currentPath.equals("") ? "[" + i + "]" : currentPath + "[" + i + "]");
                } else if (((JSONArray) mainJson).get(i) instanceof JSONArray) {
                    generatePathFromJson(mappedPaths, ((JSONArray) mainJson).get(i), currentPath.equals("") ? "[" + i + "]" : currentPath + "[" + i + "]");
                } else {
                    mappedPaths.put(currentPath.equals("") ? "[" + i + "]" : currentPath + "[" + i + "]", String.valueOf(((JSONArray) mainJson).get(i)));
                }
            }
        }
    }

    /**
     * Sets value at a dotted path inside element currentLevelIndex of mainArray; this is the
     * array-side half of the recursion started by insertValueToMJSONObject. The element there is
     * expected to be an MJSONObject. The first segment names a key in it, and a segment such as
     * "b[2]" names key b and index 2 of the array stored under b. Missing containers along the way
     * are created.
     */
    private static void insertValueToMJSONArray(MJSONArray mainArray, int currentLevelIndex, String currentLevelName, Object value) {
        String[] names = currentLevelName.split("\\.");

        int listFlag = -1;
        int endFlagListAccess = -1;
        Integer listAccess = -1;
        try {
            // Only the first segment is checked for an index; later segments are examined when the
            // remaining path is passed down. "]" must come after "[", otherwise nothing is
            // inserted and nothing is logged.
            if (names.length > 0 && names[0].contains("[") && names[0].contains("]")) {
                listFlag = names[0].indexOf("[");
                endFlagListAccess = names[0].indexOf("]");
                if (listFlag < endFlagListAccess) {
                    // A non-numeric index such as "b[x]" throws NumberFormatException here, which
                    // ends in the "Bad path" log.
                    listAccess = Integer.parseInt(names[0].substring(listFlag + 1, endFlagListAccess));
                    names[0] = names[0].substring(0, listFlag);
                    // If the element at currentLevelIndex exists and its key already holds an
                    // array, that array is reused; otherwise fresh containers are built.
                    if (mainArray.opt(currentLevelIndex) != null) {
                        if (((MJSONObject) mainArray.get(currentLevelIndex)).opt(names[0]) != null && ((MJSONObject) mainArray.get(currentLevelIndex)).get(names[0]) instanceof MJSONArray) {
                            // With no segments left, value goes straight into the array at
                            // listAccess; with more, the recursion continues inside element
                            // listAccess of that array.
                            if (names.length == 1) {
                                ((MJSONArray) ((MJSONObject) mainArray.get(currentLevelIndex)).get(names[0])).put(listAccess, value);
                            } else {
                                String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                                String insertPath = TextUtils.join(".", namesCopy);
                                insertValueToMJSONArray(((MJSONArray)((MJSONObject)mainArray.get(currentLevelIndex)).get(names[0])), listAccess, insertPath, value);
                            }
                        } else {
                            if (names.length > 1) {
                                // Replaces the whole element at currentLevelIndex with a new
                                // object holding only this key, so the element's other keys are
                                // dropped.
                                mainArray.put(currentLevelIndex, new MJSONObject().put(names[0], new MJSONArray()));
                                String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                                String insertPath = TextUtils.join(".", namesCopy);
                                insertValueToMJSONArray(((MJSONArray)((MJSONObject)mainArray.get(currentLevelIndex)).get(names[0])), listAccess, insertPath, value);
                            } else if (names.length == 1) {
                                mainArray.put(currentLevelIndex, new MJSONArray());
                                ((MJSONArray) mainArray.get(currentLevelIndex)).put(listAccess, value);
                            }
                        }
                    } else {
                        if (names.length > 1) {
                            mainArray.put(currentLevelIndex, new MJSONObject().put(names[0], new MJSONArray()));
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String insertPath = TextUtils.join(".", namesCopy);
                            insertValueToMJSONArray(((MJSONArray)((MJSONObject)mainArray.get(currentLevelIndex)).get(names[0])), listAccess, insertPath, value);
                        } else if (names.length == 1) {
                            mainArray.put(currentLevelIndex, new MJSONArray());
                            ((MJSONArray) mainArray.get(currentLevelIndex)).put(listAccess, value);
                        }
                    }
                }
            } else {
                // No index in the first segment, so it is a plain key of the object at
                // currentLevelIndex.
                if (names.length > 0 && mainArray.opt(currentLevelIndex) != null) {
                    // The key already holds an object: a final segment replaces it with value, and
                    // a longer path descends into it.
                    if (((MJSONObject) mainArray.get(currentLevelIndex)).opt(names[0]) != null && ((MJSONObject) mainArray.get(currentLevelIndex)).get(names[0]) instanceof MJSONObject) {
                        if (names.length == 1) {
                            ((MJSONObject) mainArray.get(currentLevelIndex)).put(names[0], value);
                        } else if (names.length > 1) {
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String insertPath = TextUtils.join(".", namesCopy);
                            insertValueToMJSONObject((MJSONObject) ((MJSONObject) mainArray.get(currentLevelIndex)).get(names[0]), insertPath, value);
                        }
                    } else {
                        if (names.length > 1) {
                            // Replaces the element with an object whose only key maps to an empty
                            // object. Reading it back through get ensures the recursive insert
                            // fills the instance actually stored in the array.
                            mainArray.put(currentLevelIndex, new MJSONObject("{" + "\"" + names[0] + "\"" + ":{}}"));
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String insertPath = TextUtils.join(".", namesCopy);
                            insertValueToMJSONObject((MJSONObject) ((MJSONObject) mainArray.get(currentLevelIndex)).get(names[0]), insertPath, value);
                        } else if (names.length > 0){
                            ((MJSONObject) mainArray.get(currentLevelIndex)).put(names[0], value);
                        }
                    }
                } else {
                    if (names.length > 1) {
                        mainArray.put(currentLevelIndex, new MJSONObject("{" + "\"" + names[0] + "\"" + ":{}}"));
                        String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                        String insertPath = TextUtils.join(".", namesCopy);
                        insertValueToMJSONObject((MJSONObject) ((MJSONObject) mainArray.get(currentLevelIndex)).get(names[0]), insertPath, value);
                    } else if (names.length > 0){
                        // Nothing is at the index yet, so a new object is placed there before the
                        // key is set.
                        mainArray.put(currentLevelIndex, new MJSONObject());
                        ((MJSONObject) mainArray.get(currentLevelIndex)).put(names[0], value);
                    }
                }
            }
        } catch (MJSONException ex) {
            // MJSONException gets its full stack trace here. Other exceptions, such as a
            // ClassCastException when a stored element is not the expected type, are logged below
            // with only the path.
            XLog.Log.e(TAG, XLog.Log.getStackTraceString(ex));
        } catch (Exception ex) {
            XLog.Log.e(TAG, "Bad path: " + currentLevelName);
        }
    }

    /**
     * Sets value at a dotted path under mainObject, creating objects for plain segments and arrays
     * for indexed ones. Tracing "a.b[2].c" on an empty object: a becomes {}; the recursion on
     * "b[2].c" puts an empty array under b; insertValueToMJSONArray then stores {"c": value} as
     * element 2. Existing scalars along the path are replaced by containers, and a final plain
     * segment always overwrites.
     */
    public static void insertValueToMJSONObject(MJSONObject mainObject, String currentLevelName, Object value) {
        String[] names = currentLevelName.split("\\.");

        int listFlag = -1;
        int endFlagListAccess = -1;
        Integer listAccess = -1;
        try {
            // Indexed first segment: names[0] is cut down to the bare key before the container
            // under it is looked up.
            if (names.length > 0 && names[0].contains("[") && names[0].contains("]")) {
                listFlag = names[0].indexOf("[");
                endFlagListAccess = names[0].indexOf("]");
                if (listFlag < endFlagListAccess) {
                    listAccess = Integer.parseInt(names[0].substring(listFlag + 1, endFlagListAccess));
                    names[0] = names[0].substring(0, listFlag);
                    if (mainObject.opt(names[0]) != null) {
                        // An existing array is reused so its earlier elements survive; anything
                        // else under the key is replaced by a new array.
                        if (mainObject.get(names[0]) instanceof MJSONArray) {
                            if (names.length == 1) {
                                ((MJSONArray) mainObject.get(names[0])).put(listAccess, value);
                            } else if (names.length > 1) {
                                String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                                String insertPath = TextUtils.join(".", namesCopy);
                                insertValueToMJSONArray(((MJSONArray) mainObject.get(names[0])), listAccess, insertPath, value);
                            }
                        } else {
                            if (names.length > 1) {
                                mainObject.put(names[0], new MJSONArray());
                                String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                                String insertPath = TextUtils.join(".", namesCopy);
                                insertValueToMJSONArray(((MJSONArray) mainObject.get(names[0])), listAccess, insertPath, value);
                            } else if (names.length == 1) {
                                // A path ending in an index, such as "tags[1]", stores value
                                // directly as element 1 of the new array.
                                mainObject.put(names[0], new MJSONArray());
                                ((MJSONArray) mainObject.get(names[0])).put(listAccess, value);
                            }
                        }
                    } else {
                        if (names.length > 1) {
                            mainObject.put(names[0], new MJSONArray());
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String insertPath = TextUtils.join(".", namesCopy);
                            insertValueToMJSONArray(((MJSONArray) mainObject.get(names[0])), listAccess, insertPath, value);
                        } else if (names.length == 1) {
                            mainObject.put(names[0], new MJSONArray());
                            ((MJSONArray) mainObject.get(names[0])).put(listAccess, value);
                        }
                    }
                }
            } else {
                // Plain first segment: opt returns null for a missing key, which sends the path to
                // the branch that creates it.
                if (names.length > 0 && mainObject.opt(names[0]) != null) {
                    if (mainObject.get(names[0]) instanceof MJSONObject) {
                        if (names.length == 1) {
                            mainObject.put(names[0], value);
                        } else if (names.length > 1) {
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String insertPath = TextUtils.join(".", namesCopy);
                            insertValueToMJSONObject(((MJSONObject) mainObject.get(names[0])), insertPath, value);
                        }
                    } else {
                        if (names.length > 1) {
                            // The old non-object value under the key is discarded to make room for
                            // the nested path.
                            mainObject.put(names[0], new MJSONObject());
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String insertPath = TextUtils.join(".", namesCopy);
                            insertValueToMJSONObject(((MJSONObject) mainObject.get(names[0])), insertPath, value);
                        } else if (names.length == 1) {
                            mainObject.put(names[0], value);
                        }
                    }
                } else {
                    if (names.length > 1) {
                        mainObject.put(names[0], new MJSONObject());
                        String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                        String insertPath = TextUtils.join(".", namesCopy);
                        insertValueToMJSONObject(((MJSONObject) mainObject.get(names[0])), insertPath, value);
                    } else if (names.length == 1) {
                        mainObject.put(names[0], value);
                    }
                }
            }
        } catch (MJSONException ex) {
            XLog.Log.e(TAG, XLog.Log.getStackTraceString(ex));
        } catch (Exception ex) {
            XLog.Log.e(TAG, "Bad path: " + currentLevelName);
        }
    }

    /**
     * Removes whatever a dotted path names inside the object at index currentLevelIndex of
     * mainArray; this is the array-side partner of deleteFromMJSONObject. A wrong or missing
     * container along the path is logged and leaves the tree unchanged.
     */
    private static void deleteFromMJSONArray(MJSONArray mainArray, int currentLevelIndex, String currentLevelName) {
        String[] names = currentLevelName.split("\\.");

        int arrayFlag = -1;
        int endFlagArrayAccess = -1;
        int arrayAccess = -1;
        try {
            if (names.length > 0 && names[0].contains("[") && names[0].contains("]")) {
                arrayFlag = names[0].indexOf("[");
                endFlagArrayAccess = names[0].indexOf("]");

                if (arrayFlag < endFlagArrayAccess) {
                    try {
                        // An empty or non-numeric index, as in "items[]", leaves arrayAccess at
                        // -1, which below means the whole array rather than one element.
                        arrayAccess = Integer.parseInt(names[0].substring(arrayFlag + 1, endFlagArrayAccess));
                    } catch (NumberFormatException ex) {}

                    names[0] = names[0].substring(0, arrayFlag);

                    if (mainArray.opt(currentLevelIndex) != null) {
                        if (((MJSONObject) mainArray.get(currentLevelIndex)).get(names[0]) instanceof MJSONArray) {
                            if (names.length == 1) {
                                if (arrayAccess == -1) {            // no specified index

                                    XLog.Log.e(TAG, "deleteFromMJSONArray: No specified index - deleting whole array: " + names[0]);
                                    // Without an index, the element at currentLevelIndex itself is
                                    // set to null, so every other key of that element goes along
                                    // with the array.
                                    mainArray.put(currentLevelIndex, null);
                                } else {                            // we have specified an index
                                    ((MJSONArray) ((MJSONObject) mainArray.get(currentLevelIndex)).get(names[0])).remove(arrayAccess);
                                }

                            } else if (names.length > 1){
                                String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                                String commonPath = TextUtils.join(".", namesCopy);
                                // arrayAccess becomes the currentLevelIndex of the next level, so
                                // the rest of the path is applied inside that array element.
                                deleteFromMJSONArray(((MJSONArray)((MJSONObject)mainArray.get(currentLevelIndex)).get(names[0])), arrayAccess, commonPath);
                            }
                        } else XLog.Log.e(TAG, "deleteFromMJSONArray: bad path - object from path is JSONArray, existing object is MMJSONObject");
                    } else XLog.Log.e(TAG, "deleteFromMJSONArray: object from path is an MJSONArray and don't exists");

                }
            } else {
                if (names.length > 0 && mainArray.opt(currentLevelIndex) != null) {
                    if (mainArray.get(currentLevelIndex) instanceof MJSONObject && ((MJSONObject) mainArray.get(currentLevelIndex)).has(names[0])) {
                        if (names.length == 1) {

                            // A plain final key clears the whole array element at
                            // currentLevelIndex, not only that key.
                            mainArray.put(currentLevelIndex, null);

                        } else if (names.length > 1) {
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String commonPath = TextUtils.join(".", namesCopy);
                            deleteFromMJSONObject((MJSONObject) ((MJSONObject) mainArray.get(currentLevelIndex)).get(names[0]), commonPath);
                        }
                    } else XLog.Log.e(TAG, "deleteFromMJSONArray: bad path - object from path is MMJSONObject, existing object is JSONArray");
                } else XLog.Log.e(TAG, "deleteFromMJSONArray: object from path is an MMJSONObject and don't exists");
            }
        } catch (MJSONException ex) {
            XLog.Log.e(TAG, XLog.Log.getStackTraceString(ex));
        } catch (Exception ex) {
            XLog.Log.e(TAG, "Bad path: " + currentLevelName);
        }
    }

    /**
     * Removes the key, array element or whole array that a dotted path names under mainObject.
     * "a.b" removes key b from object a, "items[1]" removes element 1 of items, and "items[]"
     * removes the items key entirely. Deeper paths recurse through deleteFromMJSONArray at indexed
     * segments and through this method at plain ones.
     */
    public static void deleteFromMJSONObject(MJSONObject mainObject, String currentLevelName) {
        String[] names = currentLevelName.split("\\.");

        int arrayFlag = -1;
        int endFlagArrayAccess = -1;
        int arrayAccess = -1;
        try {
            if (names.length > 0 && names[0].contains("[") && names[0].contains("]")) {
                arrayFlag = names[0].indexOf("[");
                endFlagArrayAccess = names[0].indexOf("]");

                if (arrayFlag < endFlagArrayAccess) {
                    try {
                        arrayAccess = Integer.parseInt(names[0].substring(arrayFlag + 1, endFlagArrayAccess));
                    } catch (NumberFormatException ex) {}

                    names[0] = names[0].substring(0, arrayFlag);

                    if (mainObject.opt(names[0]) != null) {
                        if (mainObject.get(names[0]) instanceof MJSONArray) {
                            if (names.length == 1) {
                                if (arrayAccess == -1) {            // no specified index

                                    XLog.Log.d(TAG, "deleteFromMJSONObject: No specified index - deleting whole array: " + names[0]);
                                    mainObject.remove(names[0]);
                                } else {                            // we have specified an index
                                    ((MJSONArray)mainObject.get(names[0])).remove(arrayAccess);
                                }

                            } else if (names.length > 1){
                                String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                                String commonPath = TextUtils.join(".", namesCopy);
                                deleteFromMJSONArray(((MJSONArray)mainObject.get(names[0])), arrayAccess, commonPath);
                            }
                        } else XLog.Log.e(TAG, "deleteFromMJSONObject: bad path - object from path is JSONArray, existing object is MMJSONObject");
                    } else XLog.Log.e(TAG, "deleteFromMJSONObject: object from path is an MJSONArray and don't exists");
                }
            } else {
                // Plain first segment that exists: an object is removed or descended into, while a
                // scalar is removed only when the path ends here.
                if (names.length > 0 && mainObject.opt(names[0]) != null) {
                    if (mainObject.get(names[0]) instanceof MJSONObject) {
                        if (names.length == 1) {
                            mainObject.remove(names[0]);
                        } else if (names.length > 1) {
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String commonPath = TextUtils.join(".", namesCopy);
                            deleteFromMJSONObject(((MJSONObject)mainObject.get(names[0])), commonPath);
                        }
                    } else {
                        // An array reached with a plain segment is reported as a bad path and left
                        // alone; a scalar with more segments after it is kept without any log.
                        if (mainObject.get(names[0]) instanceof MJSONArray)
                            XLog.Log.e(TAG, "deleteFromMJSONObject: bad path - object from path is MMJSONObject, existing object is JSONArray");
                        else if (names.length == 1) {
                            XLog.Log.d(TAG, "deleteFromMJSONObject: object from path (" + names[0] + ") is value and it is the last one");
                            mainObject.remove(names[0]);
                        }
                    }
                } else XLog.Log.e(TAG, "deleteFromMJSONObject: object from path is an MMJSONObject and don't exists");
            }
        } catch (MJSONException ex) {
            XLog.Log.e(TAG, XLog.Log.getStackTraceString(ex));
        } catch (Exception ex) {
            XLog.Log.e(TAG, "Bad path: " + currentLevelName);
        }
    }

    /** A new list holding value at index, after index nulls. */
    private static ArrayList<Object> newListWithValueAt(int index, Object value) {
        // For index 2 this returns [null, null, value], so value sits at position 2 and the list
        // holds index + 1 entries.
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < index; i++)
            list.add(null);
        list.add(value);
        return list;
    }

    /**
     * Applies the path rules of insertValueToMJSONArray to Gson's untyped tree, where objects are
     * LinkedTreeMap and arrays are ArrayList. ArrayList.set cannot grow a list, so an index past
     * the end is reached by padding with nulls and then appending. For currentLevelIndex 3 on a
     * list of size 1, two nulls are added and the new element lands at position 3.
     */
    private static void insertValueToArrayList(ArrayList<Object> mainArray, int currentLevelIndex, String currentLevelName, Object value) {
        String[] names = currentLevelName.split("\\.");

        int arrayFlag = -1;
        int endFlagArrayAccess = -1;
        Integer arrayAccess = -1;
        try {
            if (names.length > 0 && names[0].contains("[") && names[0].contains("]")) {
                arrayFlag = names[0].indexOf("[");
                endFlagArrayAccess = names[0].indexOf("]");
                if (arrayFlag < endFlagArrayAccess) {
                    arrayAccess = Integer.parseInt(names[0].substring(arrayFlag + 1, endFlagArrayAccess));
                    names[0] = names[0].substring(0, arrayFlag);
                    // Three cases follow for the element at currentLevelIndex: present, present
                    // but null, or beyond the end of the list.
                    if (mainArray.size() > currentLevelIndex && mainArray.get(currentLevelIndex) != null) {
                        // Existing inner arrays are written with set, so the index must already
                        // exist there; a larger index throws IndexOutOfBoundsException and ends in
                        // the "Bad path" log.
                        if (((LinkedTreeMap) mainArray.get(currentLevelIndex)).get(names[0]) != null && ((LinkedTreeMap) mainArray.get(currentLevelIndex)).get(names[0]) instanceof ArrayList) {
                            if (names.length == 1) {
                                ((ArrayList) ((LinkedTreeMap) mainArray.get(currentLevelIndex)).get(names[0])).set(arrayAccess, value);
                            } else {
                                String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                                String insertPath = TextUtils.join(".", namesCopy);
                                insertValueToArrayList(((ArrayList)((LinkedTreeMap)mainArray.get(currentLevelIndex)).get(names[0])), arrayAccess, insertPath, value);
                            }
                        } else {
                            if (names.length > 1) {
                                LinkedTreeMap<String, Object> ltm = new LinkedTreeMap<>();
                                ltm.put(names[0], new ArrayList<>());
                                mainArray.set(currentLevelIndex, ltm);
                                String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                                String insertPath = TextUtils.join(".", namesCopy);
                                insertValueToArrayList(((ArrayList)((LinkedTreeMap)mainArray.get(currentLevelIndex)).get(names[0])), arrayAccess, insertPath, value);
                            } else if (names.length == 1) {
                                mainArray.set(currentLevelIndex, new ArrayList<>());
                                ((ArrayList) mainArray.get(currentLevelIndex)).set(arrayAccess, value);
                            }
                        }
                    } else if (mainArray.size() > currentLevelIndex && mainArray.get(currentLevelIndex) == null) {
                        if (names.length > 1) {
                            LinkedTreeMap<String, Object> ltm = new LinkedTreeMap<>();
                            ltm.put(names[0], new ArrayList<>());
                            mainArray.set(currentLevelIndex, ltm);
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String insertPath = TextUtils.join(".", namesCopy);
                            insertValueToArrayList(((ArrayList<Object>)((LinkedTreeMap<String, Object>)mainArray.get(currentLevelIndex)).get(names[0])), arrayAccess, insertPath, value);
                        } else if (names.length == 1) {
                            mainArray.set(currentLevelIndex, new ArrayList<>());
                            ((ArrayList) mainArray.get(currentLevelIndex)).set(arrayAccess, value);
                        }
                    } else {
                        // This branch is reached only when size is at most currentLevelIndex, so
                        // tmpCount is zero or more, and the add after the padding lands exactly at
                        // currentLevelIndex.
                        int tmpCount = currentLevelIndex - mainArray.size();
                        for (int i = 0; i < tmpCount; i++)
                            mainArray.add(null);

                        if (names.length > 1) {
                            LinkedTreeMap<String, Object> ltm = new LinkedTreeMap<>();
                            ltm.put(names[0], new ArrayList<>());
                            mainArray.add(ltm);
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String insertPath = TextUtils.join(".", namesCopy);
                            insertValueToArrayList(((ArrayList<Object>) ((LinkedTreeMap<String, Object>) mainArray.get(currentLevelIndex)).get(names[0])), arrayAccess, insertPath, value);
                        } else if (names.length == 1) {
                            // A final indexed segment gets a fresh list with value already at the
                            // requested position.
                            mainArray.add(newListWithValueAt(arrayAccess, value));
                        }
                    }
                }
            } else {
                // Plain first segment: the same three cases as above, with LinkedTreeMap in place
                // of ArrayList.
                if (names.length > 0 && mainArray.size() > currentLevelIndex && mainArray.get(currentLevelIndex) != null) {
                    if (((LinkedTreeMap) mainArray.get(currentLevelIndex)).get(names[0]) != null && ((LinkedTreeMap) mainArray.get(currentLevelIndex)).get(names[0]) instanceof LinkedTreeMap) {
                        if (names.length == 1) {
                            ((LinkedTreeMap) mainArray.get(currentLevelIndex)).put(names[0], value);
                        } else if (names.length > 1) {
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String insertPath = TextUtils.join(".", namesCopy);
                            insertValueToLinkedTreeMap(((LinkedTreeMap)((LinkedTreeMap) mainArray.get(currentLevelIndex)).get(names[0])), insertPath, value);
                        }
                    } else {
                        if (names.length > 1) {
                            LinkedTreeMap<String, Object> ltm = new LinkedTreeMap<>();
                            ltm.put(names[0], new LinkedTreeMap<>());
                            mainArray.set(currentLevelIndex, ltm);
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String insertPath = TextUtils.join(".", namesCopy);
                            insertValueToLinkedTreeMap(((LinkedTreeMap)((LinkedTreeMap) mainArray.get(currentLevelIndex)).get(names[0])), insertPath, value);
                        } else if (names.length > 0){
                            ((LinkedTreeMap) mainArray.get(currentLevelIndex)).put(names[0], value);
                        }
                    }
                } else if (names.length > 0 && mainArray.size() > currentLevelIndex && mainArray.get(currentLevelIndex) == null) {
                    if (names.length > 1) {
                        LinkedTreeMap<String, Object> ltm = new LinkedTreeMap<>();
                        ltm.put(names[0], new LinkedTreeMap<>());
                        mainArray.set(currentLevelIndex, ltm);
                        String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                        String insertPath = TextUtils.join(".", namesCopy);
                        insertValueToLinkedTreeMap(((LinkedTreeMap)((LinkedTreeMap) mainArray.get(currentLevelIndex)).get(names[0])), insertPath, value);
                    } else if (names.length > 0){
                        mainArray.set(currentLevelIndex, new LinkedTreeMap<String, Object>());
                        ((LinkedTreeMap) mainArray.get(currentLevelIndex)).put(names[0], value);
                    }
                } else {
                    // Same padding as above, so the appended map sits exactly at
                    // currentLevelIndex.
                    int tmpCount = currentLevelIndex - mainArray.size();
                    for (int i = 0; i < tmpCount; i++) {
                        mainArray.add(null);
                    }
                    if (names.length > 1) {
                        LinkedTreeMap<String, Object> ltm = new LinkedTreeMap<>();
                        ltm.put(names[0], new LinkedTreeMap<>());
                        mainArray.add(ltm);
                        String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                        String insertPath = TextUtils.join(".", namesCopy);
                        insertValueToLinkedTreeMap((LinkedTreeMap<String, Object>)((LinkedTreeMap) mainArray.get(currentLevelIndex)).get(names[0]), insertPath, value);
                    } else if (names.length > 0){
                        mainArray.add(new LinkedTreeMap<>());
                        ((LinkedTreeMap) mainArray.get(currentLevelIndex)).put(names[0], value);
                    }
                }
            }
        } catch (Exception ex) {
            // There is only a generic catch, because Gson's collections throw no checked
            // exceptions; every failure is logged as a bad path.
            XLog.Log.e(TAG, "Bad path: " + currentLevelName);
        }
    }

    /**
     * Sets value at a dotted path under a Gson LinkedTreeMap, mirroring insertValueToMJSONObject:
     * plain segments become nested maps, and indexed segments become ArrayLists handled by
     * insertValueToArrayList. For "a.list[1]" on an empty map, a gets a new map and list is set to
     * [null, value]. A non-numeric index or a wrong type along the path is logged as a bad path.
     */
    public static void insertValueToLinkedTreeMap(LinkedTreeMap<String, Object> mainMap, String currentLevelName, Object value) {
        String[] names = currentLevelName.split("\\.");

        int arrayFlag = -1;
        int endFlagArrayAccess = -1;
        Integer arrayAccess = -1;
        try {
            if (names.length > 0 && names[0].contains("[") && names[0].contains("]")) {
                arrayFlag = names[0].indexOf("[");
                endFlagArrayAccess = names[0].indexOf("]");
                if (arrayFlag < endFlagArrayAccess) {
                    arrayAccess = Integer.parseInt(names[0].substring(arrayFlag + 1, endFlagArrayAccess));
                    names[0] = names[0].substring(0, arrayFlag);
                    // get returns null both for a missing key and for a key stored with null, and
                    // both cases build new containers.
                    if (mainMap.get(names[0]) != null) {
                        if (mainMap.get(names[0]) instanceof ArrayList) {
                            // Writing into an existing list uses set, so the index must already
                            // lie inside it.
                            if (names.length == 1) {
                                ((ArrayList) mainMap.get(names[0])).set(arrayAccess, value);
                            } else if (names.length > 1) {
                                String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                                String insertPath = TextUtils.join(".", namesCopy);
                                insertValueToArrayList(((ArrayList<Object>)mainMap.get(names[0])), arrayAccess, insertPath, value);
                            }
                        } else {
                            if (names.length > 1) {
                                mainMap.put(names[0], new ArrayList<>());
                                String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                                String insertPath = TextUtils.join(".", namesCopy);
                                insertValueToArrayList(((ArrayList<Object>)mainMap.get(names[0])), arrayAccess, insertPath, value);
                            } else if (names.length == 1) {
                                // Anything other than a list under the key is replaced by a list
                                // holding value at the index.
                                mainMap.put(names[0], newListWithValueAt(arrayAccess, value));
                            }
                        }
                    } else {
                        if (names.length > 1) {
                            mainMap.put(names[0], new ArrayList<>());
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String insertPath = TextUtils.join(".", namesCopy);
                            insertValueToArrayList(((ArrayList<Object>)mainMap.get(names[0])), arrayAccess, insertPath, value);
                        } else if (names.length == 1) {
                            mainMap.put(names[0], newListWithValueAt(arrayAccess, value));
                        }
                    }
                }
            } else {
                // Plain segment: an existing nested map is reused, and any other value under the
                // key is replaced.
                if (names.length > 0 && mainMap.get(names[0]) != null) {
                    if (mainMap.get(names[0]) instanceof LinkedTreeMap) {
                        if (names.length == 1) {
                            mainMap.put(names[0], value);
                        } else if (names.length > 1) {
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String insertPath = TextUtils.join(".", namesCopy);
                            insertValueToLinkedTreeMap(((LinkedTreeMap)mainMap.get(names[0])), insertPath, value);
                        }
                    } else {
                        if (names.length > 1) {
                            mainMap.put(names[0], new LinkedTreeMap<>());
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String insertPath = TextUtils.join(".", namesCopy);
                            insertValueToLinkedTreeMap(((LinkedTreeMap)mainMap.get(names[0])), insertPath, value);
                        } else if (names.length == 1) {
                            mainMap.put(names[0], value);
                        }
                    }
                } else {
                    if (names.length > 1) {
                        mainMap.put(names[0], new LinkedTreeMap<>());
                        String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                        String insertPath = TextUtils.join(".", namesCopy);
                        insertValueToLinkedTreeMap(((LinkedTreeMap)mainMap.get(names[0])), insertPath, value);
                    } else if (names.length == 1) {
                        mainMap.put(names[0], value);
                    }
                }
            }
        } catch (Exception ex) {
            XLog.Log.e(TAG, "Bad path: " + currentLevelName);
        }
    }

    /**
     * Looks up a dotted path in a Gson tree and returns the nested LinkedTreeMap or String found
     * there, or null. Only a segment ending in "]" is read as indexed, split at its last "[", so
     * "list[3]" means key list, index 3. The element at that index must be a map, and the rest of
     * the path is searched inside it. Numbers, booleans and unindexed lists at the end of the path
     * yield null.
     */
    public static Object getElementFromLinkedTreeMap(LinkedTreeMap<String, Object> mapToSearch, String path) {
        String[] names = path.split("\\.");

        Integer arrayIndex = -1;
        if (names.length > 0 && names[0].endsWith("]")) {
            int lastOpenBracketIndex = names[0].lastIndexOf("[");
            int lastClosingBracketIndex = names[0].length() - 1;

            // safeParseInt yields null for a non-numeric index, which the array branch treats the
            // same as no index.
            arrayIndex = safeParseInt(names[0].substring(lastOpenBracketIndex+1, lastClosingBracketIndex));
            names[0] = names[0].substring(0, lastOpenBracketIndex);
        }

        if (names.length > 0 && mapToSearch.get(names[0]) != null) {
            if (mapToSearch.get(names[0]) instanceof LinkedTreeMap) {
                if (names.length > 1) {
                    String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                    String currentPath = TextUtils.join(".", namesCopy);
                    return (getElementFromLinkedTreeMap(((LinkedTreeMap<String, Object>)mapToSearch.get(names[0])), currentPath));
                } else {
                    return mapToSearch.get(names[0]);
                }
            } else if (mapToSearch.get(names[0]) instanceof ArrayList) {

                // continue the search in the array element at the given index
                String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                String currentPath = TextUtils.join(".", namesCopy);
                // The size check keeps get from throwing for an index past the end; an
                // out-of-range or missing index simply returns null.
                if (arrayIndex != null && arrayIndex != -1 && ((ArrayList) mapToSearch.get(names[0])).size() > arrayIndex) {
                    // A path ending right at an index leaves currentPath empty, so the search
                    // continues inside that element with an empty key.
                    return (getElementFromLinkedTreeMap(((LinkedTreeMap) ((ArrayList) mapToSearch.get(names[0])).get(arrayIndex)), currentPath));
                }
            } else if (mapToSearch.get(names[0]) instanceof String) {
                return (String) mapToSearch.get(names[0]);
            }
        }
        return null;
    }

    /**
     * Flattens a Gson tree into dot-joined keys with no key renaming, by starting the full
     * overload at depth 0.
     */
    public static HashMap<String, String> remapDataFromLinkedTreeMap(String path, Object temporaryObject) {
        return remapDataFromLinkedTreeMap(path, temporaryObject, false, 0, new ArrayList<>());
    }

    /**
     * Walks nested LinkedTreeMaps and returns each String leaf under its dot-joined path; lists,
     * numbers and booleans are skipped. currentIndex is the depth of the map being walked, 0 at
     * the root. When canChangeId is set and that depth is in indexForChange, keys at that depth
     * are replaced by their positions 0, 1, 2. With path "", {"x":{"k1":"a","k2":"b"}} and
     * indexForChange [1], the result is {"x.0":"a","x.1":"b"}.
     */
    public static HashMap<String, String> remapDataFromLinkedTreeMap(String path, Object temporaryObject, boolean canChangeId, int currentIndex, List<Integer> indexForChange) {
        HashMap<String, String> temporaryStrings = new HashMap<>();

        if (temporaryObject instanceof LinkedTreeMap) {

            int currentIndexOfArrayElement = 0;

            for (Map.Entry<String, Object> element : ((LinkedTreeMap<String, Object>) temporaryObject).entrySet()) {
                String pathToAdd;
                // contains receives the boxed depth, so it compares Integer values rather than
                // list positions.
                if (canChangeId && indexForChange.contains(currentIndex)) {
                    pathToAdd = (TextUtils.isEmpty(path) ? String.valueOf(currentIndexOfArrayElement) : path + '.' + currentIndexOfArrayElement);
                } else {
                    pathToAdd = (TextUtils.isEmpty(path) ? element.getKey() : path + '.' + element.getKey());
                }
                HashMap<String, String> flattenedChild = remapDataFromLinkedTreeMap(pathToAdd, element.getValue(), canChangeId, currentIndex+1, indexForChange);
                temporaryStrings.putAll(flattenedChild);

                // The position advances for every entry, including ones that yield no strings, so
                // renamed keys keep their place in iteration order.
                currentIndexOfArrayElement++;
            }

        } else if (temporaryObject instanceof String) {
            // A String at the root with an empty path is stored under the key "".
            temporaryStrings.put(path, (String) temporaryObject);
        }

        return temporaryStrings;
    }

    /**
     * Gson-tree counterpart of deleteFromMJSONArray. The element at currentLevelIndex must be a
     * LinkedTreeMap. An indexed final segment removes one list element. An unindexed one such as
     * "items[]", or a plain final key, sets the whole element to null. Longer paths recurse.
     * Missing or mistyped containers are logged and left unchanged.
     */
    private static void deleteFromArrayList(ArrayList<Object> mainArray, int currentLevelIndex, String currentLevelName) {
        String[] names = currentLevelName.split("\\.");

        int arrayFlag = -1;
        int endFlagArrayAccess = -1;
        int arrayAccess = -1;
        try {
            if (names.length > 0 && names[0].contains("[") && names[0].contains("]")) {
                arrayFlag = names[0].indexOf("[");
                endFlagArrayAccess = names[0].indexOf("]");

                if (arrayFlag < endFlagArrayAccess) {
                    try {
                        arrayAccess = Integer.parseInt(names[0].substring(arrayFlag + 1, endFlagArrayAccess));
                    } catch (NumberFormatException ex) {}

                    names[0] = names[0].substring(0, arrayFlag);

                    // The size check comes first so that get does not throw for an index past the
                    // end.
                    if (mainArray.size() > currentLevelIndex && mainArray.get(currentLevelIndex) != null) {
                        if (((LinkedTreeMap) mainArray.get(currentLevelIndex)).get(names[0]) instanceof ArrayList) {
                            // With an int argument, ArrayList.remove removes by position and
                            // shifts later elements down by one, so indices after the removed one
                            // change.
                            if (names.length == 1) {
                                if (arrayAccess == -1) {            // no specified index

                                    XLog.Log.e(TAG, "deleteFromArrayList: No specified index - deleting whole array: " + names[0]);
                                    mainArray.set(currentLevelIndex, null);
                                } else {                            // we have specified an index
                                    ((ArrayList<Object>) ((LinkedTreeMap) mainArray.get(currentLevelIndex)).get(names[0])).remove(arrayAccess);
                                }

                            } else if (names.length > 1){
                                String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                                String commonPath = TextUtils.join(".", namesCopy);
                                deleteFromArrayList(((ArrayList<Object>)((LinkedTreeMap)mainArray.get(currentLevelIndex)).get(names[0])), arrayAccess, commonPath);
                            }
                        } else XLog.Log.e(TAG, "deleteFromArrayList: bad path - object from path is ArrayList, existing object is LinkedTreeMap");
                    } else XLog.Log.e(TAG, "deleteFromArrayList: object from path is an ArrayList and don't exists");

                }
            } else {
                if (names.length > 0 && mainArray.size() > currentLevelIndex && mainArray.get(currentLevelIndex) != null) {
                    if (mainArray.get(currentLevelIndex) instanceof LinkedTreeMap && ((LinkedTreeMap) mainArray.get(currentLevelIndex)).get(names[0]) != null) {
                        if (names.length == 1) {

                            mainArray.set(currentLevelIndex, null);

                        } else if (names.length > 1) {
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String commonPath = TextUtils.join(".", namesCopy);
                            deleteFromLinkedTreeMap(((LinkedTreeMap<String, Object>)((LinkedTreeMap<String, Object>) mainArray.get(currentLevelIndex)).get(names[0])), commonPath);
                        }
                    } else XLog.Log.e(TAG, "deleteFromArrayList: bad path - object from path is LinkedTreeMap, existing object is ArrayList");
                } else XLog.Log.e(TAG, "deleteFromArrayList: object from path is an LinkedTreeMap and don't exists");
            }
        } catch (Exception ex) {
            XLog.Log.e(TAG, "Bad path: " + currentLevelName);
        }
    }

    /**
     * Gson-tree counterpart of deleteFromMJSONObject with the same path forms: "a.b" removes key b
     * from map a, "items[1]" removes list element 1 and shifts the rest down, and "items[]"
     * removes the key. Paths that pass through lists continue in deleteFromArrayList.
     */
    public static void deleteFromLinkedTreeMap(LinkedTreeMap<String, Object> mainObject, String currentLevelName) {
        String[] names = currentLevelName.split("\\.");

        int arrayFlag = -1;
        int endFlagArrayAccess = -1;
        int arrayAccess = -1;
        try {
            if (names.length > 0 && names[0].contains("[") && names[0].contains("]")) {
                arrayFlag = names[0].indexOf("[");
                endFlagArrayAccess = names[0].indexOf("]");

                if (arrayFlag < endFlagArrayAccess) {
                    try {
                        arrayAccess = Integer.parseInt(names[0].substring(arrayFlag + 1, endFlagArrayAccess));
                    } catch (NumberFormatException ex) {}

                    names[0] = names[0].substring(0, arrayFlag);

                    if (mainObject.get(names[0]) != null) {
                        if (mainObject.get(names[0]) instanceof ArrayList) {
                            if (names.length == 1) {
                                if (arrayAccess == -1) {            // no specified index

                                    XLog.Log.d(TAG, "deleteFromLinkedTreeMap: No specified index - deleting whole array: " + names[0]);
                                    mainObject.remove(names[0]);
                                } else {                            // we have specified an index
                                    ((ArrayList<Object>)mainObject.get(names[0])).remove(arrayAccess);
                                }

                            } else if (names.length > 1){
                                String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                                String commonPath = TextUtils.join(".", namesCopy);
                                deleteFromArrayList(((ArrayList<Object>)mainObject.get(names[0])), arrayAccess, commonPath);
                            }
                        } else XLog.Log.e(TAG, "deleteFromLinkedTreeMap: bad path - object from path is ArrayList, existing object is LinkedTreeMap");
                    } else XLog.Log.e(TAG, "deleteFromLinkedTreeMap: object from path is an ArrayList and don't exists");
                }
            } else {
                if (names.length > 0 && mainObject.get(names[0]) != null) {
                    if (mainObject.get(names[0]) instanceof LinkedTreeMap) {
                        if (names.length == 1) {
                            mainObject.remove(names[0]);
                        } else if (names.length > 1) {
                            String[] namesCopy = Arrays.copyOfRange(names, 1, names.length);
                            String commonPath = TextUtils.join(".", namesCopy);
                            deleteFromLinkedTreeMap((LinkedTreeMap<String, Object>)mainObject.get(names[0]), commonPath);
                        }
                    } else {
                        // As in the MJSON version, a list reached by a plain segment is left
                        // alone, and a scalar is removed only when it is the last segment.
                        if (mainObject.get(names[0]) instanceof ArrayList)
                            XLog.Log.e(TAG, "deleteFromLinkedTreeMap: bad path - object from path is LinkedTreeMap, existing object is ArrayList");
                        else if (names.length == 1) {
                            XLog.Log.d(TAG, "deleteFromLinkedTreeMap: object from path (" + names[0] + ") is value and it is the last one");
                            mainObject.remove(names[0]);
                        }
                    }
                } else XLog.Log.e(TAG, "deleteFromLinkedTreeMap: object from path is an LinkedTreeMap and don't exists");
            }
        } catch (Exception ex) {
            XLog.Log.e(TAG, "Bad path: " + currentLevelName);
        }
    }

    /**
     * Method parses a day offset in format "{days}d{hours}:{minutes}", "{days}d{hours}" or "{days}"
     * and adds it to the current day set to hour 0, minute 0
     * @param absoluteTime day offset in one of the formats above
     * @return - parsed absolute time in milliseconds
     */
    public static long parseAbsoluteTime(String absoluteTime) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Splitting "2d8:30" on "d" gives ["2", "8:30"], and "8:30" splits on ":" into hours 8
            // and minutes 30. A negative count such as "-1d9" moves back a day to 9:00.
            String[] days = absoluteTime.split("d");

            int hours = 0;
            int minutes = 0;
            int dayOffset = Integer.parseInt(days[0]);

            // if we have time defined in absoluteTime (otherwise it is 0:00)
            if (days.length>1) {

                String[] hourAndMinute = days[1].split(":");

                hours = Integer.parseInt(hourAndMinute[0]);

                // if we have minutes specified in absoluteTime (otherwise it is 0)
                if (hourAndMinute.length > 1) {
                    minutes = Integer.parseInt(hourAndMinute[1]);
                }
            }
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);

            // The long literals keep the products in long arithmetic, so large offsets such as 30
            // days (2,592,000,000 ms) do not overflow int. "2d8:30" adds 2 × 86400000 + 8 ×
            // 3600000 + 30 × 60000 ms.
            return calendar.getTimeInMillis() + dayOffset * 86400000L + hours * 3600000L + minutes * 60000L;

        } catch (NumberFormatException ex) {
            XLog.Log.e(TAG, "Cannot parse absolute time! " + ex.getMessage());
        }
        // Reached only after a NumberFormatException, which happens before the hour and minute
        // reset, so the current time comes back unchanged; "xd5" gives now.
        return calendar.getTimeInMillis();
    }

    /**
     * Date only, as weekday, day and short month in the default locale, such as "Tue 5 Mar" in
     * English.
     */
    public static String formatDateMedium(Context context, long milliseconds) {
        return formatDateAndTime(context, milliseconds, "", "E d MMM", false);
    }

    /**
     * Same date pattern as formatDateMedium, followed by delimiter and the short time.
     */
    public static String formatDateAndTimeMedium(Context context, long milliseconds, String delimiter) {
        return formatDateAndTime(context, milliseconds, delimiter, "E d MMM", true);
    }

    /**
     * Chooses the date part by distance from now in either direction: within seven days only the
     * weekday ("E") is shown, and further away the day and month ("d MMM"). The time always
     * follows after delimiter.
     */
    public static String formatDateAndTimeShort(Context context, long milliseconds, String delimiter) {
        Calendar tNowTime = Calendar.getInstance();
        Calendar tTimeToShow = Calendar.getInstance();
        tTimeToShow.setTimeInMillis(milliseconds);

        long milisDiff = tNowTime.getTimeInMillis() - tTimeToShow.getTimeInMillis();
        // 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, which still fits in int; Math.abs treats past
        // and future times alike.
        if (Math.abs(milisDiff) > 1000 * 60 * 60 * 24 * 7) {
            return formatDateAndTime(context, milliseconds, delimiter, "d MMM", true);
        } else {
            return formatDateAndTime(context, milliseconds, delimiter, "E", true);
        }
    }

    /**
     * Formats the date with datePattern in the default locale. When showTime is set, it appends
     * delimiter and the locale's short time, adjusted to the device's 12- or 24-hour setting. A
     * null context counts as 24-hour.
     */
    private static String formatDateAndTime(Context context, long milliseconds, String delimiter, String datePattern, boolean showTime) {

        boolean is24HourFormat = context == null || DateFormat.is24HourFormat(context.getApplicationContext());

        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);

        Date netDate = (new Date());
        netDate.setTime(milliseconds);

        if (showTime) {
            java.text.DateFormat df1 = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault());
            // Only a SimpleDateFormat exposes its pattern; any other DateFormat is used as the
            // locale supplies it.
            if(df1 instanceof SimpleDateFormat) {
                SimpleDateFormat sdf1 = (SimpleDateFormat) df1;
                String pattern = sdf1.toPattern();
                if (is24HourFormat) {
                    // Turns a 12-hour pattern into a 24-hour one: "h:mm a" becomes "H:mm".
                    pattern = pattern.replace("h", "H").replace(" a", "");
                    df1 = new SimpleDateFormat(pattern, Locale.getDefault());
                } else {
                    pattern = pattern.replace("H", "h");
                    df1 = new SimpleDateFormat(pattern, Locale.getDefault());

                }
            }
            return sdf.format(netDate) + delimiter + df1.format(netDate);
        } else {
            return sdf.format(netDate);
        }
    }

    /**
     * Formats the date in the default locale's LONG style, with the month spelled out; no time is
     * included.
     */
    public static String formatDateAbsolute(long milliseconds) {
        java.text.DateFormat dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG);
        Date netDate = (new Date());
        netDate.setTime(milliseconds);
        Calendar cal = Calendar.getInstance();
        cal.setTime(netDate);
        return dateFormat.format(netDate);
    }

    /**
     * Starts from the locale's LONG date and, given a context, swaps in the localized today,
     * tomorrow or yesterday string when day, month and year match the current date shifted by 0,
     * +1 or -1 days. Without a context the plain date is always returned.
     */
    public static String formatDateRelative(Context context, long milliseconds) {

        Calendar tNowTime = Calendar.getInstance();
        Calendar tTomorrowDateTime = Calendar.getInstance();
        // Calendar.add rolls month and year over, so on the last day of a month tomorrow falls in
        // the next month.
        tTomorrowDateTime.add(Calendar.DAY_OF_MONTH, 1);
        Calendar tYesterdayDateTime = Calendar.getInstance();
        tYesterdayDateTime.add(Calendar.DAY_OF_MONTH, -1);

        java.text.DateFormat dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG);
        Date netDate = (new Date());
        netDate.setTime(milliseconds);
        Calendar cal = Calendar.getInstance();
        cal.setTime(netDate);
        String tDateStr = dateFormat.format(netDate);

        if (context != null) {
            if (cal.get(Calendar.DAY_OF_MONTH) == tNowTime.get(Calendar.DAY_OF_MONTH)
                    && cal.get(Calendar.MONTH) == tNowTime.get(Calendar.MONTH)
                    && cal.get(Calendar.YEAR) == tNowTime.get(Calendar.YEAR)) {
                tDateStr = context.getString(R.string.today);
            } else if (cal.get(Calendar.DAY_OF_MONTH) == tTomorrowDateTime.get(Calendar.DAY_OF_MONTH)
                    && cal.get(Calendar.MONTH) == tTomorrowDateTime.get(Calendar.MONTH)
                    && cal.get(Calendar.YEAR) == tTomorrowDateTime.get(Calendar.YEAR)) {
                tDateStr = context.getString(R.string.tomorrow);
            } else if (cal.get(Calendar.DAY_OF_MONTH) == tYesterdayDateTime.get(Calendar.DAY_OF_MONTH)
                    && cal.get(Calendar.MONTH) == tYesterdayDateTime.get(Calendar.MONTH)
                    && cal.get(Calendar.YEAR) == tYesterdayDateTime.get(Calendar.YEAR)) {
                tDateStr = context.getString(R.string.yesterday);
            }
        }
        return tDateStr;
    }

    /**
     * Formats only the clock time, such as "14:05", with the same 12/24-hour pattern adjustment as
     * formatDateAndTime; a null context counts as 24-hour.
     */
    public static String formatTimeRelative(Context context, long milliseconds) {

        boolean is24HourFormat = context == null || DateFormat.is24HourFormat(context.getApplicationContext());

        java.text.DateFormat df1 = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault());
        if(df1 instanceof SimpleDateFormat) {
            SimpleDateFormat sdf1 = (SimpleDateFormat) df1;
            String pattern = sdf1.toPattern();
            if (is24HourFormat) {
                pattern = pattern.replace("h", "H").replace(" a", "");
                df1 = new SimpleDateFormat(pattern, Locale.getDefault());
            } else {
                pattern = pattern.replace("H", "h");
                df1 = new SimpleDateFormat(pattern, Locale.getDefault());

            }
        }
        Date netDate = (new Date());
        netDate.setTime(milliseconds);
        return df1.format(netDate);
    }

    /**
     * Posts the notification and records resultIntent under its id in
     * AssistantService.statusBarNotifications. When stackKey is given, it also keeps a stack of
     * ids per key in statusBarNotificationsStacks. Posting under an existing key cancels the other
     * notifications recorded in that stack and moves this id to the top. A new key first removes
     * this id from every other stack. Without a stackKey, only the intent map changes.
     */
    public static void addToStatusBarNotifications(Context context, int notificationId, Notification notification, Intent resultIntent, String stackKey) {
        XLog.Log.d(TAG, "addToStatusBarNotifications: , notificationId: " + notificationId + ", groupingKey length: " + checkForStringNull(stackKey).length());
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A missing NotificationManager returns before anything is recorded, so the maps never
        // list a notification that was not posted.
        if(notificationManager == null) return;

        notificationManager.notify(notificationId, notification);

        // Both maps are locked in the same order here and in removeFromStatusBarNotifications;
        // taking them in the opposite order anywhere else could deadlock.
        synchronized (AssistantService.statusBarNotifications) {
            synchronized (AssistantService.statusBarNotificationsStacks) {

                AssistantService.statusBarNotifications.put(notificationId, resultIntent);

                if (stackKey != null) {
                    if (AssistantService.statusBarNotificationsStacks.get(stackKey) != null) {
                        Stack<Pair<Integer, Intent>> tmpStack = AssistantService.statusBarNotificationsStacks.get(stackKey);
                        Pair<Integer, Intent> tmpPair = null;
                        int tmpCount = 0;
                        for (Pair<Integer, Intent> x : tmpStack) {
                            // x.first is an Integer unboxed for the comparison; every other id in
                            // the stack is cancelled and its intent forgotten.
                            if (notificationId != x.first) {
                                tmpCount++;
                                notificationManager.cancel(x.first);
                                AssistantService.statusBarNotifications.remove(x.first);
                            } else {
                                tmpPair = x;
                            }
                        }
                        XLog.Log.d(TAG, "addToStatusBarNotifications: Notifications in stack (" + tmpCount + ") with the same grouping key (length): " + getStringLength(stackKey));
                        // Removing the old pair and pushing a new one moves this id to the top of
                        // the stack with its latest intent.
                        if (tmpPair != null)
                            tmpStack.remove(tmpPair);
                        tmpStack.push(new Pair<>(notificationId, resultIntent));
                        AssistantService.statusBarNotificationsStacks.put(stackKey, tmpStack);
                    } else {
                        // if we have such notification id somewhere else, we need to remove it (it is a new stack so we must remove it from others)
                        for (Map.Entry<String, Stack<Pair<Integer, Intent>>> entry : AssistantService.statusBarNotificationsStacks.entrySet()) {
                            // Iterator.remove is needed because removing from a Stack while a
                            // for-each loop walks it throws ConcurrentModificationException.
                            Iterator<Pair<Integer, Intent>> iterator = entry.getValue().iterator();
                            while (iterator.hasNext()) {
                                if (notificationId == iterator.next().first)
                                    iterator.remove();
                            }
                        }
                        Stack<Pair<Integer, Intent>> tmpStack = new Stack<>();
                        tmpStack.push(new Pair<>(notificationId, resultIntent));
                        AssistantService.statusBarNotificationsStacks.put(stackKey, tmpStack);
                    }
                }
            }
        }
    }

    /**
     * Cancels the notification and forgets its intent; when stackKey is given, it also drops the
     * whole stack for that key, including other ids in it. A missing NotificationManager leaves
     * both maps untouched.
     */
    public static void removeFromStatusBarNotifications(Context context, int notificationId, String stackKey) {
        XLog.Log.d(TAG, "removeFromStatusBarNotifications: notificationId: " + notificationId + ", groupingKey length: " + checkForStringNull(stackKey).length());

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(notificationManager == null) return;

        notificationManager.cancel(notificationId);

        synchronized (AssistantService.statusBarNotifications) {
            synchronized (AssistantService.statusBarNotificationsStacks) {

                // The intent is read before it is removed, so the branch below can tell whether
                // the id was still recorded.
                Pair<Integer, Intent> tmpPair = new Pair<>(notificationId, AssistantService.statusBarNotifications.get(notificationId));

                AssistantService.statusBarNotifications.remove(notificationId);

                if (tmpPair.second != null && stackKey != null) {
                    if (AssistantService.statusBarNotificationsStacks.get(stackKey) != null) {
                        XLog.Log.d(TAG, "removeFromStatusBarNotifications: removed all stack - grouping key length: " + checkForStringNull(stackKey).length());
                        AssistantService.statusBarNotificationsStacks.remove(stackKey);
                    }
                } else if (stackKey != null) {
                    XLog.Log.d(TAG, "removeFromStatusBarNotifications: removed all stack - grouping key length: " + checkForStringNull(stackKey).length());
                    AssistantService.statusBarNotificationsStacks.remove(stackKey);
                }
            }
        }
    }

    /**
     * Builds a toast from R.layout.toast_layout with the assistant head image and message rendered
     * as HTML, so tags such as <b> show as styling. The caller still has to call show(). A null
     * message leaves the text view as inflated.
     */
    public static Toast createCustomToast(Context context, String message, int duration) {
        XLog.Log.d(TAG, "createCustomToast message length: " + checkForStringNull(message).length());
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A toast view has no parent to attach to, hence the null root and the lint suppression;
        // the root element's layout attributes are then not applied.
        @SuppressLint("InflateParams") View toastView = inflater.inflate(R.layout.toast_layout, null);
        ImageView tImageCancel = toastView.findViewById(R.id.image);
        tImageCancel.setImageResource(R.mipmap.assistant_head);

        if(message != null) {
            TextView text = toastView.findViewById(androidx.biometric.R.id.message);
            text.setText(Html.fromHtml(message));
        }
        toast.setView(toastView);
        return toast;
    }

    /**
     * Overwrites the file once and then deletes it, returning only the result of delete. The
     * buffer has the file's length and holds 0, 1, 2 and so on, where the byte cast wraps from 127
     * to -128. An overwrite failure is logged and the file is still deleted.
     */
    public static boolean secureDelete(final File f) {

        FileWriter fw = null;

        try {
            long start = System.currentTimeMillis();

            // The int cast and the single buffer mean the whole file length is allocated in memory
            // at once.
            byte[] data = new byte[(int) f.length()];

            for (int i = 0; i < 1; i++) {      // single overwrite pass

                for (long e = 0; e < data.length; e++) {        // fill with consecutive byte values
                    data[(int) e] = (byte) (e + i);
                }

                // FileWriter opens without append, so it truncates the file and rewrites it from
                // the start.
                fw = new FileWriter(f);
                fw.write(new String(data));
                fw.flush();
            }

            long stop = System.currentTimeMillis();

            XLog.Log.d(TAG, "secure delete duration: " + (stop - start));
        } catch (IOException e1) {
            XLog.Log.e(TAG, "Error in secure delete: " + e1);
        } finally {
            closeQuietly(fw);
        }
        return f.delete();
    }

    /**
     * Copies each Bundle entry into a new MJSONObject through MJSONObject.wrap. An entry that
     * cannot be stored is logged and skipped, so the remaining entries are still copied.
     */
    public static MJSONObject convertBundleToMJSONObject(Bundle bundle) {
        MJSONObject json = new MJSONObject();

        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            try {
                json.put(key, MJSONObject.wrap(bundle.get(key)));
            } catch (MJSONException e) {
                XLog.Log.e("TAG", "error putting value to JSON for key: " + key);
            }
        }
        return json;
    }

    /**
     * Method sends assistant essential data to server
     */
    public static void sendDeviceSettings(Context context) {

        // Every value goes through String.valueOf, so a null becomes the text "null" and the
        // report stays a Map<String, String>.
        Map<String, String> device_report = new HashMap<>();

        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            Account account = AuthenticatorService.GetAccount();

            device_report.put("DeviceTime", String.valueOf((new Date().getTime())));
            device_report.put("BuildVersion", String.valueOf(298));
            device_report.put("disableSync", String.valueOf(prefs.getBoolean("DISABLE_SYNC", false)));
            // Reads whether automatic sync is on for the app account and the
            // ai.edward.assistant.provider authority.
            device_report.put("assistantSyncEnabled", String.valueOf(ContentResolver.getSyncAutomatically(account, "ai.edward.assistant.provider")));
            // checkMasterSyncEnabled also writes the value to the scenario context when it has
            // changed, so building this report can save a setting.
            device_report.put("masterSyncEnabled", String.valueOf(checkMasterSyncEnabled(context)));
            device_report.put("lastRunSyncCommandDate", String.valueOf(prefs.getLong("LastRunSyncCommandDate", 0)));
            device_report.put("lastSyncStartedDate", String.valueOf(prefs.getLong("LastSyncStartedDate", 0)));
            device_report.put("lastSyncEndedDate", String.valueOf(prefs.getLong("LastSyncEndedDate", 0)));
            device_report.put("OS_API_level", String.valueOf(android.os.Build.VERSION.SDK_INT));

            device_report.put("has_network", String.valueOf(UserContext.hasNetwork()));
            device_report.put("mobile_connected", String.valueOf(UserContext.isMobileConnected()));
            device_report.put("wifi_connected", String.valueOf(UserContext.isWifiConnected()));
            device_report.put("wifi_ssid", String.valueOf(UserContext.getWifiSSID()));
            device_report.put("device_screen_on", String.valueOf(UserContext.isDeviceScreenOn()));
            device_report.put("device_charging", String.valueOf(UserContext.isDeviceCharging()));

            device_report.put("phone_active", String.valueOf(UserContext.isPhoneActive()));
            device_report.put("phone_ringing", String.valueOf(UserContext.isPhoneRinging()));
            device_report.put("in_meeting", String.valueOf(UserContext.isInMeeting()));
            device_report.put("user_present", String.valueOf(UserContext.isUserPresent()));
            device_report.put("battery_low", String.valueOf(UserContext.isBatteryLow()));
            device_report.put("last_message_state", String.valueOf(UserContext.getLastMessageState().getDescription()));
            device_report.put("prevent_too_early_alarms", String.valueOf(prefs.getBoolean("prevent_too_early_alarms", false)));
            device_report.put("hide_window_on_back_pressed", String.valueOf(prefs.getBoolean("hide_window_on_back_pressed", true)));
            device_report.put("location_tracking", String.valueOf(prefs.getBoolean("location_tracking", false)));

            device_report.put("mobileSubTypeName", String.valueOf(UserContext.getMobileSubTypeName()));
            device_report.put("mobileNetworkExtra", String.valueOf(UserContext.getMobileNetworkExtra()));
            device_report.put("wifiNetworkExtra", String.valueOf(UserContext.getWifiNetworkExtra()));
            device_report.put("signalLevel", String.valueOf(UserContext.getSignalLevel()));

            device_report.put("notificationDisabled", String.valueOf(prefs.getBoolean("notificationDisabled", false)));

            device_report.put("Device", String.valueOf(android.os.Build.DEVICE));
            device_report.put("DeviceModel", String.valueOf(android.os.Build.MANUFACTURER + "|" + android.os.Build.BRAND + "|" + android.os.Build.PRODUCT + "|" + android.os.Build.MODEL));
            device_report.put("DISPLAY", String.valueOf(android.os.Build.DISPLAY));

            // The finished report is handed to MyFcmSender as a DEVICE_REPORT instant message.
            MyFcmSender.getInstance().sendInstantMessage(device_report, InstantMessageType.DEVICE_REPORT);
        } catch (Exception ex) {
            XLog.Log.e(TAG, "Error sending Device INFO");
            // On any failure, the entries collected so far are still sent, with the exception
            // message added under "Error".
            device_report.put("Error", ex.getMessage());
            MyFcmSender.getInstance().sendInstantMessage(device_report, InstantMessageType.DEVICE_REPORT);

        }
    }

    /**
     * Returns true only when a network is up and the probe gets a status other than 204, meaning
     * something between device and server, such as a captive portal, answered instead. No network,
     * DNS failures, timeouts and other IOExceptions return false. The call blocks on the network,
     * so it must run off the main thread, where Android throws NetworkOnMainThreadException, which
     * this method does not catch.
     */
    public static boolean isWalledGardenConnection(Context context) {

        boolean networkAvailable = Utils.checkNetworkStatus(context);
        boolean walledProbe = false;

        if (networkAvailable) {
            HttpURLConnection connection = null;

            try {
                connection = (HttpURLConnection) new URL(mWalledGardenUrl).openConnection();
                // Mostly interested in DNS failures and timeouts here:
                connection.setInstanceFollowRedirects(false);
                // With redirects off, a portal's 302 reply shows up as the status code itself
                // rather than as the page it points to.
                connection.setConnectTimeout(WALLED_GARDEN_SOCKET_TIMEOUT_MS);
                connection.setReadTimeout(WALLED_GARDEN_SOCKET_TIMEOUT_MS);
                connection.setUseCaches(false);
                // getInputStream sends the request and throws IOException for 4xx and 5xx
                // statuses, so those cases end in the catch and return false instead of being
                // checked below.
                connection.getInputStream();

                int responseCode = connection.getResponseCode();
                // any response other than 204 means the request was intercepted (captive portal)
                boolean generate_204 = responseCode != 204;
                if (generate_204) {
                    walledProbe = true;
                }

            } catch (IOException e) {
                // Typical exception here: java.net.UnknownHostException...
                XLog.Log.e(TAG,
                        "Walled garden check - probably not a portal: exception " + e);

            } finally {
                // disconnect releases the connection whether or not the probe succeeded.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return walledProbe;
    }

    /**
     * Returns the best signal level among visible GSM, CDMA, WCDMA and LTE cells, on the 0–4 scale
     * of CellSignalStrength.getLevel. Returns -1 below Android 6.0, without coarse location
     * permission, with no such cells, or on any exception. Other cell types are ignored.
     */
    public static int getSignalStrengthLevel(Context context) {
        int level = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Check for COARSE location permission
            if (PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                    List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                    // Starting at -1 means an empty cell list leaves the result at -1, not 0.
                    int maxLevel = -1;
                    for( CellInfo info : cellInfoList ) {
                        if( info instanceof CellInfoGsm){
                            CellSignalStrengthGsm gsm = ((CellInfoGsm)info).getCellSignalStrength();
                            if(maxLevel < gsm.getLevel())
                                maxLevel = gsm.getLevel();
                        }
                        else if( info instanceof CellInfoCdma){
                            CellSignalStrengthCdma cdma = ((CellInfoCdma)info).getCellSignalStrength();
                            if(maxLevel < cdma.getLevel())
                                maxLevel = cdma.getLevel();
                        }
                        else if( info instanceof CellInfoWcdma){
                            CellSignalStrengthWcdma wcdma = ((CellInfoWcdma)info).getCellSignalStrength();
                            if(maxLevel < wcdma.getLevel())
                                maxLevel = wcdma.getLevel();
                        }
                        else if( info instanceof CellInfoLte){
                            CellSignalStrengthLte lte = ((CellInfoLte)info).getCellSignalStrength();
                            if(maxLevel < lte.getLevel())
                                maxLevel = lte.getLevel();
                        }
                    }
                    level = maxLevel;
                } catch (Exception ex) {
                    XLog.Log.e(TAG, "Cannot get signal strength level: " + XLog.Log.getStackTraceString(ex));
                }
            }
        }
        return level;
    }

    /**
     * Hashes the UTF-8 bytes of toHash; the "" fallback is returned only if that charset is
     * unavailable.
     */
    public static String generateSHA256(String toHash) {
        try {
            return generateSHA256(toHash.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            XLog.Log.e(TAG, "Error in generating hash " + ex.getMessage());
            return "";
        }
    }

    /**
     * Returns the SHA-256 digest as 64 lowercase hex characters, two per byte; "" comes back only
     * if the algorithm is unavailable.
     */
    public static String generateSHA256(byte[] dataToHash) {

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(dataToHash);
            StringBuilder hexString = new StringBuilder();

            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xff turns negative bytes positive (-1 becomes 255, "ff"), and a
                // single digit such as "a" for 10 is padded to "0a", so every byte takes two
                // characters.
                String hex = Integer.toHexString(0xff & hash[i]);
                if(hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            return hexString.toString();

        } catch (NoSuchAlgorithmException ex) {
            XLog.Log.e(TAG, "Error in generating hash " + ex.getMessage());
            return "";
        }
    }

    /**
     * Maps null to 0 and passes any other value through; checkForFloatNull and checkForLongNull do
     * the same for their types.
     */
    public static Integer checkForIntNull(Integer i) {
        Integer ret = i;
        if(i == null)
            ret = 0;
        return ret;
    }

    public static Float checkForFloatNull(Float f) {
        Float ret = f;
        if(f == null)
            ret = 0f;
        return ret;
    }

    public static Long checkForLongNull(Long l) {
        Long ret = l;
        if(l == null)
            ret = 0L;
        return ret;
    }

    /**
     * Splits a second count into hours, minutes and seconds and joins the non-zero parts with the
     * localized short suffixes; hours and minutes are each followed by a space. 3725 gives 1 hour,
     * (3725 % 3600) / 60 = 2 minutes and 5 seconds. 0 gives "0" plus the seconds suffix, because
     * seconds are shown when nothing else is. 3600 gives only the hours part with a trailing
     * space.
     */
    public static String formatDuration(Context context, long secondsDuration) {
        // Taking % 3600 first keeps minutes below 60, since the whole hours are already counted in
        // hours.
        long minutes = (secondsDuration % 3600) / 60;
        long hours = secondsDuration / 3600;
        long seconds = secondsDuration % 60;

        StringBuilder tDurationString = new StringBuilder();

        if(hours != 0) {
            tDurationString.append(hours);
            tDurationString.append(context.getResources().getString(R.string.hours_short));
            tDurationString.append(" ");
        }
        if(minutes != 0) {
            tDurationString.append(minutes);
            tDurationString.append(context.getResources().getString(R.string.minutes_short));
            tDurationString.append(" ");
        }
        if(seconds != 0 || (hours == 0 && minutes == 0)) {
            tDurationString.append(seconds);
            tDurationString.append(context.getResources().getString(R.string.seconds_short));
        }
        return tDurationString.toString();
    }

    /**
     * Sends error upstream as a CRITICAL_ERROR message under the key "error" and logs it; the
     * sendErrorReport overloads below do the same with the ERROR type.
     */
    public static void sendCriticalErrorReport(String error) {
        Map<String, String> returnedData = new HashMap<>();
        returnedData.put("error", error);
        MyFcmSender.getInstance().doFcmSendUpstreamMessage(returnedData, MyFcmSender.FcmMessageType.CRITICAL_ERROR);
        XLog.Log.e(TAG, "sendCriticalErrorReport: " + error);
    }

    public static void sendErrorReport(String error) {
        Map<String, String> returnedData = new HashMap<>();
        returnedData.put("error", error);
        MyFcmSender.getInstance().doFcmSendUpstreamMessage(returnedData, MyFcmSender.FcmMessageType.ERROR);
        XLog.Log.e(TAG, "sendErrorReport: " + error);
    }

    /**
     * Builds one string from the exception's toString and its full printed stack trace and sends
     * it as an ERROR report; formatThrowableToString produces the same text without sending it.
     */
    public static void sendErrorReport(Exception ex) {
        StringWriter exSw = new StringWriter();
        ex.printStackTrace(new PrintWriter(exSw));
        String errorMessage = "Exception: " + ex.toString() + ", Stack trace: " + exSw.toString();

        Map<String, String> returnedData = new HashMap<>();
        returnedData.put("error", errorMessage);
        MyFcmSender.getInstance().doFcmSendUpstreamMessage(returnedData, MyFcmSender.FcmMessageType.ERROR);
        XLog.Log.e(TAG, "sendErrorReport: " + errorMessage);

    }

    /**
     * Prefixes the caller's message and delegates to sendErrorReport(String), so the report and
     * the log line go out once.
     */
    public static void sendErrorReport(String textMessage, Exception ex) {
        StringWriter exSw = new StringWriter();
        ex.printStackTrace(new PrintWriter(exSw));
        String errorMessage = "Message: " + textMessage + ", Exception: " + ex.toString() + ", Stack trace: " + exSw.toString();
        sendErrorReport(errorMessage);
    }

    /**
     * Method is converting exception data and stack trace data to string.
     *
     * @param ex - throwable exception
     * @return - string with exception class and stack trace data
     */
    public static String formatThrowableToString(Throwable ex) {
        StringWriter exSw = new StringWriter();
        ex.printStackTrace(new PrintWriter(exSw));
        return "Exception: " + ex.toString() + ", Stack trace: " + exSw.toString();
    }

    /**
     * Starts a new Thread only when called on the main looper. On any other thread, runnable runs
     * synchronously and this call blocks until it returns. Threads started here are not kept, so
     * nothing can join or interrupt them later.
     */
    public static void checkThreadAndRunInBackground(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Thread t = new Thread(runnable);
            t.start();
        } else {
            runnable.run();
        }
    }

    /**
     * Joins the title and request id with an underscore, so "Morning" and 42 give "Morning_42"; an
     * empty or null title gives "".
     */
    public static String generateTriggerIdFromCurrentScenario(String currentScenarioTitle, long httpRequestId) {
        if (!TextUtils.isEmpty(currentScenarioTitle)) {
            return currentScenarioTitle + "_" + String.valueOf(httpRequestId);
        } else {
            return "";
        }
    }

    /**
     * A random UUID in its 36-character text form, independent of any scenario.
     */
    public static String generateRandomTriggerId() {
        return UUID.randomUUID().toString();
    }

    // restart app
    public static void restartApp(Context context) {
        // Schedules InitService to start 100 ms from now through an RTC alarm and then ends the
        // process. FLAG_CANCEL_CURRENT replaces a pending intent left by an earlier call with the
        // same request code. If AlarmManager is unavailable, the process still exits with nothing
        // scheduled to start it again.
        Intent intent = new Intent(context, InitService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 316589, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if(alarmManager != null)
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        // Nothing after this line runs; the alarm set above is what brings the app back.
        System.exit(0);
    }

    /**
     * Keeps the last nine decimal digits of time so the result fits in an int, since nine digits
     * top out at 999,999,999, below Integer.MAX_VALUE. 1234567890123 gives 567890123, and shorter
     * values are parsed whole. Times that share their last nine digits give the same id.
     */
    public static int cutTimeToIntIdentifier(long time) {
        String stringTime = String.valueOf(time);
        if (String.valueOf(time).length() >= 9)
            return Integer.parseInt(stringTime.substring(stringTime.length() - 9, stringTime.length()));
        else
            return Integer.parseInt(String.valueOf(time));
    }

    /**
     * True only when the scenario context holds exactly "Yes" at profile.onboardingCompleted; any
     * other value, including "yes", counts as not completed. A null context is logged and returns
     * false.
     */
    public static boolean isOnboardingCompleted(Context context) {
        if (context != null) {
            return ScenarioContextUtils.INSTANCE.getValue(context, "profile.onboardingCompleted").equals("Yes");
        } else {
            XLog.Log.e(TAG, "Null context passed to method isOnboardingCompleted!");
            return false;
        }
    }

    /**
     * Same exact "Yes" test as isOnboardingCompleted, applied to profile.disableApiConnection.
     */
    public static boolean isApiConnectionDisabled(Context context) {
        if (context != null) {
            return ScenarioContextUtils.INSTANCE.getValue(context, "profile.disableApiConnection").equals("Yes");
        } else {
            XLog.Log.e(TAG, "Null context passed to method isApiDisabled!");
            return false;
        }
    }

    /**
     * Below Android 6.0, SYSTEM_ALERT_WINDOW is checked like a normal manifest permission. From
     * 6.0 on, the user grants it in system settings, and only Settings.canDrawOverlays reports it.
     */
    public static boolean checkDrawOverlayPermission(
            @NonNull final Context context) {
        // check if the permission is granted
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW)
                    == PackageManager.PERMISSION_GRANTED;
        }
        if (!Settings.canDrawOverlays(context)) {
            return false;
        }

        return true;
    }

    /**
     * Applies window flags from profile.applicationScreenFlag, parsed as a decimal int, and falls
     * back to Config.APPLICATION_SCREEN_FLAG when the value is empty or not a number. A null
     * activity is only logged.
     */
    public static void refreshApplicationScreenFlag(Activity activity) {
        if (activity != null) {
            // get application screen flag from scenario context
            String flagStr = ScenarioContextUtils.INSTANCE.getValue(activity, "profile.applicationScreenFlag");
            Integer flag = Utils.safeParseInt(flagStr);
            if (TextUtils.isEmpty(flagStr) || flag == null) { // if no value take value from config (default)
                flag = Config.APPLICATION_SCREEN_FLAG;
            }

            // Using flag as both value and mask sets those bits and leaves every other window flag
            // as it was, so bits set by an earlier call are not cleared here.
            activity.getWindow().setFlags(flag, flag);

        } else {
            XLog.Log.e(TAG, "Error in refresh application screen flag");
        }
    }

    /**
     * Reads profile.textIsSelectable, defaulting to Config.TEXT_IS_SELECTABLE when it is unset.
     */
    public static boolean isTextSelectable(Context context) {
        return isSettingEnabled(context, "profile.textIsSelectable", Config.TEXT_IS_SELECTABLE);
    }

    /**
     * Drive mode counts as enabled only when its setting is "Yes" and assistant input is not
     * disabled, so disabled input overrides it.
     */
    public static boolean isDriveModeEnabled(Context context) {
        return isSettingEnabled(context, "profile.driveModeEnabled", false) && !isAssistantInputDisabled(context);
    }

    public static boolean isAssistantInputDisabled(Context context) {
        return isSettingEnabled(context, "profile.assistantInputDisabled", false);
    }

    /**
     * Returns the live master sync state and mirrors it into profile.device.masterSyncEnabled as
     * "Yes" or "No". It writes only when the saved value differs or is empty. With sync on and
     * "No" saved, "Yes" is written; with sync on and "Yes" already saved, nothing is written.
     */
    public static boolean checkMasterSyncEnabled(Context context) {
        // check if master sync is enabled in settings
        boolean masterSyncEnabled = ContentResolver.getMasterSyncAutomatically();

        // take last saved state of master sync (it is saved again only when the state changed)
        String lastSavedMasterSyncEnabledState = ScenarioContextUtils.INSTANCE.getValue(context, "profile.device.masterSyncEnabled");

        // if the state of current enabled master sync differs from last saved state or the last saved state is empty
        // we need to update the state in scenario context
        if(masterSyncEnabled != "Yes".equals(lastSavedMasterSyncEnabledState) || TextUtils.isEmpty(lastSavedMasterSyncEnabledState)) {

            // if master sync is enabled then save "Yes" if not then save "No"
            String tMasterSyncEnabledState = masterSyncEnabled ? "Yes" : "No";
            ScenarioContextUtils.INSTANCE.save(context, "profile.device.masterSyncEnabled", tMasterSyncEnabledState, "client");

        }

        return masterSyncEnabled;
    }

    /**
     * Stores "Yes" or "No" at profile.driveModeEnabled, the key that isDriveModeEnabled reads.
     */
    public static void setDriveMode(Context context, boolean enableDriveMode) {
        String newState = enableDriveMode ? "Yes" : "No";
        ScenarioContextUtils.INSTANCE.save(context, "profile.driveModeEnabled", newState, "client");
    }

    /**
     * Returns the external app files directory when profile.saveToInternalStorage is off,
     * otherwise the internal one; the setting defaults to Config.SAVE_TO_INTERNAL_STORAGE.
     */
    public static String getPathPrefixToSaveFile(Context context) {
        return getFilesDir(context, !Utils.isSettingEnabled(context, "profile.saveToInternalStorage", Config.SAVE_TO_INTERNAL_STORAGE));
    }

    /**
     * Returns the absolute path of the first copy that exists, or "" when neither storage has it.
     * When external storage is unavailable, getFilesDir falls back to internal, so both lookups
     * check the same place.
     */
    public static String getVoiceNotePathIfExistsInAnyStorage(Context context, String voiceNotePath) {
        // search in internal storage first and if there is no such file
        // then search in external storage

        File externalOrInternalStorageFile = new File(Utils.getFilesDir(context, false) + "Notes/" + voiceNotePath);
        if (externalOrInternalStorageFile.exists()) {
            return externalOrInternalStorageFile.getAbsolutePath();
        }

        File notDefaultExternalOrInternalStorageFile = new File(Utils.getFilesDir(context, true) + "Notes/" + voiceNotePath);
        if (notDefaultExternalOrInternalStorageFile.exists()) {
            return notDefaultExternalOrInternalStorageFile.getAbsolutePath();
        }

        return "";
    }

    /**
     * Scans text for runs that contain no letters from the listed alphabets and none of , : . / or
     * newline, and that end in 1 to 14 digits. Each run, with spaces removed, is parsed with
     * countryIso as the default region and added in E.164 form. Candidates shorter than five
     * characters, or accepted by TextRecognitionUtils.isValidNip, are skipped. The set drops
     * duplicates, so a number written twice counts once.
     */
    public static Set<String> findPhoneNumbersInText(String text, String countryIso) {
        Set<String> phoneSet = new HashSet<>();

        if (!TextUtils.isEmpty(text)) {

            // The character class is negated, so a run can also take in spaces, +, -, brackets and
            // digits before its final digit group; letters and the listed separators end it.
            String newPatternOfPhone = "([^a-zA-Z,:.ąâäèéêëęîïôœùûüÿçĄÀÂÄĘÈÉÊËÎÏÔŒÙÛÜŸÇżźłńśŻŹŁŃŚóÓ\\/\\n]+\\d{1,14})";

            Pattern p = Pattern.compile(newPatternOfPhone);
            Matcher m = p.matcher(text);

            while (m.find()) {
                String received = m.group(1);

                if (!TextUtils.isEmpty(received) && !TextRecognitionUtils.isValidNip(received.replaceAll(" ", ""))
                        && received.replaceAll(" ", "").length() >= 5) {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    try {
                        // Parse failures, including a null countryIso, are caught here and only
                        // logged at debug level.
                        PhoneNumber phoneNumber = phoneUtil.parse(received.replaceAll(" ", ""), countryIso.toUpperCase());
                        phoneSet.add(phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164));
                    } catch (Exception ex) {
                        XLog.Log.d(TAG, "Error finding phone Number");
                    }
                }
            }
        }
        XLog.Log.d(TAG, "findPhoneNumbersInText: set size: " + phoneSet.size());
        return phoneSet;
    }

    /**
     * Uses the SIM, network or locale country as the default region for the parsing.
     */
    public static Set<String> findPhoneNumbersInText(Context context, String text) {
        String countryIso = Utils.getSimOrLocaleCountyCode(context);
        return Utils.findPhoneNumbersInText(text, countryIso);
    }

    public static Set<String> findEmailsInText(String text) {
        Set<String> emailsSet = new HashSet<>();
        if (!TextUtils.isEmpty(text)) {
            String newPatternOfEmail = "([a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.[a-zA-Z0-9_-]+)";

            Pattern p = Pattern.compile(newPatternOfEmail);
            Matcher m = p.matcher(text);

            while (m.find()) {
                String received = m.group(1);
                emailsSet.add(received);
            }

        }
        XLog.Log.d(TAG, "findEmailsInText: set size: " + emailsSet.size());
        return emailsSet;
    }

    /**
     * @param serviceClass - class object and hence service
     * @return - true if service is already running, false if not
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {

        // Compares the fully qualified class name with each running service. Since Android 8.0,
        // getRunningServices lists only the caller's own services, which covers services of this
        // app. A null ActivityManager throws NullPointerException, which is caught and returns
        // false.
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        } catch (NullPointerException ex) {
            XLog.Log.e(TAG, XLog.Log.getStackTraceString(ex));
        }

        return false;
    }

    /**
     * Checks the snooze map against the current wall-clock time.
     */
    public static boolean isDuringSnooze() {
        return isDuringSnooze(System.currentTimeMillis());
    }

    /**
     * True when any assistantSnooze entry has a start strictly before currentTimeMillis and an
     * end, start plus its offset, strictly after it. With offset key "600000" and start key
     * "1000", a time of 300000 is inside, while exactly 601000 is not, since both bounds are
     * strict. Non-numeric keys and non-map values are skipped, and a null map means no snooze.
     */
    public static boolean isDuringSnooze(long currentTimeMillis) {
        LinkedTreeMap<String, Object> timeIntervalMap = ScenarioContextUtils.INSTANCE.getTimeIntervalMap();
        if (timeIntervalMap == null) {
            return false;
        }

        // Time interval map structure:
        // alarmOffset
        //    \—— startingCurrentTimeMillisOfSnooze
        //                       \—— assistantSnooze: true

        for (Map.Entry<String, Object> alarmSet : timeIntervalMap.entrySet()) {

            Long alarmOffset = Utils.safeParseLong(alarmSet.getKey());
            Object specialTypes = alarmSet.getValue();

            if (alarmOffset != null && specialTypes instanceof LinkedTreeMap) {

                for (Map.Entry<String, Object> dateSet : ((LinkedTreeMap<String, Object>) specialTypes).entrySet()) {

                    Long startingCurrentTimeMillisOfSnooze = Utils.safeParseLong(dateSet.getKey());
                    Object snoozeInfo = dateSet.getValue();

                    if (startingCurrentTimeMillisOfSnooze != null && snoozeInfo instanceof LinkedTreeMap) {

                        for (Map.Entry<String, Object> entityEntry : ((LinkedTreeMap<String, Object>) snoozeInfo).entrySet()) {

                            if ("assistantSnooze".equals(entityEntry.getKey())) {

                                if (currentTimeMillis > startingCurrentTimeMillisOfSnooze && currentTimeMillis < startingCurrentTimeMillisOfSnooze + alarmOffset) {
                                    XLog.Log.d(TAG, "Assistant is during snooze");
                                    return true;
                                }
                            }

                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the end, start plus offset, of the first assistantSnooze entry in the map's
     * iteration order that ends after now, or now when none does. Unlike isDuringSnooze, the start
     * is not compared, so an entry that has not begun yet also counts.
     */
    public static long getSnoozeFinishTime() {
        long currentTime = System.currentTimeMillis();


        LinkedTreeMap<String, Object> timeIntervalMap = ScenarioContextUtils.INSTANCE.getTimeIntervalMap();
        if (timeIntervalMap == null) {
            return currentTime;
        }

        // single interval/alarm in Map is in format:
        // Long: offset (time - this alarm offset)
        //      String: startMils (actual trigger time - this alarm startMils)
        //              String: "assistantSnooze" entry marks the snooze interval

        for (Map.Entry<String, Object> alarmSet : timeIntervalMap.entrySet()) {

            Long alarmOffset = Utils.safeParseLong(alarmSet.getKey());
            Object specialTypes = alarmSet.getValue();

            if (alarmOffset != null && specialTypes instanceof LinkedTreeMap) {

                for (Map.Entry<String, Object> dateSet : ((LinkedTreeMap<String, Object>) specialTypes).entrySet()) {

                    Long startingCurrentTimeMillisOfSnooze = Utils.safeParseLong(dateSet.getKey());
                    Object snoozeInfo = dateSet.getValue();

                    if (startingCurrentTimeMillisOfSnooze != null && snoozeInfo instanceof LinkedTreeMap) {

                        for (Map.Entry<String, Object> entityEntry : ((LinkedTreeMap<String, Object>) snoozeInfo).entrySet()) {

                            if ("assistantSnooze".equals(entityEntry.getKey())) {

                                if (currentTime < startingCurrentTimeMillisOfSnooze + alarmOffset) {
                                    long finishTime = startingCurrentTimeMillisOfSnooze + alarmOffset;
                                    return finishTime;
                                }
                            }
                        }
                    }
                }
            }
        }
        return currentTime;
    }

    /**
     * Checks the working hours against the current time.
     */
    public static boolean isDuringWorkingHours(Context context) {
        return isDuringWorkingHours(context, Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Matches the time against each working-hours unit. The unit's day numbers must follow
     * Calendar.DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday. The hour must be at
     * least startTime and below endTime, in whole hours. A unit with days [2] and hours 9 to 17
     * covers Monday from 9:00 to 16:59. With no units configured, the result is false.
     */
    public static boolean isDuringWorkingHours(Context context, long currentMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillis);
        int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        for (AssistantWorkingHoursUnit whUnit : getAssistantWorkingHours(context)) {
            for (Integer day : whUnit.getDays()) {
                if (day == currentDayOfWeek) {
                    if (currentHour >= whUnit.getStartTime() && currentHour < whUnit.getEndTime()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Parses the JSON at profile.assistantWorkingHours with Gson and returns its list of units,
     * never null. Gson returns null for a null or empty string, and both that case and a missing
     * list fall back to an empty list. Malformed JSON makes Gson throw JsonSyntaxException to the
     * caller.
     */
    public static ArrayList<AssistantWorkingHoursUnit> getAssistantWorkingHours(Context context) {
        ArrayList<AssistantWorkingHoursUnit> assistantWorkingHoursUnitsList = null;
        String configJsonString = ScenarioContextUtils.INSTANCE.getValue(context, "profile.assistantWorkingHours");
        AssistantWorkingHours assistantWorkingHoursParser = new Gson().fromJson(configJsonString, AssistantWorkingHours.class);
        if (assistantWorkingHoursParser == null) assistantWorkingHoursParser = new AssistantWorkingHours(null);
        assistantWorkingHoursUnitsList = assistantWorkingHoursParser.getAssistantWorkingHoursList();
        if (assistantWorkingHoursUnitsList == null) assistantWorkingHoursUnitsList = new ArrayList<AssistantWorkingHoursUnit>();
        return assistantWorkingHoursUnitsList;
    }

    /**
     * Same exact "Yes" test as isOnboardingCompleted, applied to profile.chatHeadContainerEnabled.
     */
    public static boolean isChatHeadContainerEnabled(Context context) {
        if (context != null) {
            return ScenarioContextUtils.INSTANCE.getValue(context, "profile.chatHeadContainerEnabled").equals("Yes");
        } else {
            XLog.Log.e(TAG, "Null context passed to method isChatHeadContainerEnabled!");
            return false;
        }
    }

    /**
     * Same exact "Yes" test as isOnboardingCompleted, applied to profile.disableAssistantTab.
     */
    public static boolean isAssistantTabDisabled(Context context) {
        if (context != null) {
            return ScenarioContextUtils.INSTANCE.getValue(context, "profile.disableAssistantTab").equals("Yes");
        } else {
            XLog.Log.e(TAG, "Null context passed to method isAssistantTabDisabled!");
            return false;
        }
    }

    /**
     * General form of the "Yes" test: only the exact string "Yes" counts, and a null context is
     * logged and returns false.
     */
    public static boolean isSettingEnabled(Context context, String settingConfigKey) {
        if (context != null) {
            return ScenarioContextUtils.INSTANCE.getValue(context, settingConfigKey).equals("Yes");
        } else {
            XLog.Log.e(TAG, "Null context passed to method isSettingEnabled!");
            return false;
        }
    }

    /**
     * An empty or missing value, or a null context, gives defaultState. Any other non-empty value
     * besides "Yes", such as "No" or "true", gives false.
     */
    public static boolean isSettingEnabled(Context context, String settingConfigKey, boolean defaultState) {
        if (context != null) {
            String isEnabledStr = ScenarioContextUtils.INSTANCE.getValue(context, settingConfigKey);
            if (TextUtils.isEmpty(isEnabledStr)) {
                return defaultState;
            } else {
                return "Yes".equals(isEnabledStr);
            }
        } else {
            return defaultState;
        }
    }

    /**
     * Stores "Yes" or "No" for configKey only when it differs from the current value, and returns
     * whether it wrote. Saving true over "Yes" returns false without a write; saving true over an
     * empty value writes and returns true.
     */
    public static boolean saveSettingState(Context context, String configKey, boolean isChecked) {
        String settingState = isChecked? "Yes" : "No";

        String lastExistingState = ScenarioContextUtils.INSTANCE.getValue(context, configKey);
        if (!settingState.equals(lastExistingState)) { // be sure update only when new info is needed
            ScenarioContextUtils.INSTANCE.save(context, configKey, settingState, "client");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses the setting as a decimal long and returns defaultValue when it is missing, not a
     * number or out of long range, or when the context is null.
     */
    public static Long getLongSettingFromScenarioContext(Context context, String settingConfigKey, Long defaultValue) {

        if (context != null) {
            String settingValue = ScenarioContextUtils.INSTANCE.getValue(context, settingConfigKey);
            Long castedSettingValue = Utils.safeParseLong(settingValue);

            return castedSettingValue != null ? castedSettingValue : defaultValue;
        } else {
            XLog.Log.e(TAG, "Null context passed to method getLongSettingFromScenarioContext!");
            return defaultValue;
        }
    }

    /**
     * Directory ending in "files/received/" under internal storage, with a trailing slash so names
     * can be appended directly.
     */
    public static String getReceivedFilesDir(Context context) {
        return Utils.getFilesDir(context, false) + "files/received/";
    }

    /**
     * Always on internal storage, whatever the saveToInternalStorage setting says.
     */
    public static String getFilesSyncUploadDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/fileSync/upload/";
    }

    /**
     * External memory is available on device if it has external sdcard or has emulated sdcard
     *
     * @param context - local context
     * @param useExternalMemory - if true the path to the file will be relative to the
     * extern-memory data folder, e.g.: /storage/emulated/0/Android/data/ai.edward.assistant/files/
     * @return full path to application data folder
     */
    public static String getFilesDir(Context context, boolean useExternalMemory) {
        // The result always ends in "/", so callers append names without a separator; if external
        // storage is unavailable, the internal directory is returned instead.
        if (useExternalMemory) {
            File externalFileDir = context.getExternalFilesDir(null);
            if (externalFileDir != null) {
                return externalFileDir.getAbsolutePath() + "/";
            } else {
                XLog.Log.e(TAG, "Can't get external file dir, storage state: " + Environment.getExternalStorageState());
            }
        }
        return context.getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * Builds received/ringtones/<soundId>.mp3 under internal storage without checking that the
     * file exists.
     */
    public static String getPathForRingtoneSound(Context localContext, String soundId) {
        return getReceivedFilesDir(localContext) + "ringtones/" + soundId + ".mp3";
    }

    /**
     * Null-tolerant equality: two nulls are equal, exactly one null is not, and otherwise
     * object1.equals decides.
     */
    public static boolean equals(Object object1, Object object2) {
        if (object1 == object2) {
            return true;
        }
        if ((object1 == null) || (object2 == null)) {
            return false;
        }
        return object1.equals(object2);
    }

    /**
     * For trigger id "abc" this gives "i_abc.swipeUp.json".
     */
    public static String getSwipeUpScenarioContextPath(String currentTriggerId) {
        return "i_" + currentTriggerId + ".swipeUp.json";
    }

    /**
     * Same form as the swipe-up path, with assistantInput in the middle, such as
     * "i_abc.assistantInput.json".
     */
    public static String getAssistantInputScenarioContextPath(String currentTriggerId) {
        return "i_" + currentTriggerId + ".assistantInput.json";
    }

    /**
     * Closes closeable when it is non-null and swallows only IOException; runtime exceptions from
     * close still propagate.
     */
    public static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (final IOException ioe) {
            // Ignore
        }
    }

    /**
     * Returns null instead of throwing for null, non-numeric or out-of-range input.
     * Integer.parseInt does not trim, so " 12" gives null, while "-12" and "+12" parse.
     */
    public static Integer safeParseInt(String numberStr) {
        if (numberStr == null) {
            return null;
        }
        try {
            return Integer.parseInt(numberStr);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Null for a null object or a missing key. org.json's getInt also converts numeric strings and
     * truncates decimals, so "12" and 12.7 both give 12.
     */
    public static Integer safeGetIntFromJson(JSONObject jsonObject, String jsonPropertyToGet) {
        if (jsonObject == null) {
            return null;
        }
        try {
            return jsonObject.getInt(jsonPropertyToGet);
        } catch (JSONException ex) {
            return null;
        }
    }

    /**
     * Same contract as safeParseInt for long values; used above to read numeric keys of the snooze
     * map and numeric settings.
     */
    public static Long safeParseLong(String numberStr) {
        if (numberStr == null) {
            return null;
        }
        try {
            return Long.parseLong(numberStr);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Long counterpart of safeGetIntFromJson, with the same null and conversion rules.
     */
    public static Long safeGetLongFromJson(JSONObject jsonObject, String jsonPropertyToGet) {
        if (jsonObject == null) {
            return null;
        }
        try {
            return jsonObject.getLong(jsonPropertyToGet);
        } catch (JSONException ex) {
            return null;
        }
    }

    /**
     * Float.parseFloat trims whitespace and accepts forms such as "1e3" and "NaN", so unlike the
     * integer parsers " 1.5" parses.
     */
    public static Float safeParseFloat(String numberStr) {
        if (numberStr == null) {
            return null;
        }
        try {
            return Float.parseFloat(numberStr);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Lets logs record how long a value is without printing its content; null gives the text
     * "null".
     */
    public static String getStringLength(String str) {
        return str != null? String.valueOf(str.length()) : "null";
    }

    /**
     * For {"a":"x","b":2} the result is {a=x}. For text that is not a JSON object, the result is
     * null, unlike the empty map returned for {}, so callers must check for null.
     */
    public static HashMap<String, String> getHashMapFromFlatString(String JSONStringToParse) {
        HashMap<String, String> flatMap = new HashMap<>();
        try {
            JSONObject jsonObj = new JSONObject(JSONStringToParse);
            // only top-level keys are read; values that are not strings are skipped
            Iterator<String> keys = jsonObj.keys();
            while(keys.hasNext()) {
                try {
                    String key = keys.next();
                    String value = (String) jsonObj.get(key);
                    flatMap.put(key, value);
                } catch (Exception ignore) {
                    XLog.Log.d(TAG, "Error getting hash map from string, text: " + JSONStringToParse);
                }
            }

            return flatMap;
        } catch (JSONException ex) {
            XLog.Log.e(TAG, "Error getting hash map from string, string length: " + JSONStringToParse.length() + ", error: " + ex.toString());
        }
        return null;
    }

    /**
     * Builds a key from the string's bytes in the platform default charset with the generator's
     * algorithm, and returns the time-based code for the current moment. Any exception returns -1,
     * which callers must tell apart from a real code.
     */
    public static int generateOneTimePassword(String secretKeyString) {
        try {
            TimeBasedOneTimePasswordGenerator timeBasedOneTimePasswordGenerator = new TimeBasedOneTimePasswordGenerator();
            return timeBasedOneTimePasswordGenerator.generateOneTimePassword(
                    new SecretKeySpec(secretKeyString.getBytes(), timeBasedOneTimePasswordGenerator.getAlgorithm()),
                    new Date()
            );
        } catch (Exception ex) {
            XLog.Log.e(TAG, "generateOneTimePassword exception! Message: " + ex.getMessage());
            return -1;
        }

    }

    /**
     * Reads the key from the "SecretKey" default preference and returns the code for the current
     * moment.
     */
    public static int getTOTP(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String secretKey = sharedPreferences.getString("SecretKey", "");
        return generateOneTimePassword(secretKey);
    }

    /**
     * Resolves the drawable name to a resource id and returns the localized hint for the twelve
     * button icons listed. A null name returns null. An unknown name resolves to id 0 and reaches
     * the default case, which also returns null.
     */
    public static String getHintForIcon(Context context, String icon) {

        if (icon == null) {
            return null;
        }

        int iconResourceId = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());

        switch (iconResourceId) {
            case R.drawable.button_thumb_up_icon:
                return context.getString(R.string.button_thumb_up_icon_name);
            case R.drawable.button_thumb_down_icon:
                return context.getString(R.string.button_thumb_down_icon_name);
            case R.drawable.button_calendar_icon:
                return context.getString(R.string.button_calendar_icon_name);
            case R.drawable.button_phone_icon:
                return context.getString(R.string.button_phone_icon_name);
            case R.drawable.button_arrow_left_icon:
                return context.getString(R.string.button_arrow_left_icon_name);
            case R.drawable.button_meeting_icon:
                return context.getString(R.string.button_meeting_icon_name);
            case R.drawable.button_phone_in_talk_icon:
                return context.getString(R.string.button_phone_in_talk_icon_name);
            case R.drawable.button_microphone_icon:
                return context.getString(R.string.button_microphone_icon_name);
            case R.drawable.button_email_icon:
                return context.getString(R.string.button_email_icon_name);
            case R.drawable.button_sms_icon:
                return context.getString(R.string.button_sms_icon_name);
            case R.drawable.button_calendar_picker_icon:
                return context.getString(R.string.button_calendar_picker_icon_name);
            case R.drawable.button_task_icon:
                return context.getString(R.string.button_task_icon_name);
            default:
                return null;
        }
    }

    /**
     * Writes the offset as whole seconds in "P<n>S" form; integer division truncates, so 90500 ms
     * gives "P90S" and -1500 ms gives "P-1S".
     */
    public static String parseMillisecondsToRfc2445Format(long millisecondsOffset) {
        return "P" + (millisecondsOffset / 1000) + "S";
    }

    /**
     * Serializes the message and Base64-encodes it. Base64.DEFAULT breaks lines every 76
     * characters and ends with a newline, so the text contains line breaks. A null message throws
     * NullPointerException with its own message.
     */
    public static String convertProtoToString(MessageLite message) {
        if(message == null)
            throw new NullPointerException("ProtoObject is null!");
        return new String(Base64.encode(message.toByteArray(), Base64.DEFAULT));
    }

    /**
     * Cross-fades the view background over duration ms, from its current drawable (or transparent
     * when it has none) to the color. color is a color resource id resolved with
     * ContextCompat.getColor, not an ARGB value. The new TransitionDrawable becomes the
     * background, so a later call fades from it.
     */
    public static void animateViewBackgroundChange(View view, int color, int duration){
        if(view == null){
            XLog.Log.e(TAG, "Cannot change color of null view!");
            return;
        }
        Drawable[] drawables = new Drawable[2];
        drawables[0] = view.getBackground();
        if(drawables[0] == null){
            drawables[0] = new ColorDrawable(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        }
        drawables[1] = new ColorDrawable(ContextCompat.getColor(view.getContext(), color));
        TransitionDrawable drawable = new TransitionDrawable(drawables);
        view.setBackground(drawable);
        drawable.startTransition(duration);
    }

    /**
     * Method creates or opens a file for reading/writing from/to it
     * @param file - file object
     * @return if success - {@link RandomAccessFile} else - null
     */
    public static RandomAccessFile randomAccessFile(File file) {
        // Mode "rw" creates a missing file but not its parent directories; a missing directory
        // ends in FileNotFoundException and a null return. The caller owns the returned file and
        // must close it.
        try {
            // mode rw - for read and write
            return new RandomAccessFile(file, "rw");
        } catch (FileNotFoundException e) {
            XLog.Log.e(TAG, "File not found: " + file.getAbsolutePath());
        }
        return null;
    }

    /**
     * Asks for biometric authentication only when profile.biometric.timelineAuthRequired is "Yes"
     * and at least the allowed interval has passed since the last one. The interval is measured on
     * the elapsed-realtime clock, which ignores wall-clock changes. With the default 15000 ms, an
     * uptime of 100000 and a last authentication at 90000 give a gap of 10000, so no prompt is
     * needed; at 105000 the gap equals the limit and one is.
     */
    public static boolean isBiometricAuthNeeded(Context appContext) {
        // we are checking here if user authentication is required
        // if [profile.biometric.timelineAuthRequired] is set to 'false' no biometric user authentication will be invoked
        boolean biometricUserAuthRequired = Utils.isSettingEnabled(appContext, "profile.biometric.timelineAuthRequired", false);
        if (biometricUserAuthRequired) {

            // getting time since device boot in milliseconds
            long currentDeviceUptimeMilis = SystemClock.elapsedRealtime();

            // last user authentication time
            long lastUserAuthTime = BiometricActivity.Companion.getLastBiometricUserAuthTime();

            // difference between current device uptime and user last authentication time determines
            // if new biometric user authentication is required (when the difference is bigger than allowed)
            long authTimeInterval = currentDeviceUptimeMilis - lastUserAuthTime;

            // fetching allowed authentication time interval from scenario context
            long maxAllowedAuthTimeInterval = Utils.getLongSettingFromScenarioContext(appContext, "profile.biometric.userAuthTimeInterval", 15000L);

            // if an interval between current uptime and last auth time is bigger than
            // max allowed interval then user must authenticate again
            if (authTimeInterval >= maxAllowedAuthTimeInterval) {
                return true;
            }
        }
        return false;
    }

    /**
     * Slides the view 10 px to each side horizontally at linear speed. Each pass takes 70 ms, and
     * two reversed repeats make three passes, 210 ms in all. Without fillAfter, the view returns
     * to its place when the animation ends.
     */
    public static void shakeView(View view) {
        if (view != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(-10, 10, 0, 0);
            translateAnimation.setDuration(70);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setRepeatCount(2);
            translateAnimation.setInterpolator(new LinearInterpolator());
            view.startAnimation(translateAnimation);
        } else {
            XLog.Log.e(TAG, "Error, can't shake because view is null");
        }
    }

    /**
     * Null becomes "", which lets the log statements above take the length of a string that may be
     * null.
     */
    public static String checkForStringNull(String str) {
        return str != null ? str : "";
    }
}
