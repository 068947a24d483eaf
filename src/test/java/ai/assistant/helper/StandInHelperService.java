/*
 * A plain stand-in of the helper app, which is another program; tests bind it for the app as
 * Android would (StandInHelper.install). It lives with the tests because it speaks the app's
 * protobuf messages (ai.edward.assistant.aidl.*), which both programs share.
 *
 * App -> helper (HelperAidlInterface, bound by AssistantService with the action
 * ai.edward.helper.INVOKE_ACTION and the package AssistantPreferences.AIDL_HELPER_PACKAGE_NAME):
 * the record calls answer from the device's own providers, each record as Base64 (DEFAULT) of
 * the message bytes, ids ascending, at most max of them:
 *   getCallLogRecords  CallLog.Calls      _id > lastId                      -> CallLogRecord
 *   getSmsRecords      Telephony.Sms      _id > lastId AND date >= fromTime (ms) -> SmsRecord
 *   getMmsRecords      Telephony.Mms      _id > lastId AND date >= fromTime (s)  -> MmsRecord
 *                      (+ content://mms/part mid = ?, content://mms/<id>/addr)
 * Columns are read by name; a column the provider does not have reads as empty / 0.
 * notify("SEND_SMS", SmsToSend) sends the text through SmsManager (the helper holds SEND_SMS);
 * tests read it from shadowOf(StandInHelperService.smsManager()).
 *
 * Helper -> app (AssistantAidlInterface of the app's AssistantAidlService, bound by component):
 * the helper's own observers are stood in for by the methods smsArrived, mmsArrived,
 * callLogged, callStateChanged, messageDeleted and requestSmsPermission, which the test calls.
 */
package ai.assistant.helper;

import ai.edward.assistant.AssistantAidlInterface;
import ai.edward.assistant.aidl.CallLogRecord;
import ai.edward.assistant.aidl.CallState;
import ai.edward.assistant.aidl.DeleteMessage;
import ai.edward.assistant.aidl.HelperVersionMessage;
import ai.edward.assistant.aidl.MmsRecord;
import ai.edward.assistant.aidl.PermissionMessage;
import ai.edward.assistant.aidl.PermissionRequestObject;
import ai.edward.assistant.aidl.ResponseMessage;
import ai.edward.assistant.aidl.SmsRecord;
import ai.edward.assistant.aidl.SmsToSend;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.util.Base64;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.ArrayList;
import java.util.List;

public class StandInHelperService extends Service {

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    /** The app's bound service the helper calls back (exported, no intent filter). */
    public static final String APP_AIDL_SERVICE = "ai.edward.assistant.services.AssistantAidlService";

    /** PDU header values of the MMS addr table's type column (From, To). */
    private static final int ADDR_FROM = 137;
    private static final int ADDR_TO = 151;

    private AssistantAidlInterface app;

