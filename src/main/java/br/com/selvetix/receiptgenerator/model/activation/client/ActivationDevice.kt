package br.com.selvetix.receiptgenerator.model.activation.client

/**
 * The terminal block of an activation receipt.
 */
data class ActivationDevice(
    val serial: String,
    val version: String
)
