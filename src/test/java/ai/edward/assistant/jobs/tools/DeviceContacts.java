/*
 * A contacts content provider for tests, answering queries from a static list of people. install
 * replaces that list and registers the provider under the ContactsContract authority with
 * Robolectric. query answers the phone URI with one mobile row per person, the e-mail URI with
 * each e-mail, and other queries with organisation rows only when the first selection argument is
 * the organisation item type, otherwise with an empty cursor. Inserts, updates, deletes and
 * getType do nothing.
 */
package ai.edward.assistant.jobs.tools;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The device's contacts provider with a few people: their phone rows, organisations and e-mails. */
public class DeviceContacts extends ContentProvider {

    /**
     * The list is static because Robolectric creates the provider instance itself; install clears
     * it first so people from an earlier test do not remain.
     */
    private static final List<String[]> people = new ArrayList<>();

    /** Installs the provider holding the given people, each {rawId, name, number, organisation, e-mail}. */
    public static void install(String[]... persons) {
        people.clear();
        for (String[] person : persons) {
            people.add(person);
        }
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (uri.equals(Phone.CONTENT_URI)) {
            // Each phone row has the number, display name, mobile type, no photo and the raw id
            // that links it to the data rows below.
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.NUMBER, Phone.DISPLAY_NAME, Phone.TYPE, Phone.PHOTO_URI, Phone.RAW_CONTACT_ID});
            for (String[] p : people) {
                cursor.addRow(new Object[]{p[2], p[1], Phone.TYPE_MOBILE, null, p[0]});
            }
            return cursor;
        }
        // Data rows share the DATA1 and RAW_CONTACT_ID columns: DATA1 holds the e-mail for the
        // e-mail URI and the organisation name otherwise.
        boolean emails = uri.equals(Email.CONTENT_URI);
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Data.DATA1, ContactsContract.Data.RAW_CONTACT_ID});
        // Queries that are neither for e-mails nor for organisations get an empty cursor with the
        // same columns.
        if (emails || (args != null && args[0].equals(Organization.CONTENT_ITEM_TYPE))) {
            for (String[] p : people) {
                cursor.addRow(new Object[]{emails ? p[4] : p[3], p[0]});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
