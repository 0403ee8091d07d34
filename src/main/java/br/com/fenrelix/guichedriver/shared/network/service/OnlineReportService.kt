/*
 * Declares two authenticated GET calls for sales reports, both keyed by a userId query. One
 * returns a list of OnlineReportDaySummary. The other returns a single OnlineReportTravel for one
 * date and service travel.
 */
package br.com.fenrelix.guichedriver.shared.network.service

import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportDaySummary
import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportTravel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import rx.Observable

interface OnlineReportService {

    @GET("/onboard/sales-report-summarized")
    fun onlineReportDaySummaries(
        @Query("userId") userId: Long,
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<List<OnlineReportDaySummary>>>

    /**
     * The date goes out as a plain string, so the caller must build it in the format the server
     * expects.
     */
    @GET("/onboard/sales-report-detailed")
    fun onlineReportDetail(
        @Query("date") date: String,
        @Query("serviceTravelId") serviceTravelId: Long,
        @Query("userId") userId: Long,
        @Header("X-Authorization") token: String,
        @Header("ClientID") clientID: String,
        @Header("Version") versionName: String
    ): Observable<Response<OnlineReportTravel>>
}
