package br.com.calnolio.selvetix.datacontainer.api.errorinformation.resolver

import br.com.calnolio.selvetix.datacontainer.api.errorinformation.ErrorInformation
import br.com.calnolio.selvetix.datacontainer.api.errorinformation.ErrorInformationApi
import br.com.calnolio.selvetix.datacontainer.api.errorinformation.ErrorInformationContract
import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import java.util.Date

/**
 * This class provides the persistance layer for the ErrorInformation DataModel. It resolves the
 * necessary calls for exchanging information with the database
 */
internal class ErrorInformationDataResolver(
    private val contentProviderResolver: ContentProviderResolver
): ErrorInformationApi {

    /**
     * Persists the given [errors] on the database
     *
     * @param errors data to be saved to database
     *
     * @return the row ID of the error information
     */
    override fun saveErrorInformation(
        errors: ErrorInformation
    ) = contentProviderResolver.insert<ErrorInformation>(
        resourcePath = "errorInformation/",
        commandData = errors,
        commandMapper = errorInformationCommandMapper
    )

    /**
     * Retrieves [limit] of errors between two dates
     *
     * @param startDate initial date for filter on query
     * @param endDate final date for filter on query
     * @param limit max number of entries returned by query
     *
     * @return a list of the errors found on database, newest first
     */
    override fun getErrorInformation(
        startDate: Date?,
        endDate: Date?,
        limit: Int
    ): List<ErrorInformation> {

        var whereClause: String? = null
        var whereArguments: Array<String>? = null

        // The date range applies only when both bounds are present. If either is null, the query
        // covers every row, still sorted and limited.
        if(startDate != null && endDate != null) {
            // The order must match the two placeholders: startDate fills the lower bound and
            // endDate the upper. BETWEEN includes both ends, and a startDate later than endDate
            // matches nothing.
            whereArguments = arrayOf(startDate.format(), endDate.format())

            // The column is compared against the strings produced by format(), so stored dates
            // must use that same format.
            whereClause = "error_information_date_time BETWEEN ? AND ?"
        }

        // Newest-first sorting combined with the limit keeps the most recent entries. For example,
        // 50 matching rows with limit 10 give the 10 latest.
        val filter = Filter(
            columnsProjection = ErrorInformationContract.ErrorInformation.columnsProjection,
            whereClause = whereClause,
            whereArguments = whereArguments,
            resultsSorting = "error_information_date_time DESC",
            resultsLimit = limit
        )

        return contentProviderResolver.query(
            resourcePath = "errorInformation/",
            filter = filter,
            cursorMapper = errorInformationQueryMapper
        )
    }
}
