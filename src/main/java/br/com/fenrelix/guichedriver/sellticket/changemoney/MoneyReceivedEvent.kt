/*
 * Event carrying whether the cash payment was confirmed.
 */
package br.com.fenrelix.guichedriver.sellticket.changemoney

data class MoneyReceivedEvent(val received: Boolean)
