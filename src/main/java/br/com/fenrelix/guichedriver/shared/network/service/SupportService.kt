/*
 * Declares one authenticated GET to /onboard/support/drop-database-safely. Its reply is parsed
 * into ClearDatabaseOperation.Result for the caller to act on.
 */
package br.com.fenrelix.guichedriver.shared.network.service

import br.com.fenrelix.guichedriver.cleardatabase.ClearDatabaseOperation
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import rx.Observable

interface SupportService {

    @GET("/onboard/support/drop-database-safely")
    fun clearDatabaseSafely(
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<ClearDatabaseOperation.Result>>
}
