/*
 * Carries the data for confirming a sale: seller, trip, route, ticket, seat and payment ids,
 * passenger and fiscal data, GPS position, dates, prices and print state.
 */
package br.com.fenrelix.guichedriver.model.sale

/**
 * The ids, the three dates (kept as strings, not parsed), the prices and the printed flag are
 * required; every other field may be null.
 */
data class ConfirmSaleRequest(
    val sellerId: Long,
    val serviceTravelId: Long,
    val originId: Long,
    val destinationId: Long,
    val ticketTypeId: Long,
    val seatTypeId: Long,
    val acceptedPaymentId: Long,
    val passengerName: String?,
    val passengerDocument: String?,
    val fiscalSerie: String?,
    val fiscalNumber: Long?,
    val latitude: Double?,
    val longitude: Double?,
    val locator: String?,
    val gpsTimestamp: Long?,
    val travelDate: String,
    val soldAt: String,
    val expireAt: String,
    val bpe: String?,
    val bpeKey: String?,
    val price: ConfirmSalePrices,
    val printed: Boolean,
    val printCoverOpenCount: Int?
)
