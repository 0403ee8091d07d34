/*
 * Declares the authenticated GET to /app/time. Its body is read as a plain String, which
 * NetworkDateTimeVerifier parses into a date-time.
 */
package br.com.fenrelix.guichedriver.shared.network.service

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import rx.Observable

interface TimeService {

        @GET("/app/time")
        fun time(
            @Header("X-Authorization") token: String,
            @Header("ClientID") clientID: String,
            @Header("Version") versionName: String
        ): Observable<Response<String>>
}
