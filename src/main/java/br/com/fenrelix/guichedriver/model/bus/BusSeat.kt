package br.com.fenrelix.guichedriver.model.bus

/**
 *
 *
 * @property passengerName Nome do passageiro.
 */
data class BusSeat(val x: Int? = null, val y: Int? = null,
                   val seatNumber: Int? = null,
                   val passengerName: String? = null,
                   val passengerDocument: String? = null,
                   val identifier:String? = null,
                   val status: SeatStatus = SeatStatus.FREE)
