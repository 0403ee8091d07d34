/*
 * Supplies the current Joda DateTime as a function object, TicketCreator's default clock.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import org.joda.time.DateTime

internal object NowDateTimeFactory : () -> DateTime {
    override fun invoke(): DateTime = DateTime.now()
}
