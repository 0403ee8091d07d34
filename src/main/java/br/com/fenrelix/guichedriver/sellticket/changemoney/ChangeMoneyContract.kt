/*
 * Declares the two halves of the change-money screen: a View that only displays formatted values,
 * and a Presenter that reacts to user input and exit.
 */
package br.com.fenrelix.guichedriver.sellticket.changemoney

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface ChangeMoneyContract {

  interface View : BaseView<Presenter> {

    fun showNumberOfTickets(numberOfTickets: Int)

    fun showPriceDetails(totalWithoutTaxes: String, taxes: String)

    fun showTotal(totalText: String)

    fun showChange(change: String)

    fun updateReceivedValue(receivedValue: String)

    fun closeWithResultOk()

  }

  interface Presenter {

    fun initialize()

    fun modifiedReceivedValue(newReceivedValueString: String)

    fun confirmedReceivedMoney()

    fun tappedInMoneyButton(value: Int, totalValueString: String)

    /**
     * Must be called once the screen is leaving, with the final received text.
     */
    fun viewFinished(receivedValueString: String)

  }

}
