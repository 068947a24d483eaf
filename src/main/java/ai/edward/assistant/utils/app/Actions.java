/*
 * Performs contact and calendar reads and writes against Android's ContactsContract and
 * CalendarContract providers; every public method checks the matching runtime permission before
 * touching a provider and mostly logs failures instead of throwing. The contact methods build a
 * ContentProviderOperation batch whose first operation inserts a raw contact and whose later rows
 * back-reference it, then submit it with one applyBatch call; getContactAccount picks the account
 * for new contacts. The calendar writers insert, update or cancel events, using getEventRrule to
 * tell whether an event recurs and the Instances table to locate a single occurrence. Event adds,
 * updates and removals then schedule a delayed check through scheduleCalendarEventUpdate.
 * checkIfEventExists and readEventData share one Events projection and its index constants.
 */
package ai.edward.assistant.utils.app;

import ai.edward.assistant.calendar.CheckCalendarChangesService;
import ai.edward.assistant.calendar.MyCalendarImport;
import ai.edward.assistant.contacts.ContactSyncAccount;
import ai.edward.assistant.fcm.FirebaseUtils;
import ai.edward.assistant.permissions.PermissionUtil;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.utils.ContactUtils;
import ai.edward.assistant.utils.Utils;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds only constants; every method is static and works through the ContentResolver of the
 * Context it is given.
 */
public class Actions {

    public static final String TAG = "Actions";

    /**
     * Delay in milliseconds, the unit Timer.schedule uses, between an event write and the
     * follow-up check started by scheduleCalendarEventUpdate; 1000 means about one second later.
     */
    public static final int CALENDAR_CHECK_DELAY = 1000;

    /**
     * Column positions within CALENDAR_EVENTS_PROJECTION. Each must equal the index of its column
     * in that array, so reordering or inserting a column there requires renumbering these, or the
     * cursor reads return the wrong field.
     */
    private static final int PROJECTION_CALENDAR_EVENT_ID_INDEX = 0;
    private static final int PROJECTION_CALENDAR_EVENT_CALENDAR_ID_INDEX = 1;
    private static final int PROJECTION_CALENDAR_EVENT_TITLE_INDEX = 2;
    private static final int PROJECTION_CALENDAR_EVENT_DTSTART_INDEX = 3;
    private static final int PROJECTION_CALENDAR_EVENT_DTEND_INDEX = 4;
    private static final int PROJECTION_CALENDAR_EVENT_LOCATION_INDEX = 5;
    private static final int PROJECTION_CALENDAR_EVENT_ALL_DAY_INDEX = 6;
    private static final int PROJECTION_CALENDAR_EVENT_ACCOUNT_NAME_INDEX = 7;
    private static final int PROJECTION_CALENDAR_EVENT_HAS_ATTENDEE_DATA = 8;
    private static final int PROJECTION_CALENDAR_EVENT_CUSTOM_APP_PACKAGE = 9;
    private static final int PROJECTION_CALENDAR_EVENT_CUSTOM_APP_URI = 10;
    private static final int PROJECTION_CALENDAR_EVENT_DESCRIPTION = 11;
    private static final int PROJECTION_CALENDAR_EVENT_DELETED = 12;

    /**
     * Columns read from the Events table by checkIfEventExists and readEventData; the trailing
     * numbers mirror the index constants above.
     */
    private static final String[] CALENDAR_EVENTS_PROJECTION =
            new String[]{
                    Events._ID, // 0
                    Events.CALENDAR_ID, // 1
                    Events.TITLE, // 2
                    Events.DTSTART, // 3
                    Events.DTEND, // 4
                    Events.EVENT_LOCATION, // 5
                    Events.ALL_DAY, // 6
                    Events.ACCOUNT_NAME, // 7
                    Events.HAS_ATTENDEE_DATA, // 8
                    Events.CUSTOM_APP_PACKAGE, // 9
                    Events.CUSTOM_APP_URI, // 10
                    Events.DESCRIPTION, // 11
                    Events.DELETED // 12
            };

    /**
     * Matches an existing contact by phone number. If one is found, it renames the contact and
     * adds the email and company when they are not already present; otherwise it creates a new raw
     * contact with the phone and any given name, email and company. Both paths report through
     * FirebaseUtils under a different event name. Every failure, including a provider error from
     * applyBatch, is logged and swallowed, so the caller gets no signal of success.
     */
    @SuppressLint("Range")
    public static void actionInsertOrUpdateContact(Context context, String contactName, String number, String mail, String company) {

        try {
            // Stops before any query or write when WRITE_CONTACTS is not granted.
            if (!PermissionUtil.checkIfPermissionGranted(context, "android.permission.WRITE_CONTACTS")) {
                XLog.Log.e(TAG, "No permission to add contact!");
                return;
            }

            // The phone number is the lookup key for the existing-contact test and the one field
            // every new contact gets, so a null or empty number ends the call.
            if (number == null || number.equals("")) {
                XLog.Log.e(TAG, "actionInsertOrUpdateContact - cannot perform. No phone number!");
                return;
            }

            // A non-null display name for this number is taken to mean a contact already exists,
            // which selects the update branch; null selects the insert branch.
            String contactDisplayName = SQLUtils.getContactName(context, number);
            if (contactDisplayName != null) {
                // Update contact
                XLog.Log.d(TAG, "Edit contact");
                // The contact id is resolved to a raw contact id because data rows are attached to
                // raw contacts, not to aggregated contacts.
                String contactUID = SQLUtils.getContactId(context, number);
                long rawContactId = SQLUtils.getRawContactId(context, contactUID);

                ArrayList<ContentProviderOperation> updateOps = new ArrayList<>();

                // Existing email and organization values are fetched so that the same strings are
                // not inserted twice. The test is an exact, case-sensitive List.contains match, so
                // a differently cased address is still added.
                ArrayList<String> emails = SQLUtils.getContactData(context, contactUID, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.DATA);
                ArrayList<String> organizations = SQLUtils.getContactData(context, contactUID, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Organization.DATA);

                // A null list or a null argument leaves the flag false. A null argument is also
                // excluded by the checks further down, so nothing is inserted for it.
                boolean emailAlreadyExists = emails != null && mail != null && emails.contains(mail);
                boolean organizationAlreadyExists = organizations != null && company != null && organizations.contains(company);
                XLog.Log.d(TAG, "emailAlreadyExists: " + emailAlreadyExists + ", organizationAlreadyExists: " + organizationAlreadyExists);

                // Without a raw contact id there is nothing to attach rows to, so the method
                // returns without applying anything and without the analytics call.
                if (rawContactId == -1) {
                    return;
                }

                // The name is changed by updating this raw contact's existing StructuredName row
                // in place. If the raw contact has no such row, the update matches zero rows and
                // no name is written.
                if (!TextUtils.isEmpty(contactName)) {
                    updateOps.add(ContentProviderOperation
                            .newUpdate(ContactsContract.Data.CONTENT_URI)
                            .withSelection(
                                    ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " +
                                            ContactsContract.Data.MIMETYPE + " = ?",
                                    new String[]{
                                            String.valueOf(rawContactId),
                                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                                    }
                            )
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactName)
                            .build()
                    );
                }

                // Emails and companies are added as new WORK-typed rows rather than replacing
                // existing ones, so a contact can end up with several of each.
                if (!emailAlreadyExists && mail != null) { // Mail
                    updateOps.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Email.DATA, mail)
                            .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                            .build()
                    );
                }

