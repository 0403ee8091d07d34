/*
 * Groups the sell lines printed under one payment type with their total quantity and total price,
 * both as text.
 */
package br.com.fenrelix.guichedriver.printing.printdata

data class PaymentTypeReportPrintData(val paymentTypeName: String,
                                      val sellInformation: List<SellInformationReportPrintData>,
                                      val totalQuantity: String,
                                      val totalPrice: String)
