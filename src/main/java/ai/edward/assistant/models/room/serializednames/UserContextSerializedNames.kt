/*
 * camelCase name strings for the userContextLog table and its columns; as const values they are
 * inlined at every place that references them.
 */
package ai.edward.assistant.models.room.serializednames

object UserContextSerializedNames {
    const val ID = "_id"
    const val ACTION = "action"
    const val CHANGE_DATE = "changeDate"
    const val WIFI_MAC = "wifiMAC"
    const val WIFI_CONNECTED = "wifiConnected"
    const val WIFI_SSID = "wifiSSID"
    const val MOBILE_CONNECTED = "mobileConnected"
    const val HAS_NETWORK = "hasNetwork"
    const val JSON_DATA = "jsonData"
    const val TABLE_NAME = "userContextLog"
}
