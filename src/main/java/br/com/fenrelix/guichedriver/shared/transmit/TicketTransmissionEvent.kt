/*
 * Wraps a single TransmissionStatus so it can be sent as a transmission progress event.
 */
package br.com.fenrelix.guichedriver.shared.transmit

data class TicketTransmissionEvent(val status: TransmissionStatus)
