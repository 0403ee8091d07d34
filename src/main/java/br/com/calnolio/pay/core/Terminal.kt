package br.com.calnolio.pay.core

/**
 * What the terminal hardware offers the PAL: the payment engine, and the Mifare reader and the
 * printer when it has them.
 */
interface Terminal {
    val paymentProvider: PaymentProvider
    val mifareProvider: MifareProvider?
    val printerProvider: PrinterProvider?
}
