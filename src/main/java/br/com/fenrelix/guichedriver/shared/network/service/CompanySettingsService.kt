/*
 * Declares a GET to /onboard/settings selected by a code query. It sends client ID and version
 * headers but no X-Authorization token.
 */
package br.com.fenrelix.guichedriver.shared.network.service

import br.com.fenrelix.guichedriver.model.CompanySettings
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import rx.Observable

interface CompanySettingsService {

        @GET("/onboard/settings")
        fun settings(
            @Query("code") code: String,
            @Header("ClientID") clientID: String,
            @Header("Version") versionName: String
        ): Observable<Response<CompanySettings>>
}
