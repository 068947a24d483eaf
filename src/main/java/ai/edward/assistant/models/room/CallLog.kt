package ai.edward.assistant.models.room

import ai.edward.assistant.models.room.serializednames.CallLogSerializedNames

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * One imported call of the callLog table. callLogEntryId is the id the call had in the device's
 * call log, number the normalized phone number, date the call start in milliseconds, duration the
 * call length as the call log gives it and type the HelperCallLogImport call type code.
 * cachedName, cachedNumberType and cachedNumberLabel are the call log's cached contact values.
 * contactCharacter is "B" (business), "P" (private) or "?" (unknown).
 */
@Entity(tableName = CallLogSerializedNames.TABLE_NAME)
data class CallLog(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = CallLogSerializedNames.ID)
    @SerializedName(CallLogSerializedNames.ID) val id: Long? = null,

    @ColumnInfo(name = CallLogSerializedNames.CALL_LOG_ENTRY_ID)
    @SerializedName(CallLogSerializedNames.CALL_LOG_ENTRY_ID) val callLogEntryId: Long? = null,

    @ColumnInfo(name = CallLogSerializedNames.NUMBER)
    @SerializedName(CallLogSerializedNames.NUMBER) val number: String? = null,

    @ColumnInfo(name = CallLogSerializedNames.DATE)
    @SerializedName(CallLogSerializedNames.DATE) val date: Long? = null,

    @ColumnInfo(name = CallLogSerializedNames.DURATION)
    @SerializedName(CallLogSerializedNames.DURATION) val duration: Long? = null,

    @ColumnInfo(name = CallLogSerializedNames.TYPE)
    @SerializedName(CallLogSerializedNames.TYPE) val type: Int? = null,

    @ColumnInfo(name = CallLogSerializedNames.CACHED_NAME)
    @SerializedName(CallLogSerializedNames.CACHED_NAME) val cachedName: String? = null,

    @ColumnInfo(name = CallLogSerializedNames.CACHED_NUMBER_TYPE)
    @SerializedName(CallLogSerializedNames.CACHED_NUMBER_TYPE) val cachedNumberType: Int? = null,

    @ColumnInfo(name = CallLogSerializedNames.CACHED_NUMBER_LABEL)
    @SerializedName(CallLogSerializedNames.CACHED_NUMBER_LABEL) val cachedNumberLabel: String? = null,

    @ColumnInfo(name = CallLogSerializedNames.CONTACT_CHARACTER)
    @SerializedName(CallLogSerializedNames.CONTACT_CHARACTER) val contactCharacter: String? = null
)
