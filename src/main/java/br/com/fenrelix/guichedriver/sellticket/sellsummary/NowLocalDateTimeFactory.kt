/*
 * Supplies the current zone-less Joda LocalDateTime, TicketCreator's default local clock.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import org.joda.time.LocalDateTime

internal object NowLocalDateTimeFactory : () -> LocalDateTime {
    override fun invoke(): LocalDateTime = LocalDateTime.now()
}
