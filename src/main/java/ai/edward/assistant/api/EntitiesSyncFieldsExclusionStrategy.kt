package ai.edward.assistant.api

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.annotations.SerializedName

/**
 * Limits an entity's sync JSON to its sync fields: those carrying @SerializedName (the column
 * names, plus "androidId" for the device id). Helper fields without it, such as CalendarEvent's
 * attendeeMap, are left out.
 */
class EntitiesSyncFieldsExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return f.getAnnotation(SerializedName::class.java) == null
    }

    override fun shouldSkipClass(clazz: Class<*>): Boolean {
        return false
    }
}
