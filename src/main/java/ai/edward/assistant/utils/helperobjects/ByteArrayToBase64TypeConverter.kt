/*
 * A Gson adapter that writes byte arrays as Base64 JSON strings and reads them back into bytes.
 */
package ai.edward.assistant.utils.helperobjects

import android.util.Base64
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ByteArrayToBase64TypeConverter : JsonSerializer<ByteArray?>,
    JsonDeserializer<ByteArray?> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ByteArray {
        // DEFAULT decoding skips line breaks, so text produced by serialize decodes back to the
        // same bytes.
        return Base64.decode(json.asString, Base64.DEFAULT)
    }

    override fun serialize(src: ByteArray?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // DEFAULT flags wrap the text every 76 characters and end it with a newline, so three
        // bytes become four characters plus a trailing newline.
        return JsonPrimitive(String(Base64.encode(src, Base64.DEFAULT)))
    }
}
