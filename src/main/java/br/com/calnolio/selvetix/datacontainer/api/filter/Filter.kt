/*
 * Holds the optional projection, selection with its arguments, sort order and row limit that the
 * data resolvers hand to the query call, with equality and hashing written by hand so the array
 * fields count by their contents.
 */
package br.com.calnolio.selvetix.datacontainer.api.filter

data class Filter(
    val columnsProjection: Array<String>? = null,
    val whereClause: String? = null,
    val whereArguments: Array<String>? = null,
    val resultsSorting: String? = null,
    val resultsLimit: Int? = null
) {
    /**
     * Suffixes meant for resultsSorting, as in "authorization_id DESC".
     */
    companion object SORTING {
        const val ASC = "ASC"
        const val DESC = "DESC"
    }

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Filter

        // A null array equals only another null array.
        if (columnsProjection != null) {
            if (other.columnsProjection == null) return false
            if (!columnsProjection.contentEquals(other.columnsProjection)) return false
        } else if (other.columnsProjection != null) return false
        if (whereClause != other.whereClause) return false
        if (whereArguments != null) {
            if (other.whereArguments == null) return false
            if (!whereArguments.contentEquals(other.whereArguments)) return false
        } else if (other.whereArguments != null) return false
        if (resultsSorting != other.resultsSorting) return false
        if (resultsLimit != other.resultsLimit) return false

        return true
    }

    override fun hashCode(): Int {
        // Content hashes match contentEquals in equals, so equal filters get equal hashes; null
        // fields add 0.
        var result = columnsProjection?.contentHashCode() ?: 0
        result = 31 * result + (whereClause?.hashCode() ?: 0)
        result = 31 * result + (whereArguments?.contentHashCode() ?: 0)
        result = 31 * result + (resultsSorting?.hashCode() ?: 0)
        // The limit is added as its own value, so a limit of 0 hashes like null.
        result = 31 * result + (resultsLimit ?: 0)
        return result
    }
}
