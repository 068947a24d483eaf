/*
 * Reads a device contact's emails, phone numbers, organizations and raw-contact sync accounts from
 * the Android contacts provider, using one query per method filtered by contact id. It also lists
 * the device accounts whose sync adapters serve the contacts authority. Each per-contact reader
 * follows the same pattern: run the query, walk the cursor only if it can be read, skip or default
 * null columns, and close the cursor in a finally block so it is released even when a read throws.
 * getAccountForContactSyncByEmail builds on getContactAccountsList, matching the stored profile
 * email against account names.
 */
package ai.edward.assistant.utils

import ai.edward.assistant.contacts.ContactOrganization
import ai.edward.assistant.contacts.ContactPhoneNumber
import ai.edward.assistant.contacts.ContactSyncAccount
import ai.edward.assistant.permissions.PermissionUtil
import ai.edward.assistant.scenariocontext.ScenarioContextUtils
import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import android.content.SyncAdapterType
import android.database.Cursor
import android.provider.ContactsContract
import com.elvishew.xlog.XLog

object ContactUtils {

    /**
     * Utility tag
     */
    const val TAG = "ContactUtils"

    /**
     * Get emails for a device contact
     */
    fun getEmailsForDeviceContact(context: Context, contactId: Long): List<String> {

        val emailsList = mutableListOf<String>()
        // Declared outside the try so the finally block can close it; it stays null if the query
        // throws or returns null.
        var emailCursor: Cursor? = null
        try {
            
            emailCursor = context.contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", arrayOf(contactId.toString()), null)

            // A null cursor, or one that cannot be read, yields an empty list rather than an
            // error.
            if (emailCursor?.canRead() == true) {
                while (emailCursor.moveToNext()) {

                    // Rows whose DATA column is null are skipped; duplicate addresses are kept in
                    // the order returned.
                    val email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)) ?: continue

                    emailsList.add(email)
                }
            }
        } finally {
            Utils.closeQuietly(emailCursor)
        }

        return emailsList
    }

    /**
     * Get numbers for a device contact
     */
    fun getNumbersForDeviceContact(context: Context, contactId: Long): List<ContactPhoneNumber> {

        val numbersList = mutableListOf<ContactPhoneNumber>()
        var phoneCursor: Cursor? = null
        try {

            phoneCursor = context.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId.toString()), null)

            if (phoneCursor?.canRead() == true) {
                while (phoneCursor.moveToNext()) {
                    // Numbers for which normalizePhoneNumber returns null are dropped, so the list
                    // can be shorter than the row count.
                    val normalizedNumber = Utils.normalizePhoneNumber(context, phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))) ?: continue

                    val numberType = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                    val numberLabel = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL))
                    // TYPE and LABEL together pick a display name, so a work number gives "Work"
                    // no matter what its label holds.
                    val contactPhoneNumberType = convertNumberType(numberType, numberLabel)

                    numbersList.add(ContactPhoneNumber(normalizedNumber, contactPhoneNumberType))
                }
            }
        } finally {
            Utils.closeQuietly(phoneCursor)
        }

        return numbersList
    }

    /**
     * Query a contact Organization (specify the contact id as an argument)
     */
    fun getOrganizationsForDeviceContact(context: Context, contactId: Long): List<ContactOrganization> {

        val organizationsList = mutableListOf<ContactOrganization>()
        var organizationsCursor: Cursor? = null

        try {

            // Organization rows live in the generic Data table, so the query filters by both the
            // contact id and the organization MIME type.
            organizationsCursor = context.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.Data.CONTACT_ID + " = ? AND " +
                            ContactsContract.Data.MIMETYPE + " = ?",
                    arrayOf(contactId.toString(), ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE),
                    null)

            if (organizationsCursor?.canRead() == true) {
                while (organizationsCursor.moveToNext()) {

                    // A null company or title becomes an empty string, so a row that has only one
                    // of them is still kept.
                    val company = organizationsCursor.getString(organizationsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)) ?: ""
                    val title = organizationsCursor.getString(organizationsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)) ?: ""

                    // if both are empty, skip
                    if (company.isEmpty() && title.isEmpty()) {
                        continue
                    }

                    organizationsList.add(ContactOrganization(company, title))
                }
            }
        } finally {
            Utils.closeQuietly(organizationsCursor)
        }

        return organizationsList
    }

    /**
     * Get [ContactSyncAccount] list for a given contact Id
     */
    fun getContactSyncAccountsForDeviceContact(context: Context, contactId: Long): List<ContactSyncAccount> {

        val contactSyncAccountsList = mutableListOf<ContactSyncAccount>()
        var contactSyncAccountCursor: Cursor? = null
        try {
            contactSyncAccountCursor = context.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                    null,
                    ContactsContract.RawContacts.CONTACT_ID + " = ?", arrayOf(contactId.toString()), null)

            if (contactSyncAccountCursor?.canRead() == true) {
                while (contactSyncAccountCursor.moveToNext()) {
                    // A missing or empty account name becomes "unknown" plus the cursor row
                    // position, so the third row gives "unknown2" and every entry has a non-empty
                    // name; a null type becomes an empty string.
                    val accountName = contactSyncAccountCursor.getString(contactSyncAccountCursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME))
                    val accountType = contactSyncAccountCursor.getString(contactSyncAccountCursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE)) ?: ""
                    // enforce an account name
                    val accountNameToUse = if (accountName.isNullOrEmpty()) "unknown${contactSyncAccountCursor.position}" else accountName
                    contactSyncAccountsList.add(ContactSyncAccount(accountNameToUse, accountType))
                }
            }
        } finally {
            Utils.closeQuietly(contactSyncAccountCursor)
        }

        return contactSyncAccountsList
    }

    /**
     * Get contact accounts list
     */
    fun getContactAccountsList(context: Context): ArrayList<Account> {
        val result = ArrayList<Account>()

        // Without READ_CONTACTS the method logs and returns an empty list instead of querying
        // accounts.
        if (!PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            XLog.Log.e(TAG, "No permissions to get contact accounts list!")
            return result
        }

        // Adapters are first filtered to the contacts authority, then each adapter's account type
        // is resolved to accounts through AccountManager; if two adapters share an account type,
        // their accounts are added twice.
        val contactsSyncTypes = ContentResolver.getSyncAdapterTypes()
        val accountManager = AccountManager.get(context)
        val contactsSyncAdapters = ArrayList<SyncAdapterType>()

        // first find the adapter for the contacts authority type
        for (adapter in contactsSyncTypes) {
            if (ContactsContract.AUTHORITY == adapter.authority) {
                contactsSyncAdapters.add(adapter)
            }
        }

        for (adapterType in contactsSyncAdapters) {

            // get the account type from the adapter and then get the list of matching accounts
            val accountsByType = accountManager.getAccountsByType(adapterType.accountType)

            // include the accounts in the current type in the list
            result.addAll(accountsByType.toList())
        }

        return result
    }

    /**
     * Get the account that is configured for contacts sync by email
     */
    fun getAccountForContactSyncByEmail(context: Context?): ContactSyncAccount? {
        // The !! throws a NullPointerException when context is null. An empty stored profile email
        // returns null before any account lookup.
        val profileAccountEmail = ScenarioContextUtils.getValue(context!!, "profile.email")

        if (profileAccountEmail.isEmpty()) {
            return null
        }

        // The first account whose name equals the profile email exactly, case included, is chosen;
        // if none matches, the method returns null.
        val accountForContactSyncByEmail = getContactAccountsList(context).firstOrNull {account-> profileAccountEmail == account.name }

        return accountForContactSyncByEmail?.let { ContactSyncAccount(it.name, it.type) }
    }

    /**
     * Convert android contact number types to a more readable format
     */
    private fun convertNumberType(numberType: Int, numberLabel: String?) = when (numberType) {
        // TYPE_CUSTOM uses the contact's own label and falls back to "Custom" when that label is
        // null; any type not listed below maps to an empty string.
        ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM -> numberLabel ?: "Custom"
        ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> "Home"
        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> "Mobile"
        ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> "Work"
        ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK -> "Work Fax"
        ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> "Home Fax"
        ContactsContract.CommonDataKinds.Phone.TYPE_PAGER -> "Pager"
        ContactsContract.CommonDataKinds.Phone.TYPE_OTHER -> "Other"
        ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK -> "Callback"
        ContactsContract.CommonDataKinds.Phone.TYPE_CAR -> "Car"
        ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN -> "Company Main"
        ContactsContract.CommonDataKinds.Phone.TYPE_ISDN -> "ISDN"
        ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> "Main"
        ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX -> "Other Fax"
        ContactsContract.CommonDataKinds.Phone.TYPE_RADIO -> "Radio"
        ContactsContract.CommonDataKinds.Phone.TYPE_TELEX -> "Telex"
        ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD -> "TTY TDD"
        ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE -> "Work Mobile"
        ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER -> "Work Pager"
        ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT -> "Assistant"
        ContactsContract.CommonDataKinds.Phone.TYPE_MMS -> "MMS"
        else -> ""
    }
}
