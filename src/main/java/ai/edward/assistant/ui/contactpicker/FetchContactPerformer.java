/*
 * Loads the device's phone contacts on a new background thread and hands them, grouped by display
 * name, to a FetchContactResponse. execute makes three passes over the contacts provider. The
 * phone rows build one ContactContainer per name with its distinct numbers, and then organization
 * rows and email rows are attached by matching raw contact id. The context is held weakly and
 * re-checked before each pass, so losing it midway still ends in a callback with whatever was
 * gathered. The callback runs on the worker thread, not the UI thread.
 */
package ai.edward.assistant.ui.contactpicker;

import ai.edward.assistant.permissions.PermissionUtil;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FetchContactPerformer {

    /**
     * Weak, so a pending load does not keep the caller's context alive; get() may return null at
     * any point.
     */
    private WeakReference<Context> mContextReference;
    private static String TAG = "FetchContactPerformer";
    private FetchContactResponse mResponse;
    /**
     * Filled by execute and never cleared, so running the same instance again merges the new rows
     * into the earlier run's entries.
     */
    private ArrayList<ContactContainer> mContactList = new ArrayList<>();

    FetchContactPerformer(WeakReference<Context> mContextReference, FetchContactResponse response) {
        this.mContextReference = mContextReference;
        this.mResponse = response;
    }

    /**
     * Each call starts a new thread, and the response arrives on that thread.
     */
    public void executeInBackground() {
        new Thread(this::execute).start();
    }

    private void execute() {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        // Without a live context or READ_CONTACTS permission, all three queries are skipped and
        // the callback receives the list as it stands, which is empty on a first run.
        if(this.mContextReference.get() != null && PermissionUtil.checkIfPermissionGranted(this.mContextReference.get(),
                Manifest.permission.READ_CONTACTS)) {
            // Returns one row per phone number, limited to contacts that have a phone number and
            // ordered by raw contact id.
            Cursor mContactListCursor = mContextReference
                    .get()
                    .getContentResolver()
                    .query(
                            uri,
                            new String[]{
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone.TYPE,
                                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                                    ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                            },
                            ContactsContract.Contacts.HAS_PHONE_NUMBER,
                            null,
                            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + " ASC"
                    );

            if (mContactListCursor != null) {
                // On an empty cursor, moveToFirst leaves it after the last row, so the loop body
                // never runs.
                mContactListCursor.moveToFirst();
                while (!mContactListCursor.isAfterLast()) {

                    String mRawContactId = mContactListCursor.getString(mContactListCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID
                    ));

                    String mIconId = mContactListCursor.getString(mContactListCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.PHOTO_URI
                    ));
                    String mNumber = mContactListCursor.getString(mContactListCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER
                    ));
                    String mName = mContactListCursor.getString(mContactListCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                    ));
                    int mType = mContactListCursor.getInt(mContactListCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.TYPE
                    ));

                    // Skip nameless contacts
                    if (mName.equals(mNumber)) {
                        // The cursor has to advance before continue; otherwise the same row would
                        // be read again without end.
                        mContactListCursor.moveToNext();
                        continue;
                    }

                    boolean isNewContact = true;

                    //  Iterating the contact names list
                    for (ContactContainer item: mContactList) {
                        // Contacts are merged by display name alone. For example, rows (id 5, "Ann
                        // Lee", 111), (id 5, "Ann Lee", 222) and (id 9, "Ann Lee", 111) give one
                        // entry with raw id 5, its icon, and numbers 111 and 222; the id 9 row
                        // adds nothing.
                        if (item.getContactName().equals(mName)) {
                            isNewContact = false;
                            boolean mDuplicateFound = false;

                            // Iterating the contact details (phone numbers and phone number types)
                            for(ContactDetails details: item.getContactDetailsList()) {
                                // If phone number already exists
                                if (details.getContactNumber().equals(mNumber)) {
                                    mDuplicateFound = true;
                                    break;
                                }
                            }

                            // If there is no duplicate then add it to list
                            if (!mDuplicateFound) {
                                ContactDetails mContactDetails = new ContactDetails(mNumber, "", mType);
                                item.addContactDetailsContainer(mContactDetails);
                                // Whether or not a number was added, the scan stops at the first
                                // container with this name.
                                break;
                            }
                            // If there is duplicate, stop the loop
                            break;
                        }
                    }

                    // No contacts with same contact name, then add the contact name and its number
                    if (isNewContact) {
                        ArrayList<ContactDetails> list = new ArrayList();
                        // A new entry starts with initials taken from the name, an empty
                        // organization and email, and no details; its first number is then added
                        // under key "0".
                        ContactContainer mContactContainer = new ContactContainer(mRawContactId, mIconId, getInitials(mName), mName, "", list, "");
                        ContactDetails mContactDetails = new ContactDetails(mNumber, "", mType);
                        mContactContainer.addContactDetailsContainer(mContactDetails);
                        mContactList.add(mContactContainer);
                    }
                    mContactListCursor.moveToNext();
                }
                mContactListCursor.close();
            }
            // Checked again because the weak reference may have been cleared while the phone rows
            // were read.
            if (this.mContextReference.get() != null) {
                String[] organizationWhereParamsValues = new String[]{
                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE
                };

                Cursor mContactOrganization = mContextReference
                        .get()
                        .getContentResolver()
                        .query(
                                ContactsContract.Data.CONTENT_URI,
                                null,
                                ContactsContract.Data.MIMETYPE + " = ?",
                                organizationWhereParamsValues,
                                ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID + " ASC");

                if (mContactOrganization != null) {
                    while (mContactOrganization.moveToNext()) {
                        // Organization.DATA holds the company field of each organization row.
                        String organizationName = mContactOrganization.getString(mContactOrganization.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
                        String mRawContactId = mContactOrganization.getString(mContactOrganization.getColumnIndex(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID));

                        for (ContactContainer item: mContactList) {
                            // A row matches only the raw id stored on a container, which is the id
                            // of the first phone row seen for that name, so rows for merged raw
                            // ids find no entry. A later row for the same id overwrites an earlier
                            // one.
                            if (item.getRawContactId().equals(mRawContactId)) {
                                item.setOrganizationName(organizationName);
                                break;
                            }
                        }
                    }
                    mContactOrganization.close();
                }
            } else {
                XLog.Log.e(TAG, "Can't read organizations because context is null");
            }

            if (this.mContextReference.get() != null) {
                Cursor emailCursor = this.mContextReference.get().getContentResolver().query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.MIMETYPE + " = ?", new String[]{
                                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                        },
                        ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID + " ASC");

                if (emailCursor != null) {
                    while (emailCursor.moveToNext()) {
                        String rawContactId = emailCursor.getString(emailCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID
                        ));
                        String email = emailCursor.getString(emailCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Email.DATA
                        ));

                        for (ContactContainer item: mContactList) {
                            // As with organizations, the last email row for a raw id wins, so each
                            // entry keeps at most one address.
                            if (item.getRawContactId().equals(rawContactId)) {
                                item.setEmail(email);
                                break;
                            }
                        }
                    }
                    emailCursor.close();
                }
            } else {
                XLog.Log.e(TAG, "Can't read emails addresses because context is null");
            }
        }
        // This also runs after a denied permission or a lost context, so the receiver gets a list
        // in those cases too, possibly empty or partial.
        if (this.mResponse != null) {
            this.mResponse.getContacts(mContactList);
        }
    }

    /**
     * Takes the first character of up to two space-separated words and skips the empty pieces left
     * by repeated spaces, so "Mary Ann Smith" gives "MA" and " Bob" gives "B". Case is kept as
     * written, and null or empty input gives an empty string.
     */
    private String getInitials(String string) {
        if(string == null || string.length() == 0) return "";

        String[] words = string.split(" ");

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            if (!TextUtils.isEmpty(words[i])) {
                builder.append(words[i].charAt(0));
                if (builder.length()==2) break;
            }
        }

        return builder.toString();
    }
}
