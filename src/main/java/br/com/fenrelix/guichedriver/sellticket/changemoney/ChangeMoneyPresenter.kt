/*
 * Computes and logs the change owed for a cash ticket payment. initialize shows the ticket count,
 * the total and, when insurance applies, the subtotal and insurance split. Each edit or quick-add
 * tap parses the received text, compares it with the total and shows the difference.
 * confirmedReceivedMoney sets a flag, and viewFinished later reads it to pick the analytics event
 * and post a MoneyReceivedEvent.
 */
package br.com.fenrelix.guichedriver.sellticket.changemoney

import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.CHANGE_MONEY_ADDED_VALUE
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.CHANGE_MONEY_CANCELLED
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.CHANGE_MONEY_CONFIRMED
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.CHANGE_MONEY_SHOWN
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.PRICE
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.RECEIVED_VALUE
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.VALUE
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import org.greenrobot.eventbus.EventBus

class ChangeMoneyPresenter(
  private val view: ChangeMoneyContract.View,
  private val priceComposition: PriceComposition,
  private val currencyFormatter: CurrencyFormatter = CurrencyFormatter(),
  private val eventBus: EventBus = EventBus.getDefault(),
  private val analytics: Analytics = Analytics.default,
  private val log: LogBack = LogBack(ChangeMoneyPresenter::class.java)
) : ChangeMoneyContract.Presenter {

  /**
   * Set only by confirmedReceivedMoney. viewFinished reads it to decide between the confirmed and
   * cancelled outcomes.
   */
  private var moneyReceived = false

  override fun initialize() {
    log(CHANGE_MONEY_SHOWN, mapOf(PRICE to priceComposition.total))

    view.showNumberOfTickets(priceComposition.numberOfTickets)
    view.showTotal(currencyFormatter.convertMoneyToString(priceComposition.total, appendSpace = true))
    // The breakdown stays hidden unless insurance is above zero.
    if (priceComposition.insurance > 0) {
      view.showPriceDetails(
        totalWithoutTaxes = currencyFormatter.convertMoneyToString(priceComposition.subTotal, appendSpace = true),
        taxes = currencyFormatter.convertMoneyToString(priceComposition.insurance, appendSpace = true)
      )
    }
  }

  override fun tappedInMoneyButton(value: Int, totalValueString: String) {
    try {
      // Text that parses to null counts as 0.0. With a total of 30, text worth 20 and a tap of 10,
      // newValue is 30, which meets the total, so the change shown is 0.
      val totalValue = currencyFormatter.convertStringMoneyToNumber(totalValueString)?.toDouble() ?: 0.0
      val newValue = totalValue + value

      view.updateReceivedValue(currencyFormatter.convertMoneyToString(newValue))
      view.showChange(
        if (newValue >= priceComposition.total)
          currencyFormatter.convertMoneyToString(newValue - priceComposition.total, appendSpace = true)
        else ""
      )
      log(CHANGE_MONEY_ADDED_VALUE, mapOf(VALUE to value))
    } catch (e: Exception) {
      // Any parse or format failure blanks the change rather than showing a stale amount.
      view.showChange("")
    }
  }

  override fun modifiedReceivedValue(newReceivedValueString: String) {
    try {
      val newReceivedValue =
        currencyFormatter.convertStringMoneyToNumber(newReceivedValueString)?.toDouble() ?: 0.0

      // Below the total the change is blank; at 35 received against 30 it shows 5. The field
      // itself is not rewritten here.
      view.showChange(
        if (newReceivedValue >= priceComposition.total)
          currencyFormatter.convertMoneyToString(newReceivedValue - priceComposition.total, appendSpace = true)
        else ""
      )
    } catch (e: Exception) {
      view.showChange("")
    }
  }

  override fun confirmedReceivedMoney() {
    moneyReceived = true
    view.closeWithResultOk()
  }

  override fun viewFinished(receivedValueString: String) {
    if (moneyReceived) {
      log(
        CHANGE_MONEY_CONFIRMED, mapOf(
          RECEIVED_VALUE to (currencyFormatter.convertStringMoneyToNumber(receivedValueString)?.toDouble() ?: 0.0),
          PRICE to priceComposition.total
        )
      )
    } else {
      log(CHANGE_MONEY_CANCELLED)
    }
    // Posted on both paths, carrying whether money was confirmed.
    eventBus.post(MoneyReceivedEvent(moneyReceived))
  }

  /**
   * Every event this screen logs is filed under the SELL_TICKET group.
   */
  private fun log(event: Analytics.Event, properties: Map<Analytics.Property, Any> = mapOf()) {
    analytics.log(Analytics.Group.SELL_TICKET, event, properties)
  }

}
