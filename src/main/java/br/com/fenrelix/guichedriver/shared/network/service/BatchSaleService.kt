/*
 * Declares three authenticated Retrofit GET calls for batch sale data, each sending
 * X-Authorization, client ID and version headers. Two return lists of BatchSaleData selected by a
 * last-seen id query, and the third returns a Long count for the same lastTicketId.
 */
package br.com.fenrelix.guichedriver.shared.network.service

import br.com.fenrelix.guichedriver.model.BatchSaleData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import rx.Observable

interface BatchSaleService {

        /**
         * Wrapping the result in Response keeps non-2xx statuses as emitted values, so only
         * transport failures reach onError.
         */
        @GET("/onboard/batch-sale")
        fun batchTicketsPage(
            @Query("lastTicketId") lastTicketId: Long,
            @Header("X-Authorization") token: String,
            @Header("ClientID") clientID: String,
            @Header("Version") versionName: String
        ): Observable<Response<List<BatchSaleData>>>

    @GET("/onboard/batch-sale-inactive")
    fun batchInactiveTicketsPage(
            @Query("lastInactiveId") lastInactiveId: Long,
            @Header("X-Authorization") token: String,
            @Header("ClientID") clientID: String,
            @Header("Version") versionName: String
    ): Observable<Response<List<BatchSaleData>>>

    @GET("/onboard/batch-sale/count")
    fun batchTicketsAmount(
            @Query("lastTicketId") lastTicketId: Long,
            @Header("X-Authorization") token: String,
            @Header("ClientID") clientID: String,
            @Header("Version") versionName: String
    ): Observable<Response<Long>>

}
