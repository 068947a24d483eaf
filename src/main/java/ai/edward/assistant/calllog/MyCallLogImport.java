/*
 * Reads new rows from the device call log content provider and stores each one through
 * HelperCallLogImport.insertSingleRecordToDb. importCallLogToAssistantProvider first checks the
 * current CallsPolicy: when call log import is off, it either posts an event asking for a helper
 * import or simply marks the initial import complete. Otherwise a static volatile flag, checked
 * and set under the class lock, lets only one import run at a time. Rows with an _ID above the
 * stored LastImportedCallLogId are read in ascending order, each converted by
 * performCallLogRecordImport into a CallLogRecord, with progress saved after every row. During the
 * initial import the rows handled per call are capped, and INITIAL_CALL_LOG_IMPORT_COMPLETED stays
 * false so a later call picks up where this one stopped.
 */
package ai.edward.assistant.calllog;

import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.aidl.CallLogRecord;
import ai.edward.assistant.eventbus.HelperImportItemEventBusWrapper;
import ai.edward.assistant.permissions.PermissionUtil;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.persistence.dao.CallLogDao;
import ai.edward.assistant.persistence.dao.TimelineDao;
import ai.edward.assistant.repositories.CallLogRepository;
import ai.edward.assistant.repositories.TimelineRepository;
import ai.edward.assistant.utils.Utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.CallLog;

import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;

import org.greenrobot.eventbus.EventBus;

public class MyCallLogImport {

    public static final String TAG = "MyCallLogImport";

    /**
     * These indexes are positions in CALLLOG_PROJECTION; reordering either one means changing the
     * other to match.
     */
    public static final int ID_INDEX = 0;
    public static final int NUMBER_INDEX = 1;
    public static final int DATE_INDEX = 2;
    public static final int DURATION_INDEX = 3;
    public static final int TYPE_INDEX = 4;
    public static final int CACHED_NAME_INDEX = 5;
    public static final int CACHED_NUMBER_TYPE_INDEX = 6;
    public static final int CACHED_NUMBER_LABEL_INDEX = 7;

    /**
     * Checked and set together under the class lock so only one of two concurrent callers goes
     * ahead. The try block and its catch reset it to false before returning.
     */
    private static volatile boolean isImportRunning = false;

    public static final String[] CALLLOG_PROJECTION = {
            CallLog.Calls._ID,
            CallLog.Calls.NUMBER,
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION,
            CallLog.Calls.TYPE,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.CACHED_NUMBER_TYPE,
            CallLog.Calls.CACHED_NUMBER_LABEL
    };

    /**
     * Returns true when the import ran, was already running or was handed to the helper path.
     * Returns false when READ_CALL_LOG is missing or an exception is caught.
     */
    public static boolean importCallLogToAssistantProvider(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        CallsPolicySetup callsPolicySetup = CallsPolicy.INSTANCE.getCurrentPolicy(context);
        // With call log import off, a helper import is requested through EventBus if policy allows
        // it. If not, nothing more will come, so the initial import is marked finished.
        if(!callsPolicySetup.getImportCallsFromCallLog()) {
            if(callsPolicySetup.getImportCallsFromHelper()) {
                HelperImportItemEventBusWrapper wrapper = new HelperImportItemEventBusWrapper();
                wrapper.setImportType(HelperImportItemEventBusWrapper.Type.IMPORT_CALLS);
                EventBus.getDefault().post(wrapper);
                XLog.Log.d(TAG, "Trying to start import calls from helper");
            } else {
                sp.edit().putBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", true).apply();
            }
            return true;
        }

        synchronized (MyCallLogImport.class) {
            if(isImportRunning) {
                XLog.Log.d(TAG, "CallLogImport already running - not starting");
                return true;
            }
            isImportRunning = true;
        }
        XLog.Log.d(TAG, "Started importCallLogToAssistantProvider()");

        CallsImportParams params = CallsImportParams.Factory.create(context);

        CallLogDao callLogDao = AssistantDatabase.Companion.getDatabase(context).getCallLogDao();
        CallLogRepository callLogRepository = new CallLogRepository(callLogDao);

        TimelineDao timelineDao = AssistantDatabase.Companion.getDatabase(context).getTimelineDao();
        TimelineRepository timelineRepository = new TimelineRepository(timelineDao);

        Cursor c = null;
        try {
            // Without READ_CALL_LOG the import is marked finished and the running flag is cleared
            // before returning false.
            if (!PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.READ_CALL_LOG)) {
                XLog.Log.e(TAG, "No permission to import call log!");
                sp.edit().putBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", true).apply();
                isImportRunning = false;
                return false;
            }

            int lastImportedId = sp.getInt("LastImportedCallLogId", 0);
            int importMaxItemsAtOnce = sp.getInt("IMPORT_MAX_ITEMS_AT_ONCE", AssistantPreferences.DEFAULT_IMPORT_MAX_ITEMS_AT_ONCE);

            // Selects _ID > lastImportedId in ascending order, so a stored 0 selects every row and
            // a stored 120 selects only rows after 120. Because rows are ascending, the id saved
            // after each row is the highest imported so far, and an interrupted run resumes just
            // after it.
            c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, CALLLOG_PROJECTION, CallLog.Calls._ID + " > ?", new String[]{String.valueOf(lastImportedId)}, CallLog.Calls._ID + " ASC");

