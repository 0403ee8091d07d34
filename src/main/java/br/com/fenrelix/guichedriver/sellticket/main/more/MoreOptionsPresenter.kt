/*
 * Offers the single STOP option at start and turns a STOP selection into a request to show stop
 * details for the travel key given at construction.
 */
package br.com.fenrelix.guichedriver.sellticket.main.more

import br.com.fenrelix.guichedriver.shared.log.LogBack

class MoreOptionsPresenter(
        private val view: MoreOptionsContract.View,
        private val travelPrimaryKey: String,
        private val log: LogBack = LogBack(clazz = MoreOptionsPresenter::class.java)
) : MoreOptionsContract.Presenter {

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        view.showOptions(listOf(Option.STOP))
    }

    override fun selectedOption(option: Option) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Each Option constant maps to one view action, and STOP is the only constant.
        when (option) {
            Option.STOP -> {
                view.showStopsDetail(travelPrimaryKey)
            }
        }
    }
}
