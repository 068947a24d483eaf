/*
 * A fake contacts provider that keeps contacts, data and raw_contacts tables in memory and picks
 * the table from the URI's first path segment. query narrows data/phones and data/emails to rows
 * of that kind by mimetype. add writes a contact with its phone, email and raw contact rows, and
 * rename changes a contact's name and update time.
 */
package ai.edward.assistant.jobs.device;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.concurrent.atomic.AtomicLong;

/** The device's contacts: contacts, their data rows (phones, emails) and raw contacts. */
public class ContactsProvider extends FakeProvider {

    /** Ids go on across tests, since the app's database does. */
    private static final AtomicLong NEXT_ID = new AtomicLong(7000);

    public ContactsProvider() {
        // A URI with no path segment reads the contacts table; otherwise the first segment names
        // contacts, data or raw_contacts.
        super("contacts",
                "CREATE TABLE contacts (_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT, has_phone_number INTEGER,"
                        + " last_time_contacted INTEGER, times_contacted INTEGER, contact_last_updated_timestamp INTEGER)",
                "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, mimetype TEXT,"
                        + " data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT)",
                "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_name TEXT, account_type TEXT)");
    }

    static ContactsProvider install() {
        return install(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    /** data/phones and data/emails are the data rows of that kind. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Matches only two-segment URIs under data, such as data/phones; the table is still data,
        // picked by the first segment.
        if (uri.getPathSegments().size() == 2 && "data".equals(uri.getPathSegments().get(0))) {
            // Any second segment other than phones is treated as emails.
            String mimetype = "phones".equals(uri.getLastPathSegment()) ? Phone.CONTENT_ITEM_TYPE : Email.CONTENT_ITEM_TYPE;
            // The caller's selection is wrapped in parentheses so that an OR inside it cannot get
            // around the filter: "a OR b" becomes "(a OR b) AND mimetype = '...'". A null
            // selection leaves only the mimetype clause.
            selection = (selection == null ? "" : "(" + selection + ") AND ") + "mimetype = '" + mimetype + "'";
        }
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /** A contact with one mobile number and one email, last updated at the given time; returns its id. */
    long add(String name, String number, String email, long updated) {
        // Ids come from a static counter that starts at 7001, so they never clash with rows from
        // earlier tests; the lookup key is the same id as text.
        long id = NEXT_ID.incrementAndGet();
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts._ID, id);
        contact.put(ContactsContract.Contacts.LOOKUP_KEY, String.valueOf(id));
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        contact.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1);
        contact.put(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP, updated);
        // The provider's own insert is called directly, and it still notifies observers of the
        // URI.
        insert(ContactsContract.Contacts.CONTENT_URI, contact);
        ContentValues phone = new ContentValues();
        phone.put("contact_id", id);
        phone.put("mimetype", Phone.CONTENT_ITEM_TYPE);
        phone.put(Phone.NUMBER, number);
        phone.put(Phone.TYPE, Phone.TYPE_MOBILE);
        insert(ContactsContract.Data.CONTENT_URI, phone);
        ContentValues mail = new ContentValues();
        mail.put("contact_id", id);
        mail.put("mimetype", Email.CONTENT_ITEM_TYPE);
        mail.put(Email.ADDRESS, email);
        insert(ContactsContract.Data.CONTENT_URI, mail);
        ContentValues raw = new ContentValues();
        raw.put("contact_id", id);
        raw.put("account_name", "me@example.com");
        raw.put("account_type", "com.google");
        // Each contact gets one raw contact with a fixed account name and type, which the import
        // joins into the app's account types.
        insert(ContactsContract.RawContacts.CONTENT_URI, raw);
        return id;
    }

    void rename(long id, String name, long updated) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        values.put(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP, updated);
        // Only the contacts row changes; the phone and email rows stay as added, and an unknown id
        // updates nothing.
        update(ContactsContract.Contacts.CONTENT_URI, values, "_id = ?", new String[]{String.valueOf(id)});
    }
}
