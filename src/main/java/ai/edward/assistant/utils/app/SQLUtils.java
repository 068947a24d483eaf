/*
 * Reads contact details from the Android contacts provider and per-number flags from the scenario
 * context. getContactId turns a phone number into a contact id, and getContactData,
 * getRawContactId, getContactEmail and getContactOrganization take that id as input.
 * getContactEmail and getContactOrganization both go through getContactData, each with its own
 * MIME type and column. Each provider method checks READ_CONTACTS first and logs and returns early
 * without it. Every cursor is closed in a finally block, and missing results come back as null, an
 * empty list, -1 or an empty string depending on the method.
 */
package ai.edward.assistant.utils.app;

import ai.edward.assistant.permissions.PermissionUtil;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.utils.Utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;

import java.util.ArrayList;

public class SQLUtils {
    private static final String TAG = "SQLUtils";

    public static String getContactName(Context context, String phoneNumber) {
        XLog.Log.d(TAG, "getContactName");

        if (!PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            XLog.Log.e(TAG, "No permission to get contact name!");
            return null;
        }

        if (phoneNumber == null || phoneNumber.length() < 1) {
            XLog.Log.e(TAG, "No phone number - cannot get contact name!");
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        // Uri.encode keeps characters such as '+' or '#' in the number from breaking the lookup
        // path.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

        Cursor cursor = null;
        String contactName = null;

        try {
            cursor = resolver.query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME },
                    null, null, null);

            // Only the first matching row is read, so a number shared by several contacts yields
            // whichever name the provider returns first; no match leaves the result null.
            if (cursor != null && cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
        } catch (Exception e) {
            XLog.Log.e(TAG, "Cannot get contact name: " + Utils.formatThrowableToString(e));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return contactName;
    }

    /**
     * Returns null only for a missing permission or an empty id; no matching rows or a query error
     * give an empty list, so callers have to handle both.
     */
    public static ArrayList<String> getContactData(Context context, String contactId, String mimeType, String columnName) {
        if (!PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            XLog.Log.e(TAG, "No permission to get contact data!");
            return null;
        }

        if (contactId == null || contactId.length() < 1) {
            XLog.Log.e(TAG, "Bad value - cannot get data from contact!");
            return null;
        }

        ArrayList<String> convert = new ArrayList<>();
        Cursor cursor = null;

        try {
            // A null projection returns all Data columns, so columnName can be any column of that
            // table; the two placeholders are bound to contactId and then mimeType.
            cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    null, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                    new String[]{contactId, mimeType}, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Rows whose column is null or empty are skipped, so two email rows with one
                    // blank give a one-item list.
                    if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(columnName)))) {
                        convert.add(cursor.getString(cursor.getColumnIndex(columnName)));
                    }
                }
            }
        } catch (Exception e) {
            XLog.Log.e(TAG, "Cannot get data from contact: " + e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return convert;
    }

    /**
     * Returns the id of the first contact matching phoneNumber, or null when permission is
     * missing, context is null, the number is empty, nothing matches, or the query throws.
     */
    public static String getContactId(Context context, String phoneNumber) {
        boolean permission = PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.READ_CONTACTS);
        String contactId = null;
        Cursor contactCursor = null;

        if (permission) {
            if (context != null && !TextUtils.isEmpty(phoneNumber)) {
                try {
                    contactCursor = context.getContentResolver().query(Uri.withAppendedPath(
                            ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
                            new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID},
                            null,
                            null,
                            null);

                    if (contactCursor != null && contactCursor.moveToFirst()) {
                        contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                        contactId = contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                        XLog.Log.d(TAG, "Found contact id for specified number.");
                    }
                } catch (Exception error) {
                    XLog.Log.e(TAG, "Error while getContactId: " + error.getMessage());
                } finally {
                    if (contactCursor != null && !contactCursor.isClosed()) {
                        contactCursor.close();
                    }
                }
            }
        } else {
            XLog.Log.e(TAG, "No permission to get contact id!");
        }

        XLog.Log.d(TAG, "getContactId: " + contactId);
        return contactId;
    }

    /**
     * A contact can aggregate several raw contacts, and only the first row's _ID is returned; -1
     * means no permission, a null id or no row.
     */
    public static long getRawContactId(Context context, String contactId) {
        if (!PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            XLog.Log.e(TAG, "No permission to get raw contact id!");
            return -1;
        }

        if (contactId == null) {
            XLog.Log.e(TAG, "Cannot get contact ID!");
            return -1;
        }

        long rawContactId = -1;

        Cursor rawContactIdCursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID},
                ContactsContract.RawContacts.CONTACT_ID + " = ?",
                new String[]{contactId},
                null);

        if (rawContactIdCursor != null) {
            try {
                // Index 0 is _ID because it is the only column in the projection.
                if (rawContactIdCursor.moveToFirst())
                    rawContactId = rawContactIdCursor.getLong(0);
            } finally {
                rawContactIdCursor.close();
            }
        }

        return rawContactId;
    }

    public static String checkNumberType(Context context, String normalizedPhoneNumber) {
        if (TextUtils.isEmpty(normalizedPhoneNumber)) {
            XLog.Log.e(TAG, "No phone number - cannot get number type!");
            return null;
        }

        // The key is built from the number, so '15551234567' reads
        // 'phoneNumbersInfo.15551234567.numberType'; the same number written another way maps to a
        // different key.
        String entryText = "phoneNumbersInfo." + normalizedPhoneNumber + ".numberType";

        String numberType = ScenarioContextUtils.INSTANCE.getValue(context, entryText);
        // An empty value means the entry is not set and is reported as null.
        if (!numberType.equals("")) {
            return numberType;
        }

        return null;
    }

    public static boolean checkNumberAskedAddContact(Context context, String normalizedPhoneNumber) {
        if (normalizedPhoneNumber.length() < 1) {
            XLog.Log.e(TAG, "No phone number - cannot get number asked value!");
            return false;
        }

        String entryText = "phoneNumbersInfo." + normalizedPhoneNumber + ".askedAddContact";

        String numberAsked = ScenarioContextUtils.INSTANCE.getValue(context, entryText);
        if (!numberAsked.equals("")) {
            // Only the stored value '1' counts as asked; '0', any other value or an unset entry
            // gives false.
            return numberAsked.equals("1");
        }

        return false;
    }

    /**
     * Returns the contact's first non-empty email, or an empty string when there is none or
     * getContactData returned null.
     */
    public static String getContactEmail(Context context, String contactId) {
        ArrayList<String> contactEmails = getContactData(context, contactId,
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.DATA);
        String contactEmail = "";
        if (contactEmails != null && contactEmails.size() > 0) {
            contactEmail = (contactEmails.get(0) != null) ? contactEmails.get(0) : "";
        }
        return contactEmail;
    }

    /**
     * Works like getContactEmail but reads the DATA column of the Organization MIME type, again
     * taking the first non-empty value or an empty string.
     */
    public static String getContactOrganization(Context context, String contactId) {
        ArrayList<String> contactOrganizations = getContactData(context, contactId,
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Organization.DATA);
        String contactOrganization = "";
        if (contactOrganizations != null && contactOrganizations.size() > 0) {
            contactOrganization = (contactOrganizations.get(0) != null) ? contactOrganizations.get(0) : "";
        }
        return contactOrganization;
    }
}
