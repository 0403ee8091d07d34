package br.com.calnolio.selvetix.datacontainer.api.cancellation.resolver

import br.com.calnolio.selvetix.datacontainer.api.cancellation.Cancellation
import br.com.calnolio.selvetix.datacontainer.api.cancellation.CancellationApi
import br.com.calnolio.selvetix.datacontainer.api.cancellation.CancellationContract
import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver

/**
 * This class provides the persistance layer for the Cancellation DataModel. It resolves the
 * necessary calls for exchanging information with the database
 */
internal class CancellationDataResolver(
    private val contentProviderResolver: ContentProviderResolver
) : CancellationApi {

    /**
     * Persists the given [cancellation] on the database
     *
     * @param cancellation data to be saved to database
     *
     * @return the row ID of the cancellation
     */
    override fun saveCancel(
        cancellation: Cancellation
    ) = contentProviderResolver.insert<Cancellation>(
        resourcePath = "cancellation",
        commandData = cancellation,
        commandMapper = cancellationCommandMapper
    )

    /**
     * Persists the given [cancellation] and [cardBalance] on the database
     *
     * @param cancellation data to be saved to database
     * @param cardBalance remaining balance on voucher
     *
     * @return the row ID of the cancellation
     */
    override fun saveVoucherCancel(
        cancellation: Cancellation,
        cardBalance: String
    ) = contentProviderResolver.insert<Cancellation>(
        resourcePath = "cancellation",
        commandData = cancellation,
        commandMapper = cancellationWithCardBalanceCommandMapper(cardBalance)
    )

    /**
     * Retrieves list of Cancellations from database
     *
     * @param atk required for filtering data
     *
     * @return constructed list of [Cancellation] objects
     */
    override fun getCancellations(
        atk: String
    ): MutableList<Cancellation> {

        // The atk goes through a bound where argument here and also into the URL below, so both
        // must carry the same value.
        val filter = Filter(
            columnsProjection = CancellationContract.Cancellation.columnsProjection,
            whereClause = "cancellation_atk = ?",
            whereArguments = arrayOf(atk),
            resultsSorting = null,
            resultsLimit = null
        )

        // The result is returned as the full list, with no first(), so a missing atk is not turned
        // into an exception here.
        return contentProviderResolver.query(
            resourcePath = "cancellation?atk=$atk",
            filter = filter,
            cursorMapper = cancellationQueryMapper
        )
    }

    /**
     * Retrieves list of Cancellations from database
     *
     * @param transactionId required for filtering data
     *
     * @return constructed list of [Cancellation] objects
     */
    override fun getCancellations(
        transactionId: Long
    ): MutableList<Cancellation> {

        // No Filter is passed. The transaction id travels only in the URL, and no projection,
        // where clause or sort order is requested from this side.
        return contentProviderResolver.query(
            resourcePath = "cancellation?transaction_id=$transactionId",
            filter = null,
            cursorMapper = cancellationQueryMapper
        )
    }

}