            if (c != null && !c.isClosed()) {
                int callsToImportCount = c.getCount();
                XLog.Log.d(TAG, "callsToImportCount: " + callsToImportCount);
                if (callsToImportCount > 0) {
                    boolean isInitialCallLogImportCompleted = sp.getBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", false);
                    boolean importCompletedThisTime = true;
                    int i = 0;

                    // Allows one row past the limit, used as a probe for more data. Example with a
                    // limit of 100 and 250 new rows during the initial import: rows 1 to 100 are
                    // imported, row 101 sets the flag false and breaks, and the next call starts
                    // after row 100. Once the initial import is complete, row 101 is imported as
                    // well and the loop ends when i reaches 101.
                    while (c.moveToNext() && i < importMaxItemsAtOnce + 1) {
                        // During the initial import, more records than the limit mean another import part is needed
                        if (i == importMaxItemsAtOnce) {
                            if (!isInitialCallLogImportCompleted) {
                                importCompletedThisTime = false;
                                break;
                            }
                        }
                        lastImportedId = performCallLogRecordImport(c, context, params, callLogRepository, timelineRepository);
                        i++;
                        sp.edit().putInt("LastImportedCallLogId", lastImportedId).apply();
                    }
                    // Written as true unless the probe found more rows during the initial import.
                    sp.edit().putBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", importCompletedThisTime).apply();

                    // Only moves the stored value forward.
                    if (lastImportedId > sp.getInt("last_called_call_log_id", 0)) {
                        sp.edit().putInt("last_called_call_log_id", lastImportedId).apply();
                    }

                } else {
                    XLog.Log.d(TAG, "No call logs to import!");
                    sp.edit().putBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", true).apply();
                }
            }
            if (c != null && !c.isClosed()) {
                c.close();
            }
            isImportRunning = false;
        } catch (Exception e) {
            String errorMsg = "Exception in CallLog Import: " + e.getMessage() + ", Stack trace: " + XLog.Log.getStackTraceString(e);
            XLog.Log.d(TAG, errorMsg);
            Utils.sendErrorReport(errorMsg);
            sp.edit().putBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", true).apply();
            isImportRunning = false;
            return false;
        } finally {
            Utils.closeQuietly(c);
        }
        return true;
    }

    /**
     * Reads the current cursor row by column index, parses the date into milliseconds and builds a
     * version 1 CallLogRecord. This gives device rows the same input type as the helper path, so
     * both go through insertSingleRecordToDb. Returns -1 without importing when the cursor is null
     * or closed or the context is null.
     */
    private static int performCallLogRecordImport(Cursor c, Context context, CallsImportParams importParams,
                                                  CallLogRepository callLogRepository,
                                                  TimelineRepository timelineRepository) throws InterruptedException {
        if (c != null && !c.isClosed() && context != null) {

            String id = Utils.checkForStringNull(c.getString(ID_INDEX));
            String number = Utils.checkForStringNull(c.getString(NUMBER_INDEX));
            String type = Utils.checkForStringNull(c.getString(TYPE_INDEX));
            Long dateMillis = Utils.checkForLongNull(Utils.safeParseLong(c.getString(DATE_INDEX)));
            String duration = Utils.checkForStringNull(c.getString(DURATION_INDEX));
            String cachedName = Utils.checkForStringNull(c.getString(CACHED_NAME_INDEX));
            String numberType = Utils.checkForStringNull(c.getString(CACHED_NUMBER_TYPE_INDEX));
            String label = Utils.checkForStringNull(c.getString(CACHED_NUMBER_LABEL_INDEX));

            CallLogRecord clr = CallLogRecord.newBuilder()
                    .setVersion(1)
                    .setId(id)
                    .setPhoneNumber(number)
                    .setCallDate(dateMillis)
                    .setCallDuration(duration)
                    .setCachedName(cachedName)
                    .setCallTypeCode(type)
                    .setCachedNumberType(numberType)
                    .setCachedNumberLabel(label)
                    .build();

            return HelperCallLogImport.insertSingleRecordToDb(context, clr, importParams,callLogRepository,
                    timelineRepository);
        }
        return -1;
    }
}
