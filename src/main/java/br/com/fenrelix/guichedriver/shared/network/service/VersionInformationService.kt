/*
 * Declares one authenticated GET to /onboard/version-information. It returns an UpdateApp wrapped
 * in a Response, so non-2xx statuses arrive as values rather than errors.
 */
package br.com.fenrelix.guichedriver.shared.network.service

import br.com.fenrelix.guichedriver.model.UpdateApp
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import rx.Observable

interface VersionInformationService {

        @GET("/onboard/version-information")
        fun version(
            @Header("X-Authorization") token: String,
            @Header("ClientID") clientID: String,
            @Header("Version") versionName: String
        ): Observable<Response<UpdateApp>>

}
