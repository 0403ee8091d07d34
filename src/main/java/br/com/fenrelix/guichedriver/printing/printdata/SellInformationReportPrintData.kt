/*
 * Holds one sell information report's route, ticket type, total quantity, total price and locator
 * as strings for printing.
 */
package br.com.fenrelix.guichedriver.printing.printdata

/**
 * Totals are kept as strings, so any number formatting happens before construction.
 */
data class SellInformationReportPrintData(val route: String,
                                          val ticketType: String,
                                          val totalQuantity: String,
                                          val totalPrice: String,
                                          val locator: String)
