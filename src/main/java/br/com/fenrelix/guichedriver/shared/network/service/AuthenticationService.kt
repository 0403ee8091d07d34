/*
 * Declares the Retrofit login call. It is a POST to /auth/login that sends username, password,
 * client ID and version as HTTP headers rather than a body. The AuthorizationData reply comes
 * wrapped in a Response.
 */
package br.com.fenrelix.guichedriver.shared.network.service

import br.com.fenrelix.guichedriver.model.AuthorizationData
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST
import rx.Observable

interface AuthenticationService {

        @POST("/auth/login")
        fun authenticate(
                @Header("username") username: String,
                @Header("password") password: String,
                @Header("ClientID") clientID: String,
                @Header("Version") versionName: String
        ): Observable<Response<AuthorizationData>>
}
