/*
 * Declares the Retrofit calls that pull reference data: bus lines and their prices, companies,
 * seat layouts, vehicles, leg stops, payment types, travels, stocks and ticket types. Every call
 * sends the X-Authorization token with client ID and version headers and returns an Observable of
 * Response. HTTP error statuses therefore arrive as values to inspect, while transport failures go
 * to onError. Several calls narrow their result with serviceTravel, origin, destination or date
 * queries.
 */
package br.com.fenrelix.guichedriver.shared.network.service

import br.com.fenrelix.guichedriver.model.BusLine
import br.com.fenrelix.guichedriver.model.CompanyData
import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.PageRoutePrice
import br.com.fenrelix.guichedriver.model.PaymentType
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.model.Stock
import br.com.fenrelix.guichedriver.model.TicketType
import br.com.fenrelix.guichedriver.model.bus.Seat
import br.com.fenrelix.guichedriver.model.bus.Vehicle
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import rx.Observable

interface SyncService {

    /**
     * The path already holds insurance=true, and Retrofit appends serviceTravel after it. The
     * deprecation note points callers to the v2 and price endpoints.
     */
    @Deprecated(message = "Use the Api /onboard/bus-line/v2 and /onboard/bus-line/price")
    @GET("/onboard/bus-line?insurance=true")
    fun busLineInformation(
        @Query("serviceTravel") serviceTravelList: String,
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<List<BusLine>>>

    /**
     * page defaults to 1 for Kotlin callers, so the first PageRoutePrice needs no page argument.
     * Any later page needs an explicit value.
     */
    @GET("/onboard/bus-line/price")
    fun busLineInformationPrice(
            @Query("serviceTravel") serviceTravelList: String,
            @Query("page") page: Int = 1,
            @Query("date") date: String,
            @Header("X-Authorization") token: String,
            @Header("ClientID") clientID: String,
            @Header("Version") versionName: String
    ): Observable<Response<PageRoutePrice>>

    /**
     * Returns the same BusLine list type as busLineInformation but adds a Device header, which
     * must be a non-null String.
     */
    @GET("/onboard/bus-line/v2")
    fun busLineInformationV2(
        @Query("serviceTravel") serviceTravelList: String,
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String,
        @Header("Device") device: String
    ): Observable<Response<List<BusLine>>>

    @GET("/onboard/company")
    fun companies(
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<List<CompanyData>>>

    /**
     * Like findVehicles, this call spells the header clientID in lower case. HTTP header names are
     * case-insensitive, so the server receives the same field as ClientID.
     */
    @GET("/onboard/bus-layout")
    fun findSeats(
        @Query("serviceTravel") serviceTravelId: Long,
        @Query("date") date: String,
        @Header("X-Authorization") token: String,
        @Header("clientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<List<Seat>>>

    @GET("/onboard/vehicle")
    fun findVehicles(
        @Header("X-Authorization") token: String,
        @Header("clientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<List<Vehicle>>>

    @GET("/onboard/leg-stop")
    fun legStops(
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<List<LegStop>>>

    /**
     * Narrows legStops with an origin id query.
     */
    @GET("/onboard/leg-stop/destination")
    fun legStopsDestination(
        @Query("origin") originId: Long,
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<List<LegStop>>>

    @GET("/onboard/accepted-payment-type")
    fun paymentTypes(
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<List<PaymentType>>>

    /**
     * Sends origin and destination ids as query values. No date query is sent, so this layer does
     * not limit the result by day.
     */
    @GET("/onboard/travel")
    fun serviceTravelsForOriginAndDestination(
        @Query("origin") originId: Long,
        @Query("destination") destinationId: Long,
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<List<ServiceTravel>>>

    @GET("/onboard/stock")
    fun stocks(
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<List<Stock>>>

    @GET("/onboard/ticket-type")
    fun ticketTypes(
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<List<TicketType>>>
}
