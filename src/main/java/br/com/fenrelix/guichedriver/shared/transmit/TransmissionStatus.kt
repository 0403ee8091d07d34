/*
 * Holds two states: transmission in progress and transmission finished.
 */
package br.com.fenrelix.guichedriver.shared.transmit

enum class TransmissionStatus {
    TRANSMITTING, TRANSMITTED
}
