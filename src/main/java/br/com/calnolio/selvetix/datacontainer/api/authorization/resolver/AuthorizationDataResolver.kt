package br.com.calnolio.selvetix.datacontainer.api.authorization.resolver

import br.com.calnolio.selvetix.datacontainer.api.authorization.Authorization
import br.com.calnolio.selvetix.datacontainer.api.authorization.AuthorizationApi
import br.com.calnolio.selvetix.datacontainer.api.authorization.AuthorizationContract
import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver

/**
 * This class provides the persistance layer for the Authorization DataModel. It resolves the
 * necessary calls for exchanging information with the database
 */
internal class AuthorizationDataResolver(
    private val contentProviderResolver: ContentProviderResolver
) : AuthorizationApi {
    /**
     * Persists the given [authorization] on the database
     *
     * @param authorization data to be saved to database
     *
     * @return the row ID of the authorization
     */
    override fun saveAuthorization(
        authorization: Authorization
    ) = contentProviderResolver.insert<Authorization>(
        resourcePath = "authorization/",
        commandData = authorization,
        commandMapper = authorizationCommandMapper
    )

    /**
     * Persists the given [authorization] on the database
     *
     * @param authorization data to be saved to database
     * @param cardBalance remaining balance on voucher
     *
     * @return the row ID of the authorization
     */
    override fun saveVoucherAuthorization(
        authorization: Authorization,
        cardBalance: String
    ) = contentProviderResolver.insert<Authorization>(
        resourcePath = "authorization/",
        commandData = authorization,
        commandMapper = voucherAuthorizationCommandMapper(cardBalance)
    )

    /**
     * Retrieves the authorization by the referenced transaction
     *
     * @param transactionId required for specifying the database search
     *
     * @return the latest authorization that were saved to the database
     */
    override fun getAuthorization(
        transactionId: Long
    ): Authorization {

        // One transaction can have several authorizations. Sorting by authorization_id DESC puts
        // the newest row first, so first() below returns the latest one.
        val authorizationFilter = Filter(
            columnsProjection = AuthorizationContract.Authorization.columnsProjection,
            whereClause = "authorization_transaction_id = ?",
            whereArguments = arrayOf(transactionId.toString()),
            resultsSorting = "authorization_id DESC",
            resultsLimit = null
        )

        // first() throws NoSuchElementException when no authorization matches the transaction, so
        // this never returns null.
        return contentProviderResolver.query(
            resourcePath = "authorization/",
            filter = authorizationFilter,
            cursorMapper = authorizationQueryMapper
        ).first()
    }

    /**
     * Retrieves the authorization from [atk] columnsProjection
     *
     * @param atk value for retrieving the authorization from database
     *
     * @return the first authorization found for the given [atk]
     */
    override fun getAuthorization(
        atk: String
    ): Authorization {

        // No sort order is set, so when several rows share the same atk, the provider's row order
        // decides which one is returned.
        val authorizationFilter = Filter(
            columnsProjection = AuthorizationContract.Authorization.columnsProjection,
            whereClause = "authorization_atk = ?",
            whereArguments = arrayOf(atk),
            resultsSorting = null,
            resultsLimit = null
        )

        // As with the transaction lookup, first() throws when no row matches the atk.
        return contentProviderResolver.query(
            resourcePath = "authorization/",
            filter = authorizationFilter,
            cursorMapper = authorizationQueryMapper
        ).first()
    }

}
