/*
 * Pushes a travel's pending boarding records to the server, then refreshes its passenger list, and
 * combines both outcomes into one Boolean.
 */
package br.com.fenrelix.guichedriver.shared.boarding

import rx.Observable

class SyncPassengersOperation(
    sync: Boolean = false,
    private val transmitPassengersOperation: TransmitPassengersOperation = TransmitPassengersOperation(sync),
    private val updatePassengersOperation: UpdatePassengersOperation = UpdatePassengersOperation(sync)
) {

    fun synchronize(travelPrimaryKey: String): Observable<Boolean> {
        // concat subscribes to the update only after transmission completes, and reduce yields
        // true only when both emit true.
        return Observable.concat(
            transmitPassengersOperation.transmitPassengersAndBatchTickets(travelPrimaryKey),
            updatePassengersOperation.updatePassengers(travelPrimaryKey)
        ).reduce( { t1, t2 ->  t1 && t2 } )
    }
}