                if (!organizationAlreadyExists && company != null) { // Organization / Company
                    updateOps.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Organization.DATA, company)
                            .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                            .build()
                    );
                }

                // applyBatch runs only when there is something to change; an empty batch is
                // skipped, yet the analytics event below still fires.
                if (updateOps.size() > 0) {
                    ContentResolver cr = context.getContentResolver();
                    cr.applyBatch(ContactsContract.AUTHORITY, updateOps);
                    XLog.Log.d(TAG, "Contact updated!");
                }

                FirebaseUtils.logAddOrUpdateContactEvent(context, "user_update_contact", number, contactName, mail, company);
            } else {
                // Insert new contact
                XLog.Log.d(TAG, "Create new contact");

                // New contacts go into the account chosen by getContactAccount; its name and type
                // are both null when no usable account is found.
                ContactSyncAccount contatctSyncAccount = getContactAccount(context);
                String accountType = contatctSyncAccount.getType();
                String accountName = contatctSyncAccount.getName();

                // Only the length of the account name is logged, not the name itself.
                XLog.Log.d(TAG, "Account for insert contact (length): " + Utils.getStringLength(accountName));
                ArrayList<ContentProviderOperation> rawContact = new ArrayList<>();
                // Index of the raw-contact insert within the batch, which is 0 because it is the
                // first operation. Each later row passes this index to withValueBackReference, so
                // the provider fills in the id generated by that insert.
                int rawContactInsertIndex = rawContact.size();

                // Must stay first: the back-references below point at its position, and an
                // operation can only refer to the results of earlier operations in the same batch.
                rawContact.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                        .build()
                );

                // The phone row reuses StructuredName's RAW_CONTACT_ID and MIMETYPE constants,
                // which name the same Data columns for every kind; the MIME type value written is
                // Phone's, so this is a phone row.
                rawContact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                        .build()
                );

                // Only null is excluded here, so an empty name still produces a name row with an
                // empty display name, unlike the isEmpty test in the update branch.
                if (contactName != null) { // Contact Name
                    rawContact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactName)
                            .build()
                    );
                }

                if (mail != null) { // Mail
                    rawContact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, rawContactInsertIndex)
                            .withValue(ContactsContract.CommonDataKinds.Email.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Email.DATA, mail)
                            .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                            .build()
                    );
                }

                if (company != null) { // Organization / Company
                    rawContact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, rawContactInsertIndex)
                            .withValue(ContactsContract.CommonDataKinds.Organization.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Organization.DATA, company)
                            .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                            .build()
                    );
                }

                // All rows go in one applyBatch call. For a new contact with name, mail and
                // company the batch is [raw contact, phone, name, email, organization], and the
                // last four each back-reference operation 0.
                ContentResolver cr = context.getContentResolver();
                cr.applyBatch(ContactsContract.AUTHORITY, rawContact);
                FirebaseUtils.logAddOrUpdateContactEvent(context, "user_add_contact", number, contactName, mail, company);
            }
        } catch (Exception e) {
            // Any exception, including RemoteException or OperationApplicationException from
            // applyBatch, is logged with its stack trace and not rethrown.
            XLog.Log.e(TAG, "actionInsertOrUpdateContact " + XLog.Log.getStackTraceString(e));
        }
    }

    /**
     * Return account for contact sync
     */
    private static ContactSyncAccount getContactAccount(Context context) {
        // Both stay null unless a branch below finds an account, and that null pair is what the
        // caller receives when none is available.
        String accountType = null;
        String accountName = null;

        // A saved choice counts only when both its type and its name are non-empty; if either is
        // missing, the email-based lookup is used instead.
        String accountTypeFromProfile = ScenarioContextUtils.INSTANCE.getValue(context, "profile.contactSyncAccountType");
        String accountNameFromProfile = ScenarioContextUtils.INSTANCE.getValue(context, "profile.contactSyncAccountName");

        if (TextUtils.isEmpty(accountTypeFromProfile) || TextUtils.isEmpty(accountNameFromProfile)) {
            // Selected account not set yet, so try to find an account by email
            ContactSyncAccount accountForSync = ContactUtils.INSTANCE.getAccountForContactSyncByEmail(context);
            // A null result from the email lookup leaves both values null.
            if (accountForSync != null) {
                accountType = accountForSync.getType();
                accountName = accountForSync.getName();
            }
        } else {
            accountType = accountTypeFromProfile;
            accountName = accountNameFromProfile;

            // Check if account still exists
            List<Account> accountsList = ContactUtils.INSTANCE.getContactAccountsList(context);
            boolean accountExists = false;
            // The saved pair must match an account currently on the device by both name and type;
            // an account removed since it was chosen leaves accountExists false.
            for (Account account : accountsList) {
                if (accountName.equals(account.name) && accountType.equals(account.type)) {
                    accountExists = true;
                    break;
                }
            }
            // A stale choice is dropped and null name and type are returned; the email-based
            // lookup is not tried in this case.
            if (!accountExists) {
                accountType = null;
                accountName = null;
            }
        }
        return new ContactSyncAccount(accountName, accountType);
    }

    /*
     * Fields and their types:
     * phone (LIST), mail (LIST), company(String), position(String), address(String), website(String), comment(String)
     */
    public static void actionInsertContact(Context context, String firstName, List<String> phones,
                                           List<String> emails, String company, String position,
                                           String address, String website, String comment) {
        // Unlike actionInsertOrUpdateContact, this always creates a new contact without looking
        // for an existing one with the same number, and it sends no analytics event. Any exception
        // is logged and swallowed.
        try {
            XLog.Log.d(TAG, "actionInsertContact");

            if (PermissionUtil.checkIfPermissionGranted(context, "android.permission.WRITE_CONTACTS")) {
                ContactSyncAccount contatctSyncAccount = getContactAccount(context);
                String accountType = contatctSyncAccount.getType();
                String accountName = contatctSyncAccount.getName();

                XLog.Log.d(TAG, "Account for insert contact (length): " + Utils.getStringLength(accountName));

                ArrayList<ContentProviderOperation> rawContact = new ArrayList<>();
                // Again 0: the raw contact insert added next is operation 0, and every data row
                // back-references it.
                int rawContactInsertIndex = rawContact.size();

                rawContact.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                        .build()
                );

                // Only non-empty values produce rows, so null and empty strings are both skipped.
                if (!TextUtils.isEmpty(firstName)) { // Contact Name
                    rawContact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, firstName)
                            .build()
                    );
                }

                // phones and emails are iterated directly, so a null list throws before applyBatch
                // runs; the catch below logs it and nothing is written. Empty entries inside a
                // list are skipped, and each remaining number becomes its own WORK phone row.
                for (String phone : phones) { // Phones
                    if (!TextUtils.isEmpty(phone)) {
                        rawContact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
                                .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                                .build()
                        );
                    }
                }

                for (String email : emails) { // Mail
                    if (!TextUtils.isEmpty(email)) {
                        rawContact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, rawContactInsertIndex)
                                .withValue(ContactsContract.CommonDataKinds.Email.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
                                .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                                .build()
                        );
                    }
                }

                // Company and position share one Organization row, which is created when either is
                // present. For example, a position alone gives a row with TITLE set and no company
                // or type.
                if (!TextUtils.isEmpty(company) || !TextUtils.isEmpty(position)) { // Organization - Company / Position
                    ContentProviderOperation.Builder organizationBuilder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, rawContactInsertIndex)
                            .withValue(ContactsContract.CommonDataKinds.Organization.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);

                    // TYPE_WORK is set only together with a company name.
                    if (!TextUtils.isEmpty(company)) {
                        organizationBuilder
                                .withValue(ContactsContract.CommonDataKinds.Organization.DATA, company)
                                .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
                    }

                    if (!TextUtils.isEmpty(position)) {
                        organizationBuilder.withValue(ContactsContract.CommonDataKinds.Organization.TITLE, position);
                    }

                    rawContact.add(organizationBuilder.build());
                }

                // The address is stored as one formatted string, not split into street, city and
                // other parts. This row and the website and note rows borrow Organization's
                // RAW_CONTACT_ID constant, which names the same Data column; the kind of row comes
                // from the MIME type value.
                if (!TextUtils.isEmpty(address)) { // Address
                    rawContact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, rawContactInsertIndex)
                            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, address)
                            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK)
                            .build()
                    );
                }

                // Website rows are typed as homepage.
                if (!TextUtils.isEmpty(website)) { // Website
                    rawContact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, rawContactInsertIndex)
                            .withValue(ContactsContract.CommonDataKinds.Website.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Website.URL, website)
                            .withValue(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE)
                            .build()
                    );
                }

                if (!TextUtils.isEmpty(comment)) { // Note
                    rawContact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, rawContactInsertIndex)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Note.NOTE, comment)
                            .build()
                    );
                }
                // A single applyBatch call submits every row built above.
                ContentResolver cr = context.getContentResolver();
                cr.applyBatch(ContactsContract.AUTHORITY, rawContact);
            } else {
                XLog.Log.e(TAG, "No permission to add contact!");
            }
        } catch (Exception e) {
            XLog.Log.e(TAG, "actionInsertContact " + XLog.Log.getStackTraceString(e));
        }
    }

    /*
     * Adds a calendar event and returns its id, or -1 on failure
     */
    public static long addCalendarEvent(Context context, String calendarId, String title, String description, String location,
                                        String availability, String allDay, long startDate, long endDate,
                                        String customUri) {

        // The id is returned only on the success path. Missing permission and any exception, such
        // as a null result URI from insert, fall through to -1.
        try {
            XLog.Log.d(TAG, "addCalendarEvent");
            if (PermissionUtil.isAllowedToReadWriteCalendar(context)) {
                ContentResolver cr = context.getContentResolver();


                ContentValues cv = new ContentValues();
                cv.put(Events.CALENDAR_ID, calendarId);
                cv.put(Events.TITLE, title);
                cv.put(Events.DESCRIPTION, description);
                cv.put(Events.EVENT_LOCATION, location);
                // Start and end are epoch milliseconds, the unit CalendarContract uses for DTSTART
                // and DTEND.
                cv.put(Events.DTSTART, startDate);
                cv.put(Events.DTEND, endDate);
                cv.put(Events.AVAILABILITY, availability);
                cv.put(Events.ALL_DAY, allDay);
                // The device's current default time zone is recorded, because the provider
                // requires EVENT_TIMEZONE when an event is inserted.
                cv.put(Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());
                // CUSTOM_APP_PACKAGE and CUSTOM_APP_URI tie the event to this app; readEventData
                // returns both.
                cv.put(Events.CUSTOM_APP_PACKAGE, "ai.edward.assistant.app");
                cv.put(Events.CUSTOM_APP_URI, customUri);

                Uri resultUri = cr.insert(
                        Events.CONTENT_URI, cv);

                // The provider returns the new row's URI, whose last path segment is the numeric
                // event id.
                String newEventId = resultUri.getLastPathSegment();

                XLog.Log.d(TAG, "New calendar event created - ID: " + newEventId);

                FirebaseUtils.logAddCalendarEvent(context, "user_add_calendar_event",
                        calendarId, newEventId,
                        title, description, location, availability, allDay, startDate, endDate);

                // The check is scheduled before returning, so it runs about one second after the
                // insert on a timer thread.
                scheduleCalendarEventUpdate(context, newEventId, CALENDAR_CHECK_DELAY);
                // The id is parsed again from the same URI segment; a non-numeric segment would
                // throw and lead to the -1 below.
                return Long.parseLong(resultUri.getLastPathSegment());
            } else {
                XLog.Log.e(TAG, "No permission to add calendar event");
            }
        } catch (Exception e) {
            XLog.Log.e(TAG, "addCalendarEvent error: " + XLog.Log.getStackTraceString(e));
        }
        return -1;
    }

    /*
     * Adds an alert reminder to a calendar event
     */
    public static void setCalendarEventReminder(Context context, long eventId, int reminderMinutesBefore) {

        // Each call inserts a new Reminders row, so repeated calls add further alerts to the event
        // rather than changing an existing one. For example, 15 asks for an alert 15 minutes
        // before the start.
        try {
            if (PermissionUtil.isAllowedToReadWriteCalendar(context)) {
                ContentResolver cr = context.getContentResolver();

                ContentValues cv = new ContentValues();
                cv.put(CalendarContract.Reminders.MINUTES, reminderMinutesBefore);
                cv.put(CalendarContract.Reminders.EVENT_ID, eventId);
                cv.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);


                Uri resultUri = cr.insert(
                        CalendarContract.Reminders.CONTENT_URI, cv);

                // A null result URI throws here and is logged by the catch below; the method
                // reports nothing to its caller.
                XLog.Log.d(TAG, "Updated reminder for calendar event - ID: " + resultUri.getLastPathSegment());

            } else {
                XLog.Log.e(TAG, "No permission to set calendar event reminder");
            }
        } catch (Exception e) {
            XLog.Log.e(TAG, XLog.Log.getStackTraceString(e));
        }
    }

    /**
     * Deletes a calendar event, a whole recurring series, or a single occurrence, and returns how
     * many rows it removed or cancelled, with 0 on any failure. The path depends on the event's
     * RRULE, on whether the occurrence at originalStartDate is itself an exception row, and on
     * allRecurrentEvents. originalStartDate is an epoch-millisecond string giving the occurrence's
     * start.
     */
    public static int removeCalendarEvent(final Context context, long inputEventId, boolean allRecurrentEvents, String originalStartDate) {

        int deletedCount = 0;

        // An id of 0 is refused before any permission check or query.
        if (inputEventId == 0) {
            XLog.Log.e(TAG, "Cannot remove calendar event, eventId = 0");
            return 0;
        }

        // eventOriginalEventId starts as the event itself and changes only when the occurrence
        // turns out to be an exception of another series; it is the parent used when a single
        // instance is cancelled.
        long eventId = inputEventId;
        long eventOriginalEventId = eventId;

        try {
            if (PermissionUtil.isAllowedToReadWriteCalendar(context)) {
                ContentResolver cr = context.getContentResolver();
                // An empty or null RRULE marks an event without its own recurrence rule.
                String rrule = getEventRrule(context, String.valueOf(eventId));

                XLog.Log.d(TAG, "Delete calendar event, event id: " + eventId + ", allRecurrentEvents: " + allRecurrentEvents + ", originalStartDate: " + originalStartDate + ", rrule: " + rrule);

                // Stays empty unless the looked-up occurrence is an exception; a non-empty value
                // makes the single-instance path delete that exception row first.
                String originalEventInstanceTime = "";

                if (!TextUtils.isEmpty(originalStartDate)) {
                    Cursor data = null;
                    try {
                        // The Instances table must be queried with a begin/end window in the URI.
                        // Using originalStartDate for both bounds restricts it to occurrences at
                        // that moment, and the selection narrows it to this event.
                        Uri.Builder builderNewException = CalendarContract.Instances.CONTENT_URI.buildUpon();

                        // A non-numeric originalStartDate throws here and reaches the outer catch,
                        // which returns 0.
                        ContentUris.appendId(builderNewException, Long.parseLong(originalStartDate));
                        ContentUris.appendId(builderNewException, Long.parseLong(originalStartDate));

                        String[] projection2 = {CalendarContract.Instances.ORIGINAL_INSTANCE_TIME, CalendarContract.Instances.ORIGINAL_ID};
                        String selection = "event_id = ? AND begin = ?";
                        String[] selectionArgs = new String[]{String.valueOf(eventId), String.valueOf(originalStartDate)};

                        data = cr.query(builderNewException.build(), projection2, selection, selectionArgs, null);

                        if (data != null && !data.isClosed()) {
                            if (data.moveToFirst()) {
                                // ORIGINAL_INSTANCE_TIME is set only on exception rows, so a
                                // non-empty value means this occurrence was already modified and
                                // lives in its own row, with ORIGINAL_ID pointing at the series.
                                originalEventInstanceTime = data.getString(data.getColumnIndex(CalendarContract.Instances.ORIGINAL_INSTANCE_TIME));
                                if (!TextUtils.isEmpty(originalEventInstanceTime)) {
                                    String originalId = data.getString(data.getColumnIndex(CalendarContract.Instances.ORIGINAL_ID));
                                    // The parent id is used only if it parses as a long; otherwise
                                    // eventOriginalEventId keeps eventId.
                                    if (Utils.safeParseLong(originalId) != null) {
                                        eventOriginalEventId = Long.parseLong(originalId);
                                    }
                                }
                                XLog.Log.d(TAG, "Delete calendar event, data from cursor, originalEventInstanceTime: " + originalEventInstanceTime + ", eventOriginalEventId: " + eventOriginalEventId);
                            }
                        }
                    } finally {
                        Utils.closeQuietly(data);
                    }
                }

                // Whole-event deletion applies to a plain event (no RRULE and not an exception),
                // or whenever allRecurrentEvents is set. In that second case the row deleted is
                // eventId itself, which for an exception is only that modified occurrence.
                if ((TextUtils.isEmpty(rrule) && TextUtils.isEmpty(originalEventInstanceTime)) || allRecurrentEvents) {
                    // Standard non-recurrent or recurrent event, but all instances should be removed

                    Uri eventUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);

                    int deleteCount = 0;

                    Cursor eventExistsCursor = null;
                    try {
                        // The event URI is queried first, and deletion goes ahead only when
                        // exactly one row is found, so an unknown id deletes nothing and returns
                        // 0.
                        eventExistsCursor = cr.query(eventUri, null, null, null, null);
                        deleteCount = eventExistsCursor != null ? eventExistsCursor.getCount() : 0;
                    } finally {
                        Utils.closeQuietly(eventExistsCursor);
                    }

                    if (deleteCount == 1) {
                        deletedCount = cr.delete(eventUri, null, null);
                        XLog.Log.d(TAG, "Deleted " + deletedCount + " calendar entry, resultUri: " + eventUri);

                        scheduleCalendarEventUpdate(context, String.valueOf(eventId), CALENDAR_CHECK_DELAY);
                    } else {
                        XLog.Log.e(TAG, "Cannot perform deleteCalendarEvent, deleteCount is " + deleteCount + ", eventUri: " + eventUri);
                    }

                } else {
                    // Remove single event instance

                    if (!TextUtils.isEmpty(originalEventInstanceTime)) {
                        // An occurrence that is already an exception row is deleted outright, then
                        // cancelled below under its original instance time against the parent
                        // series.
                        Uri eventUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);

                        int deleteCount = 0;

                        Cursor eventExistsCursor = null;
                        try {
                            eventExistsCursor = cr.query(eventUri, null, null, null, null);
                            deleteCount = eventExistsCursor != null ? eventExistsCursor.getCount() : 0;
                        } finally {
                            Utils.closeQuietly(eventExistsCursor);
                        }

                        // Unlike the whole-event branch, a failed existence check here returns 0
                        // at once.
                        if (deleteCount != 1) {
                            XLog.Log.e(TAG, "Cannot perform deleteCalendarEvent (exceptions), deleteCount is " + deleteCount + ", eventUri: " + eventUri);
                            return 0;
                        }

                        deletedCount = cr.delete(eventUri, null, null);
                        XLog.Log.d(TAG, "Deleted: " + deletedCount + " calendar entry (exceptions), resultUri: " + eventUri);

                        // From here the occurrence is identified by the exception's original
                        // instance time, not by the caller's date. For example, with exception row
                        // 42 of series 40 and original instance time T, row 42 is deleted above,
                        // then a cancelled exception for series 40 at T is inserted below.
                        originalStartDate = originalEventInstanceTime;
                    }

                    // A recurring event with no originalStartDate cannot name the occurrence to
                    // cancel, so nothing is done and 0 is returned.
                    if (TextUtils.isEmpty(originalStartDate)) {
                        XLog.Log.e(TAG, "Original start date is null during removing single instance of recurrent event");
                    } else {
                        // To cancel one occurrence, the code inserts an exception with
                        // STATUS_CANCELED at that instance time under the series id through
                        // CONTENT_EXCEPTION_URI; it does not delete a row.
                        ContentValues cv = new ContentValues();
                        cv.put(Events.ORIGINAL_INSTANCE_TIME, originalStartDate);
                        cv.put(Events.STATUS, Events.STATUS_CANCELED);

                        Uri.Builder builder = Events.CONTENT_EXCEPTION_URI.buildUpon();
                        // For a plain recurring event this is eventId; for an exception it is the
                        // parent id found above.
                        ContentUris.appendId(builder, eventOriginalEventId);

                        XLog.Log.d(TAG, "Delete single instance of recurrent event, uri builder: " + builder + ", parameters: " + cv);

                        Uri resultUri = context.getContentResolver().insert(builder.build(), cv);
                        // A non-null URI counts as one removal and overwrites the count from any
                        // exception-row delete; a null URI leaves that count unchanged.
                        if (resultUri != null) {
                            deletedCount = 1;
                        }
                        XLog.Log.d(TAG, "Deleted single instance of recurrent event, deleted " + deletedCount + " calendar entry, resultUri: " + resultUri);

                        // The follow-up check uses the id the caller passed, not the parent series
                        // id.
                        scheduleCalendarEventUpdate(context, String.valueOf(eventId), CALENDAR_CHECK_DELAY);
                    }
                }
            } else {
                XLog.Log.e(TAG, "No permission to remove calendar event!");
            }
        } catch (Exception e) {
            // Any exception in the body ends here and returns 0, even if a delete already
            // happened.
            XLog.Log.e(TAG, XLog.Log.getStackTraceString(e));
            return 0;
        }

        return deletedCount;
    }

    /*
     * Updates a calendar event; for a recurrent event either a single instance
     * (as an exception) or all instances are updated
     */
    public static int updateCalendarEvent(Context context, long eventId, String title, String description, String location,
                                          String availability, String allDay, Long startDate, Long endDate,
                                          String customUri, boolean applyToAllInstances, Long originalStartDay) {
        // An id of 0 is refused before any permission check.
        if (eventId == 0) {
            XLog.Log.e(TAG, "Cannot update calendar event, eventId = 0");
            return 0;
        }
        int updateCount = 0;
        try {
            if (PermissionUtil.isAllowedToReadWriteCalendar(context)) {
                ContentResolver cr = context.getContentResolver();


                // Only non-null arguments are written, so null means "leave this column
                // unchanged"; an empty string is still written.
                ContentValues cv = new ContentValues();
                if (title != null) {
                    cv.put(Events.TITLE, title);
                }
                if (description != null) {
                    cv.put(Events.DESCRIPTION, description);
                }
                if (location != null) {
                    cv.put(Events.EVENT_LOCATION, location);
                }
                if (availability != null) {
                    cv.put(Events.AVAILABILITY, availability);
                }
                if (allDay != null) {
                    cv.put(Events.ALL_DAY, allDay);
                }
                if (startDate != null) {
                    cv.put(Events.DTSTART, startDate);
                }
                if (endDate != null) {
                    cv.put(Events.DTEND, endDate);
                }
                if (customUri != null) {
                    cv.put(Events.CUSTOM_APP_URI, customUri);
                }

                // With nothing to change, the method logs and returns 0 without calling the
                // provider.
                if (cv.size() > 0) {
                    String rrule = getEventRrule(context, String.valueOf(eventId));
                    XLog.Log.d(TAG, "Editing event id: " + eventId + ", rrule: " + rrule + ", applyToAllInstances: " + applyToAllInstances);
                    // A recurring event edited without applyToAllInstances gets a new exception
                    // row for one occurrence; a non-recurring event, or an all-instances edit,
                    // updates the event row itself.
                    if (!TextUtils.isEmpty(rrule) && !applyToAllInstances) { //recurrent event, update only single instance
                        // originalStartDay names the occurrence being edited; without it there is
                        // no instance time for the exception, so 0 is returned.
                        if (originalStartDay == null) {
                            XLog.Log.e(TAG, "Original start date is null during updating event");
                            return 0;
                        }

                        String originalEventInstanceTime = "";
                        Cursor data = null;
                        try {
                            Uri.Builder builderNewException = CalendarContract.Instances.CONTENT_URI.buildUpon();

                            ContentUris.appendId(builderNewException, originalStartDay);
                            ContentUris.appendId(builderNewException, originalStartDay);

                            String[] projection2 = {CalendarContract.Instances.BEGIN};
                            String selection = "event_id = ? AND begin = ?";
                            String[] selectionArgs = new String[]{String.valueOf(eventId), String.valueOf(originalStartDay)};

                            data = cr.query(builderNewException.build(), projection2, selection, selectionArgs, null);

                            // The exception's ORIGINAL_INSTANCE_TIME is taken directly from
                            // originalStartDay, in epoch milliseconds.
                            originalEventInstanceTime = String.valueOf(originalStartDay);
                            if (data != null && !data.isClosed()) {
                                data.moveToFirst();
                            }

                            String duration = null;

                            // A duration is derived only when both new dates are given. For
                            // example, start 1,000,000 and end 3,700,000 give 2,700,000 ms (45
                            // minutes), which Utils converts to an RFC 2445 duration string.
                            if (endDate != null && startDate != null) {
                                long durationMilis = endDate - startDate;
                                duration = Utils.parseMillisecondsToRfc2445Format(durationMilis);
                            }

                            XLog.Log.d(TAG, "Data regarding editing event, originalInstanceTime: " + originalEventInstanceTime + ", startDate: " + startDate + ", endDate: " + endDate + "duration: " + duration);

                            // ORIGINAL_INSTANCE_TIME together with STATUS_CONFIRMED makes the
                            // insert below a modified occurrence rather than a cancelled one.
                            cv.put(Events.ORIGINAL_INSTANCE_TIME, originalEventInstanceTime);
                            cv.put(Events.STATUS, Events.STATUS_CONFIRMED);

                            if (!TextUtils.isEmpty(duration)) {
                                cv.put(Events.DURATION, duration);
                            }

                            // DTEND is always removed on this path, so a new end time takes effect
                            // only through DURATION, which is set only when both dates were given.
                            cv.remove(Events.DTEND);

                            Uri.Builder builder = Events.CONTENT_EXCEPTION_URI.buildUpon();
                            // eventId has a non-empty RRULE here, so it is the series row the new
                            // exception belongs to.
                            ContentUris.appendId(builder, eventId);

                            Uri resultUri = context.getContentResolver().insert(builder.build(), cv);
                            XLog.Log.d(TAG, "Inserted new event uri  " + resultUri);


                            // A non-null URI counts as one updated entry.
                            updateCount = resultUri != null ? 1 : 0;
                            XLog.Log.d(TAG, "Updated " + updateCount + " calendar entry.");

                            scheduleCalendarEventUpdate(context, String.valueOf(eventId), CALENDAR_CHECK_DELAY);
                        } catch (Exception e) {
                            // Failures on this path are logged here and fall through to return 0
                            // instead of reaching the outer catch.
                            XLog.Log.e(TAG, "Error during creating recurrent event exception:  " + XLog.Log.getStackTraceString(e));
                        } finally {
                            Utils.closeQuietly(data);
                        }
                    } else {

                        // For an all-instances edit of a recurring event, the series length is
                        // rewritten as DURATION and DTEND is always removed, so an end date given
                        // without a start date is dropped and the length stays as it was.
                        if (!TextUtils.isEmpty(rrule)) {
                            long duration = 0;

                            if (startDate != null && endDate != null) {
                                duration = endDate - startDate;
                                cv.put(Events.DURATION, Utils.parseMillisecondsToRfc2445Format(duration));
                            }

                            cv.remove(Events.DTEND);

                            XLog.Log.d(TAG, "Set duration to all instances of recurrent, duration: " + duration);
                        }


                        // As in removeCalendarEvent, the update runs only if the event URI returns
                        // exactly one row.
                        Uri eventUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);

                        int updateEventExists = 0;

                        Cursor eventExistsCursor = null;
                        try {
                            eventExistsCursor = cr.query(eventUri, null, null, null, null);
                            updateEventExists = eventExistsCursor != null ? eventExistsCursor.getCount() : 0;
                        } finally {
                            Utils.closeQuietly(eventExistsCursor);
                        }

                        if (updateEventExists != 1) {
                            XLog.Log.e(TAG, "Cannot perform updateCalendarEvent, updateCount is " + updateEventExists + ", eventUri: " + eventUri);
                            return 0;
                        }

                        // update returns the number of rows changed, which becomes the result.
                        updateCount = cr.update(eventUri, cv, null, null);
                        XLog.Log.d(TAG, "Updated " + updateCount + " calendar entry.");

                        scheduleCalendarEventUpdate(context, String.valueOf(eventId), CALENDAR_CHECK_DELAY);
                    }
                } else {
                    XLog.Log.d(TAG, "No information to update in calendar entry");
                }
                // Reached both after a change and when there was nothing to change; in the second
                // case it is 0.
                return updateCount;

            } else {
                XLog.Log.e(TAG, "No permission to update calendar event!");
            }
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error during updating calendar event: " + XLog.Log.getStackTraceString(e));
        }
        return updateCount;
    }


    /*
     * Creates a calendar unless one with the given name already exists
     */
    public static void createCalendar(Context context, String accountName, String accountType, String name,
                                      String displayName, String color) {

        XLog.Log.d(TAG, "createCalendar");
        try {

            if (PermissionUtil.isAllowedToReadWriteCalendar(context)) {
                boolean calendarExists = false;

                // The new name is compared with every existing calendar NAME, and a match blocks
                // creation. A null name throws as soon as the list has an entry, and the catch
                // below logs it.
                for (String cal : MyCalendarImport.getCalendarList(context, "", "name")) {
                    if (name.equals(cal)) {
                        calendarExists = true;
                    }
                }
                if (!calendarExists) {

                    // Inserting into Calendars requires acting as a sync adapter, which
                    // CalendarContract expresses through CALLER_IS_SYNCADAPTER plus the account
                    // name and type as query parameters; these must match the ACCOUNT_NAME and
                    // ACCOUNT_TYPE values in the row.
                    Uri calUri = CalendarContract.Calendars.CONTENT_URI;
                    ContentValues cv = new ContentValues();
                    cv.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
                    cv.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
                    cv.put(CalendarContract.Calendars.NAME, name);
                    cv.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
                    cv.put(CalendarContract.Calendars.CALENDAR_COLOR, color);
                    // The account gets owner access, and the calendar is created visible and with
                    // sync enabled.
                    cv.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
                    cv.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
                    cv.put(CalendarContract.Calendars.VISIBLE, 1);
                    cv.put(CalendarContract.Calendars.SYNC_EVENTS, 1);

                    calUri = calUri.buildUpon()
                            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                            .build();


                    XLog.Log.d(TAG, "calUri: " + calUri.toString());

                    // The result URI is only logged, so callers learn nothing about success.
                    Uri result = context.getContentResolver().insert(calUri, cv);

                    XLog.Log.e(TAG, "result: " + result);
                } else {
                    XLog.Log.e(TAG, "Cannot create calendar: already exists!");
                }
            } else {
                XLog.Log.e(TAG, "No permission to create calendar!");
            }
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error during creating calendar: " + XLog.Log.getStackTraceString(e));
        }

    }

    /*
     * Function for check if calendar event still exists
     */
    public static boolean checkIfEventExists(Context context, String eventId) {
        boolean eventExists = false;
        // A null id, missing read permission, no matching row, or a DELETED flag other than "0"
        // all give false.
        if (eventId == null) {
            return false;
        }
        if (PermissionUtil.isAllowedToReadCalendar(context)) {
            @SuppressLint("Recycle") Cursor cursor = null;
            ContentResolver cr = context.getContentResolver();
            try {
                String[] selectionArgs = new String[]{eventId};
                // The selection uses Calendars._ID, which is the same _id column name, so it
                // matches the event's own id; only the first matching row is read.
                cursor = cr.query(Events.CONTENT_URI,
                        CALENDAR_EVENTS_PROJECTION, CalendarContract.Calendars._ID + " = ?",
                        selectionArgs, CalendarContract.Calendars._ID + " ASC");

                if (cursor != null &&
                        !cursor.isClosed()) {
                    int count = cursor.getCount();
                    if (count > 0) {
                        if (cursor.moveToNext()) {
                            // DELETED is "0" for a live row. Rows marked deleted but not yet
                            // removed by sync still appear in the query, so this check is what
                            // filters them out.
                            if (cursor.getString(PROJECTION_CALENDAR_EVENT_DELETED).equals("0")) {
                                eventExists = true;
                            }
                        }
                    }
                }
            } catch (RuntimeException re) {
                // Runtime exceptions propagate to the caller; only checked exceptions are logged
                // and turned into false.
                throw re;
            } catch (Exception e) {
                XLog.Log.d(TAG, "Exception in checkIfEventExists: " + XLog.Log.getStackTraceString(e));
            } finally {
                Utils.closeQuietly(cursor);
            }
        } else {
            XLog.Log.e(TAG, "No permission to check if event exist!");
        }
        return eventExists;
    }

    /**
     * Returns the RRULE of the event with this id, or "" when the id is empty, read permission is
     * missing or no row matches. A row whose RRULE column is NULL yields null, which callers test
     * with TextUtils.isEmpty just as they test "". Runtime exceptions propagate; checked ones are
     * logged.
     */
    public static String getEventRrule(Context context, String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return "";
        }
        String rrule = "";
        if (PermissionUtil.isAllowedToReadCalendar(context)) {
            @SuppressLint("Recycle") Cursor cursor = null;
            ContentResolver cr = context.getContentResolver();
            try {
                String[] projection = new String[]{CalendarContract.Events.RRULE};
                String[] selectionArgs = new String[]{eventId};
                cursor = cr.query(Events.CONTENT_URI,
                        projection, CalendarContract.Calendars._ID + " = ?",
                        selectionArgs, null);

                if (cursor != null &&
                        !cursor.isClosed()) {
                    int count = cursor.getCount();
                    if (count > 0) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(CalendarContract.Events.RRULE);
                            rrule = cursor.getString(columnIndex);
                        }
                    }
                }
            } catch (RuntimeException re) {
                throw re;
            } catch (Exception e) {
                XLog.Log.d(TAG, "Exception in checkIfEventExists: " + XLog.Log.getStackTraceString(e));
            } finally {
                Utils.closeQuietly(cursor);
            }
        } else {
            XLog.Log.e(TAG, "No permission to check if event exist!");
        }
        return rrule;
    }

    /*
     * Triggers a check of the calendar event after the given delay
     */
    private static void scheduleCalendarEventUpdate(final Context context, String eventId, long delay) {
        // Each call creates its own Timer, and so its own background thread; the task cancels that
        // timer after its single run, so the thread ends instead of waiting for more tasks.
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            public void run() {
                // Runs on the timer thread, not the caller's, about delay milliseconds after
                // scheduling.
                CheckCalendarChangesService.updateCalendarEventInstant(context, eventId);
                t.cancel();
                t.purge();
            }
        }, delay);
    }


    /*
     * Reads the data of a calendar event
     */
    public static HashMap<String, String> readEventData(Context context, String eventId) {
        // The map is empty for a null id, missing permission or no matching row; otherwise it
        // holds the first matching row, keyed by Events column names.
        HashMap<String, String> eventData = new HashMap<>();
        if (eventId == null) {
            return eventData;
        }
        if (PermissionUtil.isAllowedToReadCalendar(context)) {
            @SuppressLint("Recycle") Cursor cursor = null;
            ContentResolver cr = context.getContentResolver();
            try {
                String[] selectionArgs = new String[]{eventId};
                cursor = cr.query(Events.CONTENT_URI,
                        CALENDAR_EVENTS_PROJECTION, CalendarContract.Calendars._ID + " = ?",
                        selectionArgs, CalendarContract.Calendars._ID + " ASC");

                if (cursor != null &&
                        !cursor.isClosed()) {
                    int count = cursor.getCount();
                    if (count > 0) {
                        // Every value is read as a string, so DTSTART and DTEND come back as
                        // decimal epoch-millisecond text, and integer flags such as ALL_DAY and
                        // DELETED come back as their digits.
                        if (cursor.moveToNext()) {
                            String databaseEventId = cursor.getString(PROJECTION_CALENDAR_EVENT_ID_INDEX);
                            String calendarId = cursor.getString(PROJECTION_CALENDAR_EVENT_CALENDAR_ID_INDEX);
                            String title = cursor.getString(PROJECTION_CALENDAR_EVENT_TITLE_INDEX);
                            String location = cursor.getString(PROJECTION_CALENDAR_EVENT_LOCATION_INDEX);
                            String allDay = cursor.getString(PROJECTION_CALENDAR_EVENT_ALL_DAY_INDEX);
                            String accountName = cursor.getString(PROJECTION_CALENDAR_EVENT_ACCOUNT_NAME_INDEX);
                            String hasAttendeeData = cursor.getString(PROJECTION_CALENDAR_EVENT_HAS_ATTENDEE_DATA);
                            String customAppPackage = cursor.getString(PROJECTION_CALENDAR_EVENT_CUSTOM_APP_PACKAGE);
                            String customAppUri = Utils.checkForStringNull(cursor.getString(PROJECTION_CALENDAR_EVENT_CUSTOM_APP_URI));
                            String description = cursor.getString(PROJECTION_CALENDAR_EVENT_DESCRIPTION);
                            String dateEnd = cursor.getString(PROJECTION_CALENDAR_EVENT_DTEND_INDEX);
                            String dateStart = cursor.getString(PROJECTION_CALENDAR_EVENT_DTSTART_INDEX);
                            String deleted = cursor.getString(PROJECTION_CALENDAR_EVENT_DELETED);

                            eventData.put(Events._ID, databaseEventId);
                            eventData.put(Events.CALENDAR_ID, calendarId);
                            eventData.put(Events.TITLE, title);
                            eventData.put(Events.EVENT_LOCATION, location);
                            eventData.put(Events.ALL_DAY, allDay);
                            eventData.put(Events.ACCOUNT_NAME, accountName);
                            eventData.put(Events.HAS_ATTENDEE_DATA, hasAttendeeData);
                            eventData.put(Events.CUSTOM_APP_PACKAGE, customAppPackage);
                            eventData.put(Events.CUSTOM_APP_URI, customAppUri);
                            eventData.put(Events.DESCRIPTION, description);
                            eventData.put(Events.DTEND, dateEnd);
                            eventData.put(Events.DTSTART, dateStart);
                            eventData.put(Events.DELETED, deleted);
                        }
                    }
                }
            } catch (RuntimeException re) {
                // As in checkIfEventExists, runtime exceptions propagate, while checked ones are
                // logged and leave the map empty.
                throw re;
            } catch (Exception e) {
                XLog.Log.d(TAG, "Exception in readEventData: " + XLog.Log.getStackTraceString(e));
            } finally {
                Utils.closeQuietly(cursor);
            }
        } else {
            XLog.Log.e(TAG, "No permission to get data about calendar event!");
        }
        return eventData;
    }

}
