/*
 * Wraps a passenger list with an md5 string, and either may be null.
 */
package br.com.fenrelix.guichedriver.model.passengerboard

data class PassengerListResponse(
    val md5: String?,
    val passengers: List<PassengerDataResponse>?
)
