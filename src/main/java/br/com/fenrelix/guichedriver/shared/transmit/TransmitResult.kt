/*
 * Holds three outcomes of a transmit attempt: success, transmit error, or network error.
 */
package br.com.fenrelix.guichedriver.shared.transmit

enum class TransmitResult {
    SUCCESS, TRANSMIT_ERROR, NETWORK_ERROR
}
