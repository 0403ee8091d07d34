/*
 * Sets the calls between the boarding reader screen and its presenter. The presenter reads scanned
 * or typed codes, controls the flash and lifecycle, and reports the outcome through the view.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding

import br.com.fenrelix.guichedriver.shared.arch.BaseView

import com.journeyapps.barcodescanner.BarcodeResult

interface BoardingReaderContract {
  /**
   * Outcomes that open another screen carry the travel key and the passenger or batch ticket id.
   * Failure outcomes carry no id, except that passenger-not-found passes the code that was read.
   */
  interface View : BaseView<Presenter> {
    fun showFoundBarCode(travelPrimaryKey: String, passengerId: Long)
    fun showBatchTicketValid(travelPrimaryKey: String, batchTicketId: Long)
    fun showTicketPrintPending()
    fun showPassengerNotFound(barCode: String)
    fun showAlreadyBoardedPassenger(travelPrimaryKey: String, passengerId: Long)
    fun hideInputCodeOk()
    fun showInputCodeOk()
    fun hideLoadingQuickEntry()
    fun showLoadingQuickEntry()
    fun focusInputCode()
    fun blurInputCode()
    fun showPassengerCancelled()
    fun showTicketChanged()
    fun showBatchTicketInvalid()
  }
  /**
   * The scanner result is nullable, so implementations must handle a scan that returns no result.
   */
  interface Presenter {
    fun initialize()
    fun onBoardingScannerResult(barcodeResult: BarcodeResult?)
    fun verifyInputCodeStatus(newCode: String)
    fun onCodeInputDone(code: String)
    fun userTurnedFlash(enabled: Boolean)
    fun paused()
    fun resumed()
    fun returnedFromResult()
  }
}
