package ai.edward.assistant.models.room

import ai.edward.assistant.models.room.serializednames.ContactSerializedNames

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * One device contact of the contacts table, as ContactImportUtils reads it. contactsEntryId is the
 * contact's id on the device and lookup its lookup key when numeric (else 0). The first number,
 * email and organization get their own columns; further numbers and emails are ";"-joined in the
 * *Extra columns, numberType holds "number:type" pairs for all numbers and contactAccountTypes
 * "name:type" pairs. lastTimeContacted, timesContacted and contactLastUpdated are the provider's
 * values as text; updateTime is when this row was written, in milliseconds.
 */
@Entity(tableName = ContactSerializedNames.TABLE_NAME)
data class Contact(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ContactSerializedNames.ID)
    @SerializedName(ContactSerializedNames.ID) var id: Long? = null,

    @ColumnInfo(name = ContactSerializedNames.CONTACTS_ENTRY_ID)
    @SerializedName(ContactSerializedNames.CONTACTS_ENTRY_ID) var contactsEntryId: Long? = null,

    @ColumnInfo(name = ContactSerializedNames.LOOKUP)
    @SerializedName(ContactSerializedNames.LOOKUP) var lookup: Long? = null,

    @ColumnInfo(name = ContactSerializedNames.DISPLAY_NAME)
    @SerializedName(ContactSerializedNames.DISPLAY_NAME) var displayName: String? = null,

    @ColumnInfo(name = ContactSerializedNames.NUMBER)
    @SerializedName(ContactSerializedNames.NUMBER) var number: String? = null,

    @ColumnInfo(name = ContactSerializedNames.NUMBER_TYPE)
    @SerializedName(ContactSerializedNames.NUMBER_TYPE) var numberType: String? = null,

    @ColumnInfo(name = ContactSerializedNames.NUMBER_EXTRA)
    @SerializedName(ContactSerializedNames.NUMBER_EXTRA) var numberExtra: String? = null,

    @ColumnInfo(name = ContactSerializedNames.EMAIL)
    @SerializedName(ContactSerializedNames.EMAIL) var email: String? = null,

    @ColumnInfo(name = ContactSerializedNames.EMAIL_EXTRA)
    @SerializedName(ContactSerializedNames.EMAIL_EXTRA) var emailExtra: String? = null,

    @ColumnInfo(name = ContactSerializedNames.ORGANIZATION_NAME)
    @SerializedName(ContactSerializedNames.ORGANIZATION_NAME) var organizationName: String? = null,

    @ColumnInfo(name = ContactSerializedNames.ORGANIZATION_TITLE)
    @SerializedName(ContactSerializedNames.ORGANIZATION_TITLE) var organizationTitle: String? = null,

    @ColumnInfo(name = ContactSerializedNames.LAST_TIME_CONTACTED)
    @SerializedName(ContactSerializedNames.LAST_TIME_CONTACTED) var lastTimeContacted: String? = null,

    @ColumnInfo(name = ContactSerializedNames.TIMES_CONTACTED)
    @SerializedName(ContactSerializedNames.TIMES_CONTACTED) var timesContacted: String? = null,

    @ColumnInfo(name = ContactSerializedNames.CONTACT_LAST_UPDATED)
    @SerializedName(ContactSerializedNames.CONTACT_LAST_UPDATED) var contactLastUpdated: String? = null,

    @ColumnInfo(name = ContactSerializedNames.UPDATE_TIME)
    @SerializedName(ContactSerializedNames.UPDATE_TIME) var updateTime: Long? = null,

    @ColumnInfo(name = ContactSerializedNames.ADDITIONAL_DATA)
    @SerializedName(ContactSerializedNames.ADDITIONAL_DATA) var additionalData: String? = null,

    @ColumnInfo(name = ContactSerializedNames.CONTACT_ACCOUNT_TYPES)
    @SerializedName(ContactSerializedNames.CONTACT_ACCOUNT_TYPES) var contactAccountTypes: String? = null
)
