/*
 * Holds one printable boarding-list row; every field is preformatted text except the two flags
 * that mark ticket and batch-ticket rows.
 */
package br.com.fenrelix.guichedriver.printing.printdata

class PassengerPrintData(
  val seatNumber: String,
  val name: String,
  val document: String,
  val origin: String,
  val destination: String,
  val code: String,
  val ticketType: String,
  val travelDateTime: String,
  val isTicket: Boolean,
  val isBatchTicket: Boolean,
  val qrCodeUrl: String,
  val customerCardNumber: String,
  val batchTicketsAmount: String,
  val boardingDateTimeString: String
)
