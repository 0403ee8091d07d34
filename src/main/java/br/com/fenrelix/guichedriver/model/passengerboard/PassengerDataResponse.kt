/*
 * Holds one passenger's ticket and boarding data as received, with derived flags that compare the
 * raw status string against the enum names.
 */
package br.com.fenrelix.guichedriver.model.passengerboard

data class PassengerDataResponse(
    val id: Long?,
    val name: String?,
    val document: String?,
    val code: String?,
    val origin: Long?,
    val destination: Long?,
    val boardingDateTime: String?,
    val quickEntry: String?,
    val status: String?,
    val departureDateTime: String?,
    val serviceTravelId: Long?,
    val seatNumber: Int?,
    val ticketTypeId: Long?,
    val ticketType: String?,
    val ticketValue: Double?,
    val serieFiscal: String?,
    val numberFiscal: Long?,
    val isMarked: Boolean
) {
    enum class Status { READY, BOARDED, CANCELLED, CHANGED, PRINT_PENDING }

    /**
     * The status string must match the enum name exactly, including case. A null status, an
     * unrecognised one, or READY leaves all four flags false.
     */
    val cancelled: Boolean
        get() = status == Status.CANCELLED.name

    val boarded: Boolean
        get() = status == Status.BOARDED.name

    val changed: Boolean
        get() = status == Status.CHANGED.name

    val printPending: Boolean
        get() = status == Status.PRINT_PENDING.name
}
