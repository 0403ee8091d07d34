/*
 * Declares an authenticated POST of one TrackingData body to /onboard/tracking. The reply is typed
 * Unit, so callers can check only the status of the Response.
 */
package br.com.fenrelix.guichedriver.shared.network.service

import br.com.fenrelix.guichedriver.model.TrackingData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import rx.Observable

interface TrackingService {

        @POST("/onboard/tracking")
        fun transmitTrackingData(
            @Header("X-Authorization") token: String,
            @Header("ClientID") clientID: String,
            @Header("Version") versionName: String,
            @Body request: TrackingData
        ): Observable<Response<Unit>>
}
