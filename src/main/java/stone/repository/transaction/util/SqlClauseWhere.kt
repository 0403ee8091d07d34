package stone.repository.transaction.util

import stone.utils.datacontainermapper.toDataContainerStatus

/**
 * Columns of the data container's transaction join (transactions t, authorizations a) that a
 * transaction filter may name.
 */
private val FILTER_COLUMNS = mapOf(
    "status" to "t.transaction_status",
    "itk" to "t.transaction_itk",
    "atk" to "a.authorization_atk",
    "authorization_code" to "a.authorization_code"
)

/**
 * The WHERE clause for a transaction filter, with one "?" per entry (values go in
 * [buildSqlWhereArgs], in the same order). An empty filter gives no clause; an unknown key throws.
 */
internal fun buildSqlClauseWhere(filters: Map<String, String>): String {
    if (filters.isEmpty()) return ""
    return filters.keys.joinToString(separator = " AND ", prefix = " WHERE ") { key ->
        val column = FILTER_COLUMNS[key] ?: throw IllegalArgumentException("Unknown transaction filter: $key")
        "$column = ?"
    }
}

/**
 * The values for [buildSqlClauseWhere]'s placeholders. A status is given as a transaction status
 * name and stored in the data container as its data-container status.
 */
internal fun buildSqlWhereArgs(filters: Map<String, String>): Array<String> =
    filters.map { (key, value) -> if (key == "status") value.toDataContainerStatus().name else value }.toTypedArray()
