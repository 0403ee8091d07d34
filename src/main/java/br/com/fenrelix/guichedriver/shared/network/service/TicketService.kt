/*
 * Declares the sale upload: an authenticated POST to /onboard/confirm-sale. Its body is a list of
 * ConfirmSaleRequest, and it is answered by a list of ConfirmSaleResult, so one request can carry
 * several sales.
 */
package br.com.fenrelix.guichedriver.shared.network.service

import br.com.fenrelix.guichedriver.model.sale.ConfirmSaleRequest
import br.com.fenrelix.guichedriver.model.sale.ConfirmSaleResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import rx.Observable

interface TicketService {

    @POST("/onboard/confirm-sale")
    fun transmitTickets(
            @Header("X-Authorization") token: String,
            @Header("ClientID") clientID: String,
            @Header("Version") versionName: String,
            @Body request: List<ConfirmSaleRequest>
    ): Observable<Response<List<ConfirmSaleResult>>>
}
