/*
 * Room type converter that stores a String-to-String HashMap as a Gson JSON string and reads it
 * back; a null value passes through as null in both directions.
 */
package ai.edward.assistant.models.room.utils

import androidx.room.TypeConverter

import com.google.gson.Gson

import java.lang.reflect.Type

class Converters {
    @TypeConverter
    fun scenarioParamsFromString(value: String?): HashMap<String, String>? {
        return value?.let {
            val scenarioParamsType: Type = HashMap::class.java
            Gson().fromJson<HashMap<String, String>>(value, scenarioParamsType)
        }
    }

    @TypeConverter
    fun stringFromScenarioParams(value: HashMap<String, String>?): String? {
        return value?.let {
        val json = Gson().toJson(it)
            return json
        }
    }
}
