/*
 * Read-only holder of the text fields and passenger list used by printBoardingDetails, which hands
 * it to the printer buffer in one write.
 */
package br.com.fenrelix.guichedriver.printing.printdata

class BoardingDetailsPrintData(val operatorName: String,
                               val departureDateTime: String,
                               val busLinePrefix: String,
                               val currentLegStop: String,
                               val service: String,
                               val passengerList: List<PassengerPrintData>)
