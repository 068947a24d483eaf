/*
 * Serializes a typed message into JSON with its id, device time and a constant build number. The
 * string map is nested as a JSON object under data.
 */
package ai.edward.assistant.fcm

import org.json.JSONObject

class InstantMessage(
    private var messageId: String,
    private var messageType: InstantMessageType,
    private var deviceTime: Long,
    private var data: Map<String, String>,
) {
    private val buildVersion: Int = 298

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("messageId", messageId)
            // The type is written as its desc, so COMMAND becomes "command".
            put("messageType", messageType.desc)
            put("buildVersion", buildVersion)
            put("deviceTime", deviceTime)
            put("data", JSONObject(data))
        }
    }
}
