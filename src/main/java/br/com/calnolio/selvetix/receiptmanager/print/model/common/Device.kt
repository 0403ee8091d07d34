package br.com.calnolio.selvetix.receiptmanager.print.model.common

/**
 * The terminal a receipt was printed on: its serial number and the SDK version.
 */
data class Device(val serial: String?, val version: String?)
