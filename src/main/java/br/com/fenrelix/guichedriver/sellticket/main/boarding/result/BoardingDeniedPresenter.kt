/*
 * Sends the close tap from the boarding-denied screen straight back to its view as closeView,
 * logging first. The logger defaults to one keyed to this class but can be injected.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.result

import br.com.fenrelix.guichedriver.shared.log.LogBack

class BoardingDeniedPresenter(
    private val view: BoardingDeniedContract.View,
    private val log: LogBack = LogBack(BoardingDeniedPresenter::class.java)
) :
        BoardingDeniedContract.Presenter {

    override fun tappedInClose() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.closeView()
    }

}
