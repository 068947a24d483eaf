/*
 * Copies contacts from the device address book into the app's Room database in batches, resuming
 * from a last-updated timestamp kept in default shared preferences. importContactsFromDevice
 * queries contacts updated at or after that timestamp, oldest first, and builds a Contact from
 * each row plus its numbers, emails, organizations and sync accounts. Each contact is then
 * inserted or updated through ContactRepository. The stored timestamp advances as rows are
 * processed. The INITIAL_CONTACTS_IMPORT_COMPLETED flag records whether the last batch stopped
 * early because more rows remained.
 */
package ai.edward.assistant.repositories.utils

import ai.edward.assistant.config.AssistantPreferences
import ai.edward.assistant.models.room.Contact
import ai.edward.assistant.permissions.PermissionUtil
import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.ContactRepository
import ai.edward.assistant.utils.ContactUtils
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.canRead

import android.Manifest
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract

import androidx.preference.PreferenceManager

import com.elvishew.xlog.XLog

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

object ContactImportUtils : CoroutineScope {
    const val TAG = "ContactImportUtils"

    private val job = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.IO

    /**
     * Columns read by readContactFromCursor, which looks each one up by name, so a column dropped
     * here makes getColumnIndex return -1 there.
     */
    private val CONTACTS_PROJECTION = arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.Contacts.HAS_PHONE_NUMBER,
            ContactsContract.Contacts.LAST_TIME_CONTACTED,
            ContactsContract.Contacts.TIMES_CONTACTED,
            ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP
    )

    /**
     * Synchronized on the object so two imports cannot interleave their reads and writes of the
     * stored timestamp and completion flag.
     */
    @Synchronized
    fun importContactsFromDevice(context: Context): Boolean{
        return internalImportContactsFromDevice(context)
    }

    private fun internalImportContactsFromDevice(context: Context): Boolean {
        XLog.Log.d(TAG, "Start import contacts from device.")

        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        // Without permission the flag is set to true, so nothing treats the first import as still
        // pending; false tells the caller nothing was read.
        if (!PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            XLog.Log.e(TAG, "No permission to import contacts!")
            defaultSharedPreferences.edit().putBoolean("INITIAL_CONTACTS_IMPORT_COMPLETED", true).apply()
            return false
        }

        val contactsImportCompleted = defaultSharedPreferences.getBoolean("INITIAL_CONTACTS_IMPORT_COMPLETED", false)
        val maxItemsAtOnce = defaultSharedPreferences.getInt("IMPORT_MAX_ITEMS_AT_ONCE", AssistantPreferences.DEFAULT_IMPORT_MAX_ITEMS_AT_ONCE)

        var cursor: Cursor? = null
        try {
            // 0 on the first run, so every contact with a non-negative last-updated timestamp is read.
            var lastImportedContactUpdateTimestamp = defaultSharedPreferences.getLong("LastImportedContactUpdateTime", 0)
            cursor = getDeviceContactsCursor(context, lastImportedContactUpdateTimestamp)

            var appImportCompleted = true

            var processedCountAll = 0
            var importedCount = 0

            if (cursor != null && cursor.canRead()) {
                XLog.Log.d(TAG, "Contacts to import: ${cursor.count}")
                // One extra row past the batch limit is read. With maxItemsAtOnce 50, rows 0 to 49
                // are handled and row 50 is either imported or only checked, then the loop stops.
                while (cursor.moveToNext() && processedCountAll < maxItemsAtOnce + 1) {
                    // During the initial import the extra row is not imported; its presence only
                    // marks that more contacts remain for the next call. After the initial import
                    // it is imported like the others.
                    if (processedCountAll == maxItemsAtOnce && !contactsImportCompleted) {
                        //we want to get one more device contacts to import, to see if there is more left
                        appImportCompleted = false
                    } else {
                        val contact = readContactFromCursor(context, cursor)

                        if (contact != null) {
                            val isInserted = insertContactToAppDb(context, contact)

                            // A missing or non-numeric timestamp becomes 0 and never advances the
                            // stored value.
                            val lastUpdatedTimestamp = Utils.safeParseLong(contact.contactLastUpdated) ?: 0L
                            //set maxLastUpdatedTimestamp to last imported entry last updated
                            if (lastUpdatedTimestamp > lastImportedContactUpdateTimestamp) {
                                lastImportedContactUpdateTimestamp = lastUpdatedTimestamp
                                defaultSharedPreferences.edit().putLong("LastImportedContactUpdateTime", lastImportedContactUpdateTimestamp).apply()
                            }

                            if (isInserted) {
                                importedCount++
                            } else {
                                XLog.Log.e(TAG, "Couldn't insert contact to db! Contact id: ${contact.contactsEntryId}")
                            }
                        }
                    }

                    processedCountAll++
                }
                XLog.Log.i(TAG, "Successfully imported $importedCount contacts.")
            }

            if (processedCountAll == 0) {
                XLog.Log.i(TAG, "No contacts to import!")
            }

            // False only when the initial import hit the batch limit with rows left; otherwise the
            // next call runs without the early stop.
            defaultSharedPreferences.edit().putBoolean("INITIAL_CONTACTS_IMPORT_COMPLETED", appImportCompleted).apply()

        } catch (e: Exception) {
            val errorMsg = "Exception in contacts import: ${XLog.Log.getStackTraceString(e)}"
            XLog.Log.d(TAG, errorMsg)
            Utils.sendErrorReport(errorMsg)
            // Any exception also sets the flag to true and returns false. The timestamp saved so
            // far is kept, so the next run resumes from it.
            defaultSharedPreferences.edit().putBoolean("INITIAL_CONTACTS_IMPORT_COMPLETED", true).apply()
            return false
        } finally {
            Utils.closeQuietly(cursor)
        }

        return true
    }

    /**
     * Returns only contacts updated at or after lastUpdatedTimestamp, oldest first.
     * ContentResolver.query may return null.
     */
    private fun getDeviceContactsCursor (context: Context, lastUpdatedTimestamp: Long) : Cursor? {
        var cursor: Cursor? = null
        cursor = context.contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                CONTACTS_PROJECTION,
                ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " >= ?",
                arrayOf (lastUpdatedTimestamp.toString()),
                ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " ASC"
        )

        return cursor
    }

    /**
     * Returns null only when _ID does not parse as a number. A lookup key that does not parse is
     * stored as 0, and missing text columns become empty strings.
     */
    private fun readContactFromCursor (context: Context, cursor: Cursor) : Contact? {
        val contactId: Long? = Utils.safeParseLong(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID)))
        val contactLookupKey: Long? = Utils.safeParseLong(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)))
        val contactDisplayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) ?: ""
        val contactHasPhoneNum = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
        val lastTimeContacted = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LAST_TIME_CONTACTED)) ?: ""
        val timesContacted = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED)) ?: ""
        val contactLastUpdatedTimestamp = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP)) ?: ""

        if(contactId == null){
            return null
        }

        // Built from the cursor columns and the current time; phone, email, organization and
        // account fields are filled in below.
        val contact = Contact(null, contactId, contactLookupKey ?: 0L,
                contactDisplayName,null, null, null,
                null, null, null, null,
                lastTimeContacted, timesContacted,
                contactLastUpdatedTimestamp, System.currentTimeMillis(),
                null, null)

        // For numbers A (type 2) and B (type 1), number is A, numberExtra is "B" and numberType is
        // "A:2;B:1". numberType lists every number, including the first.
        if (contactHasPhoneNum == 1){
                val numberExtras =  ContactUtils.getNumbersForDeviceContact(context, contactId)
                numberExtras.firstOrNull()?.let { firstNumber ->
                    contact.number = firstNumber.number
                }
                contact.numberExtra = numberExtras.drop(1).joinToString(separator = ";") { numEx ->
                    numEx.number
                }
                contact.numberType = numberExtras.joinToString(";") { numEx ->
                    "${numEx.number}:${numEx.type}"
                }
        }

        // Emails are split the same way: the first goes to email and the rest go to emailExtra,
        // joined by ";".
        val emailExtras =  ContactUtils.getEmailsForDeviceContact(context, contactId)

        emailExtras.firstOrNull()?.let { firstEmail ->
            contact.email = firstEmail
        }
            contact.emailExtra = emailExtras.drop(1).joinToString(";")

        val orgsExtras =  ContactUtils.getOrganizationsForDeviceContact(context, contactId)

        // Only the first organization is kept; others are dropped.
        orgsExtras.firstOrNull()?.let { orgs ->
                contact.organizationName = orgs.name
                contact.organizationTitle = orgs.title
        }

        val accountsExtras = ContactUtils.getContactSyncAccountsForDeviceContact(context, contactId)

        // Each account becomes "name:type", joined by ";". This gives an empty string when the
        // contact has no sync accounts.
        contact.contactAccountTypes = accountsExtras.joinToString(";") { acc ->
            "${acc.name}:${acc.type}"
        }

        return contact
    }

    /**
     * Returns true when the stored copy is unchanged, when an update touches at least one row, or
     * when exactly one row is inserted.
     */
    private fun insertContactToAppDb(context: Context, contact: Contact): Boolean {
        // runBlocking holds the calling thread until the repository calls finish, so
        // importContactsFromDevice should not run on the main thread.
        return runBlocking {
            val db = AssistantDatabase.getDatabase(context.applicationContext)
            val repository = ContactRepository(db.contactDao)

            //check if contact exist in Assistant db
            val existingContact = contact.contactsEntryId?.let { entryId ->
                repository.getContactById(entryId)
            }

            // Contacts at the last imported timestamp are read again; one still unchanged stays as it is.
            if (existingContact != null && existingContact.contactLastUpdated == contact.contactLastUpdated) {
                return@runBlocking true
            }

            //if contact exist just update all fields
            if(existingContact != null){
                //passing primary key into contact so it will not insert new contact but will update existing one
                contact.id = existingContact.id
                // If no row is updated, control falls through to the insert below, which still
                // carries the existing primary key.
                val numUpdatedRows = repository.update(contact)
                if (numUpdatedRows > 0){
                    XLog.Log.d(TAG, "Updated $numUpdatedRows rows by contact id: ${contact.contactsEntryId}")
                    return@runBlocking true
                }
            }

            repository.insert(contact).size == 1
        }
    }


}
