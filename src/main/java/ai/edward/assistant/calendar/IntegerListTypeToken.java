/*
 * Carries the generic type List<Integer> for Gson to deserialize into.
 */
package ai.edward.assistant.calendar;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IntegerListTypeToken extends TypeToken<List<Integer>> {
}
