/*
 * Declares the passenger list calls for one service travel on one date. Every call sends
 * serviceTravel and date as query strings, plus the token, client ID and version headers. Two GETs
 * return a PassengerListResponse, and a POST uploads a list of PassengerDataRequest.
 */
package br.com.fenrelix.guichedriver.shared.network.service

import br.com.fenrelix.guichedriver.model.passengerboard.PassengerDataRequest
import br.com.fenrelix.guichedriver.model.passengerboard.PassengerListResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface PassengerBoardService {
    /**
     * serviceTravelId is a String here, while findSeats in SyncService sends the same
     * serviceTravel query as a Long.
     */
    @GET("/onboard/passengers-list")
    fun passengerList(
        @Query("serviceTravel") serviceTravelId: String,
        @Query("date") date: String,
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<PassengerListResponse>>

    /**
     * The reply is typed Response<Any>, so callers can rely only on the status code, not on a
     * typed body.
     */
    @POST("/onboard/boarded-passengers")
    fun transmitBoardedPassengers(
        @Query("serviceTravel") serviceTravelId: String,
        @Query("date") date: String,
        @Body passengersData: List<PassengerDataRequest>,
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<Any>>

    @GET("/onboard/passengers-list/last-update")
    fun passengerListLastUpdate(
        @Query("serviceTravel") serviceTravelId: String,
        @Query("date") date: String,
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<PassengerListResponse>>
}
