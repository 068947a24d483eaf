/*
 * Holds immutable autocomplete settings. By default it reads from the scenario context, with an
 * empty data list path and one line. The companion holds the parameter key names next to their
 * defaults. apiParamsMap is a mutable HashMap, and copy() copies shallowly, so copies share that
 * map.
 */
package ai.edward.assistant.ui.autocomplete

import java.util.HashMap

data class AutoCompleteParams(
    val dataListPath: String = DEFAULT_DATA_LIST_PATH,
    val dataSourceMode: AutoCompleteDataSourceMode = AutoCompleteDataSourceMode.SCENARIO_CONTEXT,
    val apiDataType: String = API_DEFAULT_DATA_TYPE,
    val apiParamsMap: HashMap<String, String> = HashMap(),
    val realmDataType: String = REALM_DEFAULT_DATA_TYPE,
    val realmIdField: String = REALM_DEFAULT_ID_FIELD,
    val realmDisplayField: String = REALM_DEFAULT_DISPLAY_FIELD,
    val realmQueryField: String = REALM_DEFAULT_QUERY_FIELD,
    val maxLines: Int = DEFAULT_MAX_LINES
) {
    companion object {
        const val PARAM_DATA_LIST_PATH_KEY = "dataListPath"

        const val PARAM_MAX_LINES_KEY = "maxLines"
        const val DEFAULT_MAX_LINES = 1

        const val DEFAULT_DATA_LIST_PATH = ""

        const val API_PARAM_DATA_TYPE_KEY = "dataType"
        /**
         * Only the API data type has a non-empty default; the realm defaults and the data list
         * path are all empty strings.
         */
        const val API_DEFAULT_DATA_TYPE = "organization"

        /**
         * Holds the same key string as API_PARAM_DATA_TYPE_KEY.
         */
        const val REALM_PARAM_DATA_TYPE = "dataType"
        const val REALM_DEFAULT_DATA_TYPE = ""

        const val REALM_PARAM_ID_FIELD = "idField"
        const val REALM_DEFAULT_ID_FIELD = ""

        const val REALM_PARAM_DISPLAY_FIELD = "displayField"
        const val REALM_DEFAULT_DISPLAY_FIELD = ""

        const val REALM_PARAM_QUERY_FIELD = "queryField"
        const val REALM_DEFAULT_QUERY_FIELD = ""
    }
}