    private final ServiceConnection appConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            app = AssistantAidlInterface.Stub.asInterface(service);
            try {
                app.notify("HELPER_VERSION_MESSAGE", encode(HelperVersionMessage.newBuilder()
                        .setHelperVersionCode(VERSION_CODE).setHelperVersionName(VERSION_NAME).build()));
            } catch (RemoteException ignored) {
                // the app went away; nothing to tell
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            app = null;
        }
    };

    private final HelperAidlInterface.Stub binder = new HelperAidlInterface.Stub() {
        @Override
        public void notify(String objectType, String objectValue) throws RemoteException {
            if ("SEND_SMS".equals(objectType)) {
                try {
                    SmsToSend sms = SmsToSend.parseFrom(Base64.decode(objectValue, Base64.DEFAULT));
                    SmsManager smsManager = smsManager();
                    smsManager.sendMultipartTextMessage(sms.getPhoneNumber(), null,
                            smsManager.divideMessage(sms.getMessage()), null, null);
                } catch (InvalidProtocolBufferException e) {
                    throw new IllegalArgumentException("SEND_SMS value is no SmsToSend", e);
                }
            }
        }

        @Override
        public List<String> getCallLogRecords(int max, int lastId) {
            List<String> result = new ArrayList<>();
            try (Cursor c = getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                    CallLog.Calls._ID + " > ?", new String[]{String.valueOf(lastId)},
                    CallLog.Calls._ID + " ASC")) {
                while (c != null && result.size() < max && c.moveToNext()) {
                    result.add(encode(callLogRecord(c)));
                }
            }
            return result;
        }

        @Override
        public List<String> getSmsRecords(long max, long lastId, long fromTime) {
            List<String> result = new ArrayList<>();
            try (Cursor c = getContentResolver().query(Telephony.Sms.CONTENT_URI, null,
                    Telephony.Sms._ID + " > ? AND " + Telephony.Sms.DATE + " >= ?",
                    new String[]{String.valueOf(lastId), String.valueOf(fromTime)},
                    Telephony.Sms._ID + " ASC")) {
                while (c != null && result.size() < max && c.moveToNext()) {
                    result.add(encode(smsRecord(c)));
                }
            }
            return result;
        }

        @Override
        public List<String> getMmsRecords(long max, long lastId, long fromTime) {
            List<String> result = new ArrayList<>();
            try (Cursor c = getContentResolver().query(Telephony.Mms.CONTENT_URI, null,
                    Telephony.Mms._ID + " > ? AND " + Telephony.Mms.DATE + " >= ?",
                    new String[]{String.valueOf(lastId), String.valueOf(fromTime)},
                    Telephony.Mms._ID + " ASC")) {
                while (c != null && result.size() < max && c.moveToNext()) {
                    result.add(encode(mmsRecord(c)));
                }
            }
            return result;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        bindService(appServiceIntent(this), appConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unbindService(appConnection);
        app = null;
        super.onDestroy();
    }

    /**
     * The manager the helper sends with: the default SMS subscription's. (SmsManager.getDefault()
     * asks the telephony service for that subscription when dividing a text, which Robolectric
     * lacks.) Tests read what was sent from shadowOf(StandInHelperService.smsManager()).
     */
    public static SmsManager smsManager() {
        return SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId());
    }

    /** The intent the helper binds the app's service with (the app's package, by component). */
    public static Intent appServiceIntent(Context context) {
        return new Intent().setComponent(new ComponentName(context.getPackageName(), APP_AIDL_SERVICE));
    }

    // ---- the helper's observers, stood in for by calls from the test ----

    /** A new or changed SMS row: SMS_RECORD with the row read from Telephony.Sms. */
    public void smsArrived(long id) throws RemoteException {
        try (Cursor c = row(Telephony.Sms.CONTENT_URI, id)) {
            app().notify("SMS_RECORD", encode(smsRecord(c)));
        }
    }

    /** A new or changed MMS row: MMS_RECORD with the row read from Telephony.Mms. */
    public void mmsArrived(long id) throws RemoteException {
        try (Cursor c = row(Telephony.Mms.CONTENT_URI, id)) {
            app().notify("MMS_RECORD", encode(mmsRecord(c)));
        }
    }

    /** A new call-log row: CALL_LOG_RECORD with the row read from CallLog.Calls. */
    public void callLogged(long id) throws RemoteException {
        try (Cursor c = row(CallLog.Calls.CONTENT_URI, id)) {
            app().notify("CALL_LOG_RECORD", encode(callLogRecord(c)));
        }
    }

    /** A phone state change (TelephonyManager.CALL_STATE_*): CALL_STATE. */
    public void callStateChanged(int state, String phoneNumber) throws RemoteException {
        app().notify("CALL_STATE", encode(CallState.newBuilder().setVersion(1).setState(state)
                .setPhoneNumber(phoneNumber == null ? "" : phoneNumber)
                .setTimestamp(System.currentTimeMillis()).build()));
    }

    /** A message removed from the provider: DELETE with its id and type (SMS or MMS). */
    public void messageDeleted(DeleteMessage.Type type, long id) throws RemoteException {
        app().notify("DELETE", encode(DeleteMessage.newBuilder().setVersion(1)
                .setId(String.valueOf(id)).setType(type).build()));
    }

    /**
     * The helper asks the app whether it needs the SMS permissions (PERMISSION_REQUEST). When the
     * app answers "true", the helper asks the user for READ_SMS and SEND_SMS and reports each as a
     * PERMISSION_MESSAGE; userGrants is the user's answer. Returns the app's answer.
     */
    public boolean requestSmsPermission(boolean userGrants) throws RemoteException {
        String answer = app().request("PERMISSION_REQUEST", encode(PermissionRequestObject.newBuilder()
                .setPermissionType(PermissionRequestObject.PermissionType.SMS).build()));
        boolean needed;
        try {
            needed = Boolean.parseBoolean(ResponseMessage.parseFrom(Base64.decode(answer, Base64.DEFAULT)).getMessage());
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalStateException("the app's answer is no ResponseMessage", e);
        }
        if (needed) {
            for (String permission : new String[]{Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS}) {
                app().notify("PERMISSION_MESSAGE", encode(PermissionMessage.newBuilder()
                        .setName(permission).setAsked(true).setGranted(userGrants).build()));
            }
        }
        return needed;
    }

    private AssistantAidlInterface app() {
        if (app == null) {
            throw new IllegalStateException("The helper is not connected to the app yet (idle the main looper after install)");
        }
        return app;
    }

    private Cursor row(Uri uri, long id) {
        Cursor c = getContentResolver().query(uri, null, "_id = ?", new String[]{String.valueOf(id)}, null);
        if (c == null || !c.moveToFirst()) {
            if (c != null) {
                c.close();
            }
            throw new IllegalArgumentException("No row " + id + " in " + uri);
        }
        return c;
    }

    // ---- provider rows -> records ----

    private static CallLogRecord callLogRecord(Cursor c) {
        return CallLogRecord.newBuilder()
                .setVersion(1)
                .setId(str(c, CallLog.Calls._ID))
                .setPhoneNumber(str(c, CallLog.Calls.NUMBER))
                .setCallDate(lng(c, CallLog.Calls.DATE))
                .setCallDuration(str(c, CallLog.Calls.DURATION))
                .setCallTypeCode(str(c, CallLog.Calls.TYPE))
                .setCachedName(str(c, CallLog.Calls.CACHED_NAME))
                .setCachedNumberType(str(c, CallLog.Calls.CACHED_NUMBER_TYPE))
                .setCachedNumberLabel(str(c, CallLog.Calls.CACHED_NUMBER_LABEL))
                .build();
    }

    private static SmsRecord smsRecord(Cursor c) {
        return SmsRecord.newBuilder()
                .setVersion(1)
                .setId(lng(c, Telephony.Sms._ID))
                .setAddress(str(c, Telephony.Sms.ADDRESS))
                .setBody(str(c, Telephony.Sms.BODY))
                .setDate(lng(c, Telephony.Sms.DATE))
                .setDateSent(lng(c, Telephony.Sms.DATE_SENT))
                .setErrorCode((int) lng(c, Telephony.Sms.ERROR_CODE))
                .setLocked(lng(c, Telephony.Sms.LOCKED) != 0)
                .setPerson(str(c, Telephony.Sms.PERSON))
                .setProtocol(str(c, Telephony.Sms.PROTOCOL))
                .setRead(lng(c, Telephony.Sms.READ) != 0)
                .setReplyPathPresent(lng(c, Telephony.Sms.REPLY_PATH_PRESENT) != 0)
                .setSeen(lng(c, Telephony.Sms.SEEN) != 0)
                .setStatus((int) lng(c, Telephony.Sms.STATUS))
                .setSubject(str(c, Telephony.Sms.SUBJECT))
                .setSubscriptionId(lng(c, Telephony.Sms.SUBSCRIPTION_ID))
                .setThreadId((int) lng(c, Telephony.Sms.THREAD_ID))
                .setType((int) lng(c, Telephony.Sms.TYPE))
                .setServiceCenter(str(c, Telephony.Sms.SERVICE_CENTER))
                .setCreator(str(c, Telephony.Sms.CREATOR))
                .build();
    }

    /** Dates stay in seconds as the MMS provider keeps them; the app converts them. */
    private MmsRecord mmsRecord(Cursor c) {
        long id = lng(c, Telephony.Mms._ID);
        int messageBox = (int) lng(c, Telephony.Mms.MESSAGE_BOX);
        MmsRecord.Builder builder = MmsRecord.newBuilder()
                .setVersion(1)
                .setId(id)
                .setAddress(mmsAddress(id, messageBox == Telephony.Mms.MESSAGE_BOX_INBOX ? ADDR_FROM : ADDR_TO))
                .setThreadId(lng(c, Telephony.Mms.THREAD_ID))
                .setDate(lng(c, Telephony.Mms.DATE))
                .setDateSent(lng(c, Telephony.Mms.DATE_SENT))
                .setMessageBox(messageBox)
                .setMessageId(str(c, Telephony.Mms.MESSAGE_ID))
                .setTextOnly(lng(c, Telephony.Mms.TEXT_ONLY) != 0)
                .setSubject(str(c, Telephony.Mms.SUBJECT))
                .setRead(lng(c, Telephony.Mms.READ) != 0)
                .setSeen(lng(c, Telephony.Mms.SEEN) != 0)
                .setSubjectCharset((int) lng(c, Telephony.Mms.SUBJECT_CHARSET))
                .setContentType(str(c, Telephony.Mms.CONTENT_TYPE))
                .setContentLocation(str(c, Telephony.Mms.CONTENT_LOCATION))
                .setExpiry(lng(c, Telephony.Mms.EXPIRY))
                .setMessageClass(str(c, Telephony.Mms.MESSAGE_CLASS))
                .setMessageType((int) lng(c, Telephony.Mms.MESSAGE_TYPE))
                .setMmsVersion((int) lng(c, Telephony.Mms.MMS_VERSION))
                .setMessageSize((int) lng(c, Telephony.Mms.MESSAGE_SIZE))
                .setPriority((int) lng(c, Telephony.Mms.PRIORITY))
                .setReadReport(lng(c, Telephony.Mms.READ_REPORT) != 0)
                .setReportAllowed(lng(c, Telephony.Mms.REPORT_ALLOWED) != 0)
                .setStatus((int) lng(c, Telephony.Mms.STATUS))
                .setTransactionId(str(c, Telephony.Mms.TRANSACTION_ID))
                .setRetrieveStatus((int) lng(c, Telephony.Mms.RETRIEVE_STATUS))
                .setRetrieveText(str(c, Telephony.Mms.RETRIEVE_TEXT))
                .setRetrieveTextCharset((int) lng(c, Telephony.Mms.RETRIEVE_TEXT_CHARSET))
                .setReadStatus((int) lng(c, Telephony.Mms.READ_STATUS))
                .setContentClass((int) lng(c, Telephony.Mms.CONTENT_CLASS))
                .setDeliveryReport((int) lng(c, Telephony.Mms.DELIVERY_REPORT));
        // type and body come from the parts: the text/plain part when there is one (the app shows
        // a body only for that type), else the first part that is not the SMIL layout.
        try (Cursor part = getContentResolver().query(Telephony.Mms.Part.CONTENT_URI, null,
                Telephony.Mms.Part.MSG_ID + " = ?", new String[]{String.valueOf(id)}, Telephony.Mms.Part._ID + " ASC")) {
            while (part != null && part.moveToNext()) {
                String type = str(part, Telephony.Mms.Part.CONTENT_TYPE);
                if ("text/plain".equals(type)) {
                    builder.setType(type).setBody(str(part, Telephony.Mms.Part.TEXT));
                    break;
                }
                if (builder.getType().isEmpty() && !"application/smil".equals(type)) {
                    builder.setType(type);
                }
            }
        }
        return builder.build();
    }

    private String mmsAddress(long mmsId, int addrType) {
        String first = "";
        try (Cursor addr = getContentResolver().query(
                Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, mmsId + "/addr"), null, null, null, null)) {
            while (addr != null && addr.moveToNext()) {
                if (lng(addr, Telephony.Mms.Addr.TYPE) == addrType) {
                    return str(addr, Telephony.Mms.Addr.ADDRESS);
                }
                if (first.isEmpty()) {
                    first = str(addr, Telephony.Mms.Addr.ADDRESS);
                }
            }
        }
        return first;
    }

    private static String str(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? "" : c.getString(i);
    }

    private static long lng(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? 0L : c.getLong(i);
    }

    private static String encode(MessageLite message) {
        return Base64.encodeToString(message.toByteArray(), Base64.DEFAULT);
    }
}
