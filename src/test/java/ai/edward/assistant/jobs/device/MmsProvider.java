/*
 * A fake MMS store for the mms authority that keeps pdu, part and addr tables in memory. table
 * maps each URI to one of these tables, and query limits address reads to the message named in the
 * path. receive writes one message, its text part and its sender address, so a reader finds them
 * through those URIs.
 */
package ai.edward.assistant.jobs.device;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import java.util.concurrent.atomic.AtomicLong;

/** The device's MMS store: messages (content://mms), their parts (mms/part) and addresses (mms/<id>/addr). */
public class MmsProvider extends FakeProvider {

    /** Ids go on across tests, since the app's database does. */
    private static final AtomicLong NEXT_ID = new AtomicLong(4000);

    public MmsProvider() {
        super("pdu",
                "CREATE TABLE pdu (_id INTEGER PRIMARY KEY, thread_id INTEGER, date INTEGER, msg_box INTEGER, sub TEXT, text_only INTEGER)",
                "CREATE TABLE part (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid INTEGER, ct TEXT, text TEXT)",
                "CREATE TABLE addr (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, address TEXT, type INTEGER)");
    }

    static MmsProvider install() {
        return install(MmsProvider.class, "mms");
    }

    @Override
    String table(Uri uri) {
        // A two-segment URI that ends in addr, for example mms/4001/addr, reads the addr table.
        if (uri.getPathSegments().size() == 2 && "addr".equals(uri.getLastPathSegment())) {
            return "addr";
        }
        return uri.getPathSegments().isEmpty() || !"part".equals(uri.getPathSegments().get(0)) ? "pdu" : "part";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if ("addr".equals(table(uri))) {
            // The caller's selection is replaced by the message id from the first segment; a
            // non-numeric segment throws NumberFormatException.
            selection = "msg_id = " + Long.parseLong(uri.getPathSegments().get(0));
        }
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /** A text MMS received now from the address; returns its id. */
    long receive(String from, String text) {
        // The first id in a JVM is 4001.
        long id = NEXT_ID.incrementAndGet();
        ContentValues pdu = new ContentValues();
        pdu.put(Telephony.Mms._ID, id);
        // MMS dates are kept in seconds, so the current milliseconds are divided by 1000.
        pdu.put(Telephony.Mms.DATE, System.currentTimeMillis() / 1000L);
        pdu.put(Telephony.Mms.MESSAGE_BOX, Telephony.Mms.MESSAGE_BOX_INBOX);
        pdu.put(Telephony.Mms.TEXT_ONLY, 1);
        insert(Telephony.Mms.CONTENT_URI, pdu);
        ContentValues part = new ContentValues();
        part.put(Telephony.Mms.Part.MSG_ID, id);
        part.put(Telephony.Mms.Part.CONTENT_TYPE, "text/plain");
        part.put(Telephony.Mms.Part.TEXT, text);
        insert(Telephony.Mms.Part.CONTENT_URI, part);
        ContentValues addr = new ContentValues();
        addr.put(Telephony.Mms.Addr.MSG_ID, id);
        addr.put(Telephony.Mms.Addr.ADDRESS, from);
        addr.put(Telephony.Mms.Addr.TYPE, 137);
        // The address goes in through mms/<id>/addr so that table routes it to addr.
        insert(Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, id + "/addr"), addr);
        return id;
    }
}
