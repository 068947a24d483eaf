/*
 * A FakeProvider holding one table with Telephony.Sms's columns, which lets tests put text
 * messages on the simulated device. install passes the class and the name "sms" to
 * FakeProvider.install, and table sends every Uri to that one table. add inserts a row through the
 * content resolver at Telephony.Sms.CONTENT_URI, using an id from a static counter, and returns
 * that id.
 */
package ai.edward.assistant.jobs.device;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.Telephony;

import java.util.concurrent.atomic.AtomicLong;

/** The device's SMS store (Telephony.Sms). */
public class SmsProvider extends FakeProvider {

    /** Ids go on across tests, since the app's database does. */
    private static final AtomicLong NEXT_ID = new AtomicLong(3000);

    /**
     * The column defaults (read 0, status -1, seen 0 and others) fill in every field add leaves
     * unset.
     */
    public SmsProvider() {
        super("sms", "CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, person TEXT,"
                + " date INTEGER, date_sent INTEGER, protocol INTEGER, read INTEGER DEFAULT 0, status INTEGER DEFAULT -1,"
                + " type INTEGER, reply_path_present INTEGER, subject TEXT, body TEXT, service_center TEXT,"
                + " locked INTEGER DEFAULT 0, sub_id INTEGER DEFAULT -1, error_code INTEGER DEFAULT 0, creator TEXT,"
                + " seen INTEGER DEFAULT 0)");
    }

    @Override
    String table(Uri uri) {
        return "sms";
    }

    static SmsProvider install() {
        return install(SmsProvider.class, "sms");
    }

    /** A message received now (Telephony.Sms.MESSAGE_TYPE_INBOX) or sent; returns its id. */
    long add(String address, String body, int type) {
        return add(address, body, type, System.currentTimeMillis());
    }

    long add(String address, String body, int type, long date) {
        // The counter starts at 3000, so the first id is 3001. The id is written into _ID, so the
        // returned value is the row's id regardless of what insert returns.
        long id = NEXT_ID.incrementAndGet();
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms._ID, id);
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.TYPE, type);
        values.put(Telephony.Sms.DATE, date);
        // The Uri that insert returns is ignored; the caller gets the id computed above.
        getContext().getContentResolver().insert(Telephony.Sms.CONTENT_URI, values);
        return id;
    }
}
