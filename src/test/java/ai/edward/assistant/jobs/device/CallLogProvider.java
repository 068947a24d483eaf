/*
 * An in-memory call log for Robolectric tests, registered under the call log authority; logCall
 * writes a row through the content resolver and returns the id that the provider gave the row.
 */
package ai.edward.assistant.jobs.device;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.CallLog;

import java.util.concurrent.atomic.AtomicLong;

/** The device's call log (CallLog.Calls). */
public class CallLogProvider extends FakeProvider {

    /** Ids go on across tests, since the app's database does. */
    private static final AtomicLong NEXT_ID = new AtomicLong(1000);

    public CallLogProvider() {
        super("calls", "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                + " duration INTEGER, type INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT)");
    }

    public static CallLogProvider install() {
        return install(CallLogProvider.class, CallLog.AUTHORITY);
    }

    /** A call the phone has just logged; returns its id. */
    public long logCall(String number, int type, long date, long durationSec) {
        ContentValues values = new ContentValues();
        // A static counter picks the id, so the first call in a JVM gets 1001 and ids never repeat
        // across tests.
        values.put(CallLog.Calls._ID, NEXT_ID.incrementAndGet());
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, durationSec);
        Uri row = getContext().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
        // The returned URI has the row id appended, for example .../calls/1001, so its last
        // segment parses back to 1001.
        return Long.parseLong(row.getLastPathSegment());
    }
}
