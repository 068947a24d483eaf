/*
 * String names for query operations, one constant for each operation, matching RealmQuery builder
 * names such as equalTo, beginGroup, sort and findAll.
 */
package ai.edward.assistant.persistence.realm

/**
 * findAll and findFirst run a query, while the other names refine one; beginGroup and endGroup
 * bracket conditions the way parentheses do.
 */
object RealmQueryConstants {

    const val REALM_QUERY_TYPE_BEGINS_WITH = "beginsWith"
    const val REALM_QUERY_TYPE_BEGIN_GROUP = "beginGroup"
    const val REALM_QUERY_TYPE_BETWEEN = "between"
    const val REALM_QUERY_TYPE_CONTAINS = "contains"
    const val REALM_QUERY_TYPE_DISTINCT = "distinct"
    const val REALM_QUERY_TYPE_ENDS_WITH = "endsWith"
    const val REALM_QUERY_TYPE_END_GROUP = "endGroup"
    const val REALM_QUERY_TYPE_EQUAL_TO = "equalTo"
    const val REALM_QUERY_TYPE_FIND_ALL = "findAll"
    const val REALM_QUERY_TYPE_FIND_FIRST = "findFirst"
    const val REALM_QUERY_TYPE_GREATER_THAN = "greaterThan"
    const val REALM_QUERY_TYPE_GREATER_THAN_OR_EQUAL_TO = "greaterThanOrEqualTo"
    const val REALM_QUERY_TYPE_IN_CONTAINS = "inContains"
    const val REALM_QUERY_TYPE_IS_EMPTY = "isEmpty"
    const val REALM_QUERY_TYPE_LESS_THAN = "lessThan"
    const val REALM_QUERY_TYPE_LESS_THAN_OR_EQUAL_TO = "lessThanOrEqualTo"
    const val REALM_QUERY_TYPE_LIKE = "like"
    const val REALM_QUERY_TYPE_LIMIT = "limit"
    const val REALM_QUERY_TYPE_NOT = "not"
    const val REALM_QUERY_TYPE_OR = "or"
    const val REALM_QUERY_TYPE_SORT = "sort"
}
