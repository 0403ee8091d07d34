/*
 * Holds the text and flags for one printed ticket: company and tax identifiers, trip, prices,
 * passenger, access key, QR data and support phones.
 */
package br.com.fenrelix.guichedriver.printing.printdata

/**
 * Every amount and date is a String, so values arrive already formatted and nothing here parses or
 * totals them.
 */
data class TicketPrintData(
    val companyName: String,
    val cnpj: String,
    val stateRegistration: String,
    val testEnvironment: Boolean,
    val address: String,
    val origin: String,
    val destination: String,
    val departureDate: String,
    val departureTime: String,
    val busLineName: String,
    val service: String,
    val prefix: String,
    val amountToPay: String,
    val paymentType: String,
    val receivedValue: String,
    val change: String,
    val ratesPrice: String,
    val boardingTaxPrice: String,
    val insurancePrice: String,
    val totalPrice: String,
    val othersPrice: String,
    val discountPrice: String,
    val tollPrice: String,
    val icmsVlTax: String,
    val ticketDiscountType: String,
    val passengerName: String,
    val passengerDocument: String,
    val bpeAccessKeyUrl: String,
    val bpeAccessKey: String,
    val bpeNumber: String,
    val bpeSerie: String,
    val emissionDate: String,
    val qrCodeUrl: String,
    val sacPhone: String,
    val sacPhoneHearingLoss: String,
    val fiscal: Boolean,
    val operatorName: String
) {
    /**
     * True if either phone is non-empty, so a hearing-loss line alone counts; whitespace-only text
     * also counts.
     */
    fun hasSacPhone(): Boolean = sacPhone.isNotEmpty() || sacPhoneHearingLoss.isNotEmpty()
}
