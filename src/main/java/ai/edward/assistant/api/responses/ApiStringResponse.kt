/*
 * Gson maps the single string field to the JSON key "response".
 */
package ai.edward.assistant.api.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiStringResponse(
    @field:SerializedName("response")
    @field:Expose val response: String
)
