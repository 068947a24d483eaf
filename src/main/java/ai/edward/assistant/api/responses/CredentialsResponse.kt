/*
 * Holds a string-keyed credentials map, last sync time, and a response string; RESPONSE_OK is
 * "OK".
 */
package ai.edward.assistant.api.responses

data class CredentialsResponse(
    val credentials: HashMap<String, String>,
    val lastSyncUpdateTime: Long,
    val response: String
) {
    companion object {
        const val RESPONSE_OK = "OK"
    }
}
