/*
 * Declares two authenticated GETs under /onboard/user, both sending token, client ID and version
 * headers. One returns the full list of User records. The other, at /last-update, returns a
 * UserUpdateResponse without downloading that list.
 */
package br.com.fenrelix.guichedriver.shared.network.service

import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.model.UserUpdateResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import rx.Observable

interface UserService {

        @GET("/onboard/user")
        fun users(
            @Header("X-Authorization") token: String,
            @Header("ClientID") clientID: String,
            @Header("Version") versionName: String
        ): Observable<Response<List<User>>>

        @GET("/onboard/user/last-update")
        fun usersLastUpdate(
            @Header("X-Authorization") token: String,
            @Header("ClientID") clientID: String,
            @Header("Version") versionName: String
        ): Observable<Response<UserUpdateResponse>>
}
