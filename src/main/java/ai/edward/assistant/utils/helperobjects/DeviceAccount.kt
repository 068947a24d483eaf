package ai.edward.assistant.utils.helperobjects

/**
 * A device account as offered to the user for selection: the account name and its type.
 */
data class DeviceAccount(val name: String, val type: String)
