/*
 * Lists the three connection states that connectionStatus reports.
 */
package br.com.fenrelix.guichedriver.printing.generic

enum class GenericBluetoothState { CONNECTED, CONNECTING, UNABLE_CONNECT }
