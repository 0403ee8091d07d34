/*
 * Holds the printable content of a sales report: header details, sales grouped by payment type,
 * individual sell lines and overall totals. Text fields arrive formatted, and only emissionDate
 * may be null.
 */
package br.com.fenrelix.guichedriver.printing.printdata

data class ReportPrintData(
    val companyName: String,
    val cnpj: String,
    val isOpen: Boolean,
    val emissionDate: String?,
    val user: String,
    val travelDate: String,
    val origin: String,
    val busLineName: String,
    val paymentTypeData: List<PaymentTypeReportPrintData>,
    val sellsDetailData: List<SellInformationReportPrintData>,
    val totalQuantity: String,
    val totalPrice: String,
    val device: String,
    val type: TypeReportPrintData,
)
