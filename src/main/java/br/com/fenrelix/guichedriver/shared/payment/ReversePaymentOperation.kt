/*
 * Reverses a payment based on the detected hardware: only the STONE_APOS_A8 terminal runs a
 * reversal through StoneAPOSOperator, and every other device emits true at once.
 */
package br.com.fenrelix.guichedriver.shared.payment

import android.content.Context
import br.com.fenrelix.guichedriver.shared.hardware.HardwareFinder
import br.com.fenrelix.guichedriver.shared.hardware.HardwareType
import br.com.fenrelix.guichedriver.shared.stone.StoneAPOSOperator
import rx.Observable

class ReversePaymentOperation(
    private val context: Context,
    private val hardwareFinder: HardwareFinder = HardwareFinder()
) {

    fun reverse(): Observable<Boolean> {
        // The hardware is looked up on every reverse() call rather than once at construction.
        return when (hardwareFinder.find()) {
            HardwareType.STONE_APOS_A8 -> StoneAPOSOperator(context, null).reverseTransactionWithError()
            else -> Observable.just(true)
        }
    }
}
