package ai.edward.assistant.models.room

import ai.edward.assistant.models.room.serializednames.UserContextSerializedNames

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room's declaration of the userContextLog table, as AssistantDatabase_Impl creates it. Rows are
 * read and written as [UserContextEntry] by UserContextDao.
 */
@Entity(tableName = UserContextSerializedNames.TABLE_NAME)
data class UserContext(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = UserContextSerializedNames.ID) val id: Long? = null,
    @ColumnInfo(name = UserContextSerializedNames.CHANGE_DATE) val changeDate: Long? = null,
    @ColumnInfo(name = UserContextSerializedNames.HAS_NETWORK) val hasNetwork: Boolean? = null,
    @ColumnInfo(name = UserContextSerializedNames.MOBILE_CONNECTED) val mobileConnected: Boolean? = null,
    @ColumnInfo(name = UserContextSerializedNames.WIFI_CONNECTED) val wifiConnected: Boolean? = null,
    @ColumnInfo(name = UserContextSerializedNames.WIFI_MAC) val wifiMAC: String? = null,
    @ColumnInfo(name = UserContextSerializedNames.WIFI_SSID) val wifiSSID: String? = null,
    @ColumnInfo(name = UserContextSerializedNames.ACTION) val action: Int? = null,
    @ColumnInfo(name = UserContextSerializedNames.JSON_DATA) val jsonData: String? = null
)
