/*
 * Declares the two calls on /onboard/log-back, both sending the token, client ID and version
 * headers. A GET returns a LogBackModel. A POST sends a LogBackModelRequest body and reads its
 * reply as the same type.
 */
package br.com.fenrelix.guichedriver.shared.network.service

import br.com.fenrelix.guichedriver.shared.log.LogBackModel
import br.com.fenrelix.guichedriver.shared.log.LogBackModelRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import rx.Observable

interface LogBackService {
    @GET("/onboard/log-back")
    fun logCheck(
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<LogBackModel>>

    @POST("/onboard/log-back")
    fun sendBase64(
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String,
        @Body request: LogBackModelRequest
    ): Observable<Response<LogBackModelRequest>>


}
